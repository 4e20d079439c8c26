/*
 * Holds one lazily created NetManager whose checkResponse gates response data before callers use
 * it. The SYNCHRONIZED lazy mode creates only one instance even when first accesses happen at the
 * same time. On a rejection it logs under the caller's tag and reports failure to the IResponse.
 */
package com.xm.wifi.net

import com.telravik.tool.network.response.IResponse
import com.telravik.tool.utils.LogHelper
import com.telravik.tool.utils.RequestHeaderHandler
import com.calvevan.app.StringDecoder

class NetManager private constructor() {

    companion object {
        val instance: NetManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            NetManager()
        }
    }

    /** Reports a failure to [iResponse] and returns false when [data] is missing or invalid. */
    fun <T> checkResponse(data: T?, iResponse: IResponse<T>, tag: String): Boolean {
        // A null value short-circuits to invalid; otherwise a MutableList is checked with
        // isInvalidList and anything else with isInvalidData.
        val isEmptyData = data == null || if (data is MutableList<*>) {
            RequestHeaderHandler.isInvalidList(data)
        } else {
            RequestHeaderHandler.isInvalidData(data)
        }

        if (isEmptyData) {
            LogHelper.e(tag + StringDecoder.decode(""))
            iResponse.onFailure(
                StringDecoder.decode(""),
                StringDecoder.decode("")
            )
            return false
        }
        return true
    }
}
