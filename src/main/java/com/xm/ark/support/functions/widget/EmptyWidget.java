/*
 * An app widget provider whose click target class and callback are static, so all instances share
 * them. setClickTarget stores the class and at once redraws every placed instance, so the new
 * click intent takes effect; onUpdate redraws the same way. Each lifecycle event is forwarded to
 * the callback, if one is set, tagged with FROM.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import com.xm.ark.support.R;

/**
 * 1x1 的空白小部件（NewAppWidget 启用后请求放到桌面）：点它打开 setClickTarget 给的页面，事件转给宿主的回调
 */
public class EmptyWidget extends AppWidgetProvider {

    /**
     * Source id passed to IWidgetCallback for events coming from this widget.
     */
    private static final int FROM = 2;
    private static Class<?> clickTarget;
    private static IWidgetCallback widgetCallback;

    static void setClickTarget(Context context, Class<?> activityCls) {
        clickTarget = activityCls;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        showViews(context, manager, manager.getAppWidgetIds(new ComponentName(context, EmptyWidget.class)));
    }

    static void setWidgetCallback(IWidgetCallback callback) {
        widgetCallback = callback;
    }

    private static void showViews(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.empty_widget);
        // Without a click target, the layout is pushed with no click intent, so taps do nothing.
        if (clickTarget != null) {
            Intent intent = new Intent(context, clickTarget).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Request code 0 with FLAG_UPDATE_CURRENT keeps one PendingIntent and replaces its
            // intent when the target changes; FLAG_IMMUTABLE stops the receiving side from
            // altering it.
            views.setOnClickPendingIntent(R.id.empty_widget_root, PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.updateAppWidget(appWidgetIds, views);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        showViews(context, appWidgetManager, appWidgetIds);
        if (widgetCallback != null) {
            widgetCallback.onUpdate(context, appWidgetManager, appWidgetIds, FROM);
        }
    }

    @Override
    public void onEnabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onEnable(context, FROM);
        }
    }

    @Override
    public void onDisabled(Context context) {
        if (widgetCallback != null) {
            widgetCallback.onDisable(context, FROM);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // super dispatches the broadcast to onUpdate, onEnabled and the others first, so the
        // callback's onReceive runs after them.
        super.onReceive(context, intent);
        if (widgetCallback != null) {
            widgetCallback.onReceive(context, intent, FROM);
        }
    }
}
