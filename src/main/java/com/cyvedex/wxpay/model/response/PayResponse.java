/*
 * Adds to Pay a channel name, found by looking up the Pay channel code in PayChannelEnum.
 */
package com.cyvedex.wxpay.model.response;

import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.enums.PayChannelEnum;

public class PayResponse extends Pay {
	private static final long serialVersionUID = -4407523530570680964L;
	
	public String getChannelName() {
		return PayChannelEnum.get(this.getChannel()).description();
	}
}
