package unnamed;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    public static void reportStatistics(StatisticsAdBean adBean) {
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        JSONObject uploadData = new JSONObject();
        try {
            fillStatisticsJson(adBean, uploadData);
            uploadData.put(StringDecoder.lookup(""), adBean.getUnitRequestNum());
            uploadData.put(StringDecoder.lookup(""), adBean.getUnitRequestType());
            uploadData.put(StringDecoder.lookup(""), adBean.getStartRequestTime());
            uploadData.put(StringDecoder.lookup(""), adBean.getFinishRequestTime());
            if (adBean.getAdpoolAdposId() != null) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdpoolAdposId());
            }
            uploadData.put(StringDecoder.lookup(""), adBean.getAdClickTake());
            uploadData.put(StringDecoder.lookup(""), adBean.isInstall());


            appendEventData(uploadData, adBean);
            AdStatisticsReporter.getInstance()
                    .uploadEvent(StringDecoder.lookup(""), uploadData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 将广告位配置中的限制信息写入统计数据
     */
    public static void applyPositionLimits(StatisticsAdBean bean, PositionConfigBean configBean) {
        int i = 0;
        if (!TextUtils.isEmpty(configBean.getLimitStg())) {
            String tag = StringDecoder.lookup("");
            String msg = StringDecoder.lookup("") + configBean.getLimitStg();
            bean.setLimitStg(configBean.getLimitStg());
            bean.setLimitType(7);

        } else {
            bean.setLimitType(0);
        }
        if (configBean.getLimitAdId() != null && configBean.getLimitAdId().size() > 0) {
            if (AdSdkManager.isDebug()) {
                String tag2 = StringDecoder.lookup("");
                String msg2 = StringDecoder.lookup("") + JSON.toJSONString(configBean.getLimitAdId());
            }
            bean.setLimitAdId(configBean.getLimitAdId());
        }
        if (configBean.getLimitPlatform() != null && configBean.getLimitPlatform().size() > 0) {
            if (AdSdkManager.isDebug()) {
                String tag2 = StringDecoder.lookup("");
                String msg2 = StringDecoder.lookup("") + JSON.toJSONString(configBean.getLimitPlatform());
            }
            bean.setLimitPlatform(configBean.getLimitPlatform());
        }
        for (; i < 10; i++) {}
    }

    /**
     * @param adBean     广告数据
     * @param uploadData 需要上报的数据
     */
    private static void fillStatisticsJson(StatisticsAdBean adBean, JSONObject uploadData) {
        // 增加一些小的东西
        addAdPositionParams(adBean, uploadData);
        try {
            uploadData.put(StringDecoder.lookup(""), adBean.getSourceId());
            uploadData.put(StringDecoder.lookup(""), adBean.getPlacementId());
            uploadData.put(StringDecoder.lookup(""), adBean.getMediation());
            uploadData.put(StringDecoder.lookup(""), adBean.getMediationId());
            uploadData.put(StringDecoder.lookup(""), adBean.getStgId());
            uploadData.put(StringDecoder.lookup(""), adBean.getStgName());
            uploadData.put(StringDecoder.lookup(""), adBean.getCrowdId());
            uploadData.put(StringDecoder.lookup(""), adBean.getAdModule());
            uploadData.put(StringDecoder.lookup(""), adBean.getAdModuleName());
            uploadData.put(StringDecoder.lookup(""), adBean.getStgType());

            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                uploadData.put(StringDecoder.lookup(""), stratifyBestWaiting);
            }
            if (!TextUtils.isEmpty(adBean.getAderIds())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAderIds());
            }
            if (!TextUtils.isEmpty(adBean.getAdFromId())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdFromId());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdAppName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppPackageName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdAppPackageName());
            }
            if (!TextUtils.isEmpty(adBean.getAdAppDeveloperName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdAppDeveloperName());
            }
            if (!TextUtils.isEmpty(adBean.getAdReflectionAbnormalClassName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdReflectionAbnormalClassName());
            }
            if (!TextUtils.isEmpty(adBean.getAdvertiser())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdvertiser());
            }
            if (!TextUtils.isEmpty(adBean.getAdTitle())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdTitle());
            }
            if (!TextUtils.isEmpty(adBean.getAdDesc())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdDesc());
            }
            //推广促成的推广ecpm
            if (adBean.getPromotionPrdEcpm() != null) {
                uploadData.put(StringDecoder.lookup(""), adBean.getPromotionPrdEcpm());
            }
            uploadData.put(StringDecoder.lookup(""), adBean.getAdEcpm());
            uploadData.put(StringDecoder.lookup(""), adBean.getAdEcpmReveal());
            uploadData.put(StringDecoder.lookup(""), adBean.getAdType());
            // 广告样式名称
            String styleName = adBean.getAdStyleName();
            if (!TextUtils.isEmpty(styleName)) {
                uploadData.put(StringDecoder.lookup(""), styleName);
            }
            uploadData.put(StringDecoder.lookup(""), adBean.getAdStyle());
            uploadData.put(StringDecoder.lookup(""), adBean.getAdMode());
            uploadData.put(StringDecoder.lookup(""), adBean.getPriority());
            uploadData.put(StringDecoder.lookup(""), adBean.getWeight());
            uploadData.put(StringDecoder.lookup(""), adBean.getSessionId());
            // 获取本次请求的session id
            uploadData.put(StringDecoder.lookup(""), adBean.getReqSessionId());
            uploadData.put(StringDecoder.lookup(""), adBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getSourceSessionId());
            }
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdSdkVersionCode());
                uploadData.put(StringDecoder.lookup(""), adBean.getAdSdkVersionName());
            }
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getFillType());
                uploadData.put(StringDecoder.lookup(""), adBean.getFillAdpos());
            }
            boolean isAdFrequencyEnabled = AdConfigManager.isAdFrequencyEnabled();
            uploadData.put(StringDecoder.lookup(""), adBean.isOpenShare());
            if (isAdFrequencyEnabled) {
                Double bidRatio = AdConfigManager.getBidRatio();
                if (bidRatio != null) {
                    uploadData.put(StringDecoder.lookup(""), bidRatio.doubleValue());
                }
            }
            uploadData.put(StringDecoder.lookup(""), adBean.isPredict());
            if (!TextUtils.isEmpty(adBean.getPredictEcpm())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(adBean.getPredictId())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getPredictId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
