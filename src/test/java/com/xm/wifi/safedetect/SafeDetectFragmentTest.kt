package com.xm.wifi.safedetect

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xm.wifi.R
import com.xm.wifi.onWifi
import com.blankj.utilcode.util.Utils
import com.dalvebex.trafficwuyoushangwang.startedActivity
import com.xm.wifi.activity.ARouterShellActivity
import com.xm.wifi.page.CommonPageService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeDetectFragmentTest {
    /** The page service opens the shell, which shows the page it names: here the scan page by its route; the checks run one after the other, the list shows each result and the page then shows its content, with the network part while on WiFi. */
    @Test
    fun checksRunAndShowInTheList() {
        onWifi()
        val app = RuntimeEnvironment.getApplication()
        val activity = shell("/wifi/SafetyDetectFragment")
        val page = activity.supportFragmentManager.fragments.single() as SafeDetectFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val states = { list.measure(0, 0); list.layout(0, 0, 1080, 4000); (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_detect_state).text.toString() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val done = setOf(app.getString(R.string.detect_safe), app.getString(R.string.detect_risk))
        assertEquals(list.adapter!!.itemCount, states().count { it in done })
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.content_layout).visibility)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.network_info_layout).visibility)
    }

    /** A page that names nothing closes the shell. */
    @Test
    fun anEmptyPageClosesTheShell() {
        assertTrue(shell("").isFinishing)
    }

    private fun shell(page: String): ARouterShellActivity {
        Utils.init(RuntimeEnvironment.getApplication()) // blankj keeps the app of its first use; a test's app is new
        Robolectric.buildActivity(Activity::class.java).setup()
        CommonPageService().launchARouterShellActivity(page)
        return Robolectric.buildActivity(ARouterShellActivity::class.java, startedActivity()).setup().get()
    }
}
