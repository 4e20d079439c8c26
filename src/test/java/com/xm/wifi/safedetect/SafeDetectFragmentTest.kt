package com.xm.wifi.safedetect

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xm.wifi.R
import com.xm.wifi.onWifi
import com.xm.wifi.activity.ARouterShellActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SafeDetectFragmentTest {
    /** The shell opens the scan page by its route; the checks run one after the other, the list shows each result and the page then shows its content, with the network part while on WiFi. */
    @Test
    fun checksRunAndShowInTheList() {
        onWifi()
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, ARouterShellActivity::class.java)
            .putExtra(ARouterShellActivity.TARGET, "/wifi/SafetyDetectFragment")
        val activity = Robolectric.buildActivity(ARouterShellActivity::class.java, intent).setup().get()
        val page = activity.supportFragmentManager.fragments.single() as SafeDetectFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val states = { list.measure(0, 0); list.layout(0, 0, 1080, 4000); (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_detect_state).text.toString() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val done = setOf(app.getString(R.string.detect_safe), app.getString(R.string.detect_risk))
        assertEquals(list.adapter!!.itemCount, states().count { it in done })
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.content_layout).visibility)
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.network_info_layout).visibility)
    }
}
