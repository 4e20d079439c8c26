/*
 * Checks that a worker of AdPreloadBridge still reports a loaded ad through the page's completion
 * handler after the bridge is destroyed; the handler only records the progress strings it is
 * given.
 */
package com.xm.wifi.web.adView

import android.app.Activity
import com.xm.wifi.onWifi
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import wendu.dsbridge.CompletionHandler

@RunWith(RobolectricTestRunner::class)
class AdPreloadBridgeTest {
    private val progress = mutableListOf<String?>()
    private val handler = object : CompletionHandler {
        override fun complete(retValue: String?) {}
        override fun complete() {}
        override fun setProgressData(value: String?) { progress.add(value) }
    }

    /** A preloaded ad that finishes loading after the page closed (the bridge destroyed) is still told to the page. */
    @Test
    fun adLoadedAfterThePageClosedIsTold() {
        onWifi()
        Robolectric.buildActivity(Activity::class.java).setup()
        val bridge = AdPreloadBridge()
        bridge.preload(JSONObject(), handler, null)
        val worker = bridge.workers.getValue("")

        bridge.destroy()
        // The load is signalled by hand on the worker's own listener, after destroy, so only the
        // listener's path to the handler is exercised.
        worker.listener.onAdLoaded()

        // Exactly one progress entry arrives: a JSON object mapping the worker's name to 1.
        assertEquals(listOf("{\"\":1}"), progress)
    }
}
