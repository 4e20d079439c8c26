package com.dalvebex.trafficwuyoushangwang

import com.blankj.utilcode.util.Utils
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.util.ReflectionHelpers

/**
 * Robolectric keeps a sandbox's statics from one test to the next, so blankj's Utils, and with it the
 * app's settings, would keep the first test's app (a phone has one, which Utils's provider sets).
 * Each test's start drops it, and Utils finds that test's app.
 */
class FreshApp : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = ReflectionHelpers.setStaticField(Utils::class.java, "sApp", null)
}
