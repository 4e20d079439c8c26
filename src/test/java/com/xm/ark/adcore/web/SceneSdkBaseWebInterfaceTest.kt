package com.xm.ark.adcore.web

import android.Manifest
import com.blankj.utilcode.util.Utils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import wendu.dsbridge.CompletionHandler
import wendu.dsbridge.DWebView

@RunWith(RobolectricTestRunner::class)
class SceneSdkBaseWebInterfaceTest {
    private val answers = mutableListOf<String?>()
    private val handler = object : CompletionHandler {
        override fun complete(retValue: String?) { answers.add(retValue) }
        override fun complete() { answers.add(null) }
        override fun setProgressData(value: String?) {}
    }

    /**
     * Handlers called with their JSON answer through the completion handler: checkMethod finds a
     * handler registered on the page, checkPermission reports whether a permission is granted.
     * (The JSON keys are hidden strings: every value is read and answered under "". The permission
     * is granted to the app blankj's PermissionUtils asks, which it keeps from its first use.)
     */
    @Test
    fun handlersAnswerThroughTheCompletionHandler() {
        val app = RuntimeEnvironment.getApplication()
        val page = DWebView(app)
        val bridge = SceneSdkBaseWebInterface(app, page, null)
        page.addJavascriptObject(bridge, null)

        bridge.checkMethod(JSONObject().put("", "checkPermission"), handler)
        bridge.checkMethod(JSONObject().put("", "noSuchHandler"), handler)
        bridge.checkPermission(JSONObject().put("", Manifest.permission.ACCESS_FINE_LOCATION), handler)
        shadowOf(Utils.getApp()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        bridge.checkPermission(JSONObject().put("", Manifest.permission.ACCESS_FINE_LOCATION), handler)

        assertEquals(listOf("{\"\":1}", "{\"\":0}", "{\"\":0}", "{\"\":1}"), answers)
    }
}
