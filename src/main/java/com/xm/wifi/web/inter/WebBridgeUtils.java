/*
 * Provides stateless static helpers behind web bridge calls, each reading its inputs from the argv
 * JSON passed in. They read and write prefixed keys in a named store, publish the raw argv on the
 * message bus, and route a path to one of several launch mechanisms. They also report the current
 * network type as a JSON string.
 */
package com.xm.wifi.web.inter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.blankj.utilcode.util.NetworkUtils;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.xm.wifi.page.CommonPageService;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StorageManager;
import unnamed.RouterHelper;
import unnamed.MessageBus;

import wendu.dsbridge.CompletionHandler;

public final class WebBridgeUtils {
    public static void initBridge(final Context context, CompletionHandler completionHandler) {
    }

    /**
     * Returns the value stored under the prefixed name. The second field is the fallback, and it
     * is empty when absent from argv.
     */
    public static String getStringFromStorage(final JSONObject argv) {
        String name = argv.optString(StringDecoder.lookup(""));
        String key = argv.optString(StringDecoder.lookup(""), "");
        return StorageManager.getInstance().getStore(StringDecoder.lookup("")).getString(StringDecoder.lookup("") + name, key);
    }

    /**
     * Answers the bridge call with an empty JSON object, "{}", whatever argv holds.
     */
    public static void respondEmpty(final Context context, final JSONObject argv, CompletionHandler completionHandler) {
        String data = argv.optString(StringDecoder.lookup(""));
        completionHandler.complete(new JSONObject().toString());
        
    }

    /**
     * The published message carries the full argv text after the prefix, not only the two fields
     * read above.
     */
    public static void postEvent(final JSONObject argv) {
        String event = argv.optString(StringDecoder.lookup(""));
        String params = argv.optString(StringDecoder.lookup(""));
        MessageBus.publish(CommonApp.getInstance().getContext(), StringDecoder.lookup("") + argv.toString());
    }

    /**
     * Publishes argv on the bus first, then stores the value under a prefixed key. It returns true
     * without checking the write.
     */
    public static boolean saveStorageValue(final JSONObject argv) {
        String key = argv.optString(StringDecoder.lookup(""));
        String value = argv.optString(StringDecoder.lookup(""));
        MessageBus.publish(CommonApp.getInstance().getContext(), StringDecoder.lookup("") + argv.toString());
        StorageManager.getInstance().getStore(StringDecoder.lookup("")).putString(StringDecoder.lookup("") + key, value);
        return true;
    }

    public static void navigate(final JSONObject argv, final NavCallback callback) {
        // A null argv or an empty path returns without navigating and without touching the
        // callback.
        if (argv == null) return;

        String path = argv.optString(StringDecoder.lookup(""));
        argv.optString(StringDecoder.lookup(""));
        boolean isDirect = argv.optBoolean(StringDecoder.lookup(""));

        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            // Paths containing the marker go to RouterHelper.open. Others try
            // CommonPageService.doLaunch, then its shell activity, then plain router navigation.
            if (path.contains(StringDecoder.lookup(""))) {
                RouterHelper.open(path);
            } else {
                CommonPageService pageService = new CommonPageService();
                // A true result means the page service launched the path itself, so no other route
                // is tried.
                if (pageService.doLaunch(path)) {
                } else if (pageService.checkLaunchARouterShellActivity(path)) {
                    pageService.launchARouterShellActivity(path);
                } else {
                    // The callback is only passed on when the flag is set
                    RouterHelper.navigate(Uri.parse(path), isDirect ? callback : null);
                }
            }
        } catch (Exception e) {
            // Any routing exception is printed and swallowed, so the bridge call still returns
            // normally.
            e.printStackTrace();
        }
    }


    /**
     * Returns a one-field JSON string. When not connected, or for a type outside the listed cases,
     * the field holds the empty string.
     */
    public static String getNetworkTypeName() {
        String type = "";
        if (NetworkUtils.isConnected()) {
            NetworkUtils.NetworkType netWorkType = NetworkUtils.getNetworkType();
            switch (netWorkType) {
                case NETWORK_WIFI:
                    type = StringDecoder.lookup("");
                    break;

                case NETWORK_4G:
                    type = StringDecoder.lookup("");
                    break;

                case NETWORK_3G:
                    type = StringDecoder.lookup("");
                    break;

                case NETWORK_2G:
                    type = StringDecoder.lookup("");
                    break;

                case NETWORK_ETHERNET:
                    type = StringDecoder.lookup("");
                    break;

                case NETWORK_UNKNOWN:
                    type = StringDecoder.lookup("");
                    break;

                default:
                    break;
            }
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), type);
        } catch (JSONException e) {
            // If put fails, the object stays empty and "{}" is returned.
            e.printStackTrace();
        }

        return jsonObject.toString();
    }
}
