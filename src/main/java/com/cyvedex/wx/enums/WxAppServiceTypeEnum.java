/*
 * Types of WeChat app, 1 and 2, stored as WxApp.serviceType; get maps a stored number back to its
 * constant through a map built when the enum loads.
 */
package com.cyvedex.wx.enums;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信应用类型：商户收款所用的公众号或小程序
 */
public enum WxAppServiceTypeEnum {
	SERVICE(1, "公众号"),
	MINI_PROGRAM(2, "小程序");

	private int value;
	private String description;
	/**
	 * Filled in the static block after all constants exist.
	 */
	private static final Map<Integer, WxAppServiceTypeEnum> objectMapping = new HashMap<>();
	static {
		for (WxAppServiceTypeEnum item : WxAppServiceTypeEnum.values()) {
			objectMapping.put(item.value(), item);
		}
	}

	WxAppServiceTypeEnum(int value, String description) {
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
	public static WxAppServiceTypeEnum get(Integer key) {
		return objectMapping.get(key);
	}
}
