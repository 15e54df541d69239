/*
 * Numbers currency kinds 1 to 4 and resolves a number back to its constant or label through two
 * maps filled once in the static block from values().
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付货币
 */
public enum PayCurrencyEnum {
	// 人民币
	CNY(1, "人民币"),
	// 优惠券
	TKT(2, "优惠券"),
	// 积分
	SCR(3, "积分"),
	// 余额
	BLA(4, "余额");

	private int value;
	private String description;
	private static final Map<Integer, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<Integer, PayCurrencyEnum> objectMapping = new HashMap<>();
	static {
		for (PayCurrencyEnum item : PayCurrencyEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}

	PayCurrencyEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int value() {
		return value;
	}

	public String description() {
		return description;
	}

	public static boolean isValid(int value) {
		return valueMapping.containsKey(value);
	}

	/**
	 * Takes a boxed key; a null or unlisted key such as 5 returns null from the HashMap rather
	 * than throwing.
	 */
	public static PayCurrencyEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
