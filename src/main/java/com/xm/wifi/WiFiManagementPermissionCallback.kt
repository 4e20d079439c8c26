/*
 * Turns the outcomes of a permission request into a result for a ResultListener. After a first
 * grant or a retry grant, a Wi-Fi scan is started through WiFiManagement, but only when location
 * services are on. Otherwise, and on denial, timeout or rejection, the listener receives an empty
 * list. Denials also send an event through SensorsDataAPI, and a permanent denial only sends such
 * an event.
 */
package com.xm.wifi

import com.telravik.tool.core.bus.SecurityBus
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.CommonApp
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.xm.ark.base.utils.toast.ToastUtils
import com.xm.wifi.permission.PermissionHelper
import org.json.JSONException
import org.json.JSONObject
import unnamed.LocationUtils
import unnamed.ResultListener

class WiFiManagementPermissionCallback(
    private val listener: ResultListener,
    private val wifiManagement: WiFiManagement
) : PermissionHelper.Callback {

    override fun onGranted(granted: MutableList<String>) {
        // Scanning needs location services, so with them off the listener is answered with an
        // empty list and no scan starts.
        if (!LocationUtils.isLocationEnabled()) {
            listener.onResult(mutableListOf())
            return
        }
        // This runs only on the first-grant path and only after the location check; onRetryGranted
        // goes straight to the scan.
        SecurityBus.openSecurity(
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        wifiManagement.requestPermissionsAndScan(listener)
    }

    override fun onDenied(
        deniedForever: MutableList<String>,
        denied: MutableList<String>
    ) {
        // A toast is shown only when some permission was denied forever; an ordinary denial shows
        // nothing.
        if (deniedForever.isNotEmpty()) {
            ToastUtils.showSingleToast(
                CommonApp.instance.context,
                StringDecoder.decode("")
            )
        }
        // The listener is answered before the event is built, so a failure while building the
        // event cannot stop delivery.
        listener.onResult(mutableListOf())
        try {
            val jsonObject = JSONObject().apply {
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
                put(
                    StringDecoder.decode(""),
                    StringDecoder.decode("")
                )
            }
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    override fun onRequestTimeout(
        timeoutSeconds: Long,
        timedOut: MutableList<String>?
    ) {
        listener.onResult(mutableListOf())
    }

    override fun onRetryGranted() {
        if (!LocationUtils.isLocationEnabled()) {
            listener.onResult(mutableListOf())
            return
        }
        wifiManagement.requestPermissionsAndScan(listener)
    }

    override fun onRejected() {
        listener.onResult(mutableListOf())
    }

    /**
     * This path sends an event but never calls the listener.
     */
    override fun onPermanentlyDenied(denied: MutableList<String>) {
        val jsonObject = JSONObject().apply {
            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            put(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
        }
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), jsonObject)
    }
}
