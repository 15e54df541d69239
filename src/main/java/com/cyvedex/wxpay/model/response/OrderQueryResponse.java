/*
 * Reports an order query result: the amount, a paid flag, the merchant order number and the
 * transaction id, all held in wrapper types that may be null.
 */
package com.cyvedex.wxpay.model.response;

import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * 订单查询返回   
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OrderQueryResponse {
	private Integer amount;
	private Boolean isPaid;
	private String outTradeNo;
	private String transactionId;
	public Integer getAmount() {
		return amount;
	}
	/**
	 * The getter is named getIsPaid because isPaid is a Boolean wrapper, so Jackson exposes the
	 * property as isPaid, and NON_NULL leaves it out when it was never set.
	 */
	public Boolean getIsPaid() {
		return isPaid;
	}
	public String getOutTradeNo() {
		return outTradeNo;
	}
	public String getTransactionId() {
		return transactionId;
	}
	public void setAmount(Integer amount) {
		this.amount = amount;
	}
	public void setIsPaid(Boolean isPaid) {
		this.isPaid = isPaid;
	}
	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}
	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}
	@Override
	public String toString() {
		return "OrderQueryResponse(amount=" + getAmount() + ", isPaid=" + getIsPaid() + ", outTradeNo=" + getOutTradeNo()
				+ ", transactionId=" + getTransactionId() + ")";
	}
}
