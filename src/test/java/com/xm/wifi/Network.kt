package com.xm.wifi

import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.util.ReflectionHelpers

/** Puts the device on a connected WiFi network (Robolectric's default network has no type name, which the ad statistics read). */
fun onWifi() {
    val info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
        true, NetworkInfo.State.CONNECTED)
    ReflectionHelpers.setField(info, "mTypeName", "WIFI")
    connectivity().setActiveNetworkInfo(info)
}

/** Takes the device offline, as at a first start (instead of Robolectric's default network, which has no type name). */
fun offline() {
    connectivity().setActiveNetworkInfo(null)
}

private fun connectivity() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
