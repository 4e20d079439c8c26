package com.calvevan.major.module.main.model

import android.os.Looper
import com.calvevan.major.module.main.bean.MainTabBean
import com.dalvebex.trafficwuyoushangwang.withAppServer
import com.telravik.tool.network.response.IResponse
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuideDataRequestsTest {
    private var answer: Any? = null

    private val tabs = object : IResponse<List<MainTabBean>> {
        override fun onSuccess(data: List<MainTabBean>) {
            answer = data
        }

        override fun onFailure(code: String, msg: String) {
            answer = code
        }
    }

    /** The tab list comes from the server the setting names, parsed into the beans the callback asks for. */
    @Test
    fun tabsComeFromTheServer() {
        withAppServer {
            GuideDataRequests.fetchMainTabs(tabs)
            waitForAnswer()
        }
        val list = answer as List<*>
        assertEquals(listOf(228, 229), list.map { (it as MainTabBean).id })
        assertEquals("首页", (list[0] as MainTabBean).title)
    }

    /** With no server to reach, the callback hears a failure, not nothing. */
    @Test
    fun noServerIsAFailure() {
        GuideDataRequests.fetchMainTabs(tabs)
        waitForAnswer()
        assertEquals("-1", answer)
    }

    private fun waitForAnswer() {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (answer != null) return
            Thread.sleep(20)
        }
    }
}
