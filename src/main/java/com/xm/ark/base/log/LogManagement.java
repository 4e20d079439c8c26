/*
 * Singleton set of enabled log category names; initEnableLog replaces the set and isDisEnable
 * reports categories not in it.
 */
package com.xm.ark.base.log;

import java.util.HashSet;
import java.util.Set;

/**
 * 各日志分类的开关
 */
public class LogManagement {

    private static final LogManagement sInstance = new LogManagement();
    private final Set<String> enabled = new HashSet<>();

    public static LogManagement getInstance() {
        return sInstance;
    }

    public void initEnableLog(LogConfigE[] configs) {
        // Cleared first so each call replaces the set rather than adding to it; a null array
        // leaves every category disabled.
        enabled.clear();
        if (configs != null) {
            for (LogConfigE config : configs) {
                enabled.add(config.getValue());
            }
        }
    }

    public boolean isDisEnable(String value) {
        return !enabled.contains(value);
    }
}
