/*
 * Turns ad show, click and custom events into a flat JSON payload and passes it to a third-party
 * statistics uploader. A lazily created singleton holds the application context and a request
 * sender. The public report methods all funnel into buildAndReport. That method gathers the ad
 * fields, the request's entrance and source, the caller's maps, the user's current city and the
 * stored show and click counts. reportEvent then picks an event id from the report type, flattens
 * one nested object and uploads the result. sendData goes through the request sender instead of
 * the statistics uploader.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 广告数据上报
 */
public class AdEventReporter {

    /**
     * Declared volatile so the double-checked locking in getInstance cannot publish a partly
     * constructed instance to another thread.
     */
    private volatile static AdEventReporter instance;

    private Context appContext;
    private AdRequestSender requestSender;

    private AdEventReporter(Context context) {
        // The application context is kept rather than the passed one, so the long-lived singleton
        // does not hold on to an Activity.
        appContext = context.getApplicationContext();
        requestSender = new AdRequestSender(context.getApplicationContext());
    }

    /**
     * Only the first caller's context is used; contexts passed on later calls are ignored. The
     * outer null check skips the lock once the instance exists, and the inner check stops two
     * racing threads from both constructing one.
     */
    public static AdEventReporter getInstance(Context context) {
        if (instance == null) {
            synchronized (AdEventReporter.class) {
                if (instance == null) {
                    instance = new AdEventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 数据进行第三方数据上报
     */
    private void reportEvent(@NonNull JSONObject data, int reportType) {
        // Report types 0, 1, 3, 4 and 5 each select an event id. Any other type, or an id that
        // decodes to empty, leaves this empty, and the event is dropped by the check below.
        String eventId = "";
        switch (reportType) {
            case 0:
                eventId = StringDecoder.decode("");
                break;
            case 1:
                eventId = StringDecoder.decode("");
                break;
            case 3:
                eventId = StringDecoder.decode("");
                break;
            case 4:
                eventId = StringDecoder.decode("");
                break;
            case 5:
                eventId = StringDecoder.decode("");
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        // 处理定制参数：把嵌套对象的键值展开到data中
        JSONObject customValues = data.optJSONObject(StringDecoder.decode(""));
        if (customValues != null) {
            // The nested key is removed before its entries are copied up, so the payload keeps
            // only the flattened values. A nested key that matches an existing top-level key
            // overwrites it.
            data.remove(StringDecoder.decode(""));
            try {
                Iterator<String> iterator = customValues.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Object value = customValues.opt(key);
                    data.put(key, value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ThirdPartyStatisticsHolder.getThirdPartyStatistics().execUpload(appContext, eventId, data);
    }

    private void buildAndReport(String adId, String elementId, String adName, int position, int reportType,
                                SceneAdRequest adRequest, Map<String, Object> customValues,
                                Map<String, Object> otherAdRequestValues) {
        // 组合数据
        JSONObject jsonObject = new JSONObject();
        // If adId is null or not an integer, for example "abc", the value stays -1 instead of
        // aborting the report.
        int entityAdId = -1;
        try {
            entityAdId = Integer.parseInt(adId);
        } catch (Exception e) {}
        try {
            jsonObject.put(StringDecoder.decode(""), entityAdId);
            jsonObject.put(StringDecoder.decode(""), elementId);
            jsonObject.put(StringDecoder.decode(""), reportType);
            jsonObject.put(StringDecoder.decode(""), adName);
            // Positions of zero or less are sent as an empty string; for example 3 becomes "3" and
            // 0 becomes "".
            jsonObject.put(StringDecoder.decode(""), position > 0 ? String.valueOf(position) : "");
            // The value here is chosen by whether elementId equals one fixed decoded id.
            jsonObject.put(StringDecoder.decode(""),
                    StringDecoder.decode(TextUtils.equals(elementId, StringDecoder.decode("")) ? "" : ""));
            if (adRequest != null) {
                jsonObject.put(StringDecoder.decode(""), adRequest.getActivityEntrance());
                jsonObject.put(StringDecoder.decode(""), adRequest.getActivitySource());
            }
            // Caller entries are written after the fixed fields, so a caller key with the same
            // name replaces a fixed value.
            if (customValues != null) {
                for (Map.Entry<String, Object> entry : customValues.entrySet()) {
                    jsonObject.put(entry.getKey(), entry.getValue());
                }
            }
            // A map is created when none is given so the city can still be added. A map passed in
            // by the caller is modified in place.
            if (otherAdRequestValues == null) {
                otherAdRequestValues = new HashMap<>();
            }

            WxUserLoginResult userResult = ModuleService.getService(IUserService.class).getWxUserInfo();
            // The city is null when the user service has no login result.
            String currentCity = userResult != null ? userResult.getCurrentCity() : null;
            otherAdRequestValues.put(StringDecoder.decode(""), currentCity);

            JSONObject otherAdRequest = new JSONObject(otherAdRequestValues);
            jsonObject.put(StringDecoder.decode(""), otherAdRequest);
            ISdkConfigService sdkConfigService = ModuleService.getService(ISdkConfigService.class);
            // 广告展示次数
            int showCount = sdkConfigService.getAdShowTimes(appContext);
            // Show and click counts of zero or less are left out of the payload.
            if (showCount > 0) {
                jsonObject.put(StringDecoder.decode(""), showCount);
            }
            // 广告点击次数
            int clickCount = sdkConfigService.getAdClickTimes(appContext);
            if (clickCount > 0) {
                jsonObject.put(StringDecoder.decode(""), clickCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        reportEvent(jsonObject, reportType);
    }

    private void reportAd(String adId, String elementId, String adName, int position, int reportType,
                          SceneAdRequest adRequest, Map<String, Object> data) {
        // Passes no extra request values, so the nested object holds only the city.
        buildAndReport(adId, elementId, adName, position, reportType, adRequest, data, null);
    }

    public void sendData(int reportType, String adId, String elementId, String mIdsString, String extra) {
        // Forwards all arguments to the request sender; nothing from the response or the error
        // reaches the caller.
        requestSender.send(reportType, adId, elementId, mIdsString, extra, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                StringDecoder.decode("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                String errorInfo = StringDecoder.decode("") + error.getMessage();
            }
        });
    }

    public void reportShow(SceneAdRequest adRequest, String adId, String adName, int position,
                           Map<String, Object> appRecord,
                           Map<String, Object> otherParams) {
        // Uses report type 1. adRequest must be non-null, because its scene id is read before
        // building.
        buildAndReport(adRequest.getSceneAdIdInt(), adId, adName, position, 1, adRequest, appRecord, otherParams);
    }

    public void reportCustomEvent(String adId, String elementId, String adName, int position, Map<String, Object> data) {
        // Uses report type 3 with no scene request, so the entrance and source fields are omitted.
        reportAd(adId, elementId, adName, position, 3, null, data);
    }

    public void reportClick(SceneAdRequest adRequest,String adId, String adName, int position,
                            Map<String, Object> appRecord,
                            Map<String, Object> otherParams) {
        // Uses report type 0, with the same non-null requirement on adRequest as reportShow.
        buildAndReport(adRequest.getSceneAdIdInt(), adId, adName, position, 0, adRequest, appRecord, otherParams);
    }

}
