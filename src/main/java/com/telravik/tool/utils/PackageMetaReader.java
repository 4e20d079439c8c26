/*
 * Reads one value from the application's manifest meta-data through PackageManager. Non-string
 * values such as integers or booleans come back as their String.valueOf text. A missing bundle, a
 * missing key or an unknown package each give null.
 */
package com.telravik.tool.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取应用清单里 application 的 meta-data
 */
public class PackageMetaReader {

    /** key 对应的 meta-data 值；没有时为 null */
    public static String readMeta(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
