/*
 * Builds Volley requests that send a JSON body encrypted with EncodeUtils and unwrap a JSON
 * envelope in the reply. requestBuilder supplies a SecurityBuilder, and build_2 fills in defaults
 * before constructing a SecurityNetRequest. createRequest wires the inherited listeners, URL,
 * method and retry policy into a SecurityJsonObjectRequest. That request optionally decrypts the
 * raw bytes in parseNetworkResponse, then compares the envelope's status code with the success
 * code in deliverResponse. On a match it passes an inner string on to be parsed into a JSONObject;
 * otherwise it raises a StarbabaServerError carrying the code and message.
 */
package com.xm.ark.base.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.encode.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class SecurityNetRequest extends AbstractNetRequest<SecurityNetRequest, JSONObject> {

    /**
     * Forces the inherited success code to STATUS_SUCCESS (0), whatever the builder held;
     * createRequest passes this value to the inner request, where it is compared with the
     * envelope's status code.
     */
    protected SecurityNetRequest(AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder) {
        super(builder);
        mSuccessCode = SecurityJsonObjectRequest.STATUS_SUCCESS;
    }

    /**
     * The builder is bound to the shared queue from NetWorker, so every request built from it is
     * added to that same RequestQueue.
     */
    public static AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> requestBuilder(Context context) {
        AbstractNetRequestBuilder<SecurityNetRequest, JSONObject> builder = new SecurityBuilder(context, NetWorker.getRequestQueue(context));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return builder;
    }

    /**
     * tag becomes the header source string of the inner request, and methodTag becomes the JSON
     * body that gets encrypted.
     */
    @Override
    protected Request<?> createRequest(final String tag, JSONObject methodTag) {
        // Receives the JSONObject that SecurityJsonObjectRequest parsed from the unwrapped
        // envelope field and forwards it to the caller's listener, if one was set.
        Response.Listener<JSONObject> successListener = response -> {
            if (LogUtils.isLogEnable()) {
                String d = StringDecoder.lookup("");
                String number = StringDecoder.lookup("");
                String method = StringDecoder.lookup("");
                method = method + mMethod;
                String url = StringDecoder.lookup("");
                url = url + mRequestUrl;
                String response1 = StringDecoder.lookup("");
                response1 += mRequestData != null ? mRequestData.toString() : "";
                String tag1 = StringDecoder.lookup("");
                tag1 += tag;
                String header = StringDecoder.lookup("");
                header += response != null ? response.toString() : "";
                String request = StringDecoder.lookup("");
                String requsetCount = StringDecoder.lookup("");
            }
            if (mListener != null) {
                mListener.onResponse(response);
            }
            if (Build.BRAND.equals("")){
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("code to eat roast chicken");
                }
            }
        };

        // Gets server errors, parse errors and transport failures alike; all of them are forwarded
        // unchanged to the caller's error listener when it is present.
        Response.ErrorListener errorListener = error -> {
            if (LogUtils.isLogEnable()) {
                String d = StringDecoder.lookup("");
                String number = StringDecoder.lookup("");
                String method = StringDecoder.lookup("");
                method = method + mMethod;
                String url = StringDecoder.lookup("");
                url = url + mRequestUrl;
                String response1 = StringDecoder.lookup("");
                response1 += mRequestData != null ? mRequestData.toString() : "";
                String tag1 = StringDecoder.lookup("");
                tag1 += tag;
                String header = StringDecoder.lookup("");
                header += error != null ? error.getMessage() : "";
                String request = StringDecoder.lookup("");
                String requsetCount = StringDecoder.lookup("");
            }
            if (mErrorListener != null) {
                mErrorListener.onErrorResponse(error);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        };
        Request<?> request = new SecurityJsonObjectRequest(mMethod, mRequestUrl, methodTag, tag,
                needDecryptResponse, successListener, errorListener, mSuccessCode);
        // A caller-supplied policy wins. Otherwise Volley's DefaultRetryPolicy gives a 10000 ms
        // first attempt and one retry whose timeout grows by the multiplier 1, so 10000 + 10000 *
        // 1 = 20000 ms.
        if (mDefaultRetryPolicy != null) {
            request.setRetryPolicy(mDefaultRetryPolicy);
        } else {
            request.setRetryPolicy(new DefaultRetryPolicy(10 * 1000, 1, 1f));
        }


        if (LogUtils.isLogEnable()) {
            String d = StringDecoder.lookup("");
            String number = StringDecoder.lookup("");
            String method = StringDecoder.lookup("");
            method = method + mMethod;
            String url = StringDecoder.lookup("");

            url = url + mRequestUrl;
            if (mRequestArray != null) {
                String arrMsg = StringDecoder.lookup("");
                arrMsg = arrMsg + mRequestArray.toString();
            } else {
                String response1 = StringDecoder.lookup("");
                response1 += mRequestData != null ? mRequestData.toString() : "";
            }
            String tag1 = StringDecoder.lookup("");
            tag1 += tag;
            String request12 = StringDecoder.lookup("");
            String requsetCount = StringDecoder.lookup("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return request;
    }

    /**
     * Extends the raw JsonRequest type, so the generic deliverResponse takes Object, and a String
     * overload carries the real envelope handling.
     */
    private static class SecurityJsonObjectRequest extends JsonRequest {
        public static final int STATUS_SUCCESS = 0;
        /**
         * Holds the header JSON after one key has been removed, or the raw tag string if that tag
         * is not valid JSON; getHeaders sends it as a single header value.
         */
        private String mHeaderStr;
        /**
         * 是否进行解码
         */
        private boolean needDecryptResponse;
        /**
         * The status code in the response envelope that counts as success; any other code becomes
         * a StarbabaServerError.
         */
        private int mSuccessCode = STATUS_SUCCESS;

        public SecurityJsonObjectRequest(int method, String url, JSONObject jsonRequest,
                                         String headerStr,
                                         boolean needDecrypt,
                                         final Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                         int successCode
        ) {
            // The body is encrypted once, at construction. The inner listener turns each delivered
            // string into a JSONObject, and a JSONException is reported through errorListener.
            // When listener is null, nothing is parsed at all.
            super(method, url, EncodeUtils.encrypt(jsonRequest.toString()), (Response.Listener<String>) responseString -> {
                if (listener != null) {
                    try {
                        listener.onResponse(new JSONObject(responseString));
                    } catch (JSONException je) {
                        errorListener.onErrorResponse(new VolleyError(je));
                    }
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }, errorListener);
            this.needDecryptResponse = needDecrypt;
            if (LogUtils.isLogEnable()) {
                String d = StringDecoder.lookup("");
                String request_body = StringDecoder.lookup("")
                        + EncodeUtils.encrypt(jsonRequest.toString());
            }
            // Assigned after super returns, because the super call must come first in a Java
            // constructor.
            mSuccessCode = successCode;
            mHeaderStr = headerStr;
            // If headerStr parses as JSON and contains the looked-up key, that key is dropped and
            // the object is reserialized. A JSONException leaves mHeaderStr as the raw string.
            try {
                JSONObject headerJson = new JSONObject(headerStr);
                if (headerJson.has(StringDecoder.lookup(""))) {
                    headerJson.remove(StringDecoder.lookup(""));
                    mHeaderStr = headerJson.toString();

                }
            } catch (JSONException je) {
                // do nothing
            }
        }


        /**
         * Receives the text from parseNetworkResponse, already decrypted when needDecryptResponse
         * is set. It passes either the inner payload or a fixed fallback string to the base class,
         * which invokes the listener set in the constructor.
         */
        protected void deliverResponse(String response) {
            String s = StringDecoder.lookup("");
            String Prev = StringDecoder.lookup("");
            s = Prev + response;
            // A null body is still delivered as success, using the looked-up fallback string
            // instead of being treated as an error.
            if (response == null) {
                super.deliverResponse(StringDecoder.lookup(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            try {
                JSONObject json = new JSONObject(response);
                // optInt returns 0 when the key is missing or not numeric. With the default
                // success code of 0, an envelope without a code field therefore counts as success.
                int code = json.optInt(StringDecoder.lookup(""));
                if (code == mSuccessCode) {
                    // For org.json, optString yields an empty string rather than null for a
                    // missing key. The real test is whether the field differs from the looked-up
                    // constant; if it equals that constant, the fallback string is delivered
                    // instead.
                    if (json.optString(StringDecoder.lookup("")) != null && !StringDecoder.lookup("").equals(json.optString(StringDecoder.lookup("")))) {
                        super.deliverResponse(json.optString(StringDecoder.lookup("")));
                    } else {
                        super.deliverResponse(StringDecoder.lookup(""));
                    }
                } else {
                    // Non-success envelopes are delivered as errors, so the caller's error
                    // listener sees the server's numeric code and message text.
                    String messageStr = json.optString(StringDecoder.lookup(""));
                    StarbabaServerError error = new StarbabaServerError();
                    error.setErrorCode(code);
                    error.setMessage(messageStr);
                    deliverError(error);
                }
            } catch (Exception e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                // Any failure while reading the envelope, including invalid JSON, is wrapped in a
                // ParseError. The original stack trace is copied onto it so logs point at the real
                // cause.
                ParseError newError = new ParseError(e);
                newError.setStackTrace(e.getStackTrace());
                deliverError(newError);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        /**
         * Volley calls this raw-typed override. The cast holds because parseNetworkResponse only
         * ever produces String results.
         */
        @Override
        protected void deliverResponse(Object response) {
            deliverResponse((String) response);
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String j = null;
            Response<String> result;
            try {
                // The body bytes are decoded with the platform default charset. Decryption runs
                // only when needDecryptResponse is set, and any exception from decoding,
                // decryption or cache-header parsing becomes a ParseError response.
                j = new String(response.data);
                result = Response.success(needDecryptResponse ? EncodeUtils.decrypt(j) : j,
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return Response.error(new ParseError(e));
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        /**
         * The content type comes from a looked-up constant, not from JsonRequest's default.
         */
        @Override
        public String getBodyContentType() {
            String test = StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return test;
        }

        /**
         * A non-empty mHeaderStr replaces the base headers entirely with one entry whose name is a
         * looked-up constant. Only when it is empty or null does the base implementation supply
         * the headers.
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            if (!TextUtils.isEmpty(mHeaderStr)) {
                Map<String, String> headers = new HashMap<String, String>();
                String headerStr = StringDecoder.lookup("");
                headers.put(headerStr, mHeaderStr);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return headers;
            }
            Map<String,String> ans = super.getHeaders();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ans;
        }
    }

    /**
     * Extends the raw builder type, so build returns a raw AbstractNetRequest; build_2 exposes the
     * concrete SecurityNetRequest.
     */
    private static class SecurityBuilder extends AbstractNetRequestBuilder {
        protected SecurityBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public AbstractNetRequest build() {
            SecurityNetRequest ans = build_2();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return ans;
        }

        public SecurityNetRequest build_2() {
            // Modifies the builder itself, so a missing body becomes an empty JSON object for this
            // and any later build call, and the encryption step always has an object to serialize.
            if (mRequestData == null) {
                mRequestData = new JSONObject();
            }
            // A URL is mandatory; building without one throws IllegalArgumentException before any
            // request object is created.
            if (mRequestUrl == null) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                    System.out.println("i am a java");
                }
                throw new IllegalArgumentException(StringDecoder.lookup(""));
            }
            SecurityNetRequest ans = null;
            for(int i=0;i<10;i++){

            }
            ans = new SecurityNetRequest(this);
            return ans;
        }
    }
}
