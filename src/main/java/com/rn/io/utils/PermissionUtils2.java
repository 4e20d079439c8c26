package com.rn.io.utils;

import com.blankj.utilcode.util.PermissionUtils;
import com.telravik.tool.utils.PrefsUtils;

/** Whether the start may still ask for a permission: not granted, and not asked before. */
public class PermissionUtils2 {
    private static final String KEY_REQUESTED = "permission_requested_";

    public static boolean hasPermission(String permission) {
        return !PermissionUtils.isGranted(permission) && !PrefsUtils.getBoolean(KEY_REQUESTED + permission, false);
    }

    public static void markRequested(String permission) {
        PrefsUtils.putBoolean(KEY_REQUESTED + permission, true);
    }
}
