/*
 * Builds the JSON POST bodies for the two reward-doubling requests and sends them through the
 * request builder inherited from BaseNetController. The field names, function name and URL path
 * all come from StringDecoder.lookup, and getUrl turns a path into the full address. Each method
 * reports back only through the Volley listeners it is given. An exception thrown while building
 * or sending is caught inside the method and is not passed to those listeners.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {

    /**
     * Protected, and within this code only WinningDialogController, in the same package, creates
     * it.
     */
    protected WinningDialogNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    private static final String paramKey = StringDecoder.lookup("");
    private static final String urlPath = StringDecoder.lookup("");

    void requestWheelCoinDouble(long coinId, int multiple,int category, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        String url = getUrl(urlPath);
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringDecoder.lookup(""), multiple);
            jsonBody.put(StringDecoder.lookup(""), coinId);
            jsonBody.put(StringDecoder.lookup(""), category);
            // Method(1) matches Volley's Request.Method.POST code, and the given listeners receive
            // the JSON response or the VolleyError.
            requestBuilder()
                    .Url(url)
                    .Json(jsonBody)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            // The error is only printed here, so the caller's start event is followed by neither
            // success nor failure.
            e.printStackTrace();
        }
    }

    void requestThirdPartyDouble(String taskCode, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener) {
        // Unlike the wheel request, this path is looked up on each call instead of being read from
        // a constant.
        String url = getUrl(StringDecoder.lookup(""));
        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put(StringDecoder.lookup(""), taskCode);
            requestBuilder()
                    .Url(url)
                    .Json(jsonBody)
                    .Success(successListener)
                    .Fail(errorListener)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
        }
    }
}
