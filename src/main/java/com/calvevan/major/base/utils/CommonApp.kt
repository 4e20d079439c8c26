package com.calvevan.major.base.utils

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Root$$app`
import com.calvevan.major.module.main.MainActivity
import com.solar.launch.LaunchActivity
import com.telravik.tool.statistics.CrashReportManager
import com.telravik.tool.utils.ForegroundState
import unnamed.ActivityTracker
import unnamed.BlackBoxHelper
import unnamed.PrivacyAgreementProvider
import unnamed.SdkBootstrap

/** The Application: starts the SDK and the router, and hands out the app's context. */
class CommonApp : Application() {

    val context: Context
        get() = applicationContext

    val wifiManager: WifiManager
        get() = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** Whether a page of the app is started: the flag ActivityTracker keeps. */
    val isForeground: Boolean
        get() = ForegroundState.isForeground()

    override fun onCreate() {
        super.onCreate()
        instance = this
        CrashReportManager.install(this)
        ActivityTracker.init(this)
        registerRoutes()
        ARouter.init(this)
        SdkBootstrap.initSdk(this, CONFIG, object : SdkBootstrap.SdkConfigSource {})
        BlackBoxHelper.init(this)
        widgetModule().onAppStart()
    }

    /**
     * Hands ARouter the route tables of the app and of its own API, as the arouter-register build
     * plugin would; a scan of the installed dex files finds them too where there is one.
     */
    private fun registerRoutes() {
        val register = LogisticsCenter::class.java.getDeclaredMethod("register", String::class.java)
        register.isAccessible = true
        for (table in ROUTE_TABLES) {
            register.invoke(null, table)
        }
    }

    companion object {
        private val ROUTE_TABLES = arrayOf(
            "com.alibaba.android.arouter.routes.ARouter\$\$Root\$\$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter\$\$Providers\$\$arouterapi",
            `ARouter$$Root$$app`::class.java.name,
            "com.alibaba.android.arouter.routes.ARouter\$\$Interceptors\$\$app"
        )

        /**
         * The app's settings for the SDK start. Its product id, channel and the keys of outside
         * services came from its build, which is not in the tree: they stay empty.
         */
        private val CONFIG = SdkBootstrap.SdkConfig2(
            "", false, "", "", "", "", "", "", "", 0, "", "", "", "", "", "", false, "",
            LaunchActivity::class.java, MainActivity::class.java
        )

        @JvmStatic
        lateinit var instance: CommonApp
            private set

        @JvmStatic
        fun getAppContext(): CommonApp = instance

        /** The widget module, an ARouter provider: started with the app and told of the privacy consent. */
        @JvmStatic
        fun widgetModule(): PrivacyAgreementProvider =
            ARouter.getInstance().build("/widget/IModuleWidgetService").navigation() as PrivacyAgreementProvider
    }
}
