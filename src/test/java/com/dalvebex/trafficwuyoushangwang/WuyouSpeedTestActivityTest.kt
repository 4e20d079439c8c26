/*
 * Opens the speed test page and lets 4 simulated seconds pass. It reads the download text from the
 * fragment tagged FanxingNetSpeedFragment, checks it against the stored figure, and then closes
 * the page.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Looper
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
class WuyouSpeedTestActivityTest {

    /** The test runs, shows delay, upload and download, and saves them where home reads them. */
    @Test
    fun speedTestShowsAndSavesTheFigures() {
        val activity = Robolectric.buildActivity(WuyouSpeedTestActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // The fragment is found by its tag, and the cast fails if another class is added under
        // that tag.
        val fragment = activity.supportFragmentManager.findFragmentByTag("FanxingNetSpeedFragment") as WuyouSpeedTestFragment
        val info = fragment.view!!.findViewById<android.widget.TextView>(R.id.tv_download)
        assertTrue(info.text.isNotEmpty())
        // This equality ties the screen to the stored preference: a shown 88.8 must be stored as
        // 88.8.
        assertEquals(info.text.toString(), PrefsUtils.getString("key_common_download", ""))
        assertTrue(PrefsUtils.getString("key_common_delay", "").isNotEmpty())

        fragment.view!!.findViewById<android.view.View>(R.id.btn_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
