package com.cyvedex.wxpay.interfaces;

/**
 * 微信支付通知验证器
 *
 */
public interface IWechatPayNotifyValidator extends IPayNotifyValidator {

}
