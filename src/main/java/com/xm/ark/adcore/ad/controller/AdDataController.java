/*
 * Sends data reports in two ways. submitData passes a string and a JSON object straight to the
 * LoginHelper singleton. requestData wraps the caller's JSON under one decoded key and POSTs it to
 * the URL returned by getHostXmsensors.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LoginHelper;

/**
 * 描述: 数据提交上报请求
 */
public class AdDataController extends BaseNetController {
        private final String key = StringDecoder.decode("");

    protected AdDataController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return funName;
    }

    public void submitData(String jsonStr, final JSONObject jsonObject) {
        // The LoginHelper instance is looked up with this controller's context, and both arguments
        // are passed on unchanged.
        LoginHelper.getInstance(mContext).submitData(jsonStr,jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 将请求数据包装后以 POST 方式发送到上报服务
     */
    protected void requestData(final JSONObject requestJson , final Response.Listener<JSONObject> response, Response.ErrorListener error) {
        String newUrl = getHostXmsensors(StringDecoder.decode(""));
        try {
            JSONObject jsonObject = new JSONObject();
            // The payload is nested rather than sent as it is, so the body is an outer object
            // whose single decoded key holds requestJson.
            jsonObject.put(StringDecoder.decode(""),requestJson);
            requestBuilder()
                    .Url(newUrl)
                    .Json(jsonObject)
                    .Success(response)
                    .Fail(error)
                    .Method(Request.Method.POST)
                    .build().request();
        } catch (JSONException e) {
            // If building the body fails, the stack trace is printed and no request is sent, so
            // neither listener is called.
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
