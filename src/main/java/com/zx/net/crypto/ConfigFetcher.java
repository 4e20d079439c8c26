/*
 * Fetches remote configuration with one synchronous HTTP call and returns it decrypted. Request
 * headers come from DeviceInfo2.buildParams for this API's request path, and the body is the
 * string returned by the native b(). A 200 reply is read as JSON; one field is Base64-decoded and
 * passed to CryptoUtil.gcmDecrypt with secretKey. Any other status becomes a RuntimeException
 * carrying two response header values.
 */
package com.zx.net.crypto;

import android.util.Base64;

import com.calvevan.app.StringDecoder;
import com.zx.module.annotation.Java2C;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Remote configuration fetcher.
 */
public class ConfigFetcher extends BaseApi {

    @Java2C.Method2C
    private static native String b() throws Exception;

    /**
     * Requests the remote configuration and returns the decrypted response string.
     */
    public static String fetchConfig() throws Exception {
        HttpRequest.Builder builder = new HttpRequest.Builder();
        HashMap<String, String> headers = DeviceInfo2.buildParams(getRequestPath());
        // Clearing first makes the built parameters the only headers sent.
        builder.headers.clear();
        builder.headers.putAll(headers);
        HttpRequest.Builder urlBuilder = builder.setUrl(StringDecoder.decode(""));
        urlBuilder.method = StringDecoder.decode("");
        // b() runs here, so any exception it throws escapes fetchConfig before the call is made.
        urlBuilder.body = RequestBody2.create(MediaType2.parseOrNull(StringDecoder.decode("")), b());
        urlBuilder.tag = StringDecoder.decode("");
        HttpConfig httpClient = DeviceInfo2.httpClient;
        // execute blocks the calling thread until the response arrives.
        Response2 r = new RealCall(httpClient, new HttpRequest(builder)).execute();
        if (r.code == 200) {
            String body = r.body.string();
            JSONObject obj = new JSONObject(body);
            String encrypted = obj.getString(StringDecoder.decode(""));
            // The decoded bytes must be a 12-byte nonce followed by ciphertext and tag, the layout
            // gcmDecrypt expects.
            byte[] data = Base64.decode(encrypted, Base64.NO_WRAP);
            return CryptoUtil.gcmDecrypt(data, secretKey, StringDecoder.decode(""));
        } else {
            // Both header values may be null, and the message then contains the text "null".
            String bizCode = r.header(StringDecoder.decode(""));
            String errMsg = r.header(StringDecoder.decode(""));
            throw new RuntimeException(StringDecoder.decode("") + bizCode + StringDecoder.decode("") + errMsg);
        }
    }
}
