/*
 * Abstract base for widget view generators. A subclass supplies a layout id and fills views in
 * bindViews, and generateWidgetView builds a new RemoteViews from them on each call. The lifecycle
 * callbacks are empty defaults to override. Helpers refresh every widget and build click
 * PendingIntents through WidgetPendingIntentUtil.
 */
package com.xm.ark.support.functions.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;

public abstract class BaseWidgetView implements IWidgetViewGenerator, IWidgetUpdater {
    private RemoteViews createRemoteViews(Context context) {
        // Uses the context's own package name, so the layout resource is looked up in the app's
        // package.
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutRes());
        // bindViews fills the fresh RemoteViews before it is returned, so texts, images and click
        // intents are set there.
        bindViews(remoteViews);
        return remoteViews;
    }

    @Override
    public RemoteViews generateWidgetView(Context context) {
        return createRemoteViews(context);
    }

    @LayoutRes
    protected abstract int getLayoutRes();

    protected abstract void bindViews(@NonNull RemoteViews remoteViews);

    /**
     * Empty defaults, so subclasses override only the events they need.
     */
    @Override
    public void onEnable(Context context, int widgetId) {

    }

    @Override
    public void onDisable(Context context, int widgetId) {

    }

    @Override
    public void onReceive(Context context, Intent intent, int widgetId) {

    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds, int widgedId) {

    }

    protected void notifyWidgetDataChange(@NonNull Context context) {
        // Refreshes all NewAppWidget instances, not just the ones that use this view.
        NewAppWidget.updateAllWidgets(context);
    }

    protected PendingIntent generateClickPendingIntent(@NonNull Context context, @NonNull String clickAction) {
        // The caller's clickAction is passed through unchanged; the other argument is the same
        // fixed looked-up string used in generateDefaultClickPendingIntent.
        return WidgetPendingIntentUtil.createClickPendingIntent(context, StringDecoder.lookup(""), clickAction);
    }

    protected PendingIntent generateDefaultClickPendingIntent(@NonNull Context context) {
        return WidgetPendingIntentUtil.createDefaultClickPendingIntent(context, StringDecoder.lookup(""));
    }
}
