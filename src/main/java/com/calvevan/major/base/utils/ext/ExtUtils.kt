package com.calvevan.major.base.utils.ext

import com.telravik.tool.bucket.BridgeFactory
import unnamed.PlatformInfo

object ExtUtils {
    /** Whether the app talks to its test server: the config's net mode 0. */
    @JvmStatic
    fun isTestEnv(): Boolean = BridgeFactory.getInstance()?.mode == 0

    @JvmStatic
    fun isVip(): Boolean = PlatformInfo.isVip()

    /** Whether the app's extra features (ads, rewards, widgets) are on: the server's switch, PlatformInfo.isSupported. */
    @JvmStatic
    fun isEnabled(): Boolean = PlatformInfo.isSupported()

    /** The widgets follow the features' switch. */
    @JvmStatic
    fun isWidgetEnabled(): Boolean = isEnabled()

    @JvmStatic
    fun isSwitchOn(): Boolean = isEnabled()
}
