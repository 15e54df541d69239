/*
 * Throws a WegoException carrying the message when the value is null.
 */
package com.cyvedex.util;

public class Shift {

    public static void throwsIfNull(Object value, String message) {
        Checker.checkCondition(value == null, message);
    }
}
