/*
 * Robolectric tests for the web tab fragment. Each test puts the device on WiFi, attaches the
 * fragment with its address set to a host activity, and inspects the embedded web view through its
 * Robolectric shadow. The retry test also runs the main looper past a timeout, then drives the
 * error view's retry and the chrome client's progress by hand.
 */
package com.calvevan.major.business.web.fake

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.xm.ark.R
import com.xm.ark.adcore.web.SceneSdkWebView
import com.xm.wifi.onWifi
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NewFakeFragmentTest {

    /** The main screen's web tab loads the address it was given in its embedded web view. */
    @Test
    fun loadsItsAddressInTheWebView() {
        onWifi()
        val url = "https://tab.test/tools"
        val fragment = NewFakeFragment().apply { setUrl(url) }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment and creates its view at once, so requireView below
        // returns a view.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val web = fragment.requireView().findViewById<SceneSdkWebView>(R.id.sign_fuli_webview).webView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
        controller.destroy()
    }

    /** The tab's page timed out and is retried from the error view; when the retried load completes, the page shows. */
    @Test
    fun retryAfterTimeoutShowsThePage() {
        onWifi()
        val fragment = NewFakeFragment().apply { setUrl("https://tab.test/tools") }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Advancing the main looper 31 simulated seconds lets the page's timeout fire and bring up
        // the error view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))

        val errorView = fragment.requireView().findViewById<ViewGroup>(R.id.no_data_view)
        // Child 1 of the error view is taken as the retry control, so changing the order of that
        // layout breaks this test.
        errorView.getChildAt(1).performClick()
        val web = fragment.requireView().findViewById<SceneSdkWebView>(R.id.sign_fuli_webview).webView
        // Progress 100 is reported by hand, since the shadow web view does not run its chrome
        // client callbacks itself.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        assertEquals(View.VISIBLE, web.visibility)
        assertEquals(View.GONE, errorView.visibility)
        controller.destroy()
    }
}
