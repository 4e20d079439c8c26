/*
 * Acts as a routed startup provider that reports device state on async init and answers whether
 * the platform is supported. The server's flag is cached for 15 seconds. observeResult uses the
 * companion's lastTime, which all instances share. It refetches through DeviceReporter.fetchFlag
 * when the cache is stale and otherwise returns PlatformInfo's stored value.
 */
package unnamed

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.TimeUtils
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.LogHelper
import com.calvevan.app.StringDecoder

@Route(path = "/toollaunch/provider/ToolLaunchService")
class ToolLaunchProvider : AsyncInitProvider {
    override fun initWithCallback(context: Context, callback: Action<Unit>) {
        DeviceReporter.getInstance().reportDeviceState(context, callback)
    }

    companion object {
        /**
         * Stays 0 until the first successful fetch, so the first call always fetches, because now
         * minus 0 is far above 15000 ms.
         */
        private var lastTime: Long = 0
    }

    override fun observeResult(result: (Boolean) -> Unit) {
        val date = TimeUtils.getNowMills()
        val passed = date - lastTime
        // Ask the server again only when the cached flag is older than 15 seconds
        if (passed > 1000 * 15L) {
            LogHelper.log(StringDecoder.decode("") + lastTime + StringDecoder.decode("") + passed)
            DeviceReporter.getInstance().fetchFlag(object : IResponse<Boolean> {
                override fun onSuccess(resp: Boolean?) {
                    handleResult(resp as Boolean)
                }

                // A failed fetch reports true and leaves lastTime unchanged, so the next call
                // fetches again.
                override fun onFailure(code: String, msg: String) {
                    result.invoke(true)
                    PlatformInfo.setSupported(true)
                }

                fun handleResult(resp: Boolean) {
                    // Uses the time captured before the request. For example, a fetch started at
                    // 100000 ms lets calls made before 115000 ms reuse the cached flag.
                    lastTime = date
                    PlatformInfo.setSupported(resp)
                    result.invoke(resp)
                }
            })
        } else {
            LogHelper.log(StringDecoder.decode("") + lastTime + StringDecoder.decode("") + passed)
            result.invoke(PlatformInfo.isSupported())
        }
    }

    override fun init(context: Context?) {

    }

}
