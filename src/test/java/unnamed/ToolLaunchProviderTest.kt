package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.dalvebex.trafficwuyoushangwang.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ToolLaunchProviderTest {

    /**
     * The launch-time service, found by its route, reports the device state and then calls back;
     * with no server to answer, the flag request fails and the app counts as supported.
     */
    @Test
    fun launchServiceReportsAndAnswers() {
        val provider = ARouter.getInstance().build("/toollaunch/provider/ToolLaunchService")
            .navigation() as AsyncInitProvider
        var reported = false
        var supported: Boolean? = null
        provider.initWithCallback(RuntimeEnvironment.getApplication(), Action { reported = true })
        provider.observeResult { supported = it }
        waitUntil { reported && supported != null }
        assertTrue(reported)
        assertEquals(true, supported)
        assertTrue(PlatformInfo.isSupported())
    }
}
