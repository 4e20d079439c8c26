/*
 * Keeps two independent volatile flags set at runtime. isEnabled and isDebugMode both read the
 * setEnabled flag, and only isDebug reads the setDebug flag. Both flags start false.
 */
package com.telravik.tool.utils;

/**
 * 工具模块的调试开关：配置里的调试模式（setEnabled），以及运行中切换的调试开关（setDebug）
 */
public class BuildConfigUtils {

    private static volatile boolean sEnabled;
    private static volatile boolean sDebug;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static boolean isEnabled() {
        return sEnabled;
    }

    public static boolean isDebugMode() {
        return sEnabled;
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static boolean isDebug() {
        return sDebug;
    }
}
