/*
 * Builds a small status JSON string holding a single entry whose value is false; the Context
 * argument is not read.
 */
package com.xm.ark.base.sdk;

import android.content.Context;

import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneStatusUtils {
    /**
     * Creates a fresh JSONObject on every call, puts one boolean entry and returns its toString()
     * text. If put throws JSONException, the stack trace is printed and whatever the object holds
     * is still serialized and returned.
     */
    public static String getCommonStatusJson(Context context) {
        JSONObject statusJson = new JSONObject();
        try {
            statusJson.put(StringDecoder.lookup(""), false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String result = statusJson.toString();
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }
}
