/*
 * Holds a Join transfer answer as a serializable bean. Jackson leaves null fields out when writing
 * it, so its JSON holds only the fields that were set.
 */
package com.cyvedex.wxpay.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * A Join transfer answer: the business fields of "data" and the top-level statusCode and message.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JoinTransferResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * status, errorCode, errorDesc, userNo and merchantOrderNo come from the answer's data part;
	 * statusCode and message come from its top level.
	 */
	private Integer status; // JoinTransferStatusCode
	private String errorCode;
	private String errorDesc;
	private String userNo;
	private String merchantOrderNo;
	/**
	 * Integer and not int, so a missing code stays null and NON_NULL leaves it out.
	 */
	private Integer statusCode;
	private String message;

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorDesc() {
		return errorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getMerchantOrderNo() {
		return merchantOrderNo;
	}

	public void setMerchantOrderNo(String merchantOrderNo) {
		this.merchantOrderNo = merchantOrderNo;
	}

	public Integer getStatusCode() {
		return statusCode;
	}

	public void setStatusCode(Integer statusCode) {
		this.statusCode = statusCode;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
