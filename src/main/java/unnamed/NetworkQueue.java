package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xm.ark.base.net.NetWorker;

import org.json.JSONObject;

/**
 * Fetches the JSON of an ad from a URL on the app's request queue (HdAdRequester).
 */
public class NetworkQueue {

    private final Context context;

    public NetworkQueue(Context context) {
        this.context = context.getApplicationContext();
    }

    public void loadAd(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        NetWorker.getRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
    }
}
