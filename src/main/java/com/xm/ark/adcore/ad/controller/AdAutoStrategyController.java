/*
 * Fetches the ad auto-strategy configuration file as a protobuf POST request and hands the parsed
 * response to the caller's listeners. The URL is assembled in getNewUrl from getHost, getFunName
 * and an API name that resolveFunName supplies. getHost picks between two decoded hosts according
 * to the scene-ad service's net mode. requestStrategyFile ties these together, then sends an empty
 * request message and returns without waiting for the reply.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

/**
 * 描述: Ad 自动化策略配置文件
 */
public class AdAutoStrategyController extends BaseNetController {


    /**
     * Only passes the context to BaseNetController; the request itself takes its context from
     * AdSdkManager.getApplication().
     */
    protected AdAutoStrategyController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return funName;
    }


    @Override
    protected String getNewUrl(String apiName) {
        // The API name becomes the last argument to NetSeverUtils.getUrl, so changing getHost or
        // getFunName changes every URL this controller builds.
        String url = NetSeverUtils.getUrl(getHost(),getFunName(),apiName);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return url;
    }


    @Override
    protected String getHost() {
        // Net mode 0 selects the first decoded host, and any other mode value falls through to the
        // second.
        if (ModuleService.getService(IModuleSceneAdService.class).getNetMode() == 0) {
            String host = StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return host;
        }
        String host = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return host;
    }

    /**
     * Chooses between two decoded API names by the flag; requestStrategyFile passes true, so that
     * call always takes the first branch.
     */
    private String resolveFunName(boolean isShenCe) {
        if (isShenCe) {
            String funName = StringDecoder.decode("");
            for (int i = 0; i < 10; i++) {}
            return funName;
        }
        String funName = StringDecoder.decode("");
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return funName;
    }

    public void requestStrategyFile(final Response.Listener<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> response, final Response.ErrorListener error) {
        final boolean isShenCe = true;
        // The API name is resolved before the request is built, so the URL is fixed when the
        // request is sent.
        final String newUrl = getNewUrl(resolveFunName(isShenCe));
        //创建protobuf 的请求
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder builder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();

        // The response default instance gives the request the message type to parse the reply
        // into; a successful parse goes to response, and a failure goes to error.
        ProtobufNetRequest.requestBuilder(AdSdkManager.getApplication(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .RequestProtobuf(builder.build())
                .Url(newUrl)
                .Method(Request.Method.POST)
                .Success(response)
                .Fail(error)
                .build()
                .request();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
