/*
 * Carries the fields of an order query reply shaped like the sample below, with getters, setters
 * and a toString that prints every field.
 */
package com.cyvedex.wxpay.model.response;

import java.io.Serializable;

/**
 * Unlike the account reply, this class has no JsonInclude setting, so null fields are serialized
 * according to the mapper's own defaults.
 */
public class JoinOrderQueryResponse implements Serializable {
	
	private static final long serialVersionUID = 2117436982032337273L;
	// { merchantId:"", amount:17700, payId:"", orderTitle:"", outTradeNumber:"",
	// status:1, code:"", message:"", hmac:""}
	private String merchantId;
	private String payId;
	/**
	 * amount and status are Integer, so a reply that lacks them leaves null, which toString prints
	 * as null; callers that unbox these values must check for null first.
	 */
	private Integer amount;
	private String orderTitle;
	private String outTradeNumber;
	private Integer status;
	private String code;
	private String message;
	/**
	 * hmac is stored as received; nothing in this class checks it against the other fields.
	 */
	private String hmac;
	public String getMerchantId() {
		return merchantId;
	}
	public String getPayId() {
		return payId;
	}
	public Integer getAmount() {
		return amount;
	}
	public String getOrderTitle() {
		return orderTitle;
	}
	public String getOutTradeNumber() {
		return outTradeNumber;
	}
	public Integer getStatus() {
		return status;
	}
	public String getCode() {
		return code;
	}
	public String getMessage() {
		return message;
	}
	public String getHmac() {
		return hmac;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setPayId(String payId) {
		this.payId = payId;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}
	public void setOutTradeNumber(String outTradeNumber) {
		this.outTradeNumber = outTradeNumber;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setHmac(String hmac) {
		this.hmac = hmac;
	}
	@Override
	public String toString() {
		return "JoinOrderQueryResponse(merchantId=" + getMerchantId() + ", payId=" + getPayId() + ", amount="
				+ getAmount() + ", orderTitle=" + getOrderTitle() + ", outTradeNumber=" + getOutTradeNumber()
				+ ", status=" + getStatus() + ", code=" + getCode() + ", message=" + getMessage() + ", hmac="
				+ getHmac() + ")";
	}
}
