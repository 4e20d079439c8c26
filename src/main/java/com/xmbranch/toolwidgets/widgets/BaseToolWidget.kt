/*
 * Subclasses supply a title and a value; buildViews puts them into one RemoteViews with an
 * optional tap action, and onUpdate applies that same RemoteViews to every placed instance.
 * refresh looks up the placed instances of a widget class and runs onUpdate on a new instance made
 * through its no-argument constructor, so each widget class needs one. Broadcasts other than the
 * standard update also end in refresh, while the standard update reaches onUpdate through the
 * superclass.
 */
package com.xmbranch.toolwidgets.widgets

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.xmbranch.toolwidgets.R

/**
 * A home-screen widget of the app: a title and a figure, refreshed on every update or broadcast it
 * receives; a tap opens what openIntent names (the app by default).
 */
abstract class BaseToolWidget : AppWidgetProvider() {

    abstract fun title(context: Context): String

    abstract fun value(context: Context): String

    /**
     * Return null to leave the widget without a tap action.
     */
    open fun openIntent(context: Context): Intent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName)

    fun buildViews(context: Context): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.tool_widget)
        views.setTextViewText(R.id.tv_widget_title, title(context))
        views.setTextViewText(R.id.tv_widget_value, value(context))
        openIntent(context)?.let {
            // Needed because the activity is started from outside any task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Using the class name's hash as the request code keeps each widget class's
            // PendingIntent separate. FLAG_UPDATE_CURRENT refreshes the stored intent, and
            // FLAG_IMMUTABLE is required on newer Android.
            views.setOnClickPendingIntent(R.id.widget_root, PendingIntent.getActivity(context,
                javaClass.name.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        return views
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val views = buildViews(context)
        for (id in appWidgetIds) {
            appWidgetManager.updateAppWidget(id, views)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        // The standard update already reached onUpdate through super, so skipping it here avoids
        // drawing twice.
        if (intent.action != AppWidgetManager.ACTION_APPWIDGET_UPDATE) {
            refresh(context, javaClass)
        }
    }

    companion object {
        /** The seven widgets of the app. */
        @JvmField
        val ALL: List<Class<out BaseToolWidget>> = listOf(WifiWidget::class.java, WifiLinkWidget::class.java,
            WiFiConnectWidget::class.java, GreenInfoWidget::class.java, PacketWidget::class.java,
            RiskWidget::class.java, TrafficRedPacketWidget::class.java)

        /** Redraws every placed instance of the widget. */
        @JvmStatic
        fun refresh(context: Context, widget: Class<out BaseToolWidget>) {
            val manager = AppWidgetManager.getInstance(context) ?: return
            val ids = manager.getAppWidgetIds(ComponentName(context, widget))
            // With none placed, no instance is made and nothing is drawn.
            if (ids.isNotEmpty()) {
                widget.getDeclaredConstructor().newInstance().onUpdate(context, manager, ids)
            }
        }
    }
}
