/*
 * Builds and sends withdrawal-related HTTP requests for a single user. Each method builds a JSON
 * body whose keys come from StringDecoder.lookup, always with the user identifier under paramKey.
 * It sends that body as a POST through the inherited requestBuilder, passing the caller's Volley
 * listeners straight through. Four methods build their URLs from the commerce host given by
 * NetSeverUtils. withDraw instead gets its URL from the inherited getUrl and also sets a success
 * code.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class WithdrawNetController extends BaseNetController {
    /**
     * Key for the user identifier, looked up once when the class loads and reused in every request
     * body.
     */
    private final static String paramKey = StringDecoder.lookup("");

    public WithdrawNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }


    /**
     * Sends the user identifier and withdrawId. The overload below sends the same body plus a type
     * field.
     */
    public void withdrawApplyWithdrawId(String userIdentify,  String withdrawId,  final Response.Listener<JSONObject> success,  final Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), StringDecoder.lookup(""));

        try {
            JSONObject params = new JSONObject();
            params.put(paramKey, userIdentify);
            params.put(StringDecoder.lookup(""), withdrawId);

            // Method 1 is Volley's POST constant, and every request in this class uses it.
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            // If building the body or the request throws, the exception is only printed. Neither
            // success nor fail is called, so the caller never gets a callback.
            e.printStackTrace();
        }

    }

    /**
     * Same endpoint and body as the overload above, with an added integer type field.
     */
    public void withdrawApplyWithdrawId(int type,  String userIdentify,  String withdrawId,  final Response.Listener<JSONObject> success,  final Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), StringDecoder.lookup(""));

        try {
            JSONObject params = new JSONObject();
            params.put(paramKey, userIdentify);
            params.put(StringDecoder.lookup(""), withdrawId);
            params.put(StringDecoder.lookup(""), type);

            requestBuilder().Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The body holds only the user identifier.
     */
    public void pointsWithdrawPage(String userIdentify,  final Response.Listener<JSONObject> success,  final Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), StringDecoder.lookup(""));

        try {
            JSONObject params = new JSONObject();
            params.put(paramKey, userIdentify);

            requestBuilder().Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same body as pointsWithdrawPage, sent to a different path on the commerce host.
     */
    public void pointsAllWithdrawPage(String userIdentify,  final Response.Listener<JSONObject> success,  final Response.ErrorListener fail) {
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), StringDecoder.lookup(""));

        try {
            JSONObject params = new JSONObject();
            params.put(paramKey, userIdentify);


            requestBuilder().Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 提现入口
     */
    public void withDraw(String userIdentify,  final Response.Listener<JSONObject> success,  final Response.ErrorListener fail) {
        // Unlike the other methods, the URL comes from the inherited getUrl rather than from
        // NetSeverUtils and the commerce host.
        String url = getUrl(StringDecoder.lookup(""));

        try {
            JSONObject params = new JSONObject();
            params.put(paramKey, userIdentify);


            // This is the only request that sets a SuccessCode on the builder.
            requestBuilder().Url(url)
                    .Json(params)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .SuccessCode(1)
                    .build().request();
        } catch (Exception e) {
            // As in the other methods, a failure here only prints the exception, so neither
            // listener runs.
            e.printStackTrace();
        }

    }
}
