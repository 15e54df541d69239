/*
 * Error codes and message templates for a failed payment request and a failed payment query.
 */
package com.cyvedex.wxpay.constant;

public class PayErrorConstant {
    // 13001  调用统一下单接口
    public static final int REQUEST_PAY_FAIL_CODE = 13001;//调用统一下单接口错误码
    /**
     * The %s is a format placeholder, so String.format(REQUEST_PAY_FAIL_MESSAGE, "x") gives
     * 发起支付失败x.
     */
    public static final String REQUEST_PAY_FAIL_MESSAGE = "发起支付失败%s";//错误消息

    // 13002  查询支付接口
    public static final int QUERY_PAY_FAIL_CODE = 13002;//调用查询接口错误码
    public static final String QUERY_PAY_FAIL_MESSAGE = "查询支付失败%s";//错误消息

}
