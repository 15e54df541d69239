/*
 * A stored fee rule for one pay channel and one kind of payment, kept as a plain bean with getters
 * and setters; how values, maximum and minimum are read depends on type.
 */
package com.cyvedex.wxpay.domain;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

/**
 * The fee a pay channel charges for a kind of payment (PoundageCodeConstant).
 */
@Table(name = "pay_poundage")
public class Poundage implements Serializable {
	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	private String channelCode; // 支付渠道
	private String code; // PoundageCodeConstant
	/**
	 * type holds the numeric value of a PoundageTypeEnum constant as a nullable Integer, not the
	 * enum itself.
	 */
	private Integer type; // PoundageTypeEnum
	private String values; // PER："每档收费/每档金额"；FIXED：每笔金额；RATE：扣率
	/**
	 * Both bounds are nullable Integer values, so a bound that is not set reads as null and not as
	 * zero.
	 */
	private Integer maximum; // 最高手续费
	private Integer minimum; // 最低手续费

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannelCode() {
		return channelCode;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getValues() {
		return values;
	}

	public void setValues(String values) {
		this.values = values;
	}

	public Integer getMaximum() {
		return maximum;
	}

	public void setMaximum(Integer maximum) {
		this.maximum = maximum;
	}

	public Integer getMinimum() {
		return minimum;
	}

	public void setMinimum(Integer minimum) {
		this.minimum = minimum;
	}
}
