/*
 * Labels payment methods by short string codes and resolves a code to its constant or label
 * through maps built once in the static block.
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付方式
 */
public enum PayWayEnum {
	ONLINE("online", "线上支付"),
	OFFLINE("offline", "线下支付"),
	/**
	 * The code is the abbreviation cod, not the constant name, so lookups must use this string.
	 */
	CASH_ON_DELIVERY("cod", "货到付款"),
	// 对公付款
	PUBLIC("public", "对公付款"),
	OTHER("other", "其他");

	private String value;
	private String description;
	private static final Map<String, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<String, PayWayEnum> objectMapping = new HashMap<>();
	static {
		for (PayWayEnum item : PayWayEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}
	
	PayWayEnum(String value, String description) {
		this.value = value;
		this.description = description;
	}

	public String value() {
		return value;
	}

	public String description() {
		return description;
	}

	/**
	 * Callers must not pass null here, because ConcurrentHashMap.containsKey throws
	 * NullPointerException for a null key.
	 */
	public static boolean isValid(String value) {
		return valueMapping.containsKey(value);
	}

	public static PayWayEnum get(String key) {
		return objectMapping.get(key);
	}
}
