/*
 * Reads the running app's package name, display name and version code, taking each from utilcode's
 * Utils and AppUtils at the moment of the call.
 */
package com.telravik.tool.utils;

import com.blankj.utilcode.util.Utils;

/**
 * 当前应用的包名、名称与版本号
 */
public class AppUtils {

    public static String getPackageName() {
        return Utils.getApp().getPackageName();
    }

    public static String getAppName() {
        return com.blankj.utilcode.util.AppUtils.getAppName();
    }

    public static int getAppVersionCode() {
        return com.blankj.utilcode.util.AppUtils.getAppVersionCode();
    }
}
