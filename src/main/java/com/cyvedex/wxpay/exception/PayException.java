package com.cyvedex.wxpay.exception;

import com.cyvedex.exception.WegoException;

/**
 * 支付相关异常
 */
public class PayException extends WegoException {
	private static final long serialVersionUID = 6485187176998529134L;

	/**
	 * Private, so instances come only from the factories below.
	 */
	private PayException(int code, String message) {
		this.setCode(code);
		this.setMessage(message);
	}

	public static PayException requestFail() {
		// Every factory but queryOrderFail uses 13001, so callers tell causes apart only by
		// message.
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，网络超时或服务器端无响应"));
	}

	public static PayException requestFail(String errorMessage) {
		int code = 13001;
		String msg = "发起支付失败%s";
		// Example: requestFail("超时") gives "发起支付失败，超时"; a null errorMessage yields "发起支付失败，null".
		return new PayException(code, String.format(msg, "，" + errorMessage));
	}

	public static PayException requestSuccessButPreparePayFail(String message) {
		int code = 13001;
		String msg = "发起支付失败%s";
		// Uses a colon, not the full-width comma the other factories add.
		return new PayException(code, String.format(msg, ":" + message));
	}

	public static PayException readNotifyFail() {
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，读取回调数据失败"));
	}

	public static PayException parseNotifyFail() {
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，解析回调数据失败"));
	}

	public static PayException parseResponseFail() {
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，解析返回数据失败"));
	}

	// 支付签名为空
	public static PayException emptyPaySignException() {
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，支付签名不能为空"));
	}

	// 支付签名无效
	public static PayException invalidPaySignException() {
		int code = 13001;
		String msg = "发起支付失败%s";
		return new PayException(code, String.format(msg, "，支付签名无效"));
	}

	public static PayException queryOrderFail(String message) {
		// 13002 marks query failures, separate from the 13001 used for starting payment.
		int code = 13002;
		String msg = "查询支付失败%s";
		return new PayException(code, String.format(msg, "，" + message));
	}
}
