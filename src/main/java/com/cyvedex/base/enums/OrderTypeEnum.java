/*
 * Order categories, each with a fixed int value and a Chinese label; get maps a stored value back
 * to its constant through a map filled once when the enum class loads.
 */
package com.cyvedex.base.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单分类
 */
public enum OrderTypeEnum {
	RECHARGE(0, "充值"),
	REVIEW(1, "评审"),
	MALL(2, "商城"),
	REWARD_AD(3, "悬赏广告"),
	ACTIVITY_ENROLL(4, "活动报名"),
	CROWDFUNDING(5, "众筹"),
	VOTE(6, "投票");

	private int value;
	private String description;
	/**
	 * Keyed by value(); two constants sharing a value would leave only the later one, and get(3)
	 * yields REWARD_AD.
	 */
	private static final Map<Integer, OrderTypeEnum> objectMapping = new HashMap<>();
	static {
		for (OrderTypeEnum item : OrderTypeEnum.values()) {
			objectMapping.put(item.value(), item);
		}
	}

	OrderTypeEnum(int value, String description) {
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
	 * Returns null for a null or unknown key.
	 */
	public static OrderTypeEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
