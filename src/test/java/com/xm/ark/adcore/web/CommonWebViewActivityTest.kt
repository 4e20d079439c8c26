package com.xm.ark.adcore.web

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.xm.ark.R
import com.xm.ark.base.services.SceneAdServiceForTests
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView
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
     * The page opens the address of its intent behind the loading view; with no answer in 30 s it
     * shows the no-data view; the back button of the page closes it. The extra keys are hidden
     * strings, so one extra under "" is every extra: a colour, as the bar colour must be one.
     */
    @Test
    fun opensTheAddressThenTimesOutAndBackCloses() {
        val app = RuntimeEnvironment.getApplication()
        SceneAdServiceForTests.start(app)
        val url = "#336699"
        val intent = Intent(app, CommonWebViewActivity::class.java).putExtra("", url)
        val activity = Robolectric.buildActivity(CommonWebViewActivity::class.java, intent).setup().get()
        val web = activity.findViewById<CommonPullToRefreshWebView>(R.id.webView).refreshableView as WebView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.page_loading).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.no_data_view).visibility)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_data_view).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.page_loading).visibility)

        activity.findViewById<View>(R.id.outter_webview_back_bt).performClick()
        assertTrue(activity.isFinishing)
    }
}
