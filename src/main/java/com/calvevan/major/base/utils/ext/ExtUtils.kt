package com.calvevan.major.base.utils.ext

import com.telravik.tool.bucket.BridgeFactory
import unnamed.PlatformInfo

object ExtUtils {
    /** Whether the app talks to its test server: the config's net mode 0. */
    @JvmStatic
    fun isTestEnv(): Boolean = BridgeFactory.getInstance()?.mode == 0

    @JvmStatic
    fun isVip(): Boolean = PlatformInfo.isVip()
}
