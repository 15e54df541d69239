package com.cyvedex.util;

import java.util.UUID;

public class SequenceUtil {

    /**
     * A random UUID as 32 hex characters, without hyphens.
     */
    public static String createUuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
