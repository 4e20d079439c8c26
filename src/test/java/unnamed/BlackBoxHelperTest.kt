package unnamed

import android.util.Pair
import com.dalvebex.trafficwuyoushangwang.waitUntil
import com.xm.ark.base.utils.thread.ThreadUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BlackBoxHelperTest {

    /** A registration waiting for the token gets it too when a later one finds it at once. */
    @Test
    fun waitingRegistrationGetsTheTokenALaterOneFinds() {
        var started = false
        ThreadUtils.runInGlobalWorkThread { started = true } // after the start's own (empty) token
        waitUntil { started }
        val box = BlackBoxHelper.cachedBox
        try {
            PkgStore.saveElapsed(100) // the last token took 100 ms: one without a token waits that long
            var first: String? = null
            BlackBoxHelper.register { first = it }
            BlackBoxHelper.cachedBox = Pair("token", 0) // the token arrives
            BlackBoxHelper.register { }
            ShadowSystemClock.advanceBy(Duration.ofMillis(100))
            waitUntil { first != null }
            assertEquals("token", first)
        } finally {
            BlackBoxHelper.cachedBox = box
        }
    }
}
