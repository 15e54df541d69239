/*
 * Parameter names for WeChat Pay order and refund requests and their responses, plus the SUCCESS
 * and FAIL values that the return and result code fields carry.
 */
package com.cyvedex.wxpay.constant;

public class WechatPayParameterKey {

    public static final String SIGN = "sign";

    public static final String PAY_MERCHANT_ID = "mch_id";
    public static final String NOTIFY_URL = "notify_url";
    public static final String NONCE_STRING = "nonce_str";
    // 商户单号
    public static final String OUT_TRADE_NO = "out_trade_no";
    // 退单号
    public static final String OUT_REFUND_NO = "out_refund_no";
    public static final String TRADE_TYPE = "trade_type";
    public static final String OPENID = "openid";
    public static final String APP_ID = "appid";
    public static final String BODY = "body";
    public static final String TOTAL_FEE = "total_fee";
    public static final String REFUND_FEE = "refund_fee";
    public static final String OP_USER_ID = "op_user_id";
    /**
     * IP is sent as spbill_create_ip, WeChat Pay's field for the creating client's IP, so the
     * constant name differs from the wire name.
     */
    public static final String IP = "spbill_create_ip";
    public static final String CALLBACK_URL = "callback_url";


    // 通用返回参数 ，支付结果
    public static final String PAY_RESPONSE_STATUS = "status";
    /**
     * Same text as OUT_TRADE_NO, so the request and the response share the order number key.
     */
    public static final String PAY_RESPONSE_ID = "out_trade_no";
    public static final String PAY_RESPONSE_OUT_TRADE_NUMBER = "transaction_id";

    public static final String PREPAY_ID = "prepay_id";

    /**
     * return_code and return_msg describe the communication result, while result_code and
     * err_code_des describe the business result. In WeChat Pay's v2 API a call succeeded only when
     * both codes are SUCCESS.
     */
    public static final String RETURN_CODE = "return_code";
    public static final String RETURN_MESSAGE = "return_msg";

    public static final String RESULT_CODE = "result_code";
    public static final String ERROR_CODE_DESCRIPTION = "err_code_des";

    public static final String FAIL = "FAIL";
    public static final String SUCCESS = "SUCCESS";
}
