package unnamed;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计上报
 */
public class AdStatisticsReporter {

    /**
     * 汇总统计信息并上报
     *
     * @param bean            统计信息
     * @param stTimeRequestAd 广告请求耗时
     * @param stTimeFillAd    广告填充耗时
     * @param stTimeRenderAd  广告渲染耗时
     */
    public static void reportAdStats(StatisticsAdBean bean, long stTimeRequestAd, long stTimeFillAd, long stTimeRenderAd) {
        JSONObject object = new JSONObject();
        int i = 0;
        try {
            addAdPositionParams(bean, object);
            putBidFields(object, bean, true);
            // ----------------- 广告源信息 --------------------
            object.put(StringDecoder.lookup(""), bean.getSourceId());
            object.put(StringDecoder.lookup(""), bean.getPlacementId());
            object.put(StringDecoder.lookup(""), bean.getStgId());
            object.put(StringDecoder.lookup(""), bean.getStgName());
            object.put(StringDecoder.lookup(""), bean.getCrowdId());
            object.put(StringDecoder.lookup(""), bean.getAdModule());
            object.put(StringDecoder.lookup(""), bean.getAdModuleName());
            object.put(StringDecoder.lookup(""), bean.getStgType());
            // ----------------- 填充信息 ----------------------
            int fillCount = bean.getFillCount();
            object.put(StringDecoder.lookup(""), fillCount);
            if (fillCount == 0) {
                object.put(StringDecoder.lookup(""), 0);
                object.put(StringDecoder.lookup(""), 0);
            } else {
                // 广告ECPM
                object.put(StringDecoder.lookup(""), bean.getAdEcpm());
                object.put(StringDecoder.lookup(""), bean.getAdEcpmReveal());
            }
            // 广告源请求次数
            object.put(StringDecoder.lookup(""), bean.getUnitRequestNum());
            object.put(StringDecoder.lookup(""), bean.getUnitRequestType());
            // ----------------- 单元信息 ----------------------
            object.put(StringDecoder.lookup(""), bean.getPriority());
            //  广告源权重
            object.put(StringDecoder.lookup(""), bean.getWeight());
            object.put(StringDecoder.lookup(""), bean.getStratifyBestWaiting());
            // ----------------- 耗时统计 -----------------------
            object.put(StringDecoder.lookup(""), stTimeRequestAd);
            object.put(StringDecoder.lookup(""), stTimeFillAd);
            object.put(StringDecoder.lookup(""), stTimeRenderAd);
            object.put(StringDecoder.lookup(""), bean.getSessionId());
            // ----------------- 本地策略 -----------------------
            object.put(StringDecoder.lookup(""), bean.isUseLocalStg());
            if (!TextUtils.isEmpty(bean.getFetchLocalStgReason())) {
                object.put(StringDecoder.lookup(""), bean.getFetchLocalStgReason());
            }
            // ----------------- 缓存信息 -----------------------
            // 缓存广告位id
            object.put(StringDecoder.lookup(""), bean.getCachePlacementId());
            // 缓存广告源id
            object.put(StringDecoder.lookup(""), bean.getCacheSourceId());
            // 缓存ecpm，为-1时不上报
            if (bean.getCachePlacementEcpm() != -1) {
                object.put(StringDecoder.lookup(""), bean.getCachePlacementEcpm());
            }
            object.put(StringDecoder.lookup(""), bean.getCachePlacementPriority());
            // 当前广告位id
            object.put(StringDecoder.lookup(""), bean.getCurrentPlacementId());
            // 当前广告源id
            object.put(StringDecoder.lookup(""), bean.getCurrentSourceId());
            // 当前ecpm，为-1时不上报
            if (bean.getCurrentPlacementEcpm() != -1) {
                object.put(StringDecoder.lookup(""), bean.getCurrentPlacementEcpm());
            }
            object.put(StringDecoder.lookup(""), bean.getCurrentPlacementPriority());
            // 缓存占用时间 大于0时上报
            if (bean.getCacheTake() > 0) {
                object.put(StringDecoder.lookup(""), bean.getCacheTake());
            }
            // 广告限制类型
            object.put(StringDecoder.lookup(""), bean.getLimitType());
            if (!TextUtils.isEmpty(bean.getLimitStg())) {
                object.put(StringDecoder.lookup(""), bean.getLimitStg());
            }
            if (bean.getLimitAdId() != null && bean.getLimitAdId().size() > 0) {
                object.put(StringDecoder.lookup(""), bean.getLimitAdId());
            }
            if (bean.getLimitPlatform() != null && bean.getLimitPlatform().size() > 0) {
                object.put(StringDecoder.lookup(""), bean.getLimitPlatform());
            }
            if (!TextUtils.isEmpty(bean.getMSessionId())) {
                object.put(StringDecoder.lookup(""), bean.getMSessionId());
            }
            // 预加载场景
            object.put(StringDecoder.lookup(""), bean.getPreloadType());
            // 预测参数
            object.put(StringDecoder.lookup(""), bean.isPredict());
            if (!TextUtils.isEmpty(bean.getPredictEcpm())) {
                object.put(StringDecoder.lookup(""), bean.getPredictEcpm());
            }
            if (!TextUtils.isEmpty(bean.getPredictId())) {
                object.put(StringDecoder.lookup(""), bean.getPredictId());
            }
            if (bean.getHasAutoConfig() != null) {
                object.put(StringDecoder.lookup(""), bean.getHasAutoConfig());
            }
            if (bean.getCachePrice() != null) {
                object.put(StringDecoder.lookup(""), bean.getCachePrice());
            }
            appendLimits(object, bean);
            appendEventData(object, bean);
            getInstance().uploadEvent(StringDecoder.lookup(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }
}
