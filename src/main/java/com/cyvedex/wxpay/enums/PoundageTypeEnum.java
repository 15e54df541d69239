/*
 * Numbers the three fee rules (a deduction per threshold reached, a fixed amount per transaction,
 * and a percentage rate) and maps the number back through two maps filled once from values().
 */
package com.cyvedex.wxpay.enums;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 手续费类型
 */
public enum PoundageTypeEnum {
	// 每达到多少扣多少
	PER(1, "每达到多少扣多少"),
	// 每笔固定金额
	FIXED(2, "每笔固定金额"),
	// 按照扣率百分比
	RATE(3, "按照扣率百分比");

	private int value;
	private String description;
	private static final Map<Integer, String> valueMapping = new ConcurrentHashMap<>();
	private static final Map<Integer, PoundageTypeEnum> objectMapping = new HashMap<>();
	static {
		for (PoundageTypeEnum item : PoundageTypeEnum.values()) {
			valueMapping.put(item.value(), item.description());
			objectMapping.put(item.value(), item);
		}
	}
	
	PoundageTypeEnum(int value, String description) {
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
	 * Unknown numbers such as 4, and null, both return null rather than throwing, since HashMap
	 * accepts a null key.
	 */
	public static PoundageTypeEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
