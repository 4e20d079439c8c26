/*
 * Drives the error-and-retry path of SceneSdkWebView inflated from a real layout: a load with no
 * progress for 31 seconds of looper time ends in the no-data view, a click on that view's second
 * child retries, and progress 100 from the chrome client then shows the web view and hides the
 * error view.
 */
package com.xm.wifi.web.component

import android.app.Activity
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xm.wifi.R
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SceneSdkWebViewTest {

    /** A page that timed out is retried from the error view; when the retried load completes, the page shows. */
    @Test
    fun retryAfterTimeoutShowsThePage() {
        onWifi()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.override_sceneadsdk_sign_fuli_fragment, null)
        val web = root.findViewById<SceneSdkWebView>(R.id.sign_fuli_webview)
        web.initBridgeDefault()
        web.loadUrl("https://page.test/", false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        (root.findViewById<ViewGroup>(R.id.no_data_view).getChildAt(1)).performClick()
        // The chrome client is reached through the WebView's shadow, so progress 100 marks the
        // retried load as complete without any network.
        shadowOf(web.webView).webChromeClient.onProgressChanged(web.webView, 100)
        assertEquals(View.VISIBLE, web.webView.visibility)
        assertEquals(View.GONE, root.findViewById<View>(R.id.no_data_view).visibility)
    }
}
