/*
 * Builds payment errors only through static factories, since the constructor is private. Each
 * factory picks a code and formats a shared message template from PayErrorConstant with a fixed or
 * caller-supplied suffix. Every factory except queryOrderFail uses the request-failure code and
 * template, so callers can tell those cases apart only by the message text.
 */
package com.cyvedex.wxpay.exception;

import static com.cyvedex.wxpay.constant.PayErrorConstant.QUERY_PAY_FAIL_CODE;
import static com.cyvedex.wxpay.constant.PayErrorConstant.QUERY_PAY_FAIL_MESSAGE;
import static com.cyvedex.wxpay.constant.PayErrorConstant.REQUEST_PAY_FAIL_CODE;
import static com.cyvedex.wxpay.constant.PayErrorConstant.REQUEST_PAY_FAIL_MESSAGE;

import com.cyvedex.exception.WegoException;

/**
 * 支付相关异常
 */
public class PayException extends WegoException {
	private static final long serialVersionUID = 6485187176998529134L;

	/**
	 * Sets code and message through the inherited setters, so the values are held by
	 * WegoException.
	 */
	private PayException(int code, String message) {
		this.setCode(code);
		this.setMessage(message);
	}

	public static PayException requestFail() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，网络超时或服务器端无响应"));
	}

	public static PayException requestFail(String errorMessage) {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，" + errorMessage));
	}

	public static PayException requestSuccessButPreparePayFail(String message) {
		// Prefixes the detail with a colon where the other request factories use a full-width
		// comma.
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, ":" + message));
	}

	public static PayException readNotifyFail() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，读取回调数据失败"));
	}

	public static PayException parseNotifyFail() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，解析回调数据失败"));
	}

	public static PayException parseResponseFail() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，解析返回数据失败"));
	}

	// 支付签名为空
	public static PayException emptyPaySignException() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，支付签名不能为空"));
	}

	// 支付签名无效
	public static PayException invalidPaySignException() {
		return new PayException(REQUEST_PAY_FAIL_CODE, String.format(REQUEST_PAY_FAIL_MESSAGE, "，支付签名无效"));
	}

	public static PayException queryOrderFail(String message) {
		// The only factory that uses the query code and template; the caller's message follows a
		// full-width comma.
		return new PayException(QUERY_PAY_FAIL_CODE, String.format(QUERY_PAY_FAIL_MESSAGE, "，" + message));
	}
}
