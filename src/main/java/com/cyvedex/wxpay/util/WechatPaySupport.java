package com.cyvedex.wxpay.util;

import com.cyvedex.util.SequenceUtil;

/**
 * The answers each gateway expects to a notify, and the nonce and time stamp of pay parameters.
 */
public class WechatPaySupport {

	public static String getWechatNotifySuccessMessage() {
		return "<xml><return_code><![CDATA[SUCCESS]]></return_code><return_msg><![CDATA[OK]]></return_msg></xml>";
	}

	public static String getSwiftpassNotifySuccessMessage() {
		return "success";
	}

	public static String getJoinNotifySuccessMessage() {
		return "success";
	}

	public static String getJoinNotifyFailMessage() {
		return "fail";
	}

	public static String createNonceString() {
		return SequenceUtil.createUuid();
	}

	/**
	 * The current time in whole seconds since the epoch.
	 */
	public static String getSecondTimeStamp() {
		return String.valueOf(System.currentTimeMillis() / 1000);
	}
}
