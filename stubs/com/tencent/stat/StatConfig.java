package com.tencent.stat;

/**
 * Stand-in for the Tencent MTA statistics configuration (com.tencent.stat.StatConfig): nothing is
 * logged or sent, so the debug switch has no effect.
 */
public class StatConfig {

    public static void setDebugEnable(boolean enabled) {
    }
}
