/*
 * Swiftpass gateway endpoints and a pay notify time limit of 30 minutes, which is 10 more than the
 * join channel's.
 */
package com.cyvedex.wxpay.constant;

public class SwiftpassPayGateWay {

    public static final String ORDER = "https://pay.swiftpass.cn/pay/gateway";
    public static final String QUERY_ORDER = null;

    public static final String REFUND = null;
    public static final String QUERY_REFUND = null;

    public static final int MAX_PAY_NOTIFY_MINUTES = 30;
}
