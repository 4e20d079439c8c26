/*
 * Wraps a PermissionHelper.Callback, adding toasts and logs around each event and forwarding it
 * unchanged to the delegate. A null delegate is allowed: every method checks for it, and then only
 * the toasts and logs happen.
 */
package com.xm.wifi.permission;

import androidx.annotation.NonNull;

import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.ark.base.utils.toast.ToastUtils;

import java.util.List;
import java.util.Locale;

import unnamed.GpsUtils;

/**
 * Describe: 权限回调代理
 */

public class ProxyPermissionCallback implements PermissionHelper.Callback {

    private final PermissionHelper.Callback delegate;

    public ProxyPermissionCallback(PermissionHelper.Callback delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onDenied(@NonNull List<String> permanent, @NonNull List<String> denied) {
        // Only permanent denials get a toast. Plain denials pass to the delegate silently.
        if (!permanent.isEmpty()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
        }
        if (delegate != null) {
            delegate.onDenied(permanent, denied);
        }
    }

    @Override
    public void onGranted(@NonNull List<String> granted) {
        // Granting does not turn on GPS, so a toast appears whenever GpsUtils reports it disabled,
        // before the delegate is told.
        if (!GpsUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
        }
        if (delegate != null) {
            delegate.onGranted(granted);
        }
    }

    @Override
    public void onPermanentlyDenied(@NonNull List<String> permanent) {
        if (delegate != null) {
            delegate.onPermanentlyDenied(permanent);
        }
    }

    @Override
    public void onAllGranted() {
        if (!GpsUtils.isGpsEnabled()) {
            ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
        }
        if (delegate != null) {
            delegate.onAllGranted();
        }
    }

    @Override
    public void onComplete() {
        // Unlike the other methods, this one writes its log after the delegate runs.
        if (delegate != null) {
            delegate.onComplete();
        }
        LogHelper.log(StringDecoder.lookup(""));
    }

    @Override
    public void onRetryLater(long lastShownAt, List<String> hadDeniedPerms) {
        // The 2L literal keeps 2 * 24 * 3600 * 1,000,000 in long arithmetic, which gives
        // 172,800,000,000. With int operands the product would overflow.
        LogHelper.log(String.format(Locale.CHINA, StringDecoder.lookup(""), 2L * 24 * 3600 * 1_000_000));
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(), StringDecoder.lookup(""));
        if (delegate != null) {
            delegate.onRetryLater(lastShownAt, hadDeniedPerms);
        }
    }
}
