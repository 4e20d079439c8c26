/*
 * Sends the strategy list request. requestData builds the URL with getHostCommerceNew and POSTs it
 * through the base controller's request builder. The JSON response goes to suc and errors go to
 * fail.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

public class StrategyListController extends BaseNetController {
    private final String tag = StringDecoder.decode("");

    /**
     * Protected, so only subclasses or classes in this package can create it.
     */
    protected StrategyListController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.decode("");
    }

    protected void requestData(Response.Listener<JSONObject> suc, Response.ErrorListener fail) {
        String realUrl = getHostCommerceNew(StringDecoder.decode(""));
        requestBuilder().Url(realUrl)
                .Success(suc)
                .Fail(fail)
                .Method(Request.Method.POST).build()
                .request();
    }
}
