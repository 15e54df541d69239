package com.cyvedex.wxpay.interfaces;

import com.cyvedex.wxpay.model.response.RefundResponse;

/**
 * 统一退款接口
 *
 */
public interface IRefund {
	/**
	 * 调用退款接口
	 * @param outTradeNo 商家订单号
	 * @param outRefundNo 商家生成的退款单号
	 * @param transactionId 微信支付订单号
	 * @param refundReason 退款理由
	 * @param notifyUrl 退款通知地址
	 * @param refundAccount 
	 * @param totalAmount 订单总金额
	 * @param refundAmount 退款金额
	 * @return
	 */
	public RefundResponse refund(
		String outTradeNo,
		String outRefundNo,
		String transactionId,
		String refundReason,
		String notifyUrl,
		String refundAccount,
		int totalAmount,
		int refundAmount
	);
}
