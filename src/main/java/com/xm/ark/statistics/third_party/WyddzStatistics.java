/*
 * Sends one analytics event as a Volley POST. execUpload puts the caller's data, the event name,
 * the service's request header and a product-plus-device identifier into an inner object. It nests
 * that object in an outer one with two zero fields and queues the request. getUrl picks the test
 * or the official endpoint from the service's isTest flag.
 */
package com.xm.ark.statistics.third_party;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.utils.device.Machine;

import org.json.JSONObject;

public class WyddzStatistics extends BaseThirdPartyStatistics {

    private static final String TEST_URL = StringDecoder.lookup("");
    private static final String OFFICIAL_URL = StringDecoder.lookup("");

    @Override
    public void execUpload(Context context, String eventName, JSONObject data) {
        IModuleSceneAdService sceneAdService = getService();

        // Any exception while building or queueing, a null data object included, is caught here
        // and the event is dropped.
        try {
            JSONObject postData = new JSONObject();

            JSONObject contentData = new JSONObject();

            JSONObject header = sceneAdService.getRequestHeader();
            contentData.put(StringDecoder.lookup(""), header);
            // The identifier joins the product id and the Android ID from Machine, in that order.
            contentData.put(StringDecoder.lookup(""), sceneAdService.getPrdId() + StringDecoder.lookup("") + Machine.getAndroidId(context));
            // This writes into the caller's own data object, so the caller sees the added flag
            // and, when a header exists, the copied header field.
            data.put(StringDecoder.lookup(""), true);

            // With no header, only the header-derived field is skipped; the rest of the payload is
            // still built.
            if (header != null) {
                data.put(StringDecoder.lookup(""), header.optString(StringDecoder.lookup("")));
            }
            contentData.put(StringDecoder.lookup(""), data);
            contentData.put(StringDecoder.lookup(""), eventName);

            postData.put(StringDecoder.lookup(""), contentData);

            postData.put(StringDecoder.lookup(""), 0);
            postData.put(StringDecoder.lookup(""), 0);

            RequestQueue queue = NetWorker.getRequestQueue(context);
            // Both listeners are null, so the response and any network error are ignored.
            JsonObjectRequest postRequest = new JsonObjectRequest(Request.Method.POST, this.getUrl(),
                    postData, null, null);

            queue.add(postRequest);
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The endpoint is resolved on each upload rather than cached, so a change in isTest applies to
     * the next event.
     */
    public String getUrl() {
        if (getService().isTest()) {
            String url = TEST_URL;
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return url;
        } else {
            String url = OFFICIAL_URL;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return url;
        }
    }
}
