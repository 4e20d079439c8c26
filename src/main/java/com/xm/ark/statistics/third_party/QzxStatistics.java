/*
 * Reports one statistics event as a JSON POST queued on the shared Volley request queue. The body
 * nests the request header, the Android ID alone, the event parameters and the event name in a
 * data object, alongside zero values. It goes to the test or official URL according to the
 * service's test flag. Failures while building or queuing are caught and ignored.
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

public class QzxStatistics extends BaseThirdPartyStatistics {

    private static final String TEST_URL = StringDecoder.lookup("");

    private static final String OFFICIAL_URL = StringDecoder.lookup("");

    @Override
    public void execUpload(Context context, String eventName, JSONObject eventParams) {
        IModuleSceneAdService service = getService();
        try {
            JSONObject jsonRequest = new JSONObject();
            JSONObject jsonData = new JSONObject();

            JSONObject requestHeader = service.getRequestHeader();
            jsonData.put(StringDecoder.lookup(""), requestHeader);
            // Only the Android ID is sent under this key, with no product id prefix.
            jsonData.put(StringDecoder.lookup(""), Machine.getAndroidId(context));
            // The flag is added to the caller's eventParams object itself, not to a copy.
            eventParams.put(StringDecoder.lookup(""), true);
            // The header may be null, in which case the put above left its key out and this copy
            // is skipped.
            if (requestHeader != null) {
                eventParams.put(StringDecoder.lookup(""), requestHeader.optString(StringDecoder.lookup("")));
            }

            jsonData.put(StringDecoder.lookup(""), eventParams);
            jsonData.put(StringDecoder.lookup(""), eventName);

            jsonRequest.put(StringDecoder.lookup(""), jsonData);
            jsonRequest.put(StringDecoder.lookup(""), 0);
            jsonRequest.put(StringDecoder.lookup(""), 0);

            RequestQueue queue = NetWorker.getRequestQueue(context);
            // Null listeners make the upload fire-and-forget; no result reaches this class.
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, getUrl(), jsonRequest, null, null);
            queue.add(request);
        } catch (Exception e) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getUrl() {
        if (getService().isTest()) {
            String url = TEST_URL;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return url;
        }
        String url = OFFICIAL_URL;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }
}
