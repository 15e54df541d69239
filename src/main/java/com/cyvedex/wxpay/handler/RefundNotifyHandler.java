package com.cyvedex.wxpay.handler;

import com.cyvedex.wxpay.domain.Pay;

/**
 * Called for every validated refund notify, with the refund status it carries.
 */
public interface RefundNotifyHandler {

	void doAfterRefundNotification(Pay refund, int refundAmount, int refundStatus);
}
