package com.cyvedex.wxpay.interfaces;

/**
 * 微信支付及退款接口
 *
 */
public interface IWechatPay extends IPayAndRefund {

}
