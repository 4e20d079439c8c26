/*
 * Wraps a single SensorsDataUploadNetController, built from the application returned by
 * AdSdkManager, behind a lazily created singleton. uploadData and uploadEvents swap any null
 * listener for a no-op one before delegating, so the controller always receives non-null
 * callbacks. sendRequest always supplies its own listeners and returns nothing, so the caller
 * never gets the response or error.
 */
package com.xm.ark.sensorsdata;

import android.os.Build;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkManager;

import org.json.JSONObject;

class SensorsDataUploader {
    private SensorsDataUploadNetController netController;
    /**
     * volatile is needed for double-checked locking, so a thread that sees a non-null instance
     * also sees its controller fully set.
     */
    private static volatile SensorsDataUploader instance = null;
    /**
     * AdSdkManager must already have its application when getInstance is first called, because the
     * controller is created only once, here.
     */
    private SensorsDataUploader() {
        netController = new SensorsDataUploadNetController(AdSdkManager.getApplication());
    }
    public static SensorsDataUploader getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both passed it from each creating an instance.
        if (instance == null) {
            synchronized (SensorsDataUploader.class) {
                if (instance == null) {
                    instance = new SensorsDataUploader();
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return instance;
    }
    /**
     * Either listener may be null. A null listener is replaced with one that ignores the callback,
     * and the JSON is passed on unchanged.
     */
    public void uploadData(JSONObject poly, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (listener == null) {
            listener = response -> {
                for (int i = 0; i < 10; i++) {}
            };
        }
        if (errorListener == null) {
            errorListener = error -> {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            };
        }
        netController.uploadData(poly, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
    /**
     * Same null handling as uploadData, but the call goes to the controller's event upload method.
     */
    public void uploadEvents(JSONObject poly, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        if (listener == null) {
            listener = response -> {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            };
        }
        if (errorListener == null) {
            errorListener = error -> {
                for (int i = 0; i < 10; i++) {}
            };
        }
        netController.uploadEvents(poly, listener, errorListener);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }
    /**
     * str is passed to the controller as is. The anonymous listeners below handle the response and
     * the error without passing either back.
     */
    public void sendRequest(String str, JSONObject jsonObject) {
        netController.sendRequest(str, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                handleResponse(response);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }

            }
            private void handleResponse(JSONObject response) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }

            }
        });
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }
}
