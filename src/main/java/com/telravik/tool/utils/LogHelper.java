/*
 * Debug logging switch for the tool module: every method ends in one of four android.util.Log
 * levels (debug, info, warn, error), and nothing is written unless setEnabled(true) has been
 * called. Aliases such as print, logTrack, logIgnored or refreshCache only choose a tag and a
 * level and do no other work; the one-argument forms use the class TAG.
 */
package com.telravik.tool.utils;

import android.util.Log;

/**
 * 工具模块的日志，AppConfig 打开后才输出
 */
public class LogHelper {

    private static final String TAG = "LogHelper";
    /**
     * A static boolean starts false, so logging stays silent until setEnabled(true) is called.
     */
    private static boolean sEnabled;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(String msg) {
        log(TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (sEnabled) {
            // String.valueOf turns a null message into the text "null", so a null never reaches
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logI(String msg) {
        i(TAG, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void i(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (sEnabled) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        i(tag, msg);
    }

    public static void logWarn(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void logTrack(String tag, String msg) {
        log(tag, msg);
    }

    public static void logEvent(String tag, String msg) {
        log(tag, msg);
    }

    public static void logIgnored(String msg) {
        log(TAG, msg);
    }

    public static void refreshCache(String tag, String msg) {
        log(tag, msg);
    }
}
