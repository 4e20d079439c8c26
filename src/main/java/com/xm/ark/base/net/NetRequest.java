/*
 * Builds Volley JSON requests and puts them on a shared queue, with a body taken from a JSON array
 * or object and a signed JSON string as the header. A caller gets a builder from requestBuilder,
 * which binds the context and queue, then sets the URL, payload, method, listeners, success code
 * and retry policy by chained setters. build replaces a null payload object with an empty one and
 * rejects a missing URL. request or requestOpen then signs the header with one of two routines,
 * wraps the payload, creates a StarbabaJsonObjectRequest and queues it, and its callbacks forward
 * to the listeners given to the builder.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NetRequest {
    protected static final String TAG = StringDecoder.lookup("");

    /**
     * Payload object. It is never null after build, which puts an empty object in its place.
     */
    protected JSONObject mRequestData;

    /**
     * Payload array. When non-null and non-empty it takes precedence over mRequestData in
     * transformJson.
     */
    protected JSONArray mRequestArray;
    /**
     * 请求地址，必填
     */
    @NonNull
    protected String mRequestUrl;

    /**
     * 请求方式
     */
    protected int mMethod;

    /**
     * 监听
     */
    protected Response.Listener<JSONObject> mListener;

    /**
     * 失败监听
     */
    protected Response.ErrorListener mErrorListener;

    /**
     * Used by transformHearer to fetch the base header fields.
     */
    protected Context mContext;

    /**
     * 重试策略
     */
    protected DefaultRetryPolicy mDefaultRetryPolicy;

    /**
     * 表示没有错误
     */
    protected int mSuccessCode;

    /**
     * Queue that request and requestOpen add to, taken from NetWorker.getRequestQueue in
     * requestBuilder.
     */
    protected RequestQueue mRequestQueue;


    /**
     * Plain reference assignments, so the JSON objects are shared with the builder and later
     * changes to them through the builder's references show up here.
     */
    protected NetRequest(NetRequestBuilder builder) {
        this.mRequestData = builder.mRequestData;
        this.mRequestArray = builder.mRequestArray;
        this.mRequestUrl = builder.mRequestUrl;
        this.mListener = builder.mListener;
        this.mErrorListener = builder.mErrorListener;
        this.mContext = builder.mContext;
        this.mDefaultRetryPolicy = builder.mDefaultRetryPolicy;
        this.mRequestQueue = builder.mRequestQueue;
        this.mMethod = builder.mMethod;
        this.mSuccessCode = builder.mSuccessCode;
    }

    /**
     * The only public way in, since the constructor is protected and the builder's constructor is
     * private.
     */
    public static NetRequestBuilder requestBuilder(Context context) {
        NetRequestBuilder builder = NetRequestBuilder.createBuilder(context, NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return builder;
    }

    /**
     * starbaba_head is the serialized header from transformHearer and jsonObject the wrapped body
     * from transformJson. Each callback forwards to its builder listener only when one was set, so
     * with no listener the result is dropped.
     */
    protected Request<?> createRequest(@NonNull final String starbaba_head, final JSONObject jsonObject) {

        Request<JSONObject> request = new StarbabaJsonObjectRequest(mMethod, mRequestUrl, jsonObject, starbaba_head,
                (Response.Listener<JSONObject>) response -> {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    String k = StringDecoder.lookup("") + mMethod;
                    k += StringDecoder.lookup("") + mRequestUrl;
                    k += StringDecoder.lookup("") +
                            (mRequestData != null ? mRequestData.toString() : "");
                    k += StringDecoder.lookup("") + starbaba_head;
                    k += StringDecoder.lookup("") + (response != null ? response.toString() : "");
                    StringDecoder.lookup("");
                    if (mListener != null) {
                        mListener.onResponse(response);
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                }, error -> {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            String k = StringDecoder.lookup("") + mMethod;
            k += StringDecoder.lookup("") + mRequestUrl;
            k += StringDecoder.lookup("") +
                    (mRequestData != null ? mRequestData.toString() : "");
            k += StringDecoder.lookup("") + starbaba_head;

            k += StringDecoder.lookup("") +
                    (error != null ? error.getMessage() : "");
            StringDecoder.lookup("");
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }, mSuccessCode);
        // Without a policy from the builder, Volley's DefaultRetryPolicy gets a 10000 ms timeout,
        // one retry and multiplier 1.0. The retry's timeout then grows by timeout times
        // multiplier, 10000 + 10000 * 1.0 = 20000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }
        StringDecoder.lookup("");
        String k = StringDecoder.lookup("");
        k += StringDecoder.lookup("") + mMethod;
        k += StringDecoder.lookup("") + mRequestUrl;
        if (mRequestArray != null) {
            k += StringDecoder.lookup("") + mRequestArray.toString();
        } else {
            k += StringDecoder.lookup("") +
                    (mRequestData != null ? mRequestData.toString() : "");
        }
        k += StringDecoder.lookup("") + starbaba_head;
        StringDecoder.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;

    }


    /**
     * 执行网络
     */
    public final void request() {
        // transformHearer(false) selects EncodeUtils.encodeHead. A JSONException while building
        // the header is only printed, so nothing is queued and the error listener is not called.
        try {
            Request<?> request = createRequest(transformHearer(false), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 执行网络
     */
    public final void requestOpen() {
        // Same as request, except that transformHearer(true) signs with
        // EncodeUtils.encodeOpenHead.
        try {
            Request<?> request = createRequest(transformHearer(true), transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {

        }
    }


    /**
     * Order matters here. The timestamp is put in before signing, so the signature covers it, and
     * the signature is stored afterwards, so it is not part of its own input. The object is
     * serialized only after SecureVerifier.SecureVerifyAdHead, so anything that call adds is sent
     * too. JSONException comes from put.
     */
    protected String transformHearer(boolean isDecode) throws JSONException {
        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        pheadJson.put(StringDecoder.lookup(""),
                System.currentTimeMillis());
        String encodeMD5;
        if (isDecode) {
            encodeMD5 = EncodeUtils.encodeOpenHead(pheadJson);
        } else {
            encodeMD5 = EncodeUtils.encodeHead(pheadJson);
        }
        pheadJson.put(StringDecoder.lookup(""), encodeMD5);
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        String jsonString = pheadJson.toString();
        for (int i = 0; i < 10; i++) {

        }
        return jsonString;
    }

    /**
     * 将mRequestArray（非空时）或mRequestData 转化为JSONObject的json
     */
    protected JSONObject transformJson() {
        JSONObject jsonObject;
        // An empty array falls back to the object, e.g. a JsonArray of length 0 plus Json data
        // sends the data.
        if (mRequestArray != null && mRequestArray.length() > 0) {
            jsonObject = NetSeverUtils.getParamJsonArray(mRequestArray);
        } else {
            jsonObject = NetSeverUtils.getParamJsonObject(mRequestData);
        }

        if (Build.BRAND.equals("") &&
                System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return jsonObject;
    }


    /**
     * Chained setters return this. Nothing is validated until build, and each call to build makes
     * a new NetRequest from the current values.
     */
    public static class NetRequestBuilder {

        private JSONObject mRequestData;
        private JSONArray mRequestArray;
        private String mRequestUrl;
        private int mMethod;
        private Response.Listener<JSONObject> mListener;
        private Response.ErrorListener mErrorListener;
        private DefaultRetryPolicy mDefaultRetryPolicy;
        private int mSuccessCode;
        private Context mContext;
        private RequestQueue mRequestQueue;

        /**
         * Defaults are POST and success code 0. The URL stays null until Url is called.
         */
        private NetRequestBuilder(Context context) {
            mMethod = Request.Method.POST;
            mSuccessCode = 0;
            mContext = context;

        }


        /**
         * Package-private, so outside code reaches it only through NetRequest.requestBuilder.
         */
        static NetRequestBuilder createBuilder(Context context, RequestQueue requestQueue) {
            NetRequestBuilder builder = new NetRequestBuilder(context);
            builder.mRequestQueue = requestQueue;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return builder;
        }


        /**
         * Error listener. Leaving it null means failures are not reported.
         */
        public NetRequestBuilder Fail(Response.ErrorListener mErrorListener) {
            this.mErrorListener = mErrorListener;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * May be null. build then substitutes an empty JSONObject.
         */
        public NetRequestBuilder Json(JSONObject mRequestData) {
            this.mRequestData = mRequestData;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Used instead of Json data only when it holds at least one element.
         */
        public NetRequestBuilder JsonArray(JSONArray mRequestArray) {
            this.mRequestArray = mRequestArray;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Expects a Volley Request.Method constant. It overrides the POST default.
         */
        public NetRequestBuilder Method(int method) {
            this.mMethod = method;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Success listener. Leaving it null means responses are discarded.
         */
        public NetRequestBuilder Success(Response.Listener<JSONObject> listener) {
            this.mListener = listener;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Handed to StarbabaJsonObjectRequest with the listeners; 0 unless set.
         */
        public NetRequestBuilder SuccessCode(int code) {
            mSuccessCode = code;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Required. build throws when it is null, though an empty string passes that check.
         */
        public NetRequestBuilder Url(String url) {
            this.mRequestUrl = url;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Modifies the builder's own mRequestData, so a reused builder keeps the empty object it
         * put in.
         */
        public NetRequest build() {
            /** mRequestData为空时重置为空json */
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            /** 请求地址必传**/
            if (mRequestUrl == null) {
                IllegalArgumentException k = new IllegalArgumentException(StringDecoder.lookup(""));
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                throw k;
            }
            NetRequest request = new NetRequest(this);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return request;
        }

        /**
         * Passing null falls back to the 10000 ms, one-retry default in createRequest.
         */
        public NetRequestBuilder retryPolicy(DefaultRetryPolicy retryPolicy) {
            mDefaultRetryPolicy = retryPolicy;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

    }


}
