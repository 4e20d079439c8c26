/*
 * Sends the device activation call: a POST with an empty JSON body to a path under this
 * controller's service. It uses the base class request builder instead of postJson, and hands
 * success and failure to the caller's listeners.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 设备激活请求：服务端据请求头中的设备信息返回渠道、新用户与归因类型
 */
public class DeviceActivateNetController extends BaseNetController {

    public DeviceActivateNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    public void activate(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // build() creates the request and request() sends it; nothing goes out until both have
        // run.
        requestBuilder()
                .Url(getUrl(StringDecoder.lookup("")))
                .Json(new JSONObject())
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }
}
