package com.cyvedex.wxpay.interfaces;

/**
 * 威富通支付及退款接口
 *
 */
public interface ISwiftpassPay extends IPayAndRefund {

}
