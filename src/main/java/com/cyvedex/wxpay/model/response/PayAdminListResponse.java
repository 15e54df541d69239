/*
 * Row for an admin pay list, in which stored codes and a cent amount feed getters that produce
 * display strings. The @JsonIgnore fields hold the raw status, scene, order type, cent amount and
 * currency values. The matching string getters turn these into descriptions through each enum's
 * get lookup, and fall back to 未知 when no constant comes back. Channel works differently: its
 * single field holds the raw code, and its getter returns the description. Plain fields such as
 * the title, times and user details pass through unchanged.
 */
package com.cyvedex.wxpay.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.cyvedex.base.enums.OrderTypeEnum;
import com.cyvedex.wxpay.enums.PayChannelEnum;
import com.cyvedex.wxpay.enums.PayCurrencyEnum;
import com.cyvedex.wxpay.enums.PaySceneEnum;
import com.cyvedex.wxpay.enums.PayStatusEnum;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Date;

public class PayAdminListResponse implements Serializable {

	private static final long serialVersionUID = -6547745007153098628L;

	/**
	 * 标题
	 */
	private String orderTitle;
	/**
	 * 创建时间
	 */
	private Date createTime;
	/**
	 * 付款时间
	 */
	private Date payTime;
	/**
	 * 姓名
	 */
	private String appellation;
	/**
	 * 头像地址
	 */
	private String headImage;
	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 支付状态
	 */
	private String status;
	/**
	 * 支付场景
	 */
	private String scene;
	
	/**
	 * 支付金额（单位为元）
	 */
	private String amountYuan;
	
	/**
	 * 支付类型
	 */
	private String orderType;
	/**
	 * 支付渠道
	 */
	private String channel;
	/**
	 * 币种
	 */
	private String currency;
	/**
	 * 业务订单号，也就是各项目自己的订单号
	 */
	private String outTradeNumber;

	/**
	 * 支付状态
	 */
	@JsonIgnore
	private Integer statusValue;
	/**
	 * 支付场景
	 */
	@JsonIgnore
	private Integer sceneValue;
	/**
	 * 支付类型
	 */
	@JsonIgnore
	private Integer orderTypeValue;
	/**
	 * 支付金额（单位为分）
	 */
	@JsonIgnore
	private Integer amount;
	/**
	 * 币种值
	 */
	@JsonIgnore
	private Integer currencyValue;

	/**
	 * Converts cents to yuan with two decimals, for example 1999 gives 19.99 and 5 gives 0.05, and
	 * stores the text in amountYuan. amount must be set first, because unboxing a null amount
	 * throws NullPointerException.
	 */
	public String getAmountYuan() {
		amountYuan = new DecimalFormat("#######0.00").format(amount * 0.01);
		return amountYuan;
	}
	
	/**
	 * This getter does not overwrite channel, so every call looks up the same raw code; the JSON
	 * channel property is the description, or 未知 for an unrecognized code.
	 */
	public String getChannel() {
		PayChannelEnum e = PayChannelEnum.get(channel);
		if(e != null) {
			return e.description();
		}
		return "未知";
	}

	/**
	 * Each call rebuilds status from statusValue, so a value given to setStatus is replaced the
	 * next time this getter runs; scene, currency and order type follow the same pattern.
	 */
	public String getStatus() {
		status = "未知";
		PayStatusEnum e = PayStatusEnum.get(statusValue);
		if (e != null) {
			status =  e.description();
		}
		return status;
	}

	public String getScene() {
		scene = "未知";
		PaySceneEnum e = PaySceneEnum.get(sceneValue);
		if (e != null) {
			scene = e.description();
		}
		return scene;
	}
	
	public String getCurrency() {
		currency = "未知";
		PayCurrencyEnum e = PayCurrencyEnum.get(currencyValue);
		if(e != null) {
			currency = e.description();
		}
		return currency;
	}

	public String getOrderType() {
		orderType = "未知";
		OrderTypeEnum e = OrderTypeEnum.get(orderTypeValue);
		if(e != null) {
			orderType = e.description();
		}
		return orderType;
	}



	public String getOrderTitle() {
		return orderTitle;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public Date getPayTime() {
		return payTime;
	}

	public String getAppellation() {
		return appellation;
	}

	public String getHeadImage() {
		return headImage;
	}

	public String getMobile() {
		return mobile;
	}

	public String getOutTradeNumber() {
		return outTradeNumber;
	}

	public Integer getStatusValue() {
		return statusValue;
	}

	public Integer getSceneValue() {
		return sceneValue;
	}

	public Integer getOrderTypeValue() {
		return orderTypeValue;
	}

	public Integer getAmount() {
		return amount;
	}

	public Integer getCurrencyValue() {
		return currencyValue;
	}

	public void setOrderTitle(String orderTitle) {
		this.orderTitle = orderTitle;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public void setPayTime(Date payTime) {
		this.payTime = payTime;
	}

	public void setAppellation(String appellation) {
		this.appellation = appellation;
	}

	public void setHeadImage(String headImage) {
		this.headImage = headImage;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	/**
	 * getStatus overwrites whatever is stored here, so this setter does not change what the getter
	 * returns.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setScene(String scene) {
		this.scene = scene;
	}

	/**
	 * Likewise, getAmountYuan recomputes the text from amount and replaces what this setter
	 * stored.
	 */
	public void setAmountYuan(String amountYuan) {
		this.amountYuan = amountYuan;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setOutTradeNumber(String outTradeNumber) {
		this.outTradeNumber = outTradeNumber;
	}

	public void setStatusValue(Integer statusValue) {
		this.statusValue = statusValue;
	}

	public void setSceneValue(Integer sceneValue) {
		this.sceneValue = sceneValue;
	}

	public void setOrderTypeValue(Integer orderTypeValue) {
		this.orderTypeValue = orderTypeValue;
	}

	public void setAmount(Integer amount) {
		this.amount = amount;
	}

	public void setCurrencyValue(Integer currencyValue) {
		this.currencyValue = currencyValue;
	}
 

}
