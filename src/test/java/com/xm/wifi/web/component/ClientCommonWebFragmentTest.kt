package com.xm.wifi.web.component

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.xm.ark.base.services.SceneAdServiceForTests
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClientCommonWebFragmentTest {

    /** The tab page gets its address autowired (under the hidden key "") and loads it in its web view when it shows. */
    @Test
    fun loadsItsHtmlUrlWhenShown() {
        SceneAdServiceForTests.start(RuntimeEnvironment.getApplication())
        val url = "https://tab.test/page"
        val fragment = ClientCommonWebFragment().apply { arguments = Bundle().apply { putString("", url) } }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val web = fragment.requireView().findViewById<SceneSdkWebView>(com.xm.wifi.R.id.sign_fuli_webview).webView
        assertEquals(url, shadowOf(web).lastLoadedUrl)
    }
}
