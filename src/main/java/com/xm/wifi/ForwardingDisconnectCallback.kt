/*
 * Relays each disconnect success and failure to the wrapped DisconnectionSuccessListener without
 * changing either call.
 */
package com.xm.wifi

import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener

class ForwardingDisconnectCallback internal constructor(private val disconnectCallback: DisconnectionSuccessListener) : DisconnectionSuccessListener {
    override fun success() {
        disconnectCallback.success()
    }

    /**
     * The DisconnectionErrorCode goes through as received, with no mapping.
     */
    override fun failed(code: DisconnectionErrorCode) {
        disconnectCallback.failed(code)
    }
}
