package com.solar.launch

import com.calvevan.major.module.main.MainActivity
import com.dalvebex.trafficwuyoushangwang.startedActivity
import com.dalvebex.trafficwuyoushangwang.agreeInLauncher
import com.dalvebex.trafficwuyoushangwang.withAppServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.PlatformInfo

@RunWith(RobolectricTestRunner::class)
class LaunchActivityTest {

    /** The launcher asks for the privacy consent first; once agreed, the start runs on and opens the main screen. */
    @Test
    fun consentLeadsToTheMainScreen() {
        withAppServer {
            agreeInLauncher()
            assertEquals(MainActivity::class.java.name, startedActivity().component!!.className)
            assertTrue(PlatformInfo.isAgreed())
        }
    }
}
