package com.calvevan.major.base.utils.ext

import com.calvevan.major.base.utils.CommonApp
import com.xm.ark.base.utils.device.Machine

object NetworkExt {
    /** Whether the device has a connected network: Machine.isNetworkOK for the app. */
    @JvmStatic
    fun isConnected(): Boolean = Machine.isNetworkOK(CommonApp.getAppContext())
}
