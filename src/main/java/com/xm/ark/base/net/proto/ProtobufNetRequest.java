/*
 * Sends a protobuf-encoded HTTP request through Volley and turns the reply into a protobuf message
 * of the caller's chosen type. Callers get a ProtobufBuilder from requestBuilder, which holds the
 * response prototype, the optional request message and the custom-response flag, and build() turns
 * it into a ProtobufNetRequest. Its createRequest override wraps the inherited listeners and
 * produces a ProtobufRequest. That Volley request sends the serialized request message as its body
 * and keeps the raw reply bytes. deliverResponse then either parses those bytes straight into the
 * response type or first unwraps a NetProtobuf.Response envelope, whose code selects success or a
 * StarbabaServerError.
 */
package com.xm.ark.base.net.proto;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.AbstractNetRequest;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.net.proto.bean.NetProtobuf;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufNetRequest<T extends Message> extends AbstractNetRequest<ProtobufNetRequest<T>, T> {
    /**
     * When true, the reply body is the response message itself; when false, it is a
     * NetProtobuf.Response envelope whose data field carries the message.
     */
    private boolean isCustomResponse;
    private final Message mRequestProtobuf;
    /**
     * Prototype instance of the expected response type; it is never filled in, only used to get a
     * fresh builder of the same type for each parsed reply.
     */
    private final T mT;

    protected ProtobufNetRequest(ProtobufBuilder<T> builder) {
        super(builder);
        this.mRequestProtobuf = builder.mRequestProtobuf;
        this.mT = builder.mT;
        this.isCustomResponse = builder.isCustomResponse;
        // Sets the inherited success code to 0, the same value deliverResponse checks against the
        // envelope code and the value of STATUS_SUCCESS.
        this.mSuccessCode = 0;
    }

    /**
     * The message passed here only fixes the response type, so an empty default instance is
     * enough; the builder is bound to the RequestQueue that NetWorker supplies for this context.
     */
    public static <T extends Message> ProtobufBuilder<T> requestBuilder(Context context, T message) {
        return new ProtobufBuilder<T>(context, NetWorker.getRequestQueue(context)).ResponseClass(message);
    }

    @Override
    protected Request<?> createRequest(String headerStr, JSONObject requestData) {
        // Wraps the caller's listener so optional logging runs before the parsed message is
        // forwarded; a missing mListener makes the response a no-op.
        Response.Listener listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                // Log text is assembled here but not printed
                if (LogUtils.isLogEnable()) {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(ProtobufNetRequest.this.mMethod).toString();
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(ProtobufNetRequest.this.mRequestUrl).toString();
                    StringDecoder.lookup("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.lookup(""));
                    Message message = ProtobufNetRequest.this.mRequestProtobuf;
                    sb.append(message != null ? JsonFormat.printToString(message) : "");
                    sb.toString();
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(headerStr).toString();
                    // The response is rendered as JSON only when it is non-null and its class
                    // simple name matches neither of the two looked-up names.
                    if (response == null || response.getClass().getSimpleName().equals(StringDecoder.lookup("")) || response.getClass().getSimpleName().equals(StringDecoder.lookup(""))) {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                    } else {
                        StringDecoder.lookup("");
                        new StringBuilder().append(StringDecoder.lookup("")).append(JsonFormat.printToString(response)).toString();
                    }
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }
                if (ProtobufNetRequest.this.mListener != null) {
                    ProtobufNetRequest.this.mListener.onResponse(response);
                }
            }
        };
        // Mirrors the success wrapper: optional logging of method, URL, request body and error
        // message, then forwarding to mErrorListener if one is set.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (LogUtils.isLogEnable()) {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(ProtobufNetRequest.this.mMethod).toString();
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(ProtobufNetRequest.this.mRequestUrl).toString();
                    StringDecoder.lookup("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.lookup(""));
                    Message message = ProtobufNetRequest.this.mRequestProtobuf;
                    sb.append(message != null ? JsonFormat.printToString(message) : "");
                    sb.toString();
                    StringDecoder.lookup("");
                    new StringBuilder().append(StringDecoder.lookup("")).append(headerStr).toString();
                    StringDecoder.lookup("");
                    // A null error is tolerated here, and an empty text is used in place of its
                    // message.
                    new StringBuilder().append(StringDecoder.lookup("")).append(volleyError != null ? volleyError.getMessage() : "").toString();
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                }
                if (ProtobufNetRequest.this.mErrorListener != null) {
                    ProtobufNetRequest.this.mErrorListener.onErrorResponse(volleyError);
                }
            }
        };
        // The raw ProtobufRequest receives both wrapped listeners, so every outcome passes through
        // the logging above before reaching the caller.
        ProtobufRequest protobufRequest = new ProtobufRequest(this.mMethod, this.mRequestUrl, headerStr, this.mRequestProtobuf, this.mT, this.isCustomResponse, listener, errorListener);
        DefaultRetryPolicy defaultRetryPolicy = this.mDefaultRetryPolicy;
        if (defaultRetryPolicy != null) {
            protobufRequest.setRetryPolicy(defaultRetryPolicy);
        } else {
            // Without a caller-supplied policy, each request gets a 10000 ms initial timeout, one
            // retry and a backoff multiplier of 1.0.
            protobufRequest.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        }
        if (LogUtils.isLogEnable()) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            new StringBuilder().append(StringDecoder.lookup("")).append(this.mMethod).toString();
            StringDecoder.lookup("");
            new StringBuilder().append(StringDecoder.lookup("")).append(this.mRequestUrl).toString();
            // When a request array is set, logging shows that array instead of the protobuf body.
            if (this.mRequestArray != null) {
                StringDecoder.lookup("");
                new StringBuilder().append(StringDecoder.lookup("")).append(this.mRequestArray.toString()).toString();
            } else {
                StringDecoder.lookup("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.lookup(""));
                Message message = this.mRequestProtobuf;
                sb.append(message != null ? JsonFormat.printToString(message) : "");
                sb.toString();
            }
            StringDecoder.lookup("");
            new StringBuilder().append(StringDecoder.lookup("")).append(headerStr).toString();
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        }
        return protobufRequest;
    }

    public static class ProtobufBuilder<T extends Message> extends AbstractNetRequest.AbstractNetRequestBuilder<ProtobufNetRequest<T>, T> {
        private Message mRequestProtobuf;
        private T mT;
        private boolean isCustomResponse = false;

        /**
         * Private because the response type must be fixed when the builder is created;
         * requestBuilder is its only caller.
         */
        private ProtobufBuilder<T> ResponseClass(T responseMessage) {
            this.mT = responseMessage;
            return this;
        }

        /**
         * Accepts any Message type, independent of the response type T, because the request and
         * response schemas can differ.
         */
        public <M extends Message> ProtobufBuilder<T> RequestProtobuf(M requestProtobuf) {
            this.mRequestProtobuf = requestProtobuf;
            return this;
        }

        /**
         * Switches reply parsing to the bare-message form; without this call the builder expects
         * the envelope form.
         */
        public ProtobufBuilder<T> customResponse() {
            this.isCustomResponse = true;
            return this;
        }

        private ProtobufBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public ProtobufNetRequest<T> build() {
            // Defaults the request data to an empty JSONObject so later code in the base class
            // never sees null here.
            if (this.mRequestData == null) {
                this.mRequestData = new JSONObject();
            }
            // A URL is the only required field; building without one throws
            // IllegalArgumentException instead of creating a request.
            if (this.mRequestUrl != null) {
                return new ProtobufNetRequest<>(this);
            }
            throw new IllegalArgumentException(StringDecoder.lookup(""));
        }
    }

    /**
     * Volley request typed on byte[], so network-thread parsing only copies the bytes, and
     * protobuf decoding happens when the response is delivered.
     */
    public static class ProtobufRequest<T extends Message> extends Request<byte[]> {
        public static final int STATUS_SUCCESS = 0;
        private final Object mLock = new Object();
        private final String mHeaderStr;
        private final MessageLite mRequestProtobuf;
        private final Response.Listener<T> mSuccessListener;
        private final T mT;
        private final boolean isCustomResponse;

        public ProtobufRequest(int method, String url, String headerStr, MessageLite requestProtobuf, T responseMessage, boolean customResponse, Response.Listener<T> successListener, @Nullable Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.mHeaderStr = headerStr;
            this.mRequestProtobuf = requestProtobuf;
            this.mSuccessListener = successListener;
            this.mT = responseMessage;
            this.isCustomResponse = customResponse;
        }

        /**
         * Decodes the bytes into a new instance of mT's type and hands it to the success listener.
         * With no listener, nothing is decoded, so malformed data then raises no error.
         */
        private void parseResponse(ByteString byteString) throws InvalidProtocolBufferException {
            if (this.mSuccessListener != null) {
                Response.Listener listener;
                synchronized (this.mLock) {
                    listener = this.mSuccessListener;
                }
                listener.onResponse(this.mT.newBuilderForType().mergeFrom(byteString).build());
            }
        }

        @Override
        public byte[] getBody() {
            MessageLite messageLite = this.mRequestProtobuf;
            if (messageLite != null) {
                // The request message is serialized once per getBody call; with no request message
                // the body is null and Volley sends no body.
                return messageLite.toByteArray();
            }
            return null;
        }

        @Override
        public String getBodyContentType() {
            return StringDecoder.lookup("");
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty headerStr yields a map with that single header, replacing whatever the
            // base request would return; otherwise the base headers are used.
            if (!TextUtils.isEmpty(this.mHeaderStr)) {
                HashMap hashMap = new HashMap();
                hashMap.put(StringDecoder.lookup(""), this.mHeaderStr);
                return hashMap;
            }
            return super.getHeaders();
        }

        @Override
        protected Response<byte[]> parseNetworkResponse(NetworkResponse networkResponse) {
            try {
                // Keeps the raw bytes together with the cache entry derived from the response
                // headers; any exception here becomes a ParseError delivered to the error
                // listener.
                return Response.success(networkResponse.data, HttpHeaderParser.parseCacheHeaders(networkResponse));
            } catch (Exception e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(byte[] data) {
            try {
                if (this.isCustomResponse) {
                    parseResponse(ByteString.copyFrom(data));
                    return;
                }
                NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                if (LogUtils.isLogEnable()) {
                    // Integer division by 1000 gives the size of the data field. For example, 7999
                    // bytes gives 7, so the full JSON is logged, while 8000 bytes gives 8, so only
                    // the size is logged.
                    int kilobytes = response.getData().size() / 1000;
                    if (kilobytes <= 7) {
                        StringDecoder.lookup("");
                        new StringBuilder().append(StringDecoder.lookup("")).append(JsonFormat.printToString(response)).toString();
                    } else {
                        StringDecoder.lookup("");
                        new StringBuilder().append(StringDecoder.lookup("")).append(kilobytes).append(StringDecoder.lookup("")).toString();
                    }
                }
                // Code 0 means success, and only the inner data field is decoded into the response
                // type; any other code is reported with the envelope's code and msg.
                if (response.getCode() == 0) {
                    parseResponse(response.getData());
                    return;
                }
                StarbabaServerError serverError = new StarbabaServerError();
                serverError.setErrorCode(response.getCode());
                serverError.setMessage(response.getMsg());
                deliverError(serverError);
            } catch (InvalidProtocolBufferException e) {
                if (LogUtils.isLogEnable()) {
                    e.printStackTrace();
                }
                ParseError parseError = new ParseError(e);
                parseError.setStackTrace(e.getStackTrace());
                deliverError(parseError);
            }
        }
    }
}
