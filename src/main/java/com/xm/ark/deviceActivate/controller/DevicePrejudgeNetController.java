/*
 * Two calls to the same service. prejudge posts an empty JSON body and returns the result to the
 * caller's listeners. sendEvent posts an event code together with a channel string.
 */
package com.xm.ark.deviceActivate.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预判归因请求，以及归因事件的上报
 */
public class DevicePrejudgeNetController extends BaseNetController {

    public DevicePrejudgeNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    public void prejudge(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postJson(getUrl(StringDecoder.lookup("")), new JSONObject(), listener, errorListener);
    }

    /** 上报一次归因事件，不关心结果 */
    public void sendEvent(int code, String channel) {
        JSONObject params = new JSONObject();
        // A JSONException is dropped, so the event is posted with whatever fields were added
        // before it.
        try {
            params.put(StringDecoder.lookup(""), code);
            params.put(StringDecoder.lookup(""), channel);
        } catch (JSONException ignored) {
        }
        // No listeners are passed, so the caller gets no result from this call.
        postJson(getUrl(StringDecoder.lookup("")), params, null, null);
    }
}
