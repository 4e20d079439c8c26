/*
 * GET variant of the base request whose listeners receive the body as a String.
 * requestBuilder(context) returns a GETNetBuilder bound to NetWorker's queue for that context, and
 * build_2 checks the URL and creates the request. When request() runs, the base class still
 * computes the header and parameters. However, createRequest sends a plain GET to mRequestUrl and
 * uses the header and body only inside the log strings. Its listeners forward the result to the
 * builder's Success and Fail listeners when these are set.
 */
package com.xm.ark.base.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;

import org.json.JSONObject;

public final class GETNetRequest extends AbstractNetRequest<GETNetRequest, String> {

    /**
     * The constructor is protected, so requests are normally made through GETNetBuilder.build_2.
     */
    protected GETNetRequest(AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> netRequestBuilder) {
        super(netRequestBuilder);
    }

    /**
     * The given context is used as it is, both for the queue lookup and as the stored mContext.
     * The base builder type is returned so the setters chain.
     */
    public static AbstractNetRequest.AbstractNetRequestBuilder<GETNetRequest, String> requestBuilder(Context context) {
        GETNetBuilder builder = new GETNetRequest.GETNetBuilder(context, NetWorker.getRequestQueue(context));
        if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return builder;
    }

    @Override
    protected Request<?> createRequest(String header, JSONObject paramJson) {
        // The response goes to mListener only if one was set; otherwise it is dropped. The log
        // strings are built first, so a response is never delayed by the listener's work.
        Response.Listener<String> listener = response -> {
            if (LogUtils.isLogEnable()) {
                // Log messages are only built here, nothing is printed
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String headerLine = StringDecoder.decode("") + header;
                StringDecoder.decode("");
                String responseLine = StringDecoder.decode("") + (response != null ? response : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        };
        // This mirrors the success path. A null error gives an empty text in the log line, and the
        // error goes to mErrorListener only if one is set.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                // Log messages are only built here, nothing is printed
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String methodLine = StringDecoder.decode("") + mMethod;
                StringDecoder.decode("");
                String urlLine = StringDecoder.decode("") + mRequestUrl;
                StringDecoder.decode("");
                String dataLine = StringDecoder.decode("") + (mRequestData != null ? mRequestData.toString() : "");
                StringDecoder.decode("");
                String headerLine = StringDecoder.decode("") + header;
                StringDecoder.decode("");
                String errorLine = StringDecoder.decode("") + (error != null ? error.getMessage() : "");
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        };

        // GET is fixed here whatever Method() was given, since mMethod only appears in the log
        // line. mRequestData is not appended to the URL.
        StringRequest request = new StringRequest(Request.Method.GET, mRequestUrl, listener, errorListener);
        if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return request;
    }

    /**
     * It extends the raw builder type, so build() returns a raw AbstractNetRequest. build_2 gives
     * the typed GETNetRequest.
     */
    private static class GETNetBuilder extends AbstractNetRequest.AbstractNetRequestBuilder {

        protected GETNetBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            GETNetRequest request = build_2();
            for(int i = 0; i < 10; i ++) {}
            return request;
        }


        /**
         * A null URL throws IllegalArgumentException, but an empty string passes. Fields are
         * copied at construction, so later setter calls on this builder do not change the returned
         * request.
         */
        public GETNetRequest build_2() {
            if (mRequestUrl == null) {
                IllegalArgumentException e = new IllegalArgumentException(StringDecoder.decode(""));
                if(Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
                throw e;
            }
            GETNetRequest request = new GETNetRequest(this);
            if(67108864 > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
            return request;
        }
    }
}
