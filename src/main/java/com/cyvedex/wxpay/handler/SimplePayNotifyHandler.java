package com.cyvedex.wxpay.handler;

import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.service.PayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The pay module's own: a validated notify marks the pay SUCCESS with the gateway's trade number.
 */
@Component
public class SimplePayNotifyHandler implements PayNotifyHandler {
	@Autowired
	private PayService payService;

	@Override
	public void doAfterPayNotification(Pay pay, int payAmount, String outTradeNumber) {
		payService.updateWechatPay(outTradeNumber, pay.getId());
	}
}
