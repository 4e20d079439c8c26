/*
 * Volley JSON request that sends one prepared header value, decompresses and parses the reply
 * body, and then splits delivery by the reply's status field. The constructor cleans the header
 * string once, and getHeaders later sends it. parseNetworkResponse turns the raw bytes into a
 * JSONObject, or into a ParseError on any failure. deliverResponse then hands the listener a
 * nested object when the status field equals the configured success code, and otherwise sends a
 * StarbabaServerError that carries that code and a message to the error listener.
 */
package com.xm.ark.base.net;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;
import com.xm.ark.base.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StarbabaJsonObjectRequest extends JsonObjectRequest {

    /**
     * JSON text sent as a single header value by getHeaders; the constructor may replace it with a
     * re-serialized copy that has one key removed.
     */
    private String mHeaderStr;
    /**
     * The reply's status field must equal this value for deliverResponse to treat the reply as a
     * success; it defaults to STATUS_SUCCESS (0).
     */
    private int mSuccessCode = STATUS_SUCCESS;
    /**
     * 服务端状态
     */
    public static final int STATUS_SERVER_HANDLE_ERROR = -1;
    public static final int STATUS_BUSINESS_HANDLE_ERROR = -2;
    public static final int STATUS_OVERDUE = -3;
    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_REGISTER = -4;

    public StarbabaJsonObjectRequest(int method, String url,
                                     JSONObject jsonRequest, String headerStr,
                                     Listener<JSONObject> listener,
                                     ErrorListener errorListener) {
        // Delegates with STATUS_SUCCESS, so a reply whose status field is 0 counts as a success.
        this(method, url, jsonRequest, headerStr, listener, errorListener, STATUS_SUCCESS);
    }

    public StarbabaJsonObjectRequest(int method, String url,
                                     JSONObject jsonRequest, String headerStr,
                                     Listener<JSONObject> listener,
                                     ErrorListener errorListener, int successCode) {
        super(method, url, jsonRequest, listener, errorListener);
        mHeaderStr = headerStr;
        try {
            // If headerStr is not valid JSON, the exception is only printed and mHeaderStr keeps
            // the raw string exactly as given.
            JSONObject headero = new JSONObject(headerStr);
            // The string is rebuilt only when this key is present, so a header without it is sent
            // exactly as the caller passed it.
            if (headero.has(StringDecoder.lookup(""))) {
                headero.remove(StringDecoder.lookup(""));
                mHeaderStr = headero.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Stored after the header handling, so a JSON failure above does not stop the success code
        // from being set.
        mSuccessCode = successCode;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        Response<JSONObject> result = null;
        try {
            // The body goes through FileUtil.getUnZipString before JSON parsing, and any exception
            // from either step becomes a ParseError, which Volley routes to the error listener
            // instead of deliverResponse.
            String jsonString = FileUtil.getUnZipString(response.data);
            JSONObject jsonObject = new JSONObject(jsonString);

            result = Response.success(jsonObject, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception je) {
            result = Response.error(new ParseError(je));
        }
        for (int i = 0; i < 10; i++) {}

        return result;
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        StringDecoder.lookup("");
        String logMessage = StringDecoder.lookup("") + response;
        try {
            // optInt yields 0 when the field is missing or not numeric, so with the default
            // success code of 0 a reply with no status field is treated as a success.
            int code = response.optInt(StringDecoder.lookup(""));
            if (code == mSuccessCode) {
                // The listener receives only the nested object under another key, not the whole
                // envelope; optJSONObject gives null when that key is absent or is not an object.
                super.deliverResponse(response.optJSONObject(StringDecoder.lookup("")));
            } else {
                // For example, a status of -3 (STATUS_OVERDUE) produces an error with code -3 and
                // this message text; optString gives an empty string when the field is absent.
                String msg = response.optString(StringDecoder.lookup(""));
                StarbabaServerError error = new StarbabaServerError();
                error.setErrorCode(code);
                error.setMessage(msg);
                super.deliverError(error);
            }
        } catch (Exception e) {
            if (LogUtils.isLogEnable()) {
                e.printStackTrace();
            }

            // This catch also covers exceptions thrown by the listener that super.deliverResponse
            // calls, so those too reach the error listener as a ParseError.
            ParseError error = new ParseError(e);
            error.setStackTrace(e.getStackTrace());
            super.deliverError(error);
        }
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = null;

        // A non-empty header string replaces Volley's default headers entirely with this single
        // entry; an empty or null string falls back to the superclass headers.
        if (!TextUtils.isEmpty(mHeaderStr)) {
            headers = new HashMap<>();
            headers.put(StringDecoder.lookup(""), mHeaderStr);
        } else {
            headers = super.getHeaders();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return headers;
    }

    @Override
    public String getBodyContentType() {
        // The content type comes from the lookup instead of JsonObjectRequest's own default.
        String contentType = StringDecoder.lookup("");
        for (int i = 0; i < 10; i++) {}
        return contentType;
    }

    @Override
    public byte[] getBody() {
        // The body is unchanged from JsonObjectRequest, so it is the serialized jsonRequest passed
        // to the constructor.
        byte[] body = super.getBody();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return body;
    }

}
