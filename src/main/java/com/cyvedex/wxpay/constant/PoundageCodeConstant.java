/*
 * Codes for the cyber bank, payment and scan kinds. Each value is the same text as its constant's
 * name, so SCAN_WECHAT is "SCAN_WECHAT".
 */
package com.cyvedex.wxpay.constant;

public class PoundageCodeConstant {

    public static final String CYBER_BANK_B2B = "CYBER_BANK_B2B";
    public static final String CYBER_BANK_B2C = "CYBER_BANK_B2C";
    public static final String PAYMENT = "PAYMENT";
    public static final String SCAN_WECHAT = "SCAN_WECHAT";
    public static final String SCAN_ALIPAY = "SCAN_ALIPAY";
    public static final String SCAN_QQWALLET = "SCAN_QQWALLET";

}
