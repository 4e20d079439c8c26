/*
 * Holds the settings for one Volley network call and sends it. A subclass's builder gathers the
 * URL, a JSON object or array body, the HTTP method, the listeners, a retry policy, a success code
 * and a decrypt flag, and its build() passes itself to the constructor, which copies every field.
 * request() then builds a header string with transformHearer and a parameter object with
 * transformJson, hands both to the subclass's createRequest, and adds the result to the stored
 * queue.
 */
package com.xm.ark.base.net;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * T is the concrete request subclass and U is the response type given to mListener, so a builder
 * and the request it builds share the same response type.
 */
public abstract class AbstractNetRequest<T extends AbstractNetRequest<T, U>, U> {

    protected static final String TAG = StringDecoder.decode("");

    protected int mMethod;

    protected RequestQueue mRequestQueue;

    @NonNull
    protected String mRequestUrl;

    protected Response.Listener<U> mListener;

    protected Response.ErrorListener mErrorListener;

    protected Context mContext;

    protected JSONObject mRequestData;
    protected JSONArray mRequestArray;

    protected boolean needDecryptResponse;

    protected DefaultRetryPolicy mDefaultRetryPolicy;

    protected int mSuccessCode;

    /**
     * The retry policy, success code and decrypt flag are stored here but not read by this class;
     * they only take effect where a subclass uses them.
     */
    protected AbstractNetRequest(AbstractNetRequestBuilder<T, U> netRequestBuilder) {
        mRequestData = netRequestBuilder.mRequestData;
        mRequestArray =netRequestBuilder.mRequestArray;
        mRequestUrl = netRequestBuilder.mRequestUrl;
        mListener = netRequestBuilder.mListener;
        mErrorListener = netRequestBuilder.mErrorListener;
        mContext = netRequestBuilder.mContext;
        mDefaultRetryPolicy = netRequestBuilder.mDefaultRetryPolicy;
        mRequestQueue = netRequestBuilder.mRequestQueue;
        mMethod = netRequestBuilder.mMethod;
        mSuccessCode = netRequestBuilder.mSuccessCode;
        needDecryptResponse = netRequestBuilder.needDecryptResponse;
    }

    /**
     * Header first, then params, then the subclass request, then the queue. A JSONException while
     * building the header is only printed, so nothing is queued and neither listener is ever
     * called.
     */
    public final void request() {
        try {
            Request<?> request = createRequest(transformHearer(false),
                    transformJson());
            mRequestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * The current time is put into the header object before encoding, so the encoded value covers
     * it. The encoding is then stored back into the same object under its own key. This is why the
     * encoding does not include itself.
     */
    protected String transformHearer(boolean useAlternateEncoding) throws JSONException {

        JSONObject pheadJson = NetSeverUtils.getPheadJson(mContext);
        pheadJson.put(StringDecoder.decode(""), TimeCompat.currentTimeMillis());
        String encode;
        if(useAlternateEncoding){
            encode =  EncodeUtils.encodeHeaderAlternate(pheadJson);
        }else{
            encode =  EncodeUtils.encodeHeader(pheadJson);

        }
        pheadJson.put(StringDecoder.decode(""), encode);
        // This runs on the finished object, so anything it adds or changes is part of the returned
        // string.
        SecureVerifier.SecureVerifyAdHead(pheadJson);
        return pheadJson.toString();
    }

    /**
     * A non-empty array always wins over the object. For example, JsonArray([]) plus Json(obj)
     * sends obj, while a one-element array sends the array and ignores obj. If neither is set, a
     * null mRequestData is passed on.
     */
    protected JSONObject transformJson() {
        JSONObject json;
        if(mRequestArray == null || mRequestArray.length() <= 0){
            json = NetSeverUtils.getParamJsonObject(mRequestData);

        }else{
            json = NetSeverUtils.getParamJsonArray(mRequestArray);
        }
        return json;
    }

    /**
     * Subclasses turn the header string and parameter object into a Volley request. They may
     * ignore either argument.
     */
    protected abstract Request<?> createRequest(String pheadJson, JSONObject paramJson);

    public static abstract class AbstractNetRequestBuilder<T extends AbstractNetRequest<T, U>, U> {

        protected int mMethod;
        protected Context mContext;
        protected RequestQueue mRequestQueue;
        protected JSONObject mRequestData;
        protected JSONArray mRequestArray;
        protected DefaultRetryPolicy mDefaultRetryPolicy;
        protected String mRequestUrl;
        protected Response.Listener<U> mListener;
        protected Response.ErrorListener mErrorListener;
        protected int mSuccessCode;
        protected boolean needDecryptResponse;

        /**
         * New builders default to POST with needDecryptResponse set to true. Every other field
         * stays null or 0 until a setter is called.
         */
        protected AbstractNetRequestBuilder(Context context, RequestQueue requestQueue) {
            mMethod = Request.Method.POST;
            mContext = context;
            mRequestQueue = requestQueue;
            needDecryptResponse = true;
        }

        /**
         * Each setter returns this as the base builder type, so calls chain in any order before
         * build().
         */
        public AbstractNetRequestBuilder<T, U> Json(JSONObject jsonObject) {
            mRequestData = jsonObject;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> JsonArray(JSONArray jsonArray) {
            mRequestArray = jsonArray;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Method(int method) {
            mMethod = method;
            return this;
        }


        public AbstractNetRequestBuilder<T, U> NeedDecryptResponse(boolean boo) {
            this.needDecryptResponse = boo;
            return this;
        }
        public AbstractNetRequestBuilder<T, U> SuccessCode(int code) {
            mSuccessCode = code;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Url(String url) {
            mRequestUrl = url;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Success(Response.Listener<U> listener) {
            mListener = listener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> Fail(Response.ErrorListener errorListener) {
            mErrorListener = errorListener;
            return this;
        }

        public AbstractNetRequestBuilder<T, U> retryPolicy(DefaultRetryPolicy defaultRetryPolicy) {
            mDefaultRetryPolicy = defaultRetryPolicy;
            return this;
        }

        /**
         * Implementations call the request constructor with this builder, so the request gets the
         * values set at that moment.
         */
        public abstract T build();

    }
}
