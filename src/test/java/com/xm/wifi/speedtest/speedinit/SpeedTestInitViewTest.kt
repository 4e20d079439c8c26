/*
 * Runs one speed test end to end: the view is the activity's content and bound to its lifecycle,
 * the test is started through the activity's SpeedInitViewModel, and the traffic counters are
 * moved by a known amount before the main looper runs past the two-second window.
 */
package com.xm.wifi.speedtest.speedinit

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.xm.wifi.R
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTrafficStats
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SpeedTestInitViewTest {
    /** A speed test reads the device's traffic for two seconds, shows download and upload speed, then the result. */
    @Test
    fun speedTestShowsSpeedsThenResult() {
        onWifi()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = SpeedTestInitView(activity)
        activity.setContentView(view)
        view.attachLifecycle(activity)
        // Both counters start at zero, so the bytes counted during the test are exactly the values
        // set after the start.
        ShadowTrafficStats.setTotalRxBytes(0)
        ShadowTrafficStats.setTotalTxBytes(0)

        ViewModelProvider(activity).get(SpeedInitViewModel::class.java).startSpeedTest()
        ShadowTrafficStats.setTotalRxBytes(4 * 1024 * 1024)
        ShadowTrafficStats.setTotalTxBytes(1024 * 1024)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100))

        // 4 * 1024 * 1024 received bytes over two seconds is 2 * 1024 * 1024 per second, shown as
        // 2.0; the 1024 * 1024 sent bytes give 512 * 1024 per second, shown as 512.0.
        assertEquals("2.0", view.findViewById<TextView>(R.id.download_view).text.toString())
        assertEquals("512.0", view.findViewById<TextView>(R.id.upload_view).text.toString())
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.result_text).visibility)
    }
}
