/*
 * Asks the launcher to pin an app-widget provider to the home screen. This only happens on Android
 * O or later, and only when the launcher supports pin requests. Otherwise no request is made and
 * only a tag lookup runs. The success callback is a broadcast PendingIntent aimed at the provider
 * class, so the provider itself receives the confirmation.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class AppWidgetUtils {

    public static void addAppWidgetShortCuts(Context context) {
        // Convenience overload that always pins NewAppWidget.
        addAppWidgetShortCuts(context, NewAppWidget.class);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public static void addAppWidgetShortCuts(Context context, Class appWidgetClass) {
        // AppWidgetManager.requestPinAppWidget and isRequestPinAppWidgetSupported exist only from
        // API 26 (O).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppWidgetManager mAppWidgetManager = AppWidgetManager.getInstance(context.getApplicationContext());
            ComponentName myProvider = new ComponentName(context, appWidgetClass);
            Bundle extras = new Bundle();
            // The launcher reports false when it cannot show the pin prompt, and the request is
            // skipped.
            if (mAppWidgetManager != null && mAppWidgetManager.isRequestPinAppWidgetSupported()){
                Intent pinnedShortcutCallbackIntent = new Intent(context, appWidgetClass);
                PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses an existing matching
                // PendingIntent and replaces its extras, so repeated calls do not pile up
                // callbacks.
                PendingIntent successCallback =
                        PendingIntent.getBroadcast(context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(successCallback, context, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // The empty extras bundle means no extra options are sent; the system fires
                // successCallback only after the user accepts the pin.
                mAppWidgetManager.requestPinAppWidget(myProvider, extras, successCallback);
            } else {
                String tag = NewAppWidget.TAG;
                StringDecoder.lookup("");
            }
        }
        for (int i = 0; i < 10; i++) {}
    }

}
