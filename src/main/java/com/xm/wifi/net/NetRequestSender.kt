/*
 * Builds a signed request around the caller's JSON payload, sends it, and passes the result back
 * to the caller's response. The method signs a host value and turns the app's shared parameters
 * into a JSON object, with the payload nested inside. It puts that object and two flag entries
 * into a parameter map. The map goes through an HttpRequest builder, whose fields are then read
 * back to pick the request constructor, copy the parameters onto the request and choose the body
 * wrapper. Success reaches the caller only after NetManager's check passes, while failures pass
 * straight through.
 */
package com.xm.wifi.net

import com.telravik.tool.network.NetworkConstants
import com.telravik.tool.network.RequestFactory
import com.telravik.tool.network.request.Request
import com.telravik.tool.network.response.IResponse
import com.telravik.tool.network.volley.VolleyRequest
import com.telravik.tool.utils.BuildConfigUtils
import com.telravik.tool.utils.LogHelper
import com.telravik.tool.utils.MapUtils
import com.calvevan.app.StringDecoder
import com.calvevan.major.base.utils.CommonApp
import org.json.JSONException
import org.json.JSONObject
import unnamed.DefaultRequest
import unnamed.Signer

object NetRequestSender {
    @JvmStatic
    fun sendJsonRequest(json: JSONObject, response: IResponse<Boolean>) {
        val s: String = Signer.sign(StringDecoder.lookup(""), StringDecoder.lookup(""), BuildConfigUtils.isDebug())
        val params = CommonApp.instance.params
        val `object`: JSONObject = Signer.toJsonObject(NetworkConstants.encode(params))
        try {
            // A JSONException here is only printed, so the request is still sent without the
            // payload nested inside.
            `object`.put(StringDecoder.lookup(""), json)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        val requestParams = mutableMapOf<String, Any>()
        requestParams[StringDecoder.lookup("")] = 0
        // Debug builds store 0 and release builds store 1.
        requestParams[StringDecoder.lookup("")] = if (BuildConfigUtils.isDebug()) 0 else 1
        requestParams[StringDecoder.lookup("")] = `object`
        val httpRequest: HttpRequest<Boolean> = HttpRequest.Companion.build {
            host(s)
            // Type 2 leads to createFromUrl at the request step, because only type 1 selects
            // create.
            requestType(2)
            url(StringDecoder.lookup(""))
            params(requestParams)
            response(response)
        }
        val netManager = NetManager.instance
        // Host and path are joined directly, with no separator added.
        val url: String = httpRequest.host + httpRequest.url
        var request: Request = if (httpRequest.requestType == 1) RequestFactory.create(url) else RequestFactory.createFromUrl(url)
        val params2: Map<String, Any>? = httpRequest.params
        if (params2 != null) {
            // An empty parameter map ends the call without sending
            if (MapUtils.isEmpty(params2)) {
                return
            }
            for (entry in params2.entries) {
                request?.put(entry.key as String, entry.value)
                LogHelper.log(StringDecoder.lookup("") + entry.value)
            }
        }
        val responseHandler: IResponse<Boolean> = httpRequest.response

        request.send(
                if (httpRequest.isBodyNeedData)
                    VolleyRequest(CommonApp.instance.params)
                else
                    DefaultRequest(),
                object : IResponse<Boolean> {
                    override fun onSuccess(data: Boolean) {
                        // When checkResponse returns false, the caller gets neither callback from
                        // this handler.
                        if (netManager.checkResponse(data, responseHandler, url))
                            responseHandler.onSuccess(data)
                    }

                    override fun onFailure(errorCode: String?, errorMsg: String?) {
                        responseHandler.onFailure(errorCode, errorMsg)
                    }
                })
    }
}
