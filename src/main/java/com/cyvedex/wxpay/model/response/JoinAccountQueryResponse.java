/*
 * Holds the fields of an account query reply, as in the sample in the field comments, with plain
 * getters, setters and a toString that lists every field.
 */
package com.cyvedex.wxpay.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * NON_NULL drops only null fields on serialization. The three int fields can never be null, so
 * they are always written, as 0 when never set, while errorCode, errorDesc, userNo and message are
 * left out when null.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class JoinAccountQueryResponse implements Serializable {
	
	private static final long serialVersionUID = -7515938748777492332L;
	// "errorCode": "0",
	// "errorDesc": "操作成功!",
	// "userNo": "EXAMPLE0001",
	// "useAbleSettAmount": 10,
	// "availableSettAmountFrozen": 0,
	// "statusCode": 0,
	// "message": null
	private String errorCode;
	private String errorDesc;
	private String userNo;
	/**
	 * Because this is an int, a reply missing this value reads as 0, and that cannot be told apart
	 * from a real zero balance.
	 */
	private int useAbleSettAmount;
	private int availableSettAmountFrozen;
	private int statusCode;
	private String message;
	
	public String getErrorCode() {
		return errorCode;
	}
	public String getErrorDesc() {
		return errorDesc;
	}
	public String getUserNo() {
		return userNo;
	}
	public int getUseAbleSettAmount() {
		return useAbleSettAmount;
	}
	public int getAvailableSettAmountFrozen() {
		return availableSettAmountFrozen;
	}
	public int getStatusCode() {
		return statusCode;
	}
	public String getMessage() {
		return message;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public void setErrorDesc(String errorDesc) {
		this.errorDesc = errorDesc;
	}
	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}
	public void setUseAbleSettAmount(int useAbleSettAmount) {
		this.useAbleSettAmount = useAbleSettAmount;
	}
	public void setAvailableSettAmountFrozen(int availableSettAmountFrozen) {
		this.availableSettAmountFrozen = availableSettAmountFrozen;
	}
	public void setStatusCode(int statusCode) {
		this.statusCode = statusCode;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	@Override
	public String toString() {
		return "JoinAccountQueryResponse(errorCode=" + getErrorCode() + ", errorDesc=" + getErrorDesc()
				+ ", userNo=" + getUserNo() + ", useAbleSettAmount=" + getUseAbleSettAmount()
				+ ", availableSettAmountFrozen=" + getAvailableSettAmountFrozen() + ", statusCode=" + getStatusCode()
				+ ", message=" + getMessage() + ")";
	}
}
