/*
 * Numbers transfer outcomes from -2 to 1 and offers only a number-to-label lookup, built once from
 * values(); the id and desc fields are public and read directly.
 */
package com.cyvedex.wxpay.enums;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum WxpayTransferRequestStatus {
	// 错误
	UNKNOWN(-2, "未知错误"),
	// 错误
	FAIL(-1, "转账失败"),
	// 新建
	NEW(0, "转账创建"),
	// 成功
	SUCCESS(1, "转账成功");

	public Integer id;
	public String desc;

	private static final Map<Integer, String> ID_DESC_MAP = new ConcurrentHashMap<Integer, String>();

	static {
		for (WxpayTransferRequestStatus item : WxpayTransferRequestStatus.values()) {
			ID_DESC_MAP.put(item.id, item.desc);
		}
	}

	private WxpayTransferRequestStatus(Integer id, String desc) {
		this.id = id;
		this.desc = desc;
	}

	/**
	 * Null or unlisted ids, for example 2, return an empty string instead of null.
	 */
	public static String getDesc(Integer key) {
		if (null != key && ID_DESC_MAP.containsKey(key)) {
			return ID_DESC_MAP.get(key);
		}
		return "";
	}
}
