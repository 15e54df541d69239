/*
 * Makes a random UUID string of 32 hex characters through SequenceUtil.
 */
package com.cyvedex.web.util;

import com.cyvedex.util.SequenceUtil;

public class GuidGenerator {

    public static String generate() {
        return SequenceUtil.createUuid();
    }
}
