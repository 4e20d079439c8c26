/*
 * Four callbacks mirroring AppWidgetProvider events, each carrying a from value that tells which
 * widget sent it, so one callback can serve several widgets.
 */
package com.xm.ark.support.functions.widget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;

/**
 * 小部件事件的回调；from 是发出事件的小部件（NewAppWidget 为 1，EmptyWidget 为 2）
 */
public interface IWidgetCallback {

    void onEnable(Context context, int from);

    void onDisable(Context context, int from);

    void onReceive(Context context, Intent intent, int from);

    void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int from);
}
