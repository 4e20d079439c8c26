/*
 * StringRequest that decodes the reply body with a charset name taken from a lookup instead of the
 * charset in the response headers, and falls back to the platform default charset when that name
 * is not supported.
 */
package com.xm.ark.base.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.calvevan.app.StringDecoder;

import java.io.UnsupportedEncodingException;

public class UTF8StringRequest extends StringRequest {

    public UTF8StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public UTF8StringRequest(String url, Listener<String> listener, ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        String parsed;
        try {
            // The Content-Type charset of the response is ignored here; only the looked-up charset
            // name is used.
            parsed = new String(response.data, StringDecoder.lookup(""));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset instead of
            // failing the request.
            parsed = new String(response.data);
        }
        // Parsing never yields an error response, because both decoding paths always produce a
        // string.
        Response<String> result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        for (int i = 0; i < 10; i++) {}
        return result;
    }

}
