/*
 * Process-wide foreground flag; volatile, so a write on one thread is seen by reads on any other.
 */
package com.telravik.tool.utils;

/**
 * 应用是否在前台
 */
public class ForegroundState {

    private static volatile boolean sForeground;

    public static void setForeground(boolean foreground) {
        sForeground = foreground;
    }

    public static boolean isForeground() {
        return sForeground;
    }
}
