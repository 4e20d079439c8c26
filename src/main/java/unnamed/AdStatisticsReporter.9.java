package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdChannelController;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;

/**
 * 统计上报管理类
 */

public class AdStatisticsReporter {

    private AdStatisticsReporter() {

    }

    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    public static void reportStatistics(AdLoadResultBean adLoadResultBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillLoadResultJson(adLoadResultBean, jsonObject);

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getImei());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAppId());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getChannel());

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAdTime());
            long mDuration = adLoadResultBean.getDuration();
            if (mDuration > 0L) {
                jsonObject.put(StringDecoder.lookup(""), mDuration);
            }
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getActivityName());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getLogoutStyle());
            int type = adLoadResultBean.getAdType();
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.formatAdType(type));
            int code = adLoadResultBean.getStatusCode();
            jsonObject.put(StringDecoder.lookup(""), code > 0 ? code : -1);

            // The message assembled below is never used afterwards.
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            String message = StringDecoder.lookup("")
                    + mDuration
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + adLoadResultBean.getActivityName()
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + adLoadResultBean.getLogoutStyle()
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + type
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + StringDecoder.lookup("")
                    + code
                    + StringDecoder.lookup("");
            StringDecoder.lookup("");
            StringDecoder.lookup("");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.lookup(""), jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void uploadEvent(String action, JSONObject dataObj) {
        try {
            JSONObject jsonObject = buildEnvelope(action, dataObj);
            AdChannelController.getInstance(AdSdkManager.getApplication()).report(action, jsonObject);
            if (action.equals(StringDecoder.lookup("")) || action.equals(StringDecoder.lookup(""))) {
                ThirdPartyStatisticsHolder.getThirdPartyStatistics().execUpload(AdSdkManager.getApplication(), action, jsonObject);
            }
        } catch (JSONException ignored) {
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    public void recordEvent(String action, JSONObject dataObj) {
        try {
            JSONObject jsonObject = buildEnvelope(action, dataObj);
            AdChannelController.getInstance(AdSdkManager.getApplication()).report(action, jsonObject);
        } catch (JSONException ignored) {
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
