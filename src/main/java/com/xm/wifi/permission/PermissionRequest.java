/*
 * A fluent builder for the permissions, tag, callback and timeout of one request.
 * requestPermissions checks the input and then hands the whole object to
 * PermissionGuideOverrideActivity on the UI thread.
 */
package com.xm.wifi.permission;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ThreadUtils;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;

/**
 * Describe:权限申请
 */

public class PermissionRequest {
    protected String[] permissions;
    protected String tag;
    protected PermissionCallback2 callback;
    protected long timeout;
    private static final String EMPTY = "";

    /**
     * The guide receives this object itself, so every setter must be called before
     * requestPermissions.
     */
    private void launchGuide(FragmentActivity activity) {
        PermissionGuideOverrideActivity.requestPermissionsWithGuide(activity, this);
    }

    public PermissionRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public PermissionRequest setCallback(PermissionCallback2 callback) {
        this.callback = callback;
        return this;
    }

    public PermissionRequest setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public PermissionRequest setTimeout(long timeout) {
        this.timeout = timeout;
        return this;
    }

    public void requestPermissions(FragmentActivity activity) {
        // A null or empty permissions array, or a null activity, is logged and dropped without the
        // callback being called.
        if (permissions == null || permissions.length <= 0) {
            LogHelper.log(EMPTY, StringDecoder.lookup(""));
            return;
        }
        if (activity == null) {
            LogHelper.log(EMPTY, StringDecoder.lookup(""));
            return;
        }
        // The thread name is logged because callers may arrive off the main thread.
        // ThreadUtils.runOnUiThread then moves the guide launch onto it.
        LogHelper.log(StringDecoder.lookup("") + Thread.currentThread().getName());
        ThreadUtils.runOnUiThread(() -> {
            // 当前可能在子线程进行的操作，确保在UI线程进行。
            launchGuide(activity);
        });
    }
}
