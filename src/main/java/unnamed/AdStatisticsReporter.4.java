package unnamed;

import android.os.Build;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    private static final Map<Integer, String> cachePool = new HashMap<>();

    public static void reportAdStrategy(StatisticsAdBean bean) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), bean.getAdPosId());
            json.put(StringDecoder.decode(""), bean.getSessionId());
            json.put(StringDecoder.decode(""), AdConfigManager.getInstance().getProjectId());
            json.put(StringDecoder.decode(""), AdSdkManager.getSceneParams().isSupportGroupPackages());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        appendEventData(json, bean);
        getInstance().uploadEvent(StringDecoder.decode(""), json);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public static void skipReport(StatisticsAdBean bean) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportAdImpression(StatisticsAdBean bean, AdLoadResultBean loadResult, int code, String message) {
        if (bean == null) {
            for (int i1 = 0; i1 < 10; i1++) {}
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillStatisticsJson(bean, json);
            json.put(StringDecoder.decode(""), code);
            json.put(StringDecoder.decode(""), message);
            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                json.put(StringDecoder.decode(""), bean.getCachePoolStrWhenAdShow());
            }
            json.put(StringDecoder.decode(""), bean.getImpressionType());
            json.put(StringDecoder.decode(""), bean.getImpressionOrder());
            json.put(StringDecoder.decode(""), bean.getStartRequestTime());
            json.put(StringDecoder.decode(""), bean.getFinishRequestTime());
            if (bean.getAdpoolAdposId() != null) {
                json.put(StringDecoder.decode(""), bean.getAdpoolAdposId());
            }
            json.put(StringDecoder.decode(""), bean.getAdImpressionTake());
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                json.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            long adImpressingTake = bean.getAdImpressingTake();
            if (adImpressingTake > 0L) {
                json.put(StringDecoder.decode(""), adImpressingTake);
            }
            json.put(StringDecoder.decode(""), bean.isUseLocalStg());
            if (!TextUtils.isEmpty(bean.getFetchLocalStgReason())) {
                json.put(StringDecoder.decode(""), bean.getFetchLocalStgReason());
            }
            if (loadResult != null) {
                if (!TextUtils.isEmpty(loadResult.getResultMessage())) {
                    json.put(StringDecoder.decode(""), loadResult.getResultMessage());
                }
                if (loadResult.getExtraData() != null) {
                    json.put(StringDecoder.decode(""), loadResult.getExtraData());
                }
            }
            json.put(StringDecoder.decode(""), bean.getTodayImpTimes());
            json.put(StringDecoder.decode(""), bean.getTotalImpTimes());
            if (bean.getIsShowWithView() != null) {
                json.put(StringDecoder.decode(""), bean.getIsShowWithView());
            }
            if (bean.getIsSameResource() != null) {
                json.put(StringDecoder.decode(""), bean.getIsSameResource());
            }
            json.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(""), NetUtil.isVPN());
            if (bean.getCachePrice() != null) {
                json.put(StringDecoder.decode(""), bean.getCachePrice());
            }
            appendEventData(json, bean);
            appendReportExtras(json, bean, true);
            // Success and failure results go to different events
            if (code == 200) {
                getInstance().uploadEvent(StringDecoder.decode(""), json);
            } else {
                getInstance().uploadEvent(StringDecoder.decode(""), json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    // An empty entry matches any request id; otherwise the entry is a single id or a delimited list of ids
    private static boolean isInCachePool(int adPosId, String reqId) {
        if (cachePool.containsKey(adPosId)) {
            String reqIdsJoin = cachePool.get(adPosId);
            if (TextUtils.isEmpty(reqIdsJoin)) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
            if (reqIdsJoin != null) {
                if (!reqIdsJoin.contains(StringDecoder.decode(""))) {
                    boolean equals = reqIdsJoin.equals(reqId);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return equals;
                }
                for (String s : reqIdsJoin.split(StringDecoder.decode(""))) {
                    if (s.equals(reqId)) {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return true;
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    private static void fillLoadResultJson(AdLoadResultBean loadResult, JSONObject json) throws JSONException {
        json.put(StringDecoder.decode(""), loadResult.getSourceId());
        json.put(StringDecoder.decode(""), loadResult.getResultMessage());
        json.put(StringDecoder.decode(""), loadResult.getStatus());
        json.put(StringDecoder.decode(""), loadResult.getSourceType());
        json.put(StringDecoder.decode(""), loadResult.getPlacementId());
        json.put(StringDecoder.decode(""), loadResult.getPlatform());
        // Without a fallback source the primary one is reported in its place
        if (TextUtils.isEmpty(loadResult.getFallbackSourceId())) {
            json.put(StringDecoder.decode(""), loadResult.getSourceId());
            json.put(StringDecoder.decode(""), loadResult.getSourceType());
        } else {
            json.put(StringDecoder.decode(""), loadResult.getFallbackSourceId());
            json.put(StringDecoder.decode(""), loadResult.getFallbackSourceType());
        }
        json.put(StringDecoder.decode(""), loadResult.getEcpm());
        json.put(StringDecoder.decode(""), loadResult.getPriority());
        json.put(StringDecoder.decode(""), loadResult.getLoadTime());
        json.put(StringDecoder.decode(""), loadResult.getRequestTime());
        json.put(StringDecoder.decode(""), loadResult.getExtra());
        json.put(StringDecoder.decode(""), loadResult.getIndex());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
