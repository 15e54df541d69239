package com.cyvedex.wxpay.interfaces;

/**
 * 威富通支付通知验证器
 */
public interface ISwiftpassPayNotifyValidator extends IPayNotifyValidator {

}
