/*
 * Seeds the download and delay preferences, builds the home fragment through its route in a plain
 * activity, binds its layout and checks the figures. It then steps the main looper to see the WiFi
 * text follow the network. Each of the two buttons is checked by the activity it starts.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.calvevan.major.base.utils.ext.NavigationHelper
import com.dalvebex.trafficwuyoushangwang.databinding.WuyoushangwangFragmentHomeBinding
import com.telravik.tool.utils.PrefsUtils
import com.xm.wifi.offline
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WuyoushangwangHomeFragmentTest {

    /** Home shows the saved speed figures and, a second later, the WiFi state, which follows the network; its buttons open both tests. */
    @Test
    fun homeShowsFiguresWifiStateAndOpensTheTests() {
        onWifi()
        PrefsUtils.putString("key_common_download", "88.8")
        PrefsUtils.putString("key_common_delay", "21")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The fragment comes from NavigationHelper by path, and the !! fails the test if no
        // fragment is returned.
        val fragment = NavigationHelper.getFragment("/wuyoushangwang/WuyoushangwangHomeFragment")!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val home = WuyoushangwangFragmentHomeBinding.bind(fragment.requireView())
        assertEquals("88.8", home.statsLayout.downloadValue.text.toString())
        // Upload has no saved value here, yet its unit still reads mbps.
        assertEquals("mbps", home.statsLayout.uploadUnit.text.toString())
        assertEquals("21", home.statsLayout.delayValue.text.toString())
        // The WiFi text starts empty and is filled about a second later, hence the 1.1 s idle
        // below.
        assertEquals("", home.wifiStatusText.text.toString())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals("WiFi已连接", home.wifiStatusText.text.toString())
        // After going offline, one more second of idle is enough for the text to change.
        offline()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertEquals("WiFi未连接", home.wifiStatusText.text.toString())

        home.statsLayout.speedTestButton.performClick()
        assertEquals(WuyouSpeedTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        home.safeTestButton.performClick()
        assertEquals(WuyouSafeTestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
