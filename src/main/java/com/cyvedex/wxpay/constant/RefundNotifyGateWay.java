/*
 * Callback path for refund notifications from the join payment channel.
 */
package com.cyvedex.wxpay.constant;

public class RefundNotifyGateWay {

    public static final String JOIN_REFUND_NOTIFY_MAPPING = "/api/v1/refund/join";
}
