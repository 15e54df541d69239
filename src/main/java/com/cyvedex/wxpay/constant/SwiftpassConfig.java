/*
 * Fixed settings for Swiftpass requests: merchant id, key, request and notify URLs, and the
 * default is_raw, version and service values sent with a pay call.
 */
package com.cyvedex.wxpay.constant;

public class SwiftpassConfig {
    // 支付商户号
    public static final String PAY_MARCHANT_ID = "";
    // 密钥
    public static final String key = "";

    // 接口地址
    public static final String req_url = "";
    // 回调地址
    public static final String notify_url = "";
    // 原生支付协议返回方式
    public static final String DEFAULT_IS_RAW = "1";
    // 接口版本
    public static final String DEFAULT_VERSION = "2.0";
    // 接口类型
    public static final String DEFAULT_PAY_SERVICE = "pay.weixin.jspay";
}
