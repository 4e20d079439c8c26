/*
 * Builds toasts with the application context. showSingleToast cancels the earlier toast kept in
 * sToast before showing a new one, so a fast series of calls leaves only the latest text on
 * screen.
 */
package com.xm.ark.base.utils.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 工具：showSingleToast 同一时间只留一个
 */
public class ToastUtils {

    private static Toast sToast;

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showSingleToast(Context context, String text) {
        showSingleToast(context, text, false);
    }

    public static void showSingleToast(Context context, String text, boolean isLong) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = makeText(context, text, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        sToast.show();
    }
}
