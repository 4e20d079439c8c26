/*
 * SdkBootstrap is the static entry point the host app calls. initSdk has createBridge copy each
 * SdkConfig2 field and the host's SdkConfigSource into an AppConfig builder, then passes the
 * result to BridgeFactory.initBridge. getBridge later reads the stored instance back through
 * BridgeFactory.getInstance. The other members forward straight to ActivityTracker, Platform,
 * AnalyticsHelper, BuildConfigUtils and NetworkConstants. The ad-config helpers read one JSON
 * string from PrefsUtils, and containsFallbackId parses it again on every call.
 */
package unnamed

import android.app.Application
import android.content.Context
import com.telravik.tool.bucket.AppConfig
import com.telravik.tool.bucket.BridgeFactory
import com.telravik.tool.network.NetworkConstants
import com.telravik.tool.utils.AnalyticsHelper
import com.telravik.tool.utils.BuildConfigUtils
import com.telravik.tool.utils.PrefsUtils
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.MajorBridgeBuilder
import kotlin.jvm.JvmStatic
import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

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
        // The AppConfig is built in full before initBridge receives it, and the same application
        // serves as the Context for the process-name check in createBridge.
        BridgeFactory.initBridge(application, createBridge(application, origin, listener))
    }

    /**
     * 向 [ActivityTracker] 注册监听。
     */
    @JvmStatic
    fun configure(origin: ActivityTracker.ActivityListener) {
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
        // Setter names do not match the config field names, for example buglyAppId goes to
        // setSecret and umengAppKey to setTitle. isDebugMode feeds setEnabled, while the separate
        // debug flag picks the mode: debug false gives 1 and debug true gives 0. The product
        // prefix is a decoded string followed by productId and "_", so productId "abc" ends the
        // prefix with "abc_". Networking is enabled only when the current process name equals a
        // decoded string.
        return AppConfig.Builder()
            .setPluginName(origin.productId)
            .setEnabled(origin.isDebugMode)
            .setDefaultChannel(origin.defaultChannel)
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
            .builder()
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

    /**
     * The app id comes from Platform, the same object whose isReady backs isInitialized.
     */
    @JvmStatic
    fun getAppId(): String = Platform.getAppId()

    @JvmStatic
    fun sendData(type : String) {
        // The type string is passed to NetworkConstants.send unchanged.
        NetworkConstants.send(type)
    }

    /**
     * 今天的日期，作按天计数的键。
     */
    @JvmStatic
    fun currentTimeStamp(): String = SimpleDateFormat("yyyyMMdd", Locale.US).format(Date())

    /**
     * 保存的广告配置 JSON（每日上限、摇一摇与转化标记等），没有时为空串。
     */
    @JvmStatic
    fun getStoredValue(context: Context): String = PrefsUtils.getString(StringDecoder.decode(""), "")

    /**
     * 广告位是否在保存的配置的兜底广告位里。
     */
    @JvmStatic
    fun containsFallbackId(adProductId: String?): Boolean {
        // A parse failure and a missing array both end as null, and the elvis operator then
        // returns false.
        val ids = try {
            // With nothing stored, the default "" makes the JSONObject constructor throw.
            // optJSONArray returns null when the key is absent or its value is not an array.
            JSONObject(PrefsUtils.getString(StringDecoder.decode(""), "")).optJSONArray(StringDecoder.decode(""))
        } catch (e: JSONException) {
            null
        } ?: return false
        // Each index is compared by equality with optString, so a null adProductId never matches.
        // Example: stored ids ["a","b"] and an adProductId of "b" match at index 1, so the result
        // is true.
        return (0 until ids.length()).any { ids.optString(it) == adProductId }
    }
}
