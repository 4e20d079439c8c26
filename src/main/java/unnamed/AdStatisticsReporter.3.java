package unnamed;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.BaseAdResponse;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计广告上报
 */
public class AdStatisticsReporter {

    private static void addAdPositionParams(StatisticsAdBean adStatisticsBean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getPositionId());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosId());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosDbId());

            String vAdPosId = adStatisticsBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosId());
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.lookup(""), vAdPosId);
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getvAdPosName());
            }

            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosName());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPositionType());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPositionTypeName());

            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getShowLimit());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getEcpmLimit());
            jsonObject.put(StringDecoder.lookup(""), AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecoder.lookup(""), AdSdkManager.getSceneParams().isSupportGroupPackages());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getLoadMode());
            if (!TextUtils.isEmpty(adStatisticsBean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adStatisticsBean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getPlacementRequestId());
            }
            //IP与城市信息
            IUserService userService = ModuleService.getService(IUserService.class);
            if (userService != null) {
                WxUserLoginResult userInfo = userService.getWxUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put(StringDecoder.lookup(""), currentIp);
                    jsonObject.put(StringDecoder.lookup(""), currentCity);
                }
            }
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getTargetAdWorkerHashCode());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 广告点击上报
     */
    public static void reportAdClick(StatisticsAdBean adClickBean) {
        if (adClickBean == null) {
            if (1024 << 16 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(adClickBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), adClickBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.lookup(""), adClickBean.getUnitRequestType());
            jsonObject.put(StringDecoder.lookup(""), adClickBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adClickBean.getFinishRequestTime());
            if (adClickBean.getAdpoolAdposId() != null) {
                jsonObject.put(StringDecoder.lookup(""), adClickBean.getAdpoolAdposId());
            }
            jsonObject.put(StringDecoder.lookup(""), adClickBean.getAdClickTake());
            jsonObject.put(StringDecoder.lookup(""), adClickBean.isInstall());
            if (adClickBean.getIsCilckSame() != null) {
                jsonObject.put(StringDecoder.lookup(""), adClickBean.getIsCilckSame());
            }
            appendEventData(jsonObject, adClickBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * 广告奖励上报
     */
    public static void reportAdReward(StatisticsAdBean adRewardBean) {
        if (adRewardBean == null) {
            if (1024 << 16 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(adRewardBean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), adRewardBean.getUnitRequestNum());
            jsonObject.put(StringDecoder.lookup(""), adRewardBean.getUnitRequestType());
            jsonObject.put(StringDecoder.lookup(""), adRewardBean.getStartRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adRewardBean.getFinishRequestTime());
            jsonObject.put(StringDecoder.lookup(""), adRewardBean.getAdRewardTake());
            if (adRewardBean.getIsShowWithView() != null) {
                jsonObject.put(StringDecoder.lookup(""), adRewardBean.getIsShowWithView());
            }
            appendEventData(jsonObject, adRewardBean);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (1024 << 16 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 广告加载结果上报
     */
    public static void reportAdDetails(AdLoadResultBean adLoadResultBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            int resultCode = adLoadResultBean.getResultCode();
            int loadType = adLoadResultBean.getLoadType();

            boolean isDraw = loadType == 2;//加载类型为2时不上报竞价信息
            fillAdLoadResultJson(adLoadResultBean, jsonObject);

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getErrorMessage());//错误信息
            if (!isDraw) {
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAdBidInfo());
            }
            if (!isDraw && (resultCode == 2 || resultCode == 4)) {
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.encodeValue(adLoadResultBean.getPlacementId()));//广告商的广告位
                if (!TextUtils.isEmpty(adLoadResultBean.getRequestId())) {
                    jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getRequestId());
                }
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getSourceName());
                if (!TextUtils.isEmpty(adLoadResultBean.getMediaRequestId())) {
                    jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getMediaRequestId());
                }
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getExtraInfo());
            }

            if (!TextUtils.isEmpty(adLoadResultBean.getRewardId())) {
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getRewardId());
            }

            jsonObject.put(StringDecoder.lookup(""), resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        getInstance().recordEvent(StringDecoder.lookup(""), jsonObject);
        if (Build.BRAND.equals((""))) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }


    /**
     * 直接上报bean的Json串
     */
    public static void reportBeanAsJson(BaseAdResponse baseAdResponse) {
        String content = JSON.toJSONString(baseAdResponse, new BeanClassFilter(baseAdResponse.getClass()),
                new SerializerFeature[0]);
        try {
            JSONObject jsonObject = new JSONObject(content);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
