/*
 * Sends the sign-info request for SignController through the BaseNetController machinery: getUrl
 * and requestBuilder come from the base class, and getFunName supplies this controller's looked-up
 * name to it. Replies go straight to the listeners passed in by the caller.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;

import org.json.JSONObject;

public class SignNetController extends BaseNetController {

    /**
     * Protected, so only this package and subclasses can create it; SignController does so in its
     * constructor.
     */
    protected SignNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String decode = StringDecoder.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return decode;
    }


    /**
     * Sent as a GET with an empty JSON object: the request carries no parameters of its own.
     */
    void requestSignInfo(Response.Listener<JSONObject> onResponse, Response.ErrorListener onErrorResponse) {
        String url = getUrl(StringDecoder.lookup(""));
        JSONObject jsonObject = new JSONObject();
        NetRequest.NetRequestBuilder builder = requestBuilder()
                .Url(url).Json(jsonObject)
                .Success(onResponse)
                .Fail(onErrorResponse);
        builder.Method(Request.Method.GET)
                .build()
                .request();
        for (int i = 0; i < 10; i++) {
        }
    }

}
