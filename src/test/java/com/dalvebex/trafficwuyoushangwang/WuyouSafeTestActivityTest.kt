/*
 * Opens the safety scan page and steps the main looper to just before and just after the scan
 * window. It checks the result text, the finish icon and the saved timestamp.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Looper
import android.os.SystemClock
import android.view.View
import com.telravik.tool.utils.PrefsUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WuyouSafeTestActivityTest {

    /** The scan spins 3 to 5 s, then shows no anomaly and saves when it ended. */
    @Test
    fun scanEndsWithTheResultAndItsTime() {
        val start = SystemClock.uptimeMillis()
        val activity = Robolectric.buildActivity(WuyouSafeTestActivity::class.java).setup().get()
        // Idles until 2.9 s after start, which was taken before the activity was built. The setup
        // time is subtracted so the scan cannot yet have ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 2900 - SystemClock.uptimeMillis()))
        assertEquals(View.GONE, activity.binding.tvResult.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("您的手机有0项异常", activity.binding.tvResult.text.toString())
        assertEquals(View.VISIBLE, activity.binding.ivFinish.visibility)
        assertTrue(PrefsUtils.getLong("key_common_last_safe_detect_timestamp") > 0)
    }
}
