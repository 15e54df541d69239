/*
 * Holds one payment record: the paying member, the way, channel and frpCode used, the merchant and
 * order it pays for, the amount and fee, its status, and links to the external trade number and to
 * a paid record being refunded. Besides the accessors, getRealAmount is its only logic, turning
 * amount and poundage into a net amount that is never negative.
 */
package com.cyvedex.wxpay.domain;

import com.simple.mybatis.annotation.Table;
import com.cyvedex.domain.BaseDomain;

import java.util.Date;

@Table(name = "pay")
public class Pay extends BaseDomain {
	private static final long serialVersionUID = 7265218053708645223L;

	private String memberId;

	private String way; // 支付方式：微信/支付宝/银联
	private String channel; // 支付渠道
	private Boolean cash; // 是否提现

	private Integer currency; //币种
	private String currencyMessage; //币种名称

	private Integer quantity; //数量
	private String merchantId; // 商户ID
	private Integer merchantType; // 商户类型：1-公司，2-商家
	private Integer status; // 0-待支付，10-已支付未回调，20-已支付已回调，-1-支付失败，-10-出错，50-退款中，100-已退款
	private Integer scene; // 是否充值

	private Integer orderType; // 订单分类：0 - 充值，1 - 评审，2 - 商城，3 - 悬赏广告，4-活动报名，5-众筹，6-投票
	private String orderId;
	private String orderTitle;

	private Integer amount; // 单位：分， 保存的时候使用：若为人民币类型，为实际支付的人民币分；若为其他币种，需经过窦吧比率转换为人民币分；
	/**
	 * poundage is subtracted from amount in getRealAmount, so it has to be in the same unit as
	 * amount; a null poundage is treated as no fee there.
	 */
	private Integer poundage; // 手续费

	private Date outNotifyTime; //第三方回调通知时间

	private String outTradeNo; // 外部订单号
	/**
	 * Stored as a plain String; nothing in this class checks that it names an existing pay record.
	 */
	private String refundReferencePayId; // 用于退款的对应支付ID
	private String frpCode; // 微信：WECHAT，支付宝：ALIPAY，其余值为银联。

	/**
	 * Returns the net amount, amount minus poundage, clamped at zero; poundage may be null, amount
	 * may not.
	 */
	public Integer getRealAmount() {
		Integer poundage = this.getPoundage();
		// Treats a missing fee as zero, so records saved without poundage still yield their full
		// amount.
		poundage = poundage == null ? 0 : poundage;
		// amount is unboxed with no null check, so it must be set before this call; a null amount
		// throws NullPointerException here.
		int realAmount = this.getAmount() - poundage;
		// Example: amount 1000 and poundage 30 give 970, while amount 20 and poundage 50 give -30,
		// which is returned as 0, so a fee larger than the payment never yields a negative result.
		return realAmount < 0 ? 0 : realAmount;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getWay() {
		return way;
	}

	public String getChannel() {
		return channel;
	}

	public Boolean getCash() {
		return cash;
	}

	public Integer getCurrency() {
		return currency;
	}

	public String getCurrencyMessage() {
		return currencyMessage;
	}

	public Integer getQuantity() {
		return quantity;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public Integer getMerchantType() {
		return merchantType;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getScene() {
		return scene;
	}

	public Integer getOrderType() {
		return orderType;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderTitle() {
		return orderTitle;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getPoundage() {
		return poundage;
	}

	public Date getOutNotifyTime() {
		return outNotifyTime;
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public String getRefundReferencePayId() {
		return refundReferencePayId;
	}

	public String getFrpCode() {
		return frpCode;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setWay(String way) {
		this.way = way;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCash(Boolean cash) {
		this.cash = cash;
	}

	public void setCurrency(Integer currency) {
		this.currency = currency;
	}

	public void setCurrencyMessage(String currencyMessage) {
		this.currencyMessage = currencyMessage;
	}

	public void setQuantity(Integer quantity) {
		this.quantity = quantity;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setMerchantType(Integer merchantType) {
		this.merchantType = merchantType;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public void setScene(Integer scene) {
		this.scene = scene;
	}

	public void setOrderType(Integer orderType) {
		this.orderType = orderType;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setPoundage(Integer poundage) {
		this.poundage = poundage;
	}

	public void setOutNotifyTime(Date outNotifyTime) {
		this.outNotifyTime = outNotifyTime;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setRefundReferencePayId(String refundReferencePayId) {
		this.refundReferencePayId = refundReferencePayId;
	}

	public void setFrpCode(String frpCode) {
		this.frpCode = frpCode;
	}

}
