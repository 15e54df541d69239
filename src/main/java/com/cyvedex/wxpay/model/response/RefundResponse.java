/*
 * Holds the outcome of a refund call: the result and return codes, a message and a numeric refund
 * status, all set through the single four-argument constructor.
 */
package com.cyvedex.wxpay.model.response;

import com.cyvedex.util.IntegerUtil;
import com.cyvedex.wxpay.enums.PayStatusEnum;

import java.io.Serializable;

public class RefundResponse implements Serializable {
	private static final long serialVersionUID = -7244571625463040177L;
	
	private String resultCode;
	private String returnCode;
	private String message;
	/**
	 * This is a primitive int, so it always has a value, and it is compared against PayStatusEnum
	 * codes.
	 */
	private int refundStatus;
	
	public RefundResponse(
		String resultCode, 
		String returnCode, 
		String message,
		int refundStatus
	) {
		super();
		this.setMessage(message);
		this.setResultCode(resultCode);
		this.setReturnCode(returnCode);
		this.setRefundStatus(refundStatus);
	}
	
	/**
	 * Success depends only on refundStatus equalling the value of PayStatusEnum.SUCCESS.
	 * resultCode and returnCode are not checked, so whoever maps a reply must put the final status
	 * in refundStatus.
	 */
	public boolean isSuccess() {
		return IntegerUtil.equals(refundStatus, PayStatusEnum.SUCCESS.value());
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getMessage() {
		return message;
	}
	
	public int getRefundStatus() {
		return refundStatus;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public void setRefundStatus(int refundStatus) {
		this.refundStatus = refundStatus;
	}

	@Override
	public String toString() {
		return "RefundResponse(resultCode=" + getResultCode() + ", returnCode=" + getReturnCode() + ", message="
				+ getMessage() + ", refundStatus=" + getRefundStatus() + ")";
	}
	
}
