/*
 * Endpoints of the join payment gateway for ordering, order query and refund, plus a pay notify
 * time limit in minutes. The three URLs share one host and differ only by their action path.
 */
package com.cyvedex.wxpay.constant;

public final class JoinPayGateWay {
    public static final String ORDER = "https://www.joinpay.com/trade/uniPayApi.action";
    public static final String QUERY_ORDER = "https://www.joinpay.com/trade/queryOrder.action";

    public static final String REFUND = "https://www.joinpay.com/trade/refund.action";
    public static final String QUERY_REFUND = "";

    public static final int MAX_PAY_NOTIFY_MINUTES = 20;

}
