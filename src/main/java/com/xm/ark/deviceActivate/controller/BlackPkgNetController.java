/*
 * Two POST requests to this controller's service. requestPkgs sends an empty JSON body to fetch
 * the package lists, and postPkg sends one field carrying the caller's blackBox string. Both build
 * the URL through getUrl, and each response goes straight to the caller's listeners.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应用包名名单：取名单配置，上报风控 blackBox
 */
public class BlackPkgNetController extends BaseNetController {

    public BlackPkgNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    /** 取包名名单配置（白名单、黑名单、关键词） */
    public void requestPkgs(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postJson(getUrl(StringDecoder.lookup("")), new JSONObject(), listener, errorListener);
    }

    public void postPkg(String blackBox, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        // If put throws, the exception is dropped and the request is still posted.
        try {
            params.put(StringDecoder.lookup(""), blackBox);
        } catch (JSONException ignored) {
        }
        postJson(getUrl(StringDecoder.lookup("")), params, listener, errorListener);
    }
}
