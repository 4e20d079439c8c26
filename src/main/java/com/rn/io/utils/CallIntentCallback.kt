/*
 * Turns a nullable JSON callback into a Boolean result. A null payload is tracked and reported as
 * false. Otherwise a boolean read from the payload is stored, tracked and passed to
 * callbackHandler.
 */
package com.rn.io.utils

import com.alibaba.fastjson.JSONObject
import com.calvevan.app.StringDecoder

internal class CallIntentCallback(
    private val callbackHandler: (Boolean) -> Unit
) : (JSONObject?) -> Unit{
    override fun invoke(callBack: JSONObject?) {
        if (null == callBack) {
            EventTracker2.track(false, StringDecoder.lookup(""))
            callbackHandler(false)
            return
        }
        val isVip = callBack.getBoolean(StringDecoder.lookup(""))
        EventTracker2.track(isEnabled = isVip)
        EventTracker2.track(isVip,StringDecoder.lookup(""))
        callbackHandler(isVip)
    }

}
