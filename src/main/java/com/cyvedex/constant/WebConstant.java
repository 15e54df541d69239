/*
 * Holds shared web constants; CharsetEnum gives the UTF-8 charset name.
 */
package com.cyvedex.constant;

public class WebConstant {

    public enum CharsetEnum {
        UTF8_ENCODING("UTF-8");

        private final String value;

        CharsetEnum(String value) {
            this.value = value;
        }

        public String value() {
            return value;
        }
    }
}
