/*
 * Checks that NewAppWidget is registered as an app-widget provider and draws what WidgetApi's view
 * generator supplies. It also checks that AppWidgetUpdateService asks to be restarted. The widget
 * is placed through Robolectric's shadow AppWidgetManager, which inflates the given layout for it.
 * An update is then delivered by calling the provider's onReceive directly.
 */
package com.xm.ark.support.functions.widget

import android.app.Service
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.widget.RemoteViews
import android.widget.TextView
import com.xm.ark.support.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NewAppWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /** A registered provider: placed, it shows its own layout; the system's next update shows the host's view from WidgetApi. */
    @Test
    fun placedAndUpdatedShowsItsLayout() {
        // Querying receivers of the update action, limited to this package, reads the manifest
        // registration.
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        assertTrue(receivers.any { it.activityInfo.name == NewAppWidget::class.java.name })
        val id = widgets.createWidget(NewAppWidget::class.java, R.layout.tool_widget)
        // Right after placement, the root view is the layout's own TextView showing the app name.
        assertEquals(app.getString(R.string.app_name), (widgets.getViewFor(id) as TextView).text.toString())

        WidgetApi.setWidgetViewGenerator(object : BaseWidgetView() {
            override fun getLayoutRes() = R.layout.tool_widget
            // The generator writes "3x1" into tv_widget_value, so the later read shows that its
            // bindViews ran.
            override fun bindViews(remoteViews: RemoteViews) = remoteViews.setTextViewText(R.id.tv_widget_value, "3x1")
        })
        // The broadcast names the widget's ID in EXTRA_APPWIDGET_IDS so the provider updates that
        // widget.
        widgets.getAppWidgetProviderFor(id).onReceive(app, Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        assertEquals("3x1", widgets.getViewFor(id).findViewById<TextView>(R.id.tv_widget_value).text.toString())
    }

    /** The sticky update service, started again by the system after its process died, gets no intent and keeps running. */
    @Test
    fun updateServiceRestartedWithoutAnIntentRuns() {
        val service = Robolectric.buildService(AppWidgetUpdateService::class.java).create().get()
        // Android restarts a sticky service with a null intent when no start is pending; given
        // that with flags 0 and start ID 1, it must still return START_STICKY.
        assertEquals(Service.START_STICKY, service.onStartCommand(null, 0, 1))
    }
}
