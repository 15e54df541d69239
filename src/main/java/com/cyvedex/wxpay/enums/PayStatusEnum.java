/*
 * Numbers payment states and maps a number back to its constant or label through two maps filled
 * from values(); FAIL is -1 while the forward states run 1, 2, 3.
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 支付状态
 */
public enum PayStatusEnum {
	NEW(1, "新建"),
	FAIL(-1, "失败"),
	ONGOING(2, "进行中"),
	SUCCESS(3, "交易成功");

	private int value;
	private String description;
	private static final Map<Integer, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<Integer, PayStatusEnum> objectMapping = new HashMap<>();
	static {
		for (PayStatusEnum item : PayStatusEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}
	
	PayStatusEnum(int value, String description) {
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

	public static PayStatusEnum get(Integer key) {
		return objectMapping.get(key);
	}

	public static String getDesc(Integer key) {
		// The null test must come first because isValid takes an int, and unboxing a null key
		// would throw NullPointerException; unknown keys such as 0 give an empty string.
		if (null != key && isValid(key)) {
			return valueMapping.get(key);
		}
		return "";
	}
}
