/*
 * Reports readiness once BridgeFactory has an instance, and returns the bridge key as the app id.
 */
package unnamed

import com.telravik.tool.bucket.BridgeFactory

/**
 * SDK 启动状态：启动后有 AppConfig，应用号为其中的产品 id
 */
object Platform {

    @JvmStatic
    val isReady: Boolean
        get() = BridgeFactory.getInstance() != null

    @JvmStatic
    fun getAppId(): String = BridgeFactory.getBridgeKey()
}
