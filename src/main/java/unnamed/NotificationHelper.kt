/*
 * Shows image-style push notifications on a dedicated channel and keeps the last config shown so
 * that config can be posted again after the user dismisses it. show creates the channel, checks
 * the style and asks PushGate under a fixed key. It then stores the config, tracks an event and
 * hands the config to PushNotifierImpl. reshowAfterDismiss replays the stored config through show
 * with reshow set, which skips the display event.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.calvevan.major.base.utils.ext.isEnabled
import com.xm.push.bean.PushBehaviorCache
import com.xm.push.bean.PushConfig
import com.xm.push.notify.PushNotifier
import com.telravik.tool.statistics.SensorsHelper
import kotlin.jvm.JvmStatic
import org.json.JSONObject

object NotificationHelper {
    private fun createChannel(context: Context) {
        // Notification channels exist only from API 26. Below that, channel setup is skipped and
        // show still continues.
        if (Build.VERSION.SDK_INT >= 26) {
            val manager = NotificationManagerCompat.from(context)
            // The same label serves as the group id, the group name and the channel's name.
            val group = NotificationChannelGroup(
                "静默通知",
                "静默通知"
            )
            manager.createNotificationChannelGroup(group)
            val groupName = "静默通知"
            val channel = NotificationChannel(
                "8888",
                groupName,
                NotificationManager.IMPORTANCE_HIGH
            )

            channel.setGroup(groupName)

            // Lights, vibration and sound are all switched off, so the channel's high importance
            // comes without sound or vibration.
            channel.enableLights(false)
            channel.enableVibration(false)
            channel.vibrationPattern = LongArray(0)
            channel.setSound(null, null)
            manager.createNotificationChannel(channel)
        }
    }

    private fun track(event: String, id: String) {
        SensorsHelper.trackEvent2(event, JSONObject().put("id", id))
    }

    /**
     * Set only after PushGate allows a display, and null until then, so reshowAfterDismiss does
     * nothing before the first permitted show.
     */
    var config: PushConfig? = null
        private set

    @JvmStatic
    fun reshowAfterDismiss(context: Context) {
        if (isEnabled) {
            if (config != null) {
                track("通知栏关闭后重新展示", config?.id?.toString() ?: "")
                show(context, config!!, reshow = true)
            }
        }
    }

    fun show(context: Context, config: PushConfig, cache: PushBehaviorCache? = null, reshow: Boolean = false) {
        createChannel(context)
        if (config.style?.contains("image") == true) {
            // The same key is passed to check and to record around each permitted display.
            if (PushGate.check("6666")) {
                this.config = config
                if (!reshow) {
                    track("通知栏展示", config.id.toString() ?: "")
                }
                val notifier: PushNotifier = PushNotifierImpl(config)
                PushGate.record("6666")
                notifier.send(context)
            }
        }
    }

}
