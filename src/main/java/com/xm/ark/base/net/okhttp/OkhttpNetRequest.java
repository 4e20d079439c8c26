/*
 * Sends signed, encrypted JSON requests through one shared OkHttp client and hands the decrypted
 * results to Volley-style listeners on the UI thread. request builds a header object from
 * NetSeverUtils, adds a timestamp and a signature, and sends the whole object as a single header.
 * When a data object is given, it is wrapped in an envelope, encrypted and posted. The response
 * body is decrypted and parsed: a code of zero passes an inner object to the success listener, any
 * other code becomes a StarbabaServerError, and transport, empty-body and parse failures become
 * VolleyErrors, all delivered through ThreadUtils.runInUIThread.
 */
package com.xm.ark.base.net.okhttp;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class OkhttpNetRequest {
    protected static final String TAG = StringDecoder.decode("");

    /**
     * Created lazily by newOkHttpClient and then reused by every request, so all calls share its
     * connection pool and event listener.
     */
    private static OkHttpClient sOkHttpClient;


    @NonNull
    public static OkHttpClient newOkHttpClient() {
        // The client is built on the first call with a 30-second connect timeout and the
        // NetworkOkhttpListener factory, and later calls return that same instance.
        if (sOkHttpClient == null) {
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .eventListenerFactory(NetworkOkhttpListener.get())
                    .retryOnConnectionFailure(true)//自动重连
                    .build();
        }
        return  sOkHttpClient;
    }

    /**
     * Does work only when LogUtils reports logging enabled; it reads the method and URL from the
     * call itself, and a null data object contributes an empty string.
     */
    private  static void printError(@NonNull Call call, String header, JSONObject dataObject, Exception e) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");

            Request request = call.request();
            String METHOD = StringDecoder.decode("") + request.method();
            String URL = StringDecoder.decode("") + request.url();
            String DATA = StringDecoder.decode("") + (dataObject == null ?  "" :  dataObject.toString());
            String HEADER = StringDecoder.decode("") + header;
            String ERROR = StringDecoder.decode("") + e.getMessage();

            StringDecoder.decode("");
        }
    }
    /**
     * Also called for responses with a non-zero code, so here "success" means the body was parsed,
     * not that the server accepted the request.
     */
    private  static void printSuccess(@NonNull Call call, String header, JSONObject dataObject, JSONObject responseData) {
        if (LogUtils.isLogEnable()) {
            StringDecoder.decode("");
            StringDecoder.decode("");

            Request request = call.request();
            String METHOD = StringDecoder.decode("") + request.method();
            String URL = StringDecoder.decode("") + request.url();
            String DATA = StringDecoder.decode("") + (dataObject == null ?  "" :  dataObject.toString());
            String HEADER = StringDecoder.decode("") + header;

            String RESPONSE = StringDecoder.decode("") + responseData;

            StringDecoder.decode("");
        }
    }

    public static void request(Context context, String url, final JSONObject dataObject, final Response.Listener<JSONObject> listener, final Response.ErrorListener errorListener) {

        // The timestamp is put before EncodeUtils.sign runs, so the signature covers it; the
        // signature itself is added afterwards and so is not part of the signed content.
        JSONObject header = NetSeverUtils.getPheadJson(context);
        try {
            long curMillis = System.currentTimeMillis();
            header.put(StringDecoder.decode(""), curMillis);
            String sign = EncodeUtils.sign(header);
            header.put(StringDecoder.decode(""), sign);
        } catch (JSONException e) {

        }
        // Captured once so that the logging helpers print exactly the header string that was sent.
        final String hearerStr = header.toString();
        Headers.Builder headBuilder = new Headers.Builder();
        // addUnsafeNonAscii lets the JSON value carry non-ASCII characters, which
        // Headers.Builder.add would reject.
        headBuilder.addUnsafeNonAscii(StringDecoder.decode(""), hearerStr);

        Request.Builder builder = new Request.Builder().url(url).headers(headBuilder.build());


        // With a null dataObject no body is attached, so OkHttp sends the request as a GET.
        if (dataObject != null) {
            //post请求处理如下
            JSONObject postData = new JSONObject();
            try {
                postData.put(StringDecoder.decode(""), dataObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The body is the encrypted text of the envelope, not raw JSON, so the server must
            // decrypt it with matching EncodeUtils logic.
            RequestBody body = RequestBody.create(MediaType.parse(StringDecoder.decode("")), EncodeUtils.encrypt(postData.toString()));
            builder.post(body);
        }

        Request request = builder.build();


        Call call = newOkHttpClient().newCall(request);
        // enqueue runs the callbacks on an OkHttp dispatcher thread, which is why every listener
        // call below is posted to the UI thread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // With no error listener, a transport failure is neither logged nor reported.
                if (errorListener != null) {
                    ThreadUtils.runInUIThread(() -> {
                        printError(call, hearerStr, dataObject, e);
                        errorListener.onErrorResponse(new VolleyError(e.getMessage()));
                    });
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull okhttp3.Response response) {

                try {
                    ResponseBody responseBody = response.body();
                    if (responseBody != null) {
                        // string() reads the whole body and closes it, so it can be called only
                        // once per response.
                        String responseStr = responseBody.string();
                        JSONObject responseObject = new JSONObject(EncodeUtils.decrypt(responseStr));
                        // optInt returns 0 when the code field is missing or not a number, so such
                        // a response is treated as success.
                        int code = responseObject.optInt(StringDecoder.decode(""));
                        if (code == 0) {
                            if (listener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, dataObject, responseObject);
                                    // optJSONObject returns null when the field is missing or not
                                    // an object, so the listener can receive null on success.
                                    listener.onResponse(responseObject.optJSONObject(StringDecoder.decode("")));
                                });
                            }
                        } else {
                            String message = responseObject.optString(StringDecoder.decode(""));

                            StarbabaServerError error = new StarbabaServerError();
                            error.setErrorCode(code);
                            error.setMessage(message);

                            if (errorListener != null) {
                                ThreadUtils.runInUIThread(() -> {
                                    printSuccess(call, hearerStr, dataObject, responseObject);
                                    errorListener.onErrorResponse(error);
                                });
                            }
                        }
                    } else {
                        // A missing body is reported as a ParseError wrapping this exception, with
                        // the stack trace copied so that it points here.
                        NullPointerException npe = new NullPointerException(StringDecoder.decode(""));
                        VolleyError volleyError = new ParseError(npe);
                        volleyError.setStackTrace(npe.getStackTrace());
                        if (errorListener != null) {
                            ThreadUtils.runInUIThread(() -> {
                                printError(call, hearerStr, dataObject, npe);
                                errorListener.onErrorResponse(volleyError);
                            });
                        }
                    }
                } catch (Exception e) {
                    if (LogUtils.isLogEnable()) {
                        e.printStackTrace();
                    }
                    VolleyError volleyError = new ParseError(e);
                    volleyError.setStackTrace(e.getStackTrace());

                    if (errorListener != null) {
                        ThreadUtils.runInUIThread(() -> {
                            printError(call, hearerStr, dataObject, e);
                            errorListener.onErrorResponse(volleyError);
                        });
                    }
                }
            }
        });
    }
}
