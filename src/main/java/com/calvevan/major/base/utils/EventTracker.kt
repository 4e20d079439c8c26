package com.calvevan.major.base.utils

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Sends the app's events to SensorsData. */
object EventTracker {
    /** An event with three properties, each given as its name then its value. */
    @JvmStatic
    fun trackEvent(event: String, key1: String, value1: String, key2: String, value2: String, key3: String, value3: String) {
        SensorsDataAPI.sharedInstance().track(event, JSONObject().put(key1, value1).put(key2, value2).put(key3, value3))
    }
}
