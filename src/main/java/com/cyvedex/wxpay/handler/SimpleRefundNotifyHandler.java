package com.cyvedex.wxpay.handler;

import com.cyvedex.wxpay.domain.Pay;
import com.cyvedex.wxpay.service.PayService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The pay module's own: the refund record takes the status the notify carries.
 */
@Component
public class SimpleRefundNotifyHandler implements RefundNotifyHandler {
	@Autowired
	private PayService payService;

	@Override
	public void doAfterRefundNotification(Pay refund, int refundAmount, int refundStatus) {
		refund.setStatus(refundStatus);
		payService.update(refund);
	}
}
