/*
 * Reads the current network from the system as text for the widgets: wifiName gets the SSID
 * through WifiManager, and networkType gets the transport of the active network through
 * ConnectivityManager.
 */
package com.xmbranch.toolwidgets.widgets

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.xmbranch.toolwidgets.R

/** The network state the widgets show. */
internal object WidgetTexts {

    /** The SSID of the WiFi the device is on, or null. */
    @Suppress("DEPRECATION")
    fun wifiName(context: Context): String? {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The system wraps SSIDs in quotes; trimming turns "Home" into Home.
        val ssid = wifi.connectionInfo?.ssid?.trim('"')
        return if (ssid.isNullOrEmpty() || ssid == WifiManager.UNKNOWN_SSID) null else ssid
    }

    fun networkType(context: Context): String {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.activeNetwork?.let { cm.getNetworkCapabilities(it) }
        return context.getString(when {
            caps == null -> R.string.widget_no_network
            // WiFi is tested first, so a network with both WiFi and cellular transports shows as
            // WiFi; anything else, such as ethernet, falls to other.
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> R.string.widget_network_wifi
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> R.string.widget_network_mobile
            else -> R.string.widget_network_other
        })
    }
}
