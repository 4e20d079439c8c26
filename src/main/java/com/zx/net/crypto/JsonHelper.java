/*
 * Serializes an integer code and a message into a two-field JSON object string; if a put throws,
 * the error is ignored and the fields added so far are returned.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

public class JsonHelper {
    public static String build(int code, String message) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.lookup(""), code);
            json.put(StringDecoder.lookup(""), message);
        } catch (Exception ignored) {}
        return json.toString();
    }
}
