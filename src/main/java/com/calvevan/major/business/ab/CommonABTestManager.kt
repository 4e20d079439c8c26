/*
 * Fetches the user's group in an AB test, passes a code and the group key to the callback, and
 * keeps experiment-side keys in a set that isExperimentGroup checks.
 */
package com.calvevan.major.business.ab

import com.alibaba.fastjson.JSONObject
import com.calvevan.app.StringDecoder
import com.telravik.tool.network.NetworkConstants
import com.telravik.tool.network.RequestExecutor
import com.telravik.tool.network.response.IResponse

/**
 * 通用 AB 实验：向服务端查询某个实验本用户所在的分组，回调 (结果码, 分组 key)
 */
object CommonABTestManager {

    private val experimentGroups = HashSet<String>()

    @JvmStatic
    fun fetchABTest(testId: Int, callback: (Int, String) -> Unit) {
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup("") + testId))
            .enqueue(object : IResponse<JSONObject> {
                override fun onFailure(code: String?, msg: String) {
                    // Failure gives code -1 and an empty key.
                    callback(-1, "")
                }

                override fun onSuccess(t: JSONObject?) {
                    val testKey = t?.getString(StringDecoder.lookup("")) ?: ""
                    // A key joins the set only when the response's flag is true; code 0 and the
                    // key, empty for a null body, go to the callback either way.
                    if (t?.getBooleanValue(StringDecoder.lookup("")) == true) {
                        experimentGroups.add(testKey)
                    }
                    callback(0, testKey)
                }
            })
    }

    /** 该分组是否是实验组（不是对照组） */
    @JvmStatic
    fun isExperimentGroup(testKey: String): Boolean = experimentGroups.contains(testKey)
}
