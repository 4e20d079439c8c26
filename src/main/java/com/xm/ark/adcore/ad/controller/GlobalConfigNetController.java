/*
 * Sends a protobuf POST that asks for global configuration and passes the parsed result to the
 * caller's listener. getNewUrl joins the host from NetSeverUtils, the controller name from
 * getFunName and a per-call endpoint name. requestGlobalConfig uses that URL, fills the request
 * with the stored operation counter and the scene's group-package flag, and registers the success
 * and failure callbacks. Results arrive asynchronously through the listeners, never as return
 * values.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.pb.GlobalConfigBeanPb;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;

import unnamed.PreferenceCache;

public class GlobalConfigNetController extends BaseNetController {

    private static final String EMPTY_TEXT = StringDecoder.decode("");


    public GlobalConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    @Override
    protected String getNewUrl(String functionName) {
        // The URL has three parts: host3, this controller's decoded name, and the endpoint name
        // the caller passes in.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(),functionName);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    /**
     * 请求全局配制信息
     */
    public void requestGlobalConfig(Response.Listener<GlobalConfigBean> l, Response.ErrorListener errorListener) {
        String url = getNewUrl(StringDecoder.decode(""));

        // The stored counter is a long cast to int, so values above Integer.MAX_VALUE wrap to
        // negative numbers in the request.
        GlobalConfigBeanPb.Req.Builder builder = GlobalConfigBeanPb.Req.newBuilder()
                .setOperationCount((int) PreferenceCache.getInstance().getCounter())
                .setSupportGroupPackages(AdSdkManager.getSceneParams().isSupportGroupPackages());

        // Volley's retry policy here allows a 10000 ms first attempt and one retry; a backoff
        // multiplier of 1 doubles the timeout, so the retry gets 20000 ms.
        ProtobufNetRequest
                .<GlobalConfigBeanPb.Resp>requestBuilder(AdSdkManager.getApplication(),
                        GlobalConfigBeanPb.Resp.getDefaultInstance()
                )
                .RequestProtobuf(builder.build())
                .Url(url)
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (l != null) {
                        // If l is null, the response is neither parsed nor delivered. Failures go
                        // to errorListener unchanged.
                        l.onResponse(ConfigResponseParser.parseGlobalConfig(resp));
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                })
                .Fail(errorListener)
                .retryPolicy(new DefaultRetryPolicy(10000, 1, 1f))
                .build().
                request();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


}
