/*
 * Tests WiFiManagementFactory connecting to and leaving WiFi networks against Robolectric's shadow
 * WifiManager. Each connect and disconnect outcome is appended to one list, as "success" or the
 * error code's name, so the order of results can be checked at the end. JUnit builds a new test
 * instance for each test, so the list starts empty every time.
 */
package com.xm.wifi

import android.content.Context
import android.net.wifi.WifiManager
import org.robolectric.RuntimeEnvironment
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** A connect leaves the network the device is on and joins the requested one ("home", WPA2, then "cafe", open); a disconnect leaves it. */
    @Test
    fun connectJoinsTheNetworkAndDisconnectLeavesIt() {
        val wifi = WiFiManagementFactory()
        wifi.connect(ConnectBean("home", "secret", "WPA2"), callback)
        // The last network enabled is the one just added for home, and its ID is kept for the
        // checks below.
        val home = shadowOf(wifiManager).lastEnabledNetwork.first
        // WifiConfiguration keeps the key wrapped in double quotes, so secret is stored with
        // quotes around it; the SSID read back is quoted the same way.
        assertEquals("\"secret\"", shadowOf(wifiManager).getWifiConfiguration(home).preSharedKey)
        assertEquals("\"home\"", wifiManager.connectionInfo.ssid)

        wifi.connect(ConnectBean("cafe", ""), callback)
        // Joining cafe disables the home network instead of leaving both enabled.
        assertFalse(shadowOf(wifiManager).isNetworkEnabled(home))
        assertEquals("\"cafe\"", wifiManager.connectionInfo.ssid)
        wifi.disconnect(object : DisconnectionSuccessListener {
            override fun success() { outcomes.add("left") }
            override fun failed(errorCode: DisconnectionErrorCode) { outcomes.add(errorCode.name) }
        })
        // Two successful connects and one disconnect, in the order they were made.
        assertEquals(listOf("success", "success", "left"), outcomes)
    }

    /** A network the WifiManager refuses to add fails the request at once. */
    @Test
    fun refusedNetworkFails() {
        // From now on the shadow's addNetwork fails, so the connect cannot add the network.
        shadowOf(wifiManager).setAddNetworkFailure()
        WiFiManagementFactory().connect(ConnectBean("cafe", ""), callback)
        // The failure is recorded as COULD_NOT_CONNECT before connect returns, so no wait is
        // needed.
        assertEquals(listOf("COULD_NOT_CONNECT"), outcomes)
    }
}
