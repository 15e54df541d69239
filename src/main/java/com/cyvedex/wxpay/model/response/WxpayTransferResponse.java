/*
 * Carries the reply of a WeChat enterprise transfer: the merchant ids, the return and result codes
 * with their messages, and the payment number and time. isSuccess counts a transfer as done only
 * when both codes are SUCCESS. When it is not, getErrMessage builds a readable reason from the two
 * messages.
 */
package com.cyvedex.wxpay.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

/**
 * 微信转账返回类
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class WxpayTransferResponse implements Serializable {
	
	private static final long serialVersionUID = 6279109645929665157L;

	public static final String SUCCESS = "SUCCESS";
	public static final String FAIL = "FAIL";
	
	private String mchAppid; // 商户号应用ID
	private String mchid;  // 商户号ID
	private String returnCode;
	private String returnMsg;
	private String resultCode;
	private String errCode;
	private String errCodeDes;
	private String partnerTradeNo; // 商户订单号
	/**
	 * paymentNo and paymentTime are kept as the raw strings of the reply and are not parsed here.
	 */
	private String paymentNo;	// 付款单号
	private String paymentTime;  // 付款时间
	
	/**
	 * 获取是否成功
	 * @return
	 */
	public boolean isSuccess() {
		// The constants sit on the left, so null codes just give false; a reply with returnCode
		// SUCCESS but resultCode FAIL, or the reverse, counts as failed.
		if(SUCCESS.equals(this.returnCode) && SUCCESS.equals(this.resultCode)) {
			return true;
		}
		return false;
	}
	
	/**
	 * 获取错误信息
	 * @return
	 */
	public String getErrMessage() {
		// The message starts empty, so a successful transfer, or a failed one with both messages
		// blank, returns an empty string rather than null.
		String message = "";
		if(!isSuccess()) {
			// 首先拼接returnMsg
			if(StringUtils.isNotBlank(this.returnMsg)) {
				message += this.returnMsg;
			}
			// With returnMsg A and errCodeDes B the result is A，B with a full-width comma; with
			// only errCodeDes set it is just B; errCode is never included.
			if(StringUtils.isNotBlank(this.errCodeDes)) {
				// 如果消息不为空,则先添加逗号再拼接
				message += StringUtils.isBlank(this.returnMsg) ? "" : "，";
				message += this.errCodeDes;
			}
		}
		return message;
	}
	
	public String getMchAppid() {
		return mchAppid;
	}

	public String getMchid() {
		return mchid;
	}

	public String getReturnCode() {
		return returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public String getResultCode() {
		return resultCode;
	}

	public String getErrCode() {
		return errCode;
	}

	public String getErrCodeDes() {
		return errCodeDes;
	}

	public String getPartnerTradeNo() {
		return partnerTradeNo;
	}

	public String getPaymentNo() {
		return paymentNo;
	}

	public String getPaymentTime() {
		return paymentTime;
	}

	public void setMchAppid(String mchAppid) {
		this.mchAppid = mchAppid;
	}

	public void setMchid(String mchid) {
		this.mchid = mchid;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public void setResultCode(String resultCode) {
		this.resultCode = resultCode;
	}

	public void setErrCode(String errCode) {
		this.errCode = errCode;
	}

	public void setErrCodeDes(String errCodeDes) {
		this.errCodeDes = errCodeDes;
	}

	public void setPartnerTradeNo(String partnerTradeNo) {
		this.partnerTradeNo = partnerTradeNo;
	}

	public void setPaymentNo(String paymentNo) {
		this.paymentNo = paymentNo;
	}

	public void setPaymentTime(String paymentTime) {
		this.paymentTime = paymentTime;
	}

	@Override
	public String toString() {
		return "WxpayTransferResponse(mchAppid=" + getMchAppid() + ", mchid=" + getMchid() + ", returnCode="
				+ getReturnCode() + ", returnMsg=" + getReturnMsg() + ", resultCode=" + getResultCode() + ", errCode="
				+ getErrCode() + ", errCodeDes=" + getErrCodeDes() + ", partnerTradeNo=" + getPartnerTradeNo()
				+ ", paymentNo=" + getPaymentNo() + ", paymentTime=" + getPaymentTime() + ")";
	}
	
}
