/*
 * Names of the pay helper beans, one string for each of the three payment channels.
 */
package com.cyvedex.wxpay.constant;

public class IPayBeanName {

    // 默认微信支付
    public static final String wechat = "wechatPayHelper";
    // 威富通微信支付
    public static final String swiftpass = "swiftpassPayHelper";
    // 汇聚支付
    public static final String join = "joinPayHelper";

}
