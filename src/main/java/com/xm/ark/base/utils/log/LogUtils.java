/*
 * Holds a process-wide log flag that stays false until setLogEnable is called.
 */
package com.xm.ark.base.utils.log;

/**
 * SDK 日志开关，调试模式下打开
 */
public class LogUtils {

    private static boolean sLogEnable;

    public static boolean isLogEnable() {
        return sLogEnable;
    }

    public static void setLogEnable(boolean enable) {
        sLogEnable = enable;
    }
}
