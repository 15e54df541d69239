package com.cyvedex.wxpay.handler;

import com.cyvedex.wxpay.domain.Pay;

/**
 * Called for every validated pay notify of the right amount.
 */
public interface PayNotifyHandler {

	void doAfterPayNotification(Pay pay, int payAmount, String outTradeNumber);
}
