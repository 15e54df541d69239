package com.cyvedex.util;

import com.cyvedex.exception.WegoException;

import java.util.Arrays;

/**
 * Parameter checks; a failed one throws a WegoException whose message names the parameter.
 */
public class Checker {

    public static void checkBlank(String value, String name) {
        checkCondition(StringUtil.isBlank(value), name + "不能为空");
    }

    public static void checkBlankAndLength(String value, String name, int maxLength) {
        checkBlank(value, name);
        checkLength(value, name, maxLength);
    }

    /**
     * A blank value passes; otherwise its length is checked.
     */
    public static void checkBlankOrLength(String value, String name, int maxLength) {
        if (StringUtil.isNotBlank(value)) {
            checkLength(value, name, maxLength);
        }
    }

    private static void checkLength(String value, String name, int maxLength) {
        checkCondition(value.length() > maxLength, name + "长度不能超过" + maxLength);
    }

    public static void checkNull(Object value, String name) {
        checkCondition(value == null, name + "不能为空");
    }

    public static void checkParameterInRange(Object value, Object[] range, String message) {
        checkCondition(value == null || !Arrays.asList(range).contains(value), message);
    }

    /**
     * Throws with the message when the condition holds.
     */
    public static void checkCondition(boolean condition, String message) {
        if (condition) {
            throw new WegoException(message);
        }
    }
}
