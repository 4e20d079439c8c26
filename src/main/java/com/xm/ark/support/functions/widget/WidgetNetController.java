/*
 * A package-private controller with one request: an empty JSON body posted to a path under this
 * controller's service, with the reply passed unchanged to the caller's listeners.
 */
package com.xm.ark.support.functions.widget;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 向服务端取小部件引导弹窗的配置（是否弹窗的两个开关）
 */
class WidgetNetController extends BaseNetController {

    WidgetNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    void requestGuideConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        postJson(getUrl(StringDecoder.lookup("")), new JSONObject(), listener, errorListener);
    }
}
