/*
 * Maps payment channel codes to enum constants and display labels, building two lookup tables from
 * values() once the class initialises. isValid, get and getDesc all key on value(), not on the
 * constant name.
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付厂家
 */
public enum PayChannelEnum {
	WECHAT("wechat", "微信"),
	SWIFTPASS("swiftpass", "威富通"),
	JOIN("join", "微信"),
	CASH("cash", "现金"),
	POS("pos", "pos刷卡"),
	CHEQUE("cheque", "支票"),
	BILL("bill", "记账"),
	BALANCE_AMOUNT("balance_amount", "余额"),
	BANK_CARD("bank_card", "银行卡"),
	CYBER_BANK("cyber_bank", "网银"),
	UNION_PAY("union_pay", "银联"),
	ALIPAY("alipay", "支付宝"),
	WALLET("wallet", "钱包"),
	COUPON("coupon", "优惠券"),
	// 故障重打
	FAULT_REPLAY("fault_replay", "故障重打"),
	// 对公打款
	PUBLIC("public", "对公打款"),
	OTHER("other", "其他");

	private String value;
	private String description;
	/**
	 * Keyed by code, so WECHAT and JOIN keep separate entries even though both carry the label 微信.
	 */
	private static final Map<String, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<String, PayChannelEnum> objectMapping = new HashMap<>();
	static {
		for (PayChannelEnum item : PayChannelEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}
	
	PayChannelEnum(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String value() {
		return value;
	}

	public String description() {
		return description;
	}

	public static boolean isValid(String value) {
		return valueMapping.containsKey(value);
	}

	public static PayChannelEnum get(String key) {
		return objectMapping.get(key);
	}

	public static String getDesc(String key) {
		// The null check must come first because ConcurrentHashMap.containsKey throws
		// NullPointerException on a null key; null or unknown codes yield an empty string.
		if (null != key && isValid(key)) {
			return valueMapping.get(key);
		}
		return "";
	}
}
