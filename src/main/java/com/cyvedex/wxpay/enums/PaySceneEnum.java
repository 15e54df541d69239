/*
 * Distinguishes a trade (1) from a refund (2) and maps either number back to its constant or label
 * through maps built once from values().
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付场景
 */
public enum PaySceneEnum {
	// 交易
	TRADE(1, "交易"),
	// 退款
	REFUND(2, "退款");

	private int value;
	private String description;
	private static final Map<Integer, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<Integer, PaySceneEnum> objectMapping = new HashMap<>();
	static {
		for (PaySceneEnum item : PaySceneEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}

	PaySceneEnum(int value, String description) {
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
	 * Returns null for null or any number other than 1 and 2, so callers must check before
	 * dereferencing.
	 */
	public static PaySceneEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
