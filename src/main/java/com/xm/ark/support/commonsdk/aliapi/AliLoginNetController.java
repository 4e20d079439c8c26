/*
 * Sends three POST requests for an Alipay login flow: fetching a login sign, binding an Alipay
 * authorization and reporting a payment result. Each method builds its URL with
 * NetSeverUtils.getUrl from the getHostCommerceNew host, a looked-up segment and one of the path
 * constants. It then passes URL, JSON body, callbacks and method to the request builder inherited
 * from BaseNetController. The first two methods hand the server reply to the caller's listeners,
 * while the upload supplies its own callbacks.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

public class AliLoginNetController extends BaseNetController {

    private static final String funName = StringDecoder.lookup("");
    /**
     * Resolved once when the class loads and reused by every request of the matching method.
     */
    private static final String aiLoginSignPath = StringDecoder.lookup("");
    private static final String bindAliPath = StringDecoder.lookup("");
    private static final String uploadResultPath = StringDecoder.lookup("");

    /**
     * The context is only forwarded to the BaseNetController constructor.
     */
    public AliLoginNetController(Context context) {
        super(context);
    }

    /**
     * Sends no body; nothing is returned, so the sign or a network error reaches the caller only
     * through listener or errorListener.
     */
    public void getAiLoginSign(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String aiLoginSignUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), aiLoginSignPath);
        this.requestBuilder()
                .Url(aiLoginSignUrl)
                .Json(null)//post时使用
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 上传支付宝授权信息，进行绑定
     */
    public void bindAli(String authCode, String userName, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // If a put fails the trace is printed and the request still goes out with whatever fields
        // were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), authCode);
            jsonObject.put(StringDecoder.lookup(""), userName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Built the same way as in getAiLoginSign; only the final path differs.
        String aiLoginSignUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), bindAliPath);
        this.requestBuilder()
                .Url(aiLoginSignUrl)
                .Json(jsonObject)//post时使用
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 上传支付宝结果，不处理响应
     */
    public void uploadAlipayResult(String bill, String tradeId) {
        // The caller gets no callback, so neither a reply nor a failed upload is reported back.
        String alipayUrl = NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), StringDecoder.lookup(""), uploadResultPath);
        JSONObject jsonObject = new JSONObject();
        // A failed put is swallowed, so the body may carry fewer fields.
        try {
            jsonObject.put(StringDecoder.lookup(""), bill);
            jsonObject.put(StringDecoder.lookup(""), tradeId);
        } catch (Exception e) {

        }
        this.requestBuilder()
                .Url(alipayUrl)
                .Json(jsonObject)//post时使用
                .Success(new Response.Listener<JSONObject>() {
                    // Both callbacks discard their arguments, so the server reply has no effect.
                    @Override
                    public void onResponse(JSONObject s) {
                        for (int i = 0; i < 10; i++) {}
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                })
                .Fail(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                })
                .Method(Request.Method.POST)
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Looks the name up again on every call instead of reading funName.
     */
    @Override
    protected String getFunName() {
        String name = StringDecoder.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return name;
    }
}
