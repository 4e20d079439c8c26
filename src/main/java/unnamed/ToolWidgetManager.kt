/*
 * Asks the launcher to place this app's home-screen widgets and decides when to stop asking.
 * refreshWidgets is the entry point: it screens out a disabled switch, older Android, some ROMs
 * and background state. It sends Vivo devices through a one-time path that enables components and
 * offers a shortcut, and hands every other device to updateWidgets. updateWidgets picks the next
 * missing widget, WifiLink before TrafficRedPacket, requests a pin through requestPinWidget and
 * counts attempts in preferences. The companion's pendingRequest and firstVivoCheck flags are
 * process-wide state shared by all instances.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.RomUtils
import com.telravik.tool.utils.LogHelper
import com.telravik.tool.utils.PrefsUtils
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.EventTracker
import com.calvevan.major.base.utils.ext.ExtUtils
import com.calvevan.major.business.shortcut.ShortcutManagerHelper
import com.calvevan.major.business.shortcut.ShortcutType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper
import com.xmbranch.toolwidgets.R
import com.xmbranch.toolwidgets.widgets.GreenInfoWidget
import com.xmbranch.toolwidgets.widgets.TrafficRedPacketWidget
import com.xmbranch.toolwidgets.widgets.WifiLinkWidget
import com.xmbranch.toolwidgets.widgets.WifiWidget
import org.json.JSONObject

class ToolWidgetManager {

    /**
     * Only asks for the pin. On API 26+ the launcher shows its own confirmation, and the broadcast
     * PendingIntent is sent back only if the user actually places the widget.
     */
    private fun requestPinWidget(context: Context, widgetClass: Class<*>, source: String) {
        val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
        val componentName = ComponentName(context, widgetClass)
        // requestPinAppWidget exists from Android O (API 26); older systems just log and return.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // isRequestPinAppWidgetSupported is false when the current launcher cannot pin
            // widgets, and then nothing is requested and nothing is logged.
            if (appWidgetManager != null && appWidgetManager.isRequestPinAppWidgetSupported) {
                LogHelper.logInfo(TAG, StringDecoder.lookup(""))
                val intent = Intent()
                // A broadcast with this action is the success callback the system fires after the
                // widget is pinned.
                intent.action = pinAction
                PushAutoTrackHelper.hookIntentGetBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated calls share a single
                // PendingIntent instead of creating new ones.
                val pendingIntent = PendingIntent.getBroadcast(
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(
                    pendingIntent,
                    context,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // An empty options bundle leaves the widget's options to the launcher.
                val bundle = Bundle()
                try {
                    // The boolean result is ignored, and a thrown exception is logged and
                    // swallowed, so callers never see a failure.
                    appWidgetManager.requestPinAppWidget(componentName, bundle, pendingIntent)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    LogHelper.logInfo(TAG, StringDecoder.lookup(""))
                }
            }
        } else {
            LogHelper.logInfo(TAG, StringDecoder.lookup(""))
        }
    }

    /**
     * Called only on the first Vivo pass. Each of the three widgets with no placed instance gets
     * an analytics event and its provider enabled; if any is still missing afterwards, a pin
     * shortcut is offered instead.
     */
    private fun addMissingWidgets(context: Context) {
        LogHelper.logError(TAG, StringDecoder.lookup(""))
        if (!isWifiLinkWidgetAdded(context)) {
            EventTracker.trackEvent(
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup("")
            )
            // Each missing provider is handled independently, so one widget that is already placed
            // does not stop the others from being enabled.
            ComponentToggler.setComponentEnabled(context, ComponentName(context, WifiLinkWidget::class.java), true)
        }
        if (!isTrafficRedPacketWidgetAdded(context)) {
            EventTracker.trackEvent(
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup("")
            )
            ComponentToggler.setComponentEnabled(context, ComponentName(context, TrafficRedPacketWidget::class.java), true)
        }
        if (!isGreenInfoWidgetAdded(context)) {
            EventTracker.trackEvent(
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup("")
            )
            ComponentToggler.setComponentEnabled(context, ComponentName(context, GreenInfoWidget::class.java), true)
        }
        // The checks are run again rather than reused, so the shortcut is offered only if a widget
        // still has no placed instance at this point.
        if (!isWifiLinkWidgetAdded(context) || !isTrafficRedPacketWidgetAdded(context) || !isGreenInfoWidgetAdded(context)) {
            val shortcutManager = ShortcutManagerHelper
            // hasShortcut prevents duplicate shortcuts on repeated calls, and the impression is
            // reported only when a shortcut is about to be created.
            if (!shortcutManager.hasShortcut(context, StringDecoder.lookup(""))) {
                reportPinShortcutImpression(StringDecoder.lookup(""), content = StringDecoder.lookup(""))
                shortcutManager.createShortcut(
                    context,
                    StringDecoder.lookup(""),
                    ShortcutType.PIN_SHORT_WIFI,
                    R.drawable.icon_pin_shortcut_style_1,
                    StringDecoder.lookup("")
                )
            }
        }
    }

    /**
     * Sends one analytics event whose properties hold a single "content" field.
     */
    private fun reportPinShortcutImpression(event: String, content: String) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().put("content", content))
    }

    /**
     * Requests at most one widget per call and keeps one attempt counter per widget in
     * preferences, so the counts survive restarts.
     */
    fun updateWidgets(context: Context, showToast: Boolean, action: () -> Unit) {
        LogHelper.logInfo(TAG, StringDecoder.lookup(""))
        // Both counters default to 0 when never written.
        var pinTrafficRetryCount = PrefsUtils.getInt(StringDecoder.lookup(""), 0)
        var pinWifiLinkRetryCount = PrefsUtils.getInt(StringDecoder.lookup(""), 0)
        // Counters are cleared only when TrafficRedPacket and at least one of Wifi or WifiLink are
        // missing, so a fresh round of attempts can start.
        if (!isWifiWidgetAdded(context) || !isWifiLinkWidgetAdded(context)) {
            if (!isTrafficRedPacketWidgetAdded(context)) {
                PrefsUtils.putInt(StringDecoder.lookup(""), 0)
                PrefsUtils.putInt(StringDecoder.lookup(""), 0)
                LogHelper.logError(TAG, StringDecoder.lookup(""))
                pinTrafficRetryCount = 0
                pinWifiLinkRetryCount = 0
            }
        }
        // After a request made with showToast, every later call only runs the callback until
        // setPendingRequestFlag(false) clears the flag.
        if (pendingRequest) {
            LogHelper.logInfo(TAG, StringDecoder.lookup(""))
            action.invoke()
            return
        }
        // Give up once a pin request has already been tried more than twice
        if (pinTrafficRetryCount > 2) {
            LogHelper.logError(
                TAG,
                StringDecoder.lookup("") + (pinTrafficRetryCount + 1) + StringDecoder.lookup(
                    ""
                )
            )
            action.invoke()
            return
        } else if (pinWifiLinkRetryCount > 2) {
            LogHelper.logError(
                TAG,
                StringDecoder.lookup("") + (pinWifiLinkRetryCount + 1) + StringDecoder.lookup(
                    ""
                )
            )
            action.invoke()
            return
        }
        LogHelper.logInfo(TAG, StringDecoder.lookup(""))
        // WifiLink takes priority over TrafficRedPacket.
        val widgetTypeToUpdate: String
        if (!isWifiLinkWidgetAdded(context)) {
            widgetTypeToUpdate = PIN_TYPE_WIFI_LINK
            LogHelper.logInfo(TAG, StringDecoder.lookup(""))
        } else if (!isTrafficRedPacketWidgetAdded(context)) {
            widgetTypeToUpdate = PIN_TYPE_TRAFFIC
            LogHelper.logInfo(TAG, StringDecoder.lookup(""))
        } else {
            widgetTypeToUpdate = ""
        }
        // Records which widget this call is about to request, or the fallback value when both are
        // already placed.
        PrefsUtils.putString(StringDecoder.lookup(""), widgetTypeToUpdate)
        if (widgetTypeToUpdate == PIN_TYPE_TRAFFIC) {
            EventTracker.trackEvent(
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                if (showToast) StringDecoder.lookup("") else StringDecoder.lookup("")
            )
            // action is not invoked after a pin request; it runs only when there is nothing to
            // request.
            requestPinWidget(context, TrafficRedPacketWidget::class.java, StringDecoder.lookup(""))
            // The stored next type becomes PIN_TYPE_AFTER_TRAFFIC here and PIN_TYPE_TRAFFIC after
            // the WifiLink request, following the order WifiLink then TrafficRedPacket.
            PrefsUtils.putString(StringDecoder.lookup(""), PIN_TYPE_AFTER_TRAFFIC)
            // Incremented even when requestPinWidget did nothing, such as on an unsupported
            // launcher. Example: a counter at 2 becomes 3, and the next call gives up.
            PrefsUtils.putInt(StringDecoder.lookup(""), pinTrafficRetryCount + 1)
        } else if (widgetTypeToUpdate == PIN_TYPE_WIFI_LINK) {
            EventTracker.trackEvent(
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                StringDecoder.lookup(""),
                if (showToast) StringDecoder.lookup("") else StringDecoder.lookup("")
            )
            requestPinWidget(context, WifiLinkWidget::class.java, StringDecoder.lookup(""))
            PrefsUtils.putString(StringDecoder.lookup(""), PIN_TYPE_TRAFFIC)
            PrefsUtils.putInt(StringDecoder.lookup(""), pinWifiLinkRetryCount + 1)
        } else {
            action.invoke()
        }
        // Set even when this call requested no pin, so with showToast every later call stops at
        // the pendingRequest check.
        if (showToast) {
            pendingRequest = true
        }
    }

    /**
     * Every early exit runs action except the background case, which returns without calling it.
     */
    fun refreshWidgets(context: Context, showToast: Boolean, action: () -> Unit) {
        if (!ExtUtils.isSwitchOn()) {
            LogHelper.logError(TAG, StringDecoder.lookup(""))
            action.invoke()
            return
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || RomUtils.isXiaomi()) {
            LogHelper.logError(TAG, StringDecoder.lookup(""))
            action.invoke()
            return
        } else if (RomUtils.isOppo() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            LogHelper.logError(TAG, StringDecoder.lookup(""))
            action.invoke()
            return
        } else if (!AppUtils.isAppForeground()) {
            return
        } else {
            // Vivo devices never reach updateWidgets. Their enable-and-shortcut path runs at most
            // once per process and only when showToast is false.
            if (RomUtils.isVivo()) {
                if (showToast) {
                    action.invoke()
                } else if (firstVivoCheck) {
                    // Cleared before the attempt, so a failing attempt is not retried in this
                    // process; action is not called on this first pass.
                    firstVivoCheck = false
                    try {
                        addMissingWidgets(context)
                        return
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return
                    }
                } else {
                    action.invoke()
                    return
                }
            } else {
                updateWidgets(context, showToast, action)
                return
            }
        }
    }

    companion object {
        /**
         * Process-wide flag, set by updateWidgets when showToast is true and cleared only via
         * setPendingRequestFlag.
         */
        private var pendingRequest = false
        private val TAG = StringDecoder.lookup("")
        /**
         * Action of the success-callback broadcast built in requestPinWidget.
         */
        private val pinAction = StringDecoder.lookup("")

        @JvmField
        val PIN_TYPE_OTHER = StringDecoder.lookup("")

        @JvmField
        val PIN_TYPE_TRAFFIC = StringDecoder.lookup("")

        @JvmField
        val PIN_TYPE_AFTER_TRAFFIC = StringDecoder.lookup("")

        @JvmField
        val PIN_TYPE_WIFI_LINK = StringDecoder.lookup("")

        /**
         * Companion state, so it resets only when the process restarts.
         */
        private var firstVivoCheck = true

        @JvmStatic
        fun isGreenInfoWidgetAdded(context: Context): Boolean {
            return hasWidget(context, GreenInfoWidget::class.java)
        }

        @JvmStatic
        fun isWifiWidgetAdded(context: Context): Boolean {
            return hasWidget(context, WifiWidget::class.java)
        }

        /**
         * getAppWidgetIds lists the ids of every placed instance of the provider; an empty array
         * means none is on the home screen.
         */
        fun hasWidget(context: Context, widgetClass: Class<*>): Boolean {
            val appWidgetIds =
                AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, widgetClass))
            return appWidgetIds.isNotEmpty()
        }

        /**
         * The only way to clear pendingRequest; callers must pass false before updateWidgets will
         * request pins again.
         */
        fun setPendingRequestFlag(pending: Boolean) {
            pendingRequest = pending
        }

        @JvmStatic
        fun isWifiLinkWidgetAdded(context: Context): Boolean {
            return hasWidget(context, WifiLinkWidget::class.java)
        }

        @JvmStatic
        fun isTrafficRedPacketWidgetAdded(context: Context): Boolean {
            return hasWidget(context, TrafficRedPacketWidget::class.java)
        }
    }
}
