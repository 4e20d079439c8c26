/*
 * Logs analytics events that pair an action string with a boolean and sends them through
 * SensorsHelper. track(Boolean, String) forwards to report, and track(Boolean) only stores the
 * flag.
 */
package com.rn.io.utils

import com.telravik.tool.statistics.SensorsHelper
import com.telravik.tool.utils.LogHelper
import com.calvevan.app.StringDecoder
import org.json.JSONException
import org.json.JSONObject

object EventTracker2 {

    private lateinit var tag: String
    private var isEnabled: Boolean = false
    private val ONE_HOUR_MILLIS = 60 * 60 * 1000L


    init {
        // tag is set once when the object is first used, so report can always read it.
        tag = StringDecoder.lookup("")
    }

    fun track(isEnabled: Boolean, action: String) {
        report( isEnabled,action)
    }

    fun track(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    private fun report( isEnabled: Boolean,action: String) {
        LogHelper.log(tag, action + StringDecoder.lookup("") + isEnabled)

        // A JSONException from put is caught and printed, so that event is dropped and the caller
        // sees no error.
        val properties = JSONObject()
        try {
            properties.put(StringDecoder.lookup(""), isEnabled)
            properties.put(StringDecoder.lookup(""), action)
            SensorsHelper.trackEvent2(StringDecoder.lookup(""), properties)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

}
