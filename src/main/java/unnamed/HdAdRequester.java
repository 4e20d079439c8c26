/*
 * Keeps one process-wide instance that sends HTTP GET requests through Volley and turns ad
 * responses into HdAdData for a listener. loadAd sends through its own NetworkQueue, reads a
 * string field from the JSON reply and parses it into an HdAdBean with fastjson. It rejects the
 * bean when it is null or its jump protocol is empty. Both success and failure reach the listener
 * on the UI thread via ThreadUtils, while fetchJson sends instead through the queue returned by
 * NetWorker.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.base.net.NetWorker;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.HdAdBean;

import org.json.JSONObject;

public class HdAdRequester {

    /**
     * volatile is needed for the double-checked locking below, so another thread never sees a
     * partly built instance.
     */
    private volatile static HdAdRequester instance = null;

    private Context appContext;
    private final NetworkQueue requestQueue;

    private HdAdRequester(Context context) {
        super();
        // Holding the application context lets the long-lived singleton avoid keeping an Activity
        // alive.
        this.appContext = context.getApplicationContext();
        requestQueue = new NetworkQueue(appContext);
    }

    /**
     * Only the context from the first call is used, and later contexts are ignored. The second
     * null check inside the lock stops two racing threads from both constructing.
     */
    public static HdAdRequester getInstance(Context context) {
        if (instance == null) {
            synchronized (HdAdRequester.class) {
                if (instance == null) {
                    instance = new HdAdRequester(context);
                }
            }
        }
        return instance;
    }

    /**
     * A null listener drops the failure silently; onFail is posted to the UI thread so callers may
     * touch views from it.
     */
    private void notifyFailure(final AdLoadListener listener, final String msg) {
        if (listener == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                listener.onFail(msg);
            }
        });
    }

    public void fetchJson(String url) {
        // A null or empty url returns without sending any request.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, new JSONObject(), new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response);
            }

            public void parseResponse(JSONObject response) {
                String strstart = StringDecoder.lookup("");
                String strend = StringDecoder.lookup("");
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                String strstart = StringDecoder.lookup("");
                String strend = StringDecoder.lookup("");
                String result = strstart + error.getMessage();
            }
        }
        );
        // This goes through NetWorker's shared queue, not the requestQueue field used by loadAd.
        NetWorker.getRequestQueue(appContext).add(request);
    }
    private static final String defaultKey = StringDecoder.lookup("");
    /**
     * The listener may be null, in which case neither success nor failure is reported.
     */
    public void loadAd(String reqUrl, final AdLoadListener listener) {
        requestQueue.loadAd(reqUrl, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                parseResponse(response);
            }

            public void parseResponse(JSONObject response) {
                // optString returns an empty string rather than null when the key is missing.
                String beanJson = response.optString(StringDecoder.lookup(""));
                final HdAdBean adBean = JSON.parseObject(beanJson, HdAdBean.class);
                if (adBean == null) {
                    notifyFailure(listener, StringDecoder.lookup(""));
                    return;
                }
                // A parsed bean with no jump protocol is treated as a failed load.
                if (TextUtils.isEmpty(adBean.getJumpProtocol())) {
                    notifyFailure(listener, StringDecoder.lookup(""));
                    return;
                }

                if (listener != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // HdAdData is built on the UI thread, the same thread that receives
                            // onAdLoaded.
                            HdAdData addata = new HdAdData(adBean, listener);
                            listener.onAdLoaded(addata);
                        }
                    });
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error message may be null and is passed through unchanged.
                notifyFailure(listener, error.getMessage());
            }
        }
        );
    }
}
