package com.cyvedex.wxpay.interfaces;

/**
 * 支付及退款
 *
 */
public interface IPayAndRefund extends IPay, IRefund {

}
