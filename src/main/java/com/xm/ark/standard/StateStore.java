/*
 * Keeps one timestamp per permission name in a private SharedPreferences file. Recording again
 * overwrites the old time, and reset empties the file.
 */
package com.xm.ark.standard;

import android.content.Context;
import android.content.SharedPreferences;

import com.xm.ark.adcore.core.AdSdkManager;

/**
 * 记录每个权限上次请求的时间
 */
public class StateStore {

    private final SharedPreferences prefs = AdSdkManager.getApplication()
            .getSharedPreferences("permission_request_time", Context.MODE_PRIVATE);

    public void recordRequestTime(String permission) {
        // apply writes asynchronously.
        prefs.edit().putLong(permission, System.currentTimeMillis()).apply();
    }

    /** 清除所有记录 */
    public void reset() {
        prefs.edit().clear().apply();
    }
}
