package com.calvevan.major.base.utils.ext

import com.calvevan.major.base.utils.CommonApp
import unnamed.NetworkStatus

object NetworkExt {
    /** Whether the device has a connected network: NetworkStatus for the app. */
    @JvmStatic
    fun isConnected(): Boolean = NetworkStatus.isConnected(CommonApp.getAppContext())
}
