/*
 * Turns a finished disconnect into a new connection attempt: on success it builds a WifiConnector
 * from the app's wifiManager with the ConnectBean's settings and starts it, and on failure it
 * reports a connection error, so the caller's single listener gets one outcome either way.
 */
package com.xm.wifi

import com.calvevan.major.base.utils.CommonApp
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener
import unnamed.ConnectBean
import unnamed.WifiConnector

// Connects to the requested network once the current one has been disconnected.
class ReconnectCallback internal constructor(
    private val connectBean: ConnectBean,
    private val connectCallback: ConnectionSuccessListener
) : DisconnectionSuccessListener {
    override fun success() {
        // When security is non-null it goes through connectWithAuth; otherwise only ssid and
        // password are used.
        val connector = if (connectBean.security != null) {
            WifiConnector.create(CommonApp.getAppContext().wifiManager).connectWithAuth(
                connectBean.ssid,
                connectBean.password,
                connectBean.security!!
            )
        } else {
            WifiConnector.create(CommonApp.getAppContext().wifiManager)
                .connect(connectBean.ssid, connectBean.password)
        }
        // The bean's timeout is set before start(), and the caller's listener is wrapped so it
        // gets the connection result.
        connector.setTimeout(connectBean.timeout)
            .connect(ForwardingConnectCallback(connectCallback))
            .start()
    }

    override fun failed(code: DisconnectionErrorCode) {
        // No connection is tried, and every disconnect error becomes COULD_NOT_CONNECT.
        connectCallback.failed(ConnectionErrorCode.COULD_NOT_CONNECT)

    }
}
