package com.xm.wifi

import android.content.Context
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ConnectBean

@RunWith(RobolectricTestRunner::class)
class WiFiManagementTest {
    private val wifiManager = RuntimeEnvironment.getApplication()
        .getSystemService(Context.WIFI_SERVICE) as WifiManager
    private val outcomes = mutableListOf<String>()
    private val callback = object : ConnectionSuccessListener {
        override fun success() { outcomes.add("success") }
        override fun failed(errorCode: ConnectionErrorCode) { outcomes.add(errorCode.name) }
    }

    /** A connect request leaves the current network, adds and enables the new one, and reports once the WifiManager is on it. */
    @Test
    fun connectReachesTheWifiManagerAndReportsSuccess() {
        ReconnectCallback(ConnectBean("home", "secret", "WPA2"), callback).success()
        val enabled = shadowOf(wifiManager).lastEnabledNetwork
        assertEquals("\"home\"", shadowOf(wifiManager).getWifiConfiguration(enabled.first).SSID)
        assertEquals("\"secret\"", shadowOf(wifiManager).getWifiConfiguration(enabled.first).preSharedKey)
        assertEquals("\"home\"", wifiManager.connectionInfo.ssid)
        assertEquals(listOf("success"), outcomes)
    }

    /** A network the WifiManager refuses to add fails the request at once. */
    @Test
    fun refusedNetworkFails() {
        shadowOf(wifiManager).setAddNetworkFailure()
        ReconnectCallback(ConnectBean("cafe", ""), callback).success()
        assertEquals(listOf("COULD_NOT_CONNECT"), outcomes)
    }
}
