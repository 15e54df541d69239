/*
 * Null-safe string checks delegating to commons-lang3 StringUtils.
 */
package com.cyvedex.util;

import org.apache.commons.lang3.StringUtils;

public class StringUtil {

    /**
     * True for null, empty or whitespace-only text, such as "  ".
     */
    public static boolean isBlank(String value) {
        return StringUtils.isBlank(value);
    }

    public static boolean isNotBlank(String value) {
        return StringUtils.isNotBlank(value);
    }

    /**
     * Two nulls count as equal; null and "" do not.
     */
    public static boolean equals(String a, String b) {
        return StringUtils.equals(a, b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return StringUtils.equalsIgnoreCase(a, b);
    }
}
