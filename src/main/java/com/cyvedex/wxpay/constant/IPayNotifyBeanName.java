/*
 * Names of the pay notify validator beans, with one string for each channel that has a field of
 * the same name in IPayBeanName.
 */
package com.cyvedex.wxpay.constant;

public class IPayNotifyBeanName {

    // 默认微信支付
    public static final String wechat = "wechatPayNotifyValidatorHelper";
    // 威富通微信支付
    public static final String swiftpass = "swiftpassPayNotifyValidatorHelper";
    // 汇聚支付
    public static final String join = "joinPayValidatorHelper";

}
