package unnamed;

import android.os.Build;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdStatisticsReporter {

    public static String defaultString = StringDecoder.lookup("");
    private static final Map<Integer, String> cachePool = new HashMap<>();
    private final Map<String, Object> paramMap = createParamMap();

    static {
        cachePool.put(310001, StringDecoder.lookup(""));
        cachePool.put(40021, StringDecoder.lookup(""));
        cachePool.put(40006, StringDecoder.lookup(""));
        cachePool.put(40004, StringDecoder.lookup(""));
        cachePool.put(40003, StringDecoder.lookup(""));
        cachePool.put(20001, StringDecoder.lookup(""));
        cachePool.put(6000, StringDecoder.lookup(""));
        cachePool.put(5004, StringDecoder.lookup(""));
        cachePool.put(200, "");
    }

    public static void reportError(StatisticsAdBean bean, String requestAdAdtype, int code, String message) {
        if (bean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        JSONObject obj = new JSONObject();

        try {

            fillStatisticsJson(bean, obj);

            obj.put(StringDecoder.lookup(""), code);

            if (!TextUtils.isEmpty(message)) {
                obj.put(StringDecoder.lookup(""), message);
            }

            if (!TextUtils.isEmpty(requestAdAdtype)) {
                obj.put(StringDecoder.lookup(""), requestAdAdtype);
            }

            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                obj.put(StringDecoder.lookup(""), bean.getCachePoolStrWhenAdShow());
            }

            obj.put(StringDecoder.lookup(""), bean.getImpressionType());
            obj.put(StringDecoder.lookup(""), bean.getImpressionOrder());
            obj.put(StringDecoder.lookup(""), bean.getStartRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getFinishRequestTime());

            if (bean.getAdpoolAdposId() != null) {
                obj.put(StringDecoder.lookup(""), bean.getAdpoolAdposId());
            }
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                obj.put(StringDecoder.lookup(""), bean.getAdPoolCachePlacementEcpm());
            }
            obj.put(StringDecoder.lookup(""), bean.getTodayImpTimes());
            obj.put(StringDecoder.lookup(""), bean.getTotalImpTimes());

            appendEventData(obj, bean);

            putBidFields(obj, bean, true);


            getInstance().uploadEvent(StringDecoder.lookup(""), obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public static void reportUnitRequest(StatisticsAdBean bean){
        if (bean == null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        JSONObject obj = new JSONObject();
        try {
            fillStatisticsJson(bean, obj);

            obj.put(StringDecoder.lookup(""), bean.getUnitRequestNum());
            obj.put(StringDecoder.lookup(""), bean.getUnitRequestType());
            obj.put(StringDecoder.lookup(""), bean.getStartRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getFinishRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getAdCloseTake());
            if (bean.getIsCilckSame() != null) {
                obj.put(StringDecoder.lookup(""), bean.getIsCilckSame());
            }

            appendEventData(obj, bean);

            getInstance().uploadEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public static void reportEvent(int eventType, String remark){
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.lookup(""), eventType);
            obj.put(StringDecoder.lookup(""), remark);
            send(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public static void reportAdRequest(StatisticsAdBean bean) {
        if (bean == null) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        JSONObject obj = new JSONObject();
        try {

            fillStatisticsJson(bean, obj);

            obj.put(StringDecoder.lookup(""), bean.getStartRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getFinishRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getAdRequestTake());

            appendEventData(obj, bean);

            getInstance().uploadEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {

        }

    }

    public static void reportAdRequestIndex(StatisticsAdBean bean, int indexType) {
        if (bean == null) {
            String log = StringDecoder.lookup("");
            String log1 = StringDecoder.lookup("");

            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        StringDecoder.lookup("");
        String Key = StringDecoder.lookup("")+ bean.getPlacementId() + StringDecoder.lookup("");

        JSONObject obj = new JSONObject();
        try {

            fillStatisticsJson(bean, obj);

            obj.put(StringDecoder.lookup(""), bean.getStartRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getFinishRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getAdRequestTake());
            obj.put(StringDecoder.lookup(""), String.valueOf(indexType));

            appendEventData(obj, bean);

            getInstance().uploadEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private static void putBidFields(JSONObject obj, StatisticsAdBean bean, boolean putWtfCount) throws JSONException {
        if (!TextUtils.isEmpty(bean.getBidRange())) {
            obj.put(StringDecoder.lookup(""), bean.getBidRange());
        }
        if (bean.getBidPrice() >= 0) {
            obj.put(StringDecoder.lookup(""), bean.getBidPrice());
        }
        obj.put(StringDecoder.lookup(""), bean.getBidLevel());

        if (!TextUtils.isEmpty(bean.getWtfRange())) {
            obj.put(StringDecoder.lookup(""), bean.getWtfRange());
            obj.put(StringDecoder.lookup(""), bean.getWtfLevel());
        }

        if (!TextUtils.isEmpty(bean.getBidSourceId())) {
            obj.put(StringDecoder.lookup(""), bean.getBidSourceId());
        }

        if (!TextUtils.isEmpty(bean.getAutoStrategyVersion())) {
            obj.put(StringDecoder.lookup(""), bean.getAutoStrategyVersion());
        }

        if (putWtfCount) {
            obj.put(StringDecoder.lookup(""), bean.getAutoConfigWtfCount());
        }

        obj.put(StringDecoder.lookup(""), bean.getAutoStrategyType());

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
