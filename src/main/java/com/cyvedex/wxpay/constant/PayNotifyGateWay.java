/*
 * Callback paths under /api/v1/payNotify, one per payment channel. The join channel has a second
 * path for cyber bank notifications.
 */
package com.cyvedex.wxpay.constant;

public class PayNotifyGateWay {

    // 微信支付回调
    public static final String WECHAT_NOTIFY_MAPPING = "/api/v1/payNotify/wechat";

    public static final String SWIFTPASS_NOTIFY_MAPPING = "/api/v1/payNotify/swiftpass";

    public static final String JOIN_NOTIFY_MAPPING = "/api/v1/payNotify/join";

    public static final String JOIN_CYBER_BANK_NOTIFY_MAPPING = "/api/v1/payNotify/join_cyber_bank";

}
