/*
 * A package-private bridge to the Sensors Data SDK. The constructor starts the SDK with the
 * tracking host, and three methods map to track, profileSet and profileSetOnce on the shared
 * instance.
 */
package com.xm.ark.sensorsdata;

import android.content.Context;

import com.android.volley.Response;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.base.net.NetSeverUtils;

import org.json.JSONObject;

/**
 * 埋点数据的上传：交给神策 SDK，它把事件存进本地队列，再发往埋点服务器
 */
class SensorsDataUploadNetController {

    SensorsDataUploadNetController(Context context) {
        SAConfigOptions options = new SAConfigOptions(NetSeverUtils.getHostXmsensors());
        // The SDK has to be started before any method calls sharedInstance, so this object must be
        // constructed first.
        SensorsDataAPI.startWithConfigOptions(context, options);
    }

    void sendRequest(String eventName, JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    void uploadData(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        SensorsDataAPI.sharedInstance().profileSet(properties);
    }

    void uploadEvents(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // profileSetOnce writes only the properties that are not already set on the user profile.
        SensorsDataAPI.sharedInstance().profileSetOnce(properties);
    }
}
