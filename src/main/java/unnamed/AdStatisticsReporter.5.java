package unnamed;

import android.os.Build;
import android.text.TextUtils;
import com.blankj.utilcode.util.JsonUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.SceneUtil;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    private final Map<String, Object> commonParams = createExtraParams();

    public static String createSessionId() {
        String sessionId = SceneUtil.newSessionId();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sessionId;
    }

    public static void trackEvent(String eventName, JSONObject jsonObject) {
        getInstance().recordEvent(eventName, jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportLoadResult(AdLoadResultBean adLoadResultBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.commonParams());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getPositionConfig());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getMdidInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.lookup(""),jsonObject);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public static void reportRequestDetail(StatisticsAdBean adBean,int requestResult) {
        if (adBean == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(adBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getAdRequestTake());
            jsonObject.put(StringDecoder.lookup(""), requestResult);
            appendEventData(jsonObject,adBean);
            getInstance().uploadEvent(StringDecoder.lookup(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    public static void reportAdResult(StatisticsAdBean adBean, int errorCode, String errorMessage) {
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if(adBean.isSourceRequestUpload()){
            if (adBean.getStgType().equals(StringDecoder.lookup("")) || adBean.getStgType().equals(StringDecoder.lookup(""))) {

                if (!StringDecoder.lookup("").equals(adBean.getPriority())) {
                    if (!isInCachePool(errorCode, errorMessage)) {
                        if(AdSdkManager.isDebug()){
                            try {
                                JSONObject jsonObject = new JSONObject();
                                fillStatisticsJson(adBean, jsonObject);
                                jsonObject.put(StringDecoder.lookup(""), errorCode);
                                jsonObject.put(StringDecoder.lookup(""), errorMessage);
                                jsonObject.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
                                jsonObject.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
                                jsonObject.put(StringDecoder.lookup(""), adBean.getAdRequestTake());
                                if (adBean.getS2SRequestPriceTake() > 0) {
                                    jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestPriceTake());
                                }
                                if (adBean.getS2SRequestMaterialTake() > 0) {
                                    jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestMaterialTake());
                                }

                                JSONObject jsonAll= new JSONObject();
                                jsonAll.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                                jsonAll.put(StringDecoder.lookup(""), jsonObject);
                                JsonUtils.formatJson(jsonAll.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                }else{

                    StringDecoder.lookup("");
                }
            }


        }else{
            if(AdSdkManager.isDebug()){
                try {
                    JSONObject jsonObject = new JSONObject();
                    fillStatisticsJson(adBean, jsonObject);
                    jsonObject.put(StringDecoder.lookup(""), errorCode);
                    jsonObject.put(StringDecoder.lookup(""), errorMessage);
                    jsonObject.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
                    jsonObject.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
                    jsonObject.put(StringDecoder.lookup(""), adBean.getAdRequestTake());
                    if (adBean.getS2SRequestPriceTake() > 0) {
                        jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestPriceTake());
                    }
                    if (adBean.getS2SRequestMaterialTake() > 0) {
                        jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestMaterialTake());
                    }

                    JSONObject jsonAll= new JSONObject();
                    jsonAll.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    jsonAll.put(StringDecoder.lookup(""), jsonObject);
                    JsonUtils.formatJson(jsonAll.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }



        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(adBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), errorCode);
            jsonObject.put(StringDecoder.lookup(""), errorMessage);
            jsonObject.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getAdRequestTake());
            if (adBean.getS2SRequestPriceTake() > 0) {
                jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestPriceTake());
            }
            if (adBean.getS2SRequestMaterialTake() > 0) {
                jsonObject.put(StringDecoder.lookup(""), adBean.getS2SRequestMaterialTake());
            }
            if (adBean.getCachePrice() != null) {
                jsonObject.put(StringDecoder.lookup(""), adBean.getCachePrice());
            }
            if (!TextUtils.isEmpty(adBean.getBidType())) {
                jsonObject.put(StringDecoder.lookup(""), adBean.getBidType());
            }
            putBidFields(jsonObject, adBean, false);
            appendEventData(jsonObject,adBean);

            getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void reportUnitRequest(StatisticsAdBean adBean) {
        int i = 0;
        if (adBean == null) {
            for (; i < 10; i++) {}
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(adBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), adBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.lookup(""), adBean.getUnitRequestType());
            jsonObject.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adBean.getAdRewardTake());
            appendEventData(jsonObject,adBean);
            getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }

    /**
     * 统计方法
     */
    public static void recordPair(String position, String channel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), position);
            jsonObject.put(StringDecoder.lookup(""), channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.lookup(""),jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

}
