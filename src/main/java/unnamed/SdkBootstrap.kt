package unnamed

import android.app.Application
import android.content.Context
import com.telravik.tool.bucket.AppConfig
import com.telravik.tool.bucket.BridgeFactory
import com.telravik.tool.network.NetworkConstants
import com.telravik.tool.utils.AnalyticsHelper
import com.telravik.tool.utils.BuildConfigUtils
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.MajorBridgeBuilder
import kotlin.jvm.JvmStatic

/**
 * SDK 初始化入口。
 * 宿主应用调用 [initSdk] 来初始化 SDK。
 */
object SdkBootstrap {

    /**
     * SDK 全量配置数据类。
     */
    data class SdkConfig2(
        val productId: String,
        val isDebugMode: Boolean,
        val defaultChannel: String,
        val buglyAppId: String,
        val umengAppKey: String,
        val saServerUrl: String,
        val saServerUrlTest: String,
        val xmAppId: String,
        val xmAppKey: String,
        val appIconId: Int,
        val wxAppId: String,
        val wxAppSecret: String,
        val oppoAppKey: String,
        val oppoAppSecret: String,
        val meizuAppId: String,
        val meizuAppKey: String,
        val debug: Boolean,
        val hwAppId: String,
        val originalLaunchCls: Class<*>,
        val newLaunchCls: Class<*>
    )

    /**
     * 由宿主应用实现，随配置一起交给 SDK。
     */
    interface SdkConfigSource : BaseConfigSource

    /**
     * 初始化 SDK。
     *
     * @param application 宿主 Application 实例
     * @param origin SDK 配置
     * @param listener 宿主实现的 [SdkConfigSource]
     */
    @JvmStatic
    fun initSdk(application: Application, origin: SdkConfig2, listener: SdkConfigSource) {
        BridgeFactory.initBridge(application, createBridge(application, origin, listener))
    }

    /**
     * 向 [ActivityTracker] 注册监听。
     */
    @JvmStatic
    fun configure(origin: ActivityTracker.Listener) {
        ActivityTracker.addListener(origin)
    }

    /**
     * 检查 SDK 是否已初始化。
     */
    @JvmStatic
    val isInitialized: Boolean
        get() = Platform.isReady

    /**
     * 根据配置构建 [AppConfig]。
     */
    @JvmStatic
    fun createBridge(
        context: Context,
        origin: SdkConfig2,
        listener: SdkConfigSource
    ): AppConfig {
        return AppConfig.Builder()
            .setPluginName(origin.productId)
            .setEnabled(origin.isDebugMode)
            .setVersionCode(origin.defaultChannel)
            .setSecret(origin.buglyAppId)
            .setTitle(origin.umengAppKey)
            .setProductPrefix(StringDecoder.decode("") + origin.productId + "_")
            .setFallbackName(origin.productId)
            .setSensorsUrl(origin.saServerUrl)
            .setSensorsTestUrl(origin.saServerUrlTest)
            .setBuildTag(origin.xmAppId)
            .setToken(origin.xmAppKey)
            .setTimeout(origin.appIconId)
            .setAppName(origin.wxAppId)
            .setChannelId(origin.wxAppSecret)
            .setUserId(origin.oppoAppKey)
            .setSessionId(origin.oppoAppSecret)
            .setRegion(origin.meizuAppId)
            .setLocale(origin.meizuAppKey)
            .setHandlerEnabled(true)
            .setAutoTrack(true)
            .setMode(if (!origin.debug) 1 else 0)
            .setStatusText(origin.hwAppId)
            .setCookieKey(StringDecoder.decode(""))
            .setSourceName(StringDecoder.decode(""))
            .setExtra(origin.originalLaunchCls)
            .setServiceClass(origin.newLaunchCls)
            .setEnableNetwork(MajorBridgeBuilder.getProcessName(context).equals(StringDecoder.decode("")))
            .setSourceTag(49)
            .setSessionCookie(StringDecoder.decode(""))
            .setVerboseLogging(true)
            .setEnvironment(listener)
            .build()
    }

    /**
     * 初始化统计功能。
     */
    @JvmStatic
    fun initStatistics(context: Context) {
        AnalyticsHelper.initialize(context)
    }

    /**
     * 动态设置调试模式。
     */
    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        BuildConfigUtils.setDebug(debug)
    }

    /**
     * 获取当前的 [AppConfig]。
     */
    @JvmStatic
    fun getBridge(): AppConfig {
        return BridgeFactory.getInstance()
    }

    @JvmStatic
    fun getAppId(): String = Platform.getAppId()

    @JvmStatic
    fun sendData(type : String) {
        NetworkConstants.send(type)
    }
}
