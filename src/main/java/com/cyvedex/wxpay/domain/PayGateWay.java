/*
 * Describes one payment gateway, identified by its code, with the addresses used to place an
 * order, query it, refund it and query the refund, plus a maxPayNotifyMinutes limit. It only
 * stores these values; Jackson drops null fields when it is written as JSON, and toString prints
 * every field.
 */
package com.cyvedex.wxpay.domain;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

/**
 * With NON_NULL, any endpoint left unset is omitted from JSON instead of being written as null.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
@Table(name = "pay_gate_way")
public class PayGateWay implements Serializable {

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 8748352903598727352L;

	@Id
	private String code; // PayChannelEnum的Value代码标识
	private String name; // 对application.properties配置
	private String orderGateWay; // 预充值统一下单接口
	private String queryOrderGateWay; // 查询统一下单接口
	private String refundGateWay; // 使用充值统一下单接口进行退款处理
	private String queryRefundGateWay; // 使用退款统一下单接口进行查询退款处理
	/**
	 * An Integer with no default, so it stays null until set and is then absent from JSON output.
	 */
	private Integer maxPayNotifyMinutes;

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}

	public String getOrderGateWay() {
		return orderGateWay;
	}

	public String getQueryOrderGateWay() {
		return queryOrderGateWay;
	}

	public String getRefundGateWay() {
		return refundGateWay;
	}

	public String getQueryRefundGateWay() {
		return queryRefundGateWay;
	}

	public Integer getMaxPayNotifyMinutes() {
		return maxPayNotifyMinutes;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderGateWay(String orderGateWay) {
		this.orderGateWay = orderGateWay;
	}

	public void setQueryOrderGateWay(String queryOrderGateWay) {
		this.queryOrderGateWay = queryOrderGateWay;
	}

	public void setRefundGateWay(String refundGateWay) {
		this.refundGateWay = refundGateWay;
	}

	public void setQueryRefundGateWay(String queryRefundGateWay) {
		this.queryRefundGateWay = queryRefundGateWay;
	}

	public void setMaxPayNotifyMinutes(Integer maxPayNotifyMinutes) {
		this.maxPayNotifyMinutes = maxPayNotifyMinutes;
	}

	@Override
	public String toString() {
		return "PayGateWay(code=" + this.getCode() + ", name=" + this.getName() + ", orderGateWay=" + this.getOrderGateWay() + ", queryOrderGateWay=" + this.getQueryOrderGateWay() + ", refundGateWay=" + this.getRefundGateWay() + ", queryRefundGateWay=" + this.getQueryRefundGateWay() + ", maxPayNotifyMinutes=" + this.getMaxPayNotifyMinutes() + ")";
	}

}
