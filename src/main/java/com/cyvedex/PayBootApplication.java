package com.cyvedex;

/**
 * pay启动类
 */
public class PayBootApplication {
    /**
     * Program entry point; the arguments are never read.
     */
    public static void main(String[] args) {
    }
}
