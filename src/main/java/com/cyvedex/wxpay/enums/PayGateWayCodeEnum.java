/*
 * Assigns numeric gateway codes 1 to 3 to lowercase names and looks them up through maps filled in
 * the static block. The names equal the value strings of WECHAT, SWIFTPASS and JOIN in
 * PayChannelEnum.
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付网关
 *
 */
public enum PayGateWayCodeEnum {
	Wechat(1, "wechat"),
	SWIFTPASS(2, "swiftpass"),
	JOIN(3, "join");

	private int value;
	private String description;
	private static final Map<Integer, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<Integer, PayGateWayCodeEnum> objectMapping = new HashMap<>();
	static {
		for (PayGateWayCodeEnum item : PayGateWayCodeEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}
	
	PayGateWayCodeEnum(int value, String description) {
		this.value = value;
		this.description = description;
	}

	public int value() {
		return value;
	}

	public String description() {
		return description;
	}

	/**
	 * The int argument is boxed for the lookup, so any int outside 1 to 3 returns false.
	 */
	public static boolean isValid(int value) {
		return valueMapping.containsKey(value);
	}

	public static PayGateWayCodeEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
