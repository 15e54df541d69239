/*
 * Entity for the pay_bank table: one bank a pay channel offers, with its code, name, logo and sort
 * number, as camelCase fields mapped to snake_case columns.
 */
package com.cyvedex.wxpay.domain;

import com.simple.mybatis.annotation.Id;
import com.simple.mybatis.annotation.Table;

import java.io.Serializable;

/**
 * A bank a pay channel offers, as its bank list shows it.
 */
@Table(name = "pay_bank")
public class Bank implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Key that the generic by-id mapper statements match on.
	 */
	@Id
	private String id;
	private String channel; // 支付渠道
	private String code; // 银行编码
	private String name; // 银行名称
	private String logo; // 银行图标
	/**
	 * Boxed, so a row without a value reads as null.
	 */
	private Integer sortNumber;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public Integer getSortNumber() {
		return sortNumber;
	}

	public void setSortNumber(Integer sortNumber) {
		this.sortNumber = sortNumber;
	}
}
