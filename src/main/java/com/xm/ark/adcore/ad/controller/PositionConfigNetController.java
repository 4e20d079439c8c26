/*
 * Sends configuration requests to host3-based endpoints. There are three kinds: a protobuf POST
 * for one ad position's config, a JSON POST carrying the stored operation counter, and JSON POSTs
 * with an empty body. Each public method first picks a decoded endpoint name by the scene's
 * group-package flag and builds the URL through getNewUrl. It then fires an asynchronous request
 * whose outcome reaches only the supplied listeners. The position request draws on three sources:
 * the AdConfig argument, cached strategy state in AdCacheStore, and a version entry from
 * AdVersionRegistry.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.pb.AdConfigProto;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.AdVersionRegistry;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.base.net.proto.ProtobufNetRequest;
import com.xm.ark.base.utils.ProtobufUtils;

import org.json.JSONObject;

import unnamed.NetworkTypeHelper;
import unnamed.PreferenceCache;

/**
 * 配置网络请求类
 */
public class PositionConfigNetController extends BaseNetController {

    private static final String EMPTY_TEXT = StringDecoder.decode("");


    public PositionConfigNetController(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        String funName = StringDecoder.decode("");
        for (int i = 0; i < 10; i++) {}
        return funName;
    }

    @Override
    protected String getNewUrl(String functionName) {
        // The URL joins host3, this controller's decoded name and the endpoint name passed in.
        String url = NetSeverUtils.getUrl(NetSeverUtils.getHost3(), getFunName(), functionName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return url;
    }


    /**
     * 请求位置配制信息
     */
    public void requestPositionConfig(AdConfig adconfig, Response.Listener<PositionConfigBean> l, Response.ErrorListener errorListener) {

        // The endpoint name depends on whether the scene supports group packages, and it is the
        // only part of the URL that changes between the two branches.
        String path;
        if (AdSdkManager.getSceneParams().isSupportGroupPackages()) {
            path = getNewUrl(StringDecoder.decode(""));
        } else {
            path = getNewUrl(StringDecoder.decode(""));
        }

        // The title is sent as the position and the label as the session id. Both pass through
        // toNonNullString because protobuf-java setters throw on null. Real-time bidding is always
        // true, the level becomes the bid type, and the long counter is cast to int.
        AdConfigProto.AdConfigRequest.Builder builder = AdConfigProto.AdConfigRequest.newBuilder()
                .setPosition(ProtobufUtils.toNonNullString(adconfig.getTitle()))
                .setSessionId(ProtobufUtils.toNonNullString(adconfig.getLabel()))
                .setRealtimeBid(true)
                .setNetworkType(ProtobufUtils.toNonNullString(NetworkTypeHelper.getNetworkType(AdSdkManager.getApplication())))
                .setOperationCount((int) PreferenceCache.getInstance().getCounter())
                .setRealTimeBidType(adconfig.getLevel())
        ;

        // A previous strategy id is sent only for titles already registered in the cache store;
        // for any other title preStgId stays unset.
        if (AdCacheStore.isRegisteredKey(adconfig.getTitle())) {
            builder.setPreStgId(ProtobufUtils.toNonNullString(AdCacheStore.getStgId(adconfig.getTitle())));

        } else {
            String positionText = StringDecoder.decode("") + adconfig.getTitle();
            String wrappedPositionText = StringDecoder.decode("") + adconfig.getTitle() + StringDecoder.decode("");
        }
        // loadConfig may return null, which the null check below handles by leaving bid support
        // off.
        AdVersionRegistry.VersionConfig adVersionConfig = AdVersionRegistry.loadConfig(StringDecoder.decode(""));

        //是否支持竞价
        if (adVersionConfig != null && adVersionConfig.targetCode >= 220) {
            // Bid support is sent only for a targetCode of 220 or more. For example, 220 sets it,
            // while 219 leaves the proto default.
            builder.setBidSupport(true);
        }
        if (adconfig.getCount() > 0) {
            // Only a positive count becomes stgType; zero or a negative count leaves the field
            // unset.
            builder.setStgType(adconfig.getCount());
        }
        if (adconfig.getPrice() != null) {
            // The cache price and the max-bid eCPM map are sent only when non-null. The map is
            // copied into a fresh builder, so it is its only content.
            builder.setCachePrice(adconfig.getPrice());
        }
        if (adconfig.getValues() != null) {
            builder.putAllMaxBidEcpmMap(adconfig.getValues());
        }
        // No retry policy is given here, unlike the other requests in this file.
        ProtobufNetRequest.<AdConfigProto.AdConfigResp>requestBuilder(AdSdkManager.getApplication(),
                AdConfigProto.AdConfigResp.getDefaultInstance()
        )
                .RequestProtobuf(builder.build())
                .Url(path)
                .Method(Request.Method.POST)
                .Success(resp -> {
                    if (l != null) {
                        // When l is null the response is dropped without parsing. Failures reach
                        // errorListener unchanged.
                        l.onResponse(ConfigResponseParser.parseAdConfig(resp));
                    }
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                })
                .Fail(errorListener)
                .build().
                request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Posts the stored counter under a decoded key. Any exception thrown while building the body
     * or the request is wrapped in a VolleyError and passed to errorListener, so errorListener
     * must be non-null.
     */
    public void postOperationCountJson(Response.Listener<JSONObject> l, Response.ErrorListener errorListener) {
        String path;
        if (AdSdkManager.getSceneParams().isSupportGroupPackages()) {
            path = getNewUrl(StringDecoder.decode(""));
        } else {
            path = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), PreferenceCache.getInstance().getCounter());
            // Volley's retry policy here allows 3 retries with multiplier 1, so each timeout
            // doubles: 30000, 60000, 120000, then 240000 ms.
            SecurityNetRequest.requestBuilder(AdSdkManager.getApplication())
                    .Url(path)
                    .Json(jsonObject)
                    .Success(l)
                    .Fail(errorListener)
                    .Method(Request.Method.POST)
                    .retryPolicy(new DefaultRetryPolicy(30000, 3, 1f))
                    .build()
                    .request();
        } catch (Exception e) {
            errorListener.onErrorResponse(new VolleyError(e));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * Posts an empty JSON object with the same retry policy. There is no try/catch here, so
     * anything the request builder throws reaches the caller instead of errorListener.
     */
    public void postEmptyJsonRequest(Response.Listener<JSONObject> l, Response.ErrorListener errorListener) {
        String path;
        if (AdSdkManager.getSceneParams().isSupportGroupPackages()) {
            path = getNewUrl(StringDecoder.decode(""));
        } else {
            path = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest.requestBuilder(AdSdkManager.getApplication())
                .Url(path)
                .Json(jsonObject)
                .Success(l)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1f))
                .build()
                .request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * Builds the same empty-body POST as postEmptyJsonRequest. Only the decoded endpoint names can
     * set the two methods apart.
     */
    public void postJsonRequest(Response.Listener<JSONObject> l, Response.ErrorListener errorListener) {
        String path;
        if (AdSdkManager.getSceneParams().isSupportGroupPackages()) {
            path = getNewUrl(StringDecoder.decode(""));
        } else {
            path = getNewUrl(StringDecoder.decode(""));
        }
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest.requestBuilder(AdSdkManager.getApplication())
                .Url(path)
                .Json(jsonObject)
                .Success(l)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .retryPolicy(new DefaultRetryPolicy(30000, 3, 1f))
                .build()
                .request();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


}
