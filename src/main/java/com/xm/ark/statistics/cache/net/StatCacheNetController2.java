/*
 * Sends statistics as JSON requests and hands cached ones to a single StatCacheHandler that each
 * controller owns. sendStat builds a request from newRequestBuilder, so every request carries a
 * cache listener; when a stat is cached, that listener asks the handler for a flush. flush starts
 * the handler's upload and cacheStat posts one stat to it, so buffering and uploading are left to
 * the handler. Subclasses supply only getStatType, which becomes the request URL, plus the
 * UploadConfig and StatCacheOps members not implemented here.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

import unnamed.StatCacheOps;
import unnamed.UploadConfig;
import unnamed.StatCacheHandler;

/**
 * @Description 统计数据发送与缓存，继承自{@link BaseNetController},封装了统计缓存数据处理逻辑
 * <p> 子类需要做的：
 * 配置缓存的统计类别
 */
abstract class StatCacheNetController2 extends BaseNetController implements UploadConfig, StatCacheOps {
    /**
     * The one handler shared by flush, cacheStat and the cache listener of every builder; final,
     * so every call reaches the same instance.
     */
    private final StatCacheHandler statCacheHandler;

    protected StatCacheNetController2(Context context) {
        super(context);
        // The controller itself is passed to the handler, so the handler can call back into this
        // object's operations.
        statCacheHandler = new StatCacheHandler(this, null);
    }


    @Override
    public void flush() {
        // Only starts the handler's upload; no request is built here.
        statCacheHandler.startUpload();
    }

    @Override
    protected final String getFunName() {
        String funName = StringDecoder.lookup("");
        return funName;
    }

    @Override
    public void sendStat(JSONObject stat) {
        // The subclass's stat type is used as the URL and method 1 is Volley's POST code; the
        // builder from newRequestBuilder already has its cache listener set.
        newRequestBuilder().setUrl(getStatType()).setJson(stat).setMethod(1).setSuccessListener(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleSendResponse(response);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    public void handleSendResponse(JSONObject response) {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }
                }
        ).setErrorListener(
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        StringDecoder.lookup("");
                        String message = StringDecoder.lookup("")
                                + error.getMessage();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }
        ).build().request();
    }

    @Override
    public final void cacheStat(String statType, JSONObject stat) {
        // Final, so subclasses cannot skip the handler; the type and stat are passed through
        // unchanged.
        statCacheHandler.postStat(statType, stat);
    }

    /**
     * Its value becomes the URL of every request sent by sendStat.
     */
    protected abstract String getStatType();


    /**
     * Every request built here reports stats it caches through onStatCached, so a cached stat
     * always leads to a flush request on the shared handler.
     */
    protected final StatCacheRequest.StatCacheRequestBuilder newRequestBuilder() {
        return new StatCacheRequest.StatCacheRequestBuilder(mContext).setCacheListener(
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject statToCache) {
                        onStatCached(statToCache);
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    public void onStatCached(JSONObject statToCache) {
                        // Only asks the handler to flush; when the upload happens is decided by
                        // the handler.
                        statCacheHandler.requestFlush();
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }
                }
        );
    }
}
