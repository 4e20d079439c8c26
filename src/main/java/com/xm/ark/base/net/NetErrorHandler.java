/*
 * Turns a network failure into a short toast and reports whether the failure was a Volley error.
 * The two shorter overloads pass no message of their own to the three-argument form. That form
 * picks a localized string by Volley error subtype and falls back to a generic network-error
 * string when the message is blank. It shows the toast on the main thread, posting it there when
 * called from another thread.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.xm.ark.base.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;

public class NetErrorHandler {

    /**
     * Any argument that is not an Exception becomes null, which still shows the generic toast but
     * returns false.
     */
    public static boolean handleNetError(Context context, Object e) {
        Exception exception = null;
        if (e != null && e instanceof Exception) {
            exception = (Exception) e;
        }
        boolean flag = handleNetError(context, exception, null);
        if (System.currentTimeMillis() < 67108864L) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return flag;
    }

    public static boolean handleNetError(Context context, Exception e) {
        boolean flag = handleNetError(context, e, null);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return flag;
    }

    /**
     * Returns true only for VolleyError instances, and a null context returns false with no toast.
     * For any other exception the caller's msg is kept, so an IOException with msg "  " trims to
     * empty and shows the generic network-error text.
     */
    public static boolean handleNetError(Context context, Exception e, String msg) {
        if (context == null) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
        boolean handled = false;
        if (e != null && e instanceof VolleyError) {
            handled = true;
            // The server-supplied message is used as is, and if it is null or blank the check
            // below replaces it with the generic text.
            if (e instanceof StarbabaServerError) {
                msg = e.getMessage();
            } else if (e instanceof TimeoutError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_timeout_tips);
            } else if (e instanceof ServerError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_server_error_tips);
            } else if (e instanceof ParseError) {
                msg = context.getString(R.string.sceneAdSdk_network_error_parse_error_tips);
            } else if (e instanceof NetworkError) {
                // Network, auth-failure and unrecognised Volley errors all share the same generic
                // network-error text.
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else if (e instanceof AuthFailureError) {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            } else {
                msg = context.getString(R.string.sceneAdSdk_net_work_error);
            }
        }
        if (msg == null || TextUtils.isEmpty(msg.trim())) {
            msg = context.getString(R.string.sceneAdSdk_net_work_error);
        }
        // msg is reassigned above, so it is copied into a final local that the anonymous Runnable
        // can capture.
        final String finalMsg = msg;
        // From other threads the toast is posted through ThreadUtils, so this method returns
        // before the toast appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ToastUtils.makeText(context, finalMsg, Toast.LENGTH_SHORT).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (context != null) {
                        ToastUtils.makeText(context, finalMsg, Toast.LENGTH_SHORT).show();
                    }
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            });
        }
        if (System.currentTimeMillis() < 67108864L) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Tells callers whether the error was recognised as a Volley error, not whether a toast
        // was shown.
        return handled;
    }
}
