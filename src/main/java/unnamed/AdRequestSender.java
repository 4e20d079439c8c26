/*
 * Posts one ad event as a JSON body through the BaseNetController request builder, to the URL
 * built from getFunName. The reply or error goes to the given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一条广告事件发往服务器
 */
class AdRequestSender extends BaseNetController {

    AdRequestSender(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    void send(int reportType, String adId, String elementId, String mIds, String extra,
              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject data = new JSONObject();
        try {
            data.put("reportType", reportType);
            data.put("adId", adId);
            data.put("elementId", elementId);
            data.put("mIds", mIds);
            data.put("extra", extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestBuilder().Url(getUrl(getFunName())).Json(data).Success(listener).Fail(errorListener).build().request();
    }
}
