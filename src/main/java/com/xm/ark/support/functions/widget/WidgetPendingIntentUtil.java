/*
 * Builds the PendingIntents that send widget taps to AppWidgetUpdateService with the widget type
 * as an extra. Both builders end in one PendingIntent.getService call with request code 0. Two
 * intents therefore yield separate PendingIntents only if their action or data differ.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 小部件的点击：交给 AppWidgetUpdateService，type 说明是哪种小部件的点击
 */
final class WidgetPendingIntentUtil {

    private WidgetPendingIntentUtil() {
    }

    /** clickAction 作为 Intent 的 action，使不同的点击各有一个 PendingIntent */
    static PendingIntent createClickPendingIntent(Context context, String type, String clickAction) {
        Intent intent = new Intent(context, AppWidgetUpdateService.class)
                .setAction(clickAction)
                .putExtra(AppWidgetUpdateService.EXTRA_TYPE, type);
        return toPendingIntent(context, intent);
    }

    /** 点击后打开宿主的默认启动页 */
    static PendingIntent createDefaultClickPendingIntent(Context context, String type) {
        // The widget:type data URI keeps each type's default-launch intent separate, since extras
        // alone never make two PendingIntents differ.
        Intent intent = new Intent(context, AppWidgetUpdateService.class)
                .setData(Uri.fromParts("widget", type, null))
                .putExtra(AppWidgetUpdateService.EXTRA_TYPE, type)
                .putExtra(AppWidgetUpdateService.EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, true);
        return toPendingIntent(context, intent);
    }

    private static PendingIntent toPendingIntent(Context context, Intent intent) {
        // FLAG_UPDATE_CURRENT overwrites the extras of an existing matching PendingIntent, and
        // FLAG_IMMUTABLE stops the receiver from changing them.
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
