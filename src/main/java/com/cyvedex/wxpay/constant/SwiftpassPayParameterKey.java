/*
 * Parameter names for Swiftpass unified order requests, followed by the response names that carry
 * the status, the merchant order number and the channel transaction id.
 */
package com.cyvedex.wxpay.constant;

public class SwiftpassPayParameterKey {
    /* 请求统一下单接口参数 */
    public static final String SERVICE = "service";
    public static final String VERSION = "version";
    public static final String CHARSET = "charset";
    public static final String SIGN_TYPE = "sign_type";
    public static final String SIGN = "sign";

    /**
     * The constant name and the wire name differ here: PAY_MERCHANT_ID is sent as mch_id.
     */
    public static final String PAY_MERCHANT_ID = "mch_id";

    public static final String NOTIFY_URL = "notify_url";
    public static final String NONCE_STRING = "nonce_str";
    public static final String OUT_TRADE_NO = "out_trade_no";
    public static final String SUB_OPENID = "sub_openid";
    public static final String IS_RAW = "is_raw";
    public static final String IS_MINIPG = "is_minipg";
    public static final String SUB_APP_ID = "sub_appid";
    public static final String BODY = "body";
    public static final String TOTAL_FEE = "total_fee";
    public static final String MCH_CREATE_IP = "mch_create_ip";
    public static final String CALLBACK_URL = "callback_url";

    public static final String PAY_RESPONSE_STATUS = "status";
    /**
     * PAY_RESPONSE_ID has the same text as OUT_TRADE_NO, so the request and the response use one
     * key for the merchant order number.
     */
    public static final String PAY_RESPONSE_ID = "out_trade_no";
    /**
     * Swiftpass uses out_transaction_id for the channel's own transaction id, where
     * WechatPayParameterKey uses transaction_id.
     */
    public static final String PAY_RESPONSE_OUT_TRADE_NUMBER = "out_transaction_id";

}
