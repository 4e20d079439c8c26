/*
 * Checks that a DailyShowLimiter's timer restarts when the app returns from the background: the
 * limiter's lifecycle calls are made by hand, a minute of looper time runs, and the day saved in
 * its preferences must be today.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Looper
import com.xm.ark.adcore.core.AdSdkManager
import com.xm.ark.adcore.core.SceneAdParams
import com.xm.ark.base.utils.sp.SharePrefenceUtils
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DailyShowLimiterTest {

    /** When the app comes back from the background, the screen's timer runs again: its tick saves the day's count. */
    @Test
    fun timerRunsAgainAfterTheBackground() {
        onWifi()
        val app = RuntimeEnvironment.getApplication()
        AdSdkManager.init(app, SceneAdParams.builder().build())
        // The activity is only built, not created, since the limiter is driven by calling its
        // lifecycle methods directly.
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val limiter = DailyShowLimiter(Activity::class.java.canonicalName)
        // A count of 0 on the stop marks the app going to the background; the start with count 1
        // after it is the return that must restart the timer.
        limiter.onActivityStart(activity, 1)
        limiter.onActivityStop(activity, 0) // the app goes to the background
        limiter.onActivityStart(activity, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        // Today's day of the year can only be stored if the restarted timer ticked within the
        // minute.
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_YEAR),
            SharePrefenceUtils(app, DailyShowLimiter.PREF_NAME).getInt(DailyShowLimiter.DAY_KEY))
    }
}
