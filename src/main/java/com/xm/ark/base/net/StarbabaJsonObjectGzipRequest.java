/*
 * Sends a StarbabaJsonObjectRequest with its body compressed by FileUtil.getGZIPBytes and one
 * extra header added. Both constructors only forward to the parent; the second also passes a
 * success code.
 */
package com.xm.ark.base.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.FileUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class StarbabaJsonObjectGzipRequest extends StarbabaJsonObjectRequest {

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String tag, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener){
        super(method, url, jsonRequest, tag, successListener, errorListener);
    }

    @Override
    public byte[] getBody() {
        byte[] body = super.getBody();
        // Compresses exactly the bytes the parent would have sent, so the payload is unchanged
        // apart from compression.
        byte[] gzipBytes = FileUtil.getGZIPBytes(body);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return gzipBytes;
    }
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The parent's headers are copied into a new HashMap, so the put below does not touch the
        // map the parent returned.
        Map<String, String> header = new HashMap<>(super.getHeaders());
        header.put(StringDecoder.decode(""), StringDecoder.decode(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return header;
    }

    public StarbabaJsonObjectGzipRequest(int method, String url, JSONObject jsonRequest, String tag, Response.Listener<JSONObject> successListener, Response.ErrorListener errorListener, int successCode){
        super(method, url, jsonRequest, tag, successListener, errorListener, successCode);
    }
}
