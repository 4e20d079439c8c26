/*
 * Shows one non-cancelable confirmation dialog before a permission request and reports the user's
 * choice through DialogCallback. A lazily created shared instance keeps the current AlertDialog,
 * so a showDialog call made while that dialog is visible does nothing. showDialog first takes
 * shortcuts: if the app is in the background or the guide was already shown, it reports granted;
 * if a cooldown is hit, it reports denied and shows a toast. handleDenied chooses which denied
 * list goes to PermissionHelper.showTip, and withPermissions starts a PermissionRequest builder.
 */
package com.xm.wifi.permission;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.List;

/**
 * Describe: 权限申请弹框
 */
public class PermissionDialog {
    private static PermissionDialog instance;
    private AlertDialog dialog;

    public static PermissionDialog getInstance() {
        if (instance == null) {
            instance = new PermissionDialog();
        }
        return instance;
    }

    /**
     * The same cd value feeds both cooldown checks. The LOCATION tip cooldown is tested before any
     * per-permission one, and the first hit ends the call after onDenied.
     */
    public void showDialog(DialogCallback callback, long cd, String... permissions) {

        if (!CommonApp.getInstance().isForeground() || PermissionHelper.isGuideShown()) {
            callback.onGranted();
            return;
        }
        if (PermissionHelper.isInCooldown(PermissionHelper.PermissionTips.LOCATION, cd)) {
            callback.onDenied();
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
            return;
        }
        for (String permission : permissions) {
            if (PermissionHelper.isPermissionInCooldown(permission, cd)) {
                callback.onDenied();
                ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
                return;
            }
        }
        // The dialog is built on whichever activity is on top at this moment.
        Activity topActivity = ActivityUtils.getTopActivity();

        // 避免重复弹出
        if (dialog != null && dialog.isShowing()) {
            // This return calls no callback method, so the duplicate caller gets no answer.
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
        dialog = builder.setCancelable(false).setMessage(StringDecoder.lookup(""))
                .setPositiveButton(StringDecoder.lookup(""), (dialog1, which) -> {
                    callback.onConfirm();
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .setNegativeButton(StringDecoder.lookup(""), (dialog1, which) -> {
                    // 重置权限请求条件
                    PermissionHelper.clearCooldown();
                    callback.onDenied();
                    dialog1.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog1, which);
                })
                .create();
        dialog.show();
    }

    public void handleDenied(@NonNull List<String> permanentDenied, @NonNull List<String> denied,
                             @NonNull List<String> opPerms) {
        // Nothing is shown unless at least one permission is permanently denied.
        if (PermissionHelper.isEmpty(permanentDenied)) {
            return;
        }
        // If either list is empty, each non-empty one gets a tip. For example, denied=[A] and
        // opPerms=[] gives one tip for [A]. If both are non-empty, the branch below shows only
        // denied.
        if (PermissionHelper.isEmpty(denied) || PermissionHelper.isEmpty(opPerms)) {
            if (denied.size() > 0) {
                PermissionHelper.showTip(denied);
            }
            if (opPerms.size() > 0) {
                PermissionHelper.showTip(opPerms);
            }
            return;
        }
        if (denied.size() > 0) {
            PermissionHelper.showTip(denied);
        } else if (opPerms.size() > 0) {
            PermissionHelper.showTip(opPerms);
        }
    }

    public PermissionRequest withPermissions(String... permissions) {
        return new PermissionRequest().setPermissions(permissions);
    }

    public interface DialogCallback {
        void onDenied();

        void onGranted();

        void onConfirm();
    }
}
