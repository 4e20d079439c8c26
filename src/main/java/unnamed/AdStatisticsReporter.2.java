package unnamed;
import android.os.Build;
import android.text.TextUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;

import java.sql.Timestamp;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    private final Map<String, Object> commonParams = createCommonParams();

    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    private static AdStatisticsReporter getInstance() {
        AdStatisticsReporter instance = InstanceHolder.INSTANCE;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        for (int i = 0; i < 10; i++) {}
        return instance;
    }

    public static void reportStrategy(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillCommonStatistics(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStgType());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStgId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getCrowdId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdModule());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdModuleName());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getSessionId());
            appendLimits(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

    private static void appendEventData(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private JSONObject buildEnvelope(String eventName, JSONObject props) throws JSONException {

        JSONObject props2 = new JSONObject(commonParams);

        String networkType = NetworkTypeHelper.getNetworkType(AdSdkManager.getApplication());
        props2.put(StringDecoder.lookup(""), networkType);
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        String currentCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        props2.put(StringDecoder.lookup(""), currentCity);
        props2.put(StringDecoder.lookup(""), new Timestamp(System.currentTimeMillis()).toString());
        StatisticsDataAUtils.copyJson(props, props2);
        props2.put(StringDecoder.lookup(""), networkType.equals(StringDecoder.lookup("")));
        props2.put(StringDecoder.lookup(""), networkType);
        props2.put(StringDecoder.lookup(""), true);
        if (AdSdkManager.isDebug()) {
            JSONObject showEventObj = new JSONObject();
            if (eventName.startsWith(StringDecoder.lookup(""))) {
                showEventObj.put(eventName, props);
            } else {
                showEventObj.put(eventName, props2);
            }
            JsonUtils.formatJson(showEventObj.toString());
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return props2;
    }

    public static void reportAdRequest(StatisticsAdBean statisticsAdBean, boolean requestStatus, int type) {
        if (statisticsAdBean == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""),
                    StringDecoder.lookup(requestStatus ? "" : ""));
            jsonObject.put(StringDecoder.lookup(""), String.valueOf(type));
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdEcpm());
            if (!TextUtils.isEmpty(statisticsAdBean.getReqSessionId())) {
                jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getReqSessionId());
            } else if (!TextUtils.isEmpty(statisticsAdBean.getSessionId())) {
                jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getSessionId());
            } else {
                jsonObject.put(StringDecoder.lookup(""), "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

    private static void appendLimits(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) throws JSONException {
        if (!TextUtils.isEmpty(statisticsAdBean.getLimitStg())) {
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getLimitStg());
        }
        if (statisticsAdBean.getLimitAdId() != null && statisticsAdBean.getLimitAdId().size() > 0) {
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getLimitAdId());
        }
        if (statisticsAdBean.getLimitPlatform() != null && statisticsAdBean.getLimitPlatform().size() > 0) {
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getLimitPlatform());
        }
        for (int i = 0; i < 10; i++) {}
    }

    public static void reportAutoStrategy(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillCommonStatistics(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStgId());

            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStgName());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getConfigResultCode());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getConfigResultMessage());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdError());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdRequestTake());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAutoStrategyType());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAutoStrategyVersion());
            appendLimits(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void reportAdError(StatisticsAdBean statisticsAdBean, ErrorInfo errorInfo) {
        if (statisticsAdBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(statisticsAdBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), errorInfo.getCode());
            jsonObject.put(StringDecoder.lookup(""), errorInfo.getMessage());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdRewardTake());
            appendEventData(jsonObject, statisticsAdBean);

            getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
