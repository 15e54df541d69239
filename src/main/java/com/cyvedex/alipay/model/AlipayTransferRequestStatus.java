/*
 * Transfer status codes -2 to 1, each paired with a description, plus a static lookup from code to
 * description.
 */
package com.cyvedex.alipay.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum AlipayTransferRequestStatus {
    UNKNOWN(-2, "未知错误"),
    FAIL(-1, "转账失败"),
    NEW(0, "转账创建"),
    SUCCESS(1, "转账成功");
    public Integer id;
    public String desc;

    /**
     * Filled by the static block, which runs after all four constants exist, so each code maps to
     * its own constant's description.
     */
    private static final Map<Integer, String> ID_DESC_MAP = new ConcurrentHashMap<>();
    static {
        for (AlipayTransferRequestStatus item: values()) {
            ID_DESC_MAP.put(item.id, item.desc);
        }
    }

    AlipayTransferRequestStatus(Integer id, String desc) {
        this.id = id;
        this.desc = desc;
    }
    /**
     * Returns "" for a code with no constant, for example getDesc(5), while getDesc(1) returns
     * SUCCESS's description. A null key throws NullPointerException, since ConcurrentHashMap
     * rejects null in containsKey.
     */
    public static String getDesc(Integer key) {
        if (ID_DESC_MAP.containsKey(key)) {
            return ID_DESC_MAP.get(key);
        }
        return "";
    }
}
