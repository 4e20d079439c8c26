package com.xm.wifi

import androidx.fragment.app.FragmentActivity
import com.calvevan.major.base.utils.CommonApp
import com.xm.wifi.permission.PermissionHelper
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener
import unnamed.ConnectBean
import unnamed.ResultListener
import unnamed.WifiConnector

/** WiFi scan, connect and disconnect for the app's pages; WiFiManagementFactory makes it. */
class WiFiManagement internal constructor() {

    private val handler = WiFiManagementHandlerFactory()

    private fun operations() = WifiConnector.create(CommonApp.getAppContext().wifiManager)

    /** Leaves the current network, then joins the requested one (ReconnectCallback). */
    fun connect(connectBean: ConnectBean, callback: ConnectionSuccessListener?) {
        operations().disconnect(ReconnectCallback(connectBean, NullSafeConnectCallback(callback)))
    }

    fun disconnect(callback: DisconnectionSuccessListener) {
        operations().disconnect(ForwardingDisconnectCallback(callback))
    }

    /** Scans once the location permission is granted and location is on. */
    fun scan(activity: FragmentActivity?, listener: ResultListener) {
        PermissionHelper.requestPermission(activity, PermissionHelper.PermissionGroup.LOCATION,
            WiFiManagementPermissionCallback(listener, this))
    }

    fun requestPermissionsAndScan(listener: ResultListener) {
        operations().scan { results -> handler.post { listener.onResult(results) } }.start()
    }
}
