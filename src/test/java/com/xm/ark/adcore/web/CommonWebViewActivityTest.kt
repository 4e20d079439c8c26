package com.xm.ark.adcore.web

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import com.xm.ark.R
import com.xm.wifi.onWifi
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
class CommonWebViewActivityTest {

    /**
     * The page opens behind its loading view, in the bar colour of its intent; with no page in 30 s
     * it shows the no-data view; its back button closes it. The extra keys are hidden strings, so
     * one extra under "" is every extra: it must be a colour (the bar colour's fallback is hidden),
     * and as the extra JSON a colour does not parse, so no address is loaded.
     */
    @Test
    fun opensInItsColourThenTimesOutAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        onWifi()
        val intent = Intent(app, CommonWebViewActivity::class.java).putExtra("", "#336699")
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        assertEquals(Color.parseColor("#336699"), (activity.findViewById<View>(R.id.actionbar).background as ColorDrawable).color)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.page_loading).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_view).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_data_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.page_loading).visibility)

        activity.findViewById<View>(R.id.outter_webview_back_bt).performClick()
        assertTrue(activity.isFinishing)
    }
}
