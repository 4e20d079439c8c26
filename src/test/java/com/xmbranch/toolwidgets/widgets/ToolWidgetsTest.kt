/*
 * Checks the tool widgets: every class in BaseToolWidget.ALL is registered for widget updates, two
 * placed widgets start with placeholder texts, and the consent in the launcher queues
 * WidgetService, which the test then runs itself so the widgets pick up the stored WiFi name and
 * safety-test time.
 */
package com.xmbranch.toolwidgets.widgets

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.net.wifi.WifiManager
import android.widget.TextView
import com.dalvebex.trafficwuyoushangwang.agreeInLauncher
import com.telravik.tool.utils.PrefsUtils
import com.xmbranch.toolwidgets.R
import com.xmbranch.toolwidgets.services.WidgetService
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class ToolWidgetsTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The AppWidgetManager shadow places widgets and keeps the views they were last updated with,
     * which value reads back by widget id.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    private fun value(id: Int) = widgets.getViewFor(id).findViewById<TextView>(R.id.tv_widget_value).text.toString()

    /** The seven widgets are registered as providers; the consent in the launcher starts WidgetService, which brings the placed ones up to the WiFi and safety-test state. */
    @Test
    fun consentStartsTheServiceThatRefreshesTheWidgets() {
        // Listing the app's receivers for widget updates gives the registered providers; the
        // prefix filter drops any outside the com.xmbranch. packages, so the set must match
        // BaseToolWidget.ALL by class name.
        val receivers = app.packageManager.queryBroadcastReceivers(
            Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), 0)
        assertEquals(BaseToolWidget.ALL.map { it.name }.toSet(), receivers.map { it.activityInfo.name }.filter { it.startsWith("com.xmbranch.") }.toSet())

        val wifi = widgets.createWidget(WifiWidget::class.java, R.layout.tool_widget)
        val risk = widgets.createWidget(RiskWidget::class.java, R.layout.tool_widget)
        // Before the service runs the widgets show their placeholders, 未连接 (not connected) and 未检测
        // (not tested).
        assertEquals("未连接", value(wifi))
        assertEquals("未检测", value(risk))

        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).setSSID("home")
        shadowOf(app.getSystemService(WifiManager::class.java)).setConnectionInfo(info)
        // A safety-test time of 1000 ms after the epoch is what the risk widget shows once
        // refreshed, formatted as MM-dd HH:mm in the device's time zone.
        PrefsUtils.putLong("key_common_last_safe_detect_timestamp", 1_000L)
        agreeInLauncher()

        // The consent only queues the service start; the queued intent is taken here and the
        // service is created and started with it, start id 1, so the refresh happens before the
        // asserts.
        val started = shadowOf(app).nextStartedService
        assertEquals(WidgetService::class.java.name, started.component!!.className)
        Robolectric.buildService(WidgetService::class.java, started).create().startCommand(0, 1)
        assertEquals("home", value(wifi))
        assertEquals(android.text.format.DateFormat.format("MM-dd HH:mm", 1_000L).toString(), value(risk))
    }
}
