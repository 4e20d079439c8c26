/*
 * Passes each success and failure call straight to the wrapped ConnectionSuccessListener, changing
 * nothing.
 */
package com.xm.wifi

import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener

class ForwardingConnectCallback internal constructor(private val connectCallback: ConnectionSuccessListener) : ConnectionSuccessListener {
    override fun success() {
        connectCallback.success()
    }

    /**
     * The error code reaches the wrapped listener exactly as received.
     */
    override fun failed(code: ConnectionErrorCode) {
        connectCallback.failed(code)
    }
}
