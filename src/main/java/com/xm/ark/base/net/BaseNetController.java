/*
 * Base for controllers that talk to the server through a Volley queue taken from NetWorker for the
 * application context. The URL helpers join a host from NetSeverUtils, the subclass's getFunName()
 * and a function name. postJson sends through a NetRequest builder, while get and post hand the
 * work to RequestUtil with GET or POST. destroy() cancels queued requests and clears the queue and
 * context, so it should be the last call on a controller.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

import org.json.JSONObject;

import unnamed.ApiResult;
import unnamed.ResultCallback;

public abstract class BaseNetController {

    protected RequestQueue mRequestQueue;
    protected Context mContext;

    /**
     * The application context is kept instead of the given one, so the controller does not hold an
     * Activity. The queue is looked up for that same context.
     */
    protected BaseNetController(Context context) {
        mContext = context.getApplicationContext();
        mRequestQueue = NetWorker.getRequestQueue(mContext);
    }

    public void destroy() {
        if (mRequestQueue != null) {
            // The filter accepts every request, so everything in mRequestQueue is cancelled, not
            // only requests made by this controller.
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                    return true;
                }
            });
            mRequestQueue = null;
        }
        mContext = null;
    }

    protected abstract String getFunName();

    public String getTag() {
        return this.getClass().getSimpleName();
    }

    /**
     * Only the two getUrl overloads use this host. getNewUrl, getHostCommerceNew and
     * getHostXmsensors take fixed hosts from NetSeverUtils, so overriding getHost does not change
     * them.
     */
    protected String getHost() {
        return NetSeverUtils.getBaseHost();
    }

    /**
     * The caller's name becomes the second segment. For example, getUrl("list") gives
     * NetSeverUtils.getUrl(getHost(), getFunName(), "list").
     */
    protected String getUrl(String funName) {
        return getUrl(getFunName(), funName);
    }

    protected String getUrl(String newFunName, String funName) {
        return NetSeverUtils.getUrl(getHost(), newFunName, funName);
    }
    protected String getNewUrl(String newFunName) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHost2(), getFunName(), newFunName);
    }
    protected String getHostCommerceNew(String newFunName) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), newFunName);
    }

    protected String getHostXmsensors(String newFunName) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostXmsensors(), getFunName(), newFunName);
    }
    /**
     * This reads the current fields, so after destroy() it passes a null context and a null queue.
     */
    protected NetRequest.NetRequestBuilder requestBuilder() {
        return NetRequest.NetRequestBuilder.createBuilder(mContext, mRequestQueue);
    }

    /** POSTs the JSON params to the url, answering through the two listeners. */
    protected void postJson(String url, JSONObject params, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        // No retry policy is set here, so the request gets whatever the NetRequest builder leaves
        // by default.
        requestBuilder()
                .Url(url)
                .Json(params)
                .Success(listener)
                .Fail(errorListener)
                .Method(Request.Method.POST)
                .build()
                .request();
    }

    /**
     * get and post differ only in the method they pass. Both give RequestUtil this controller, the
     * tag, the result class and both callbacks.
     */
    public <T extends BaseModel> void get(Object tag, String url, Class<T> cls,
                                          @Nullable final ResultCallback<JSONObject> resultCallback1,
                                          @NonNull ResultCallback<ApiResult<T>> resultCallback) {
        RequestUtil.request(this, tag, Request.Method.GET, url, cls, resultCallback1, resultCallback);
    }

    public <T extends BaseModel> void post(Object tag, String url, Class<T> cls,
                                           @Nullable final ResultCallback<JSONObject> resultCallback1,
                                           @NonNull ResultCallback<ApiResult<T>> resultCallback) {
        RequestUtil.request(this, tag, Request.Method.POST, url, cls, resultCallback1, resultCallback);
    }
}
