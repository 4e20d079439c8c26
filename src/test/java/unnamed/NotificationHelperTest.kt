/*
 * Checks that NotificationHelper.show posts a notification only for an "image" style PushConfig,
 * reading what was posted back from the NotificationManager shadow.
 */
package unnamed

import android.app.Notification
import android.app.NotificationManager
import com.xm.push.bean.PushConfig
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    /** A pushed picture config shows a notification with its texts on channel 8888; a plain one shows none. */
    @Test
    fun imagePushShowsNotification() {
        val app = RuntimeEnvironment.getApplication()
        // The "text" config goes first, so a notification from it would make the count 2 instead
        // of 1.
        NotificationHelper.show(app, PushConfig(id = 3, style = "text", title = "plain"))
        NotificationHelper.show(app, PushConfig(id = 7, style = "image", title = "Sale", content = "Today only"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertEquals(1, notifications.size)
        val shown = notifications.single()
        // The channel id is the string "8888", and title and content land in the notification's
        // standard title and text extras.
        assertEquals("8888", shown.channelId)
        assertEquals("Sale", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Today only", shown.extras.getString(Notification.EXTRA_TEXT))
    }
}
