/*
 * Builds a Volley gzip JSON request for cached statistics and reports each response to two
 * optional listeners. StatCacheRequestBuilder puts the URL, method, JSON body and error listener
 * into a wrapped NetRequest builder, and keeps the cache and success listeners itself. The
 * constructor replaces mListener with a wrapper. createRequest's response callback forwards to
 * mListener, so a reply reaches the cache listener with the body stored by transformJson, then the
 * success listener with the server's reply. Errors go only to mErrorListener.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;
import android.os.Build;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.StarbabaJsonObjectGzipRequest;

import org.json.JSONObject;

public final class StatCacheRequest extends NetRequest {
    /**
     * Called first on each response, with transformedJson rather than the server reply.
     */
    private final Response.Listener<JSONObject> cacheListener;
    /**
     * Called after the cache listener, with the JSON the server returned.
     */
    private final Response.Listener<JSONObject> successListener;
    /**
     * Set only by transformJson. Until that runs it stays null, and the cache listener then
     * receives null.
     */
    private JSONObject transformedJson;

    /**
     * The NetRequest base is built from the builder's wrapped NetRequestBuilder, while the two
     * listeners are copied from fields kept on the builder alone.
     */
    protected StatCacheRequest(StatCacheRequestBuilder builder) {
        super(builder.netRequestBuilder);
        this.successListener = builder.successListener;
        this.cacheListener = builder.cacheListener;
        // Replacing mListener sends every response that createRequest forwards through
        // dispatchResponse; without this the cache and success listeners would never be called
        // from here.
        this.mListener = new Response.Listener() {
            @Override
            public void onResponse(Object object) {
                dispatchResponse((JSONObject) object);
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                ;
            }

            // Order matters: the cache listener sees the stored body before the success listener
            // sees the reply. Either listener may be null and is then skipped.
            public void dispatchResponse(JSONObject response) {
                if (cacheListener != null) {
                    cacheListener.onResponse(transformedJson);
                }
                if (successListener != null) {
                    successListener.onResponse(response);
                }
                if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
                ;
            }
        };
    }

    @Override
    protected Request<?> createRequest(String str, JSONObject jSONObject) {
        // Wraps the call in a StarbabaJsonObjectGzipRequest with the stored method, URL and
        // success code, passing str and jSONObject through unchanged. Its two callbacks relay to
        // mListener and mErrorListener.
        StarbabaJsonObjectGzipRequest starbabaJsonObjectGzipRequest2 = new StarbabaJsonObjectGzipRequest(this.mMethod, this.mRequestUrl, jSONObject, str, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(mMethod).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(mRequestUrl).toString();
                StringDecoder.lookup("");
                StringBuilder sb = new StringBuilder().append(StringDecoder.lookup(""));
                Object obj = mRequestData;
                if (obj == null) {
                    obj = "";
                }
                sb.append(obj).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(str).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(jSONObject == null ? "" : jSONObject.toString()).toString();
                String lookup2 = StringDecoder.lookup("");
                String lookup3 = StringDecoder.lookup("");
                // mListener is read when the response arrives, so it reaches the dispatch wrapper
                // set up by the constructor. If the listener is null, the reply is dropped.
                Response.Listener<JSONObject> listener = mListener;
                if (listener != null) {
                    listener.onResponse(jSONObject);
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(mMethod).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(mRequestUrl).toString();
                StringDecoder.lookup("");
                StringBuilder sb = new StringBuilder().append(StringDecoder.lookup(""));
                Object obj = mRequestData;
                if (obj == null) {
                    obj = "";
                }
                sb.append(obj).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(str).toString();
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(volleyError == null ? "" : volleyError.getMessage()).toString();
                String lookup2 = StringDecoder.lookup("");
                String lookup3 = StringDecoder.lookup("");
                // Failures skip the cache listener entirely and go only to mErrorListener, if one
                // is set.
                Response.ErrorListener errorListener = mErrorListener;
                if (errorListener != null) {
                    errorListener.onErrorResponse(volleyError);
                }
                for (int a = 0; a < 10; a++) {
                }
            }
        }, this.mSuccessCode);

        // A retry policy already set on the request wins. Otherwise the request makes one attempt
        // with a 30000 ms timeout, since 0 retries leave the 1.0 backoff multiplier nothing to
        // scale.
        DefaultRetryPolicy defaultRetryPolicy2 = this.mDefaultRetryPolicy;
        if (defaultRetryPolicy2 != null) {
            starbabaJsonObjectGzipRequest2.setRetryPolicy(defaultRetryPolicy2);
        } else {
            starbabaJsonObjectGzipRequest2.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        }
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        new StringBuilder().append(StringDecoder.lookup("")).append(mMethod).toString();
        StringDecoder.lookup("");
        new StringBuilder().append(StringDecoder.lookup("")).append(mRequestUrl).toString();
        if (this.mRequestArray == null) {
            StringDecoder.lookup("");
            StringBuilder sb = new StringBuilder().append(StringDecoder.lookup(""));
            Object obj = this.mRequestData;
            if (obj == null) {
                obj = "";
            }
            sb.append(obj).toString();
        } else {
            StringDecoder.lookup("");
            new StringBuilder().append(StringDecoder.lookup("")).append(this.mRequestArray.toString()).toString();
        }
        StringDecoder.lookup("");
        new StringBuilder().append(StringDecoder.lookup("")).append(str).toString();
        StringDecoder.lookup("");
        String lookup2 = StringDecoder.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        // The request is returned without being queued here.
        return starbabaJsonObjectGzipRequest2;
    }

    @Override
    protected JSONObject transformJson() {
        // Keeps the JSON the base produced so dispatchResponse can hand that same object to the
        // cache listener later. The value returned is unchanged.
        JSONObject jSONObject = super.transformJson();
        this.transformedJson = jSONObject;
        if ((Math.floorDiv(12, 10)) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return jSONObject;
    }

    /**
     * Most setters forward to the NetRequestBuilder made in the constructor and return this for
     * chaining. Only the cache and success listeners live on this builder.
     */
    public static class StatCacheRequestBuilder {
        private Response.Listener<JSONObject> cacheListener;
        private final NetRequest.NetRequestBuilder netRequestBuilder;
        private Response.Listener<JSONObject> successListener;

        public StatCacheRequestBuilder(Context context) {
            // Each builder owns one NetRequestBuilder for the given context, and every request it
            // builds is constructed from it.
            this.netRequestBuilder = NetRequest.requestBuilder(context);
        }

        public StatCacheRequestBuilder setJson(JSONObject json) {
            this.netRequestBuilder.Json(json);
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            ;
            return this;
        }

        public StatCacheRequestBuilder setUrl(String url) {
            this.netRequestBuilder.Url(url);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }

            return this;
        }

        public StatCacheRequestBuilder setMethod(int method) {
            this.netRequestBuilder.Method(method);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }


            return this;
        }

        public StatCacheRequestBuilder setErrorListener(Response.ErrorListener listener) {
            // The error listener is stored in the NetRequestBuilder, not on this builder.
            this.netRequestBuilder.Fail(listener);
            for (int a = 0; a < 10; a++) {
            }

            return this;
        }

        /**
         * Package-private, so only classes in this package can attach the cache listener. Setting
         * it again replaces the earlier one.
         */
        StatCacheRequestBuilder setCacheListener(Response.Listener<JSONObject> responseListener) {
            this.cacheListener = responseListener;
            if ((Math.floorDiv(12, 10)) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return this;
        }

        /**
         * Replaces any earlier success listener. A null value is allowed and means the reply is
         * not passed on.
         */
        public StatCacheRequestBuilder setSuccessListener(Response.Listener<JSONObject> responseListener) {
            this.successListener = responseListener;
            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            ;
            return this;
        }

        /**
         * Each call makes a new request that copies the listeners as they stand now, so later
         * setter calls do not change the listeners of requests already built.
         */
        public StatCacheRequest build() {
            StatCacheRequest aRequest = new StatCacheRequest(this);

            if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            ;
            return aRequest;
        }
    }
}
