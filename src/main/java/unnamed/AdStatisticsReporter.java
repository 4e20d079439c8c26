/*
 * Turns ad-lifecycle data (requests, impressions, clicks, rewards, errors, strategy and limit
 * configs) held in StatisticsAdBean and AdLoadResultBean objects into JSON analytics events and
 * passes them to AdChannelController. Each public static report method builds a fresh JSONObject.
 * Most begin with fillStatisticsJson, which first calls addAdPositionParams; the method then adds
 * its own event fields, merges the bean's extra event data and calls uploadEvent or recordEvent on
 * a singleton created on first use. Both of those wrap the fields with buildEnvelope, which copies
 * the shared commonParams map of device, app and screen details and adds network, city and time.
 * Only uploadEvent can also forward an event to the third-party statistics holder. When a put
 * throws JSONException, the exception is printed or ignored, and the event is either dropped or
 * sent partly filled, depending on whether the upload call sits inside or after the try block.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import com.blankj.utilcode.util.JsonUtils;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.sensorsdata.StatisticsDataAUtils;
import java.sql.Timestamp;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.BaseAdResponse;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.net.NetUtil;
import com.xm.ark.base.utils.SceneUtil;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import java.util.Collections;
import com.xm.ark.adcore.ad.controller.AdChannelController;
import com.xm.ark.statistics.third_party.ThirdPartyStatisticsHolder;

public class AdStatisticsReporter {

    public static String defaultString = StringDecoder.lookup("");
    /**
     * Table from an integer code to a request-id entry, read only by isInCachePool. reportAdResult
     * passes its errorCode as the key and its errorMessage as the id. The static block below fills
     * it once at class load, and no shown code changes it afterwards.
     */
    private static final Map<Integer, String> cachePool = new HashMap<>();

    static {
        // Each code gets exactly one entry. The code 200 is stored with a plain empty literal, and
        // isInCachePool treats an empty entry as matching any message, so (200, anything) counts
        // as a hit.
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

    /**
     * Reports the outcome of an ad show or request attempt with an explicit result code. A null
     * bean sends nothing. The payload is the shared ad fields from fillStatisticsJson, then the
     * code and the impression-related fields, then the bean's event data, then the bid fields
     * including the wtf count.
     */
    public static void reportError(StatisticsAdBean bean, String requestAdAdtype, int code, String message) {
        if (bean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // A new object per call. fillStatisticsJson writes first, so any later put that uses a key
        // it already wrote replaces that value.
        JSONObject obj = new JSONObject();

        try {

            fillStatisticsJson(bean, obj);

            // The code is always written, so a caller passing 0 still produces the field.
            obj.put(StringDecoder.lookup(""), code);

            // TextUtils.isEmpty is true for both null and "", so a missing message, request type
            // or cache-pool snapshot leaves its field out instead of writing an empty value.
            if (!TextUtils.isEmpty(message)) {
                obj.put(StringDecoder.lookup(""), message);
            }

            if (!TextUtils.isEmpty(requestAdAdtype)) {
                obj.put(StringDecoder.lookup(""), requestAdAdtype);
            }

            if (!TextUtils.isEmpty(bean.getCachePoolStrWhenAdShow())) {
                obj.put(StringDecoder.lookup(""), bean.getCachePoolStrWhenAdShow());
            }

            // Impression type/order and the start/finish timestamps come straight from the bean,
            // with no check, so unset values go out as whatever defaults the bean holds.
            obj.put(StringDecoder.lookup(""), bean.getImpressionType());
            obj.put(StringDecoder.lookup(""), bean.getImpressionOrder());
            obj.put(StringDecoder.lookup(""), bean.getStartRequestTime());
            obj.put(StringDecoder.lookup(""), bean.getFinishRequestTime());

            // The pool slot id is only written when non-null. The pool cache ecpm is left out when
            // it equals -1, the value this class treats as "not set" for every ecpm it filters.
            if (bean.getAdpoolAdposId() != null) {
                obj.put(StringDecoder.lookup(""), bean.getAdpoolAdposId());
            }
            if (bean.getAdPoolCachePlacementEcpm() != -1) {
                obj.put(StringDecoder.lookup(""), bean.getAdPoolCachePlacementEcpm());
            }
            // Today's and total impression counts are written on every call, including when they
            // are zero.
            obj.put(StringDecoder.lookup(""), bean.getTodayImpTimes());
            obj.put(StringDecoder.lookup(""), bean.getTotalImpTimes());

            // Event data is merged before putBidFields runs, so a bid field wins over a same-named
            // entry from the event data, because the later put overwrites.
            appendEventData(obj, bean);

            // true asks putBidFields to include the auto-config wtf count as well.
            putBidFields(obj, bean, true);


            // The upload is inside the try, so if any put above throws, the whole event is skipped
            // for this call.
            getInstance().uploadEvent(StringDecoder.lookup(""), obj);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    /**
     * Reports a per-source unit request: the shared ad fields plus the request count and type, the
     * start/finish times, the close duration and an optional click-same flag. A null bean sends
     * nothing.
     */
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
            // getIsCilckSame returns an object; when it is null the field is omitted rather than
            // written.
            if (bean.getIsCilckSame() != null) {
                obj.put(StringDecoder.lookup(""), bean.getIsCilckSame());
            }

            appendEventData(obj, bean);

            // Inside the try, so a JSONException in any earlier put means nothing is uploaded.
            getInstance().uploadEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Sends a small standalone event holding just the type and remark through trackEvent, which
     * takes the recordEvent path without third-party forwarding. A null remark leaves its field
     * out, because org.json removes a mapping put with null.
     */
    public static void reportEvent(int eventType, String remark){
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringDecoder.lookup(""), eventType);
            obj.put(StringDecoder.lookup(""), remark);
            // trackEvent sits inside the try with an empty catch, so a failed put drops the event
            // silently with no stack trace.
            trackEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reports one ad request with the shared ad fields, the start/finish timestamps and the
     * request duration. A null bean sends nothing.
     */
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

            // Upload happens only if every put above succeeded.
            getInstance().uploadEvent(StringDecoder.lookup(""), obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < 10; i++) {

        }

    }

    /**
     * Same payload as reportAdRequest plus the request index type. A null bean sends nothing.
     */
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
            // The index is written as a string, so indexType 3 is sent as "3" and not as the
            // number 3.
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

    /**
     * Appends bidding details shared by several reports. Only some fields are conditional, so a
     * bean with no bid data still adds the level, the strategy type and, when requested, the wtf
     * count. reportError, reportAdImpression and reportAdStats pass true for putWtfCount;
     * reportAdResult and reportPending pass false. Exceptions are thrown to the caller, whose try
     * block decides whether the event still goes out.
     */
    private static void putBidFields(JSONObject obj, StatisticsAdBean bean, boolean putWtfCount) throws JSONException {
        if (!TextUtils.isEmpty(bean.getBidRange())) {
            obj.put(StringDecoder.lookup(""), bean.getBidRange());
        }
        // A price of 0 is reported; only negative prices are left out. For example, -1 is skipped
        // and 0.0 is sent.
        if (bean.getBidPrice() >= 0) {
            obj.put(StringDecoder.lookup(""), bean.getBidPrice());
        }
        obj.put(StringDecoder.lookup(""), bean.getBidLevel());

        // The wtf range and level are written together or not at all, gated only on the range, so
        // a level without a range is never sent.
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

        // The wtf count is the only field whose presence the caller controls.
        if (putWtfCount) {
            obj.put(StringDecoder.lookup(""), bean.getAutoConfigWtfCount());
        }

        // The strategy type is written on every call, with no check.
        obj.put(StringDecoder.lookup(""), bean.getAutoStrategyType());

        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * Lazy-holder singleton. The JVM initialises this nested class, and so builds the one reporter
     * and its commonParams, the first time getInstance reads INSTANCE, and only once.
     */
    private static class InstanceHolder {
        private static final AdStatisticsReporter INSTANCE = new AdStatisticsReporter();
    }

    /**
     * The first call triggers createExtraParams, which reads the application's resources outside
     * any try. AdSdkManager.getApplication() must therefore return a usable context before the
     * first event is reported.
     */
    private static AdStatisticsReporter getInstance() {
        AdStatisticsReporter instance = InstanceHolder.INSTANCE;
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        for (int i = 0; i < 10; i++) {}
        return instance;
    }

    /**
     * Reports a strategy configuration result. It starts with addAdPositionParams rather than
     * fillStatisticsJson, so source, placement and creative fields are absent. There is no null
     * guard, so the caller must pass a non-null bean.
     */
    public static void reportStrategy(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            addAdPositionParams(statisticsAdBean, jsonObject);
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
            // appendLimits adds only non-empty limit data, so a bean without limits sends none of
            // those fields.
            appendLimits(jsonObject, statisticsAdBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Event data merge and upload come after the catch, so an exception part-way through still
        // sends an event with whatever fields were written before it.
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Shared final step for almost every report. It passes the bean's event-data object and the
     * target to copyJson, and is skipped when the bean has no event data.
     */
    private static void appendEventData(JSONObject jsonObject, StatisticsAdBean statisticsAdBean) {
        if (statisticsAdBean.getEventDataJsonObject() != null) {
            StatisticsDataAUtils.copyJson(statisticsAdBean.getEventDataJsonObject(), jsonObject);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Wraps event fields into the payload actually sent. It starts from a copy of commonParams,
     * adds network type, city and timestamp, merges the event fields over them, and then writes
     * three more fields last. Because of that order, the event can override the common device
     * fields but not the final three.
     */
    private JSONObject buildEnvelope(String eventName, JSONObject props) throws JSONException {

        // new JSONObject(Map) copies the entries, so per-event additions never reach the shared
        // unmodifiable commonParams map.
        JSONObject props2 = new JSONObject(commonParams);

        String networkType = NetworkTypeHelper.getNetworkType(AdSdkManager.getApplication());
        props2.put(StringDecoder.lookup(""), networkType);
        IUserService userService = ModuleService.getService(IUserService.class);
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // With no login info the city is null, and putting null removes the field, so the envelope
        // then has no city at all.
        String currentCity = wxUserInfo != null ? wxUserInfo.getCurrentCity() : null;
        props2.put(StringDecoder.lookup(""), currentCity);
        // java.sql.Timestamp.toString gives local time as yyyy-mm-dd hh:mm:ss with fractional
        // seconds, for example 2000-01-02 03:04:05.6.
        props2.put(StringDecoder.lookup(""), new Timestamp(System.currentTimeMillis()).toString());
        // Event fields are merged after the common fields, so an event field with the same name as
        // a device field replaces it in this envelope.
        StatisticsDataAUtils.copyJson(props, props2);
        // Written after the merge, so these three always win over same-named event fields. The
        // boolean is true only when networkType equals one particular value.
        props2.put(StringDecoder.lookup(""), networkType.equals(StringDecoder.lookup("")));
        props2.put(StringDecoder.lookup(""), networkType);
        props2.put(StringDecoder.lookup(""), true);
        // In debug mode a preview object is built. Event names with a certain prefix preview the
        // raw props, and all others preview the full envelope. This happens after all fields are
        // set and does not change the returned object.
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

    /**
     * Overload that reports a request status without fillStatisticsJson, so the payload is just
     * status, type, source, placement, ecpm, session id and event data. A null bean sends nothing.
     */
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
            // The type is sent as a string, so 2 becomes "2".
            jsonObject.put(StringDecoder.lookup(""), String.valueOf(type));
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getSourceId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getPlacementId());
            jsonObject.put(StringDecoder.lookup(""), statisticsAdBean.getAdEcpm());
            // Session id fallback chain: the request session id first, then the bean session id,
            // then "". For example, a reqSessionId of "" with sessionId "s1" sends "s1", and when
            // both are empty the field is still present but empty.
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
        // After the catch, so a failed put still sends the partly filled event.
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Adds limit info only where present: the limit strategy when non-empty, and the ad-id and
     * platform lists only when non-null with at least one element. An empty list is treated the
     * same as null. Callers that want all-or-nothing behaviour rely on their own try block,
     * because this method throws on failure.
     */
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

    /**
     * Like reportStrategy, but it adds the ad error and the auto strategy type and version, and
     * drops strategy type, crowd and module. The bean must be non-null, since addAdPositionParams
     * reads it first.
     */
    public static void reportAutoStrategy(StatisticsAdBean statisticsAdBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            addAdPositionParams(statisticsAdBean, jsonObject);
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
        // Sent even if a put above threw, with the fields written up to that point.
        appendEventData(jsonObject, statisticsAdBean);

        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Reports a load or show error taken from an ErrorInfo. Only the bean is null-checked, so
     * errorInfo must be non-null or getCode throws a NullPointerException out of this method.
     */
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

            // Inside the try: a JSONException anywhere above means no event for this error.
            getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Writes the ad-position block that starts nearly every payload: ids, names and types, limits,
     * project and group-package settings, load mode, optional request ids, user IP and city, and
     * the worker hash code. It catches JSONException itself, so a failure skips only the remaining
     * position fields and the caller carries on adding its own.
     */
    private static void addAdPositionParams(StatisticsAdBean adStatisticsBean, JSONObject jsonObject) {
        try {
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getPositionId());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosId());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosDbId());

            // Virtual position fallback: when vAdPosId is null or "", the real id and name are
            // reported in its place. For example, with no virtual id and adPosId "P1", the virtual
            // id field carries "P1".
            String vAdPosId = adStatisticsBean.getvAdPosId();
            if (TextUtils.isEmpty(vAdPosId)) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosId());
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosName());
            } else {
                jsonObject.put(StringDecoder.lookup(""), vAdPosId);
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getvAdPosName());
            }

            // The real name is written again here whichever branch ran above, so it is always
            // present under its own field.
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPosName());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPositionType());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getAdPositionTypeName());

            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getShowLimit());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getEcpmLimit());
            // Project id and the group-package flag come from global config and scene parameters,
            // not from the bean, so they are the same for every event in the process unless that
            // config changes.
            jsonObject.put(StringDecoder.lookup(""), AdConfigManager.getInstance().getProjectId());
            jsonObject.put(StringDecoder.lookup(""), AdSdkManager.getSceneParams().isSupportGroupPackages());
            jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getLoadMode());
            // Platform and placement request ids are only added when non-empty.
            if (!TextUtils.isEmpty(adStatisticsBean.getCsjRequestId())) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getCsjRequestId());
            }

            if (!TextUtils.isEmpty(adStatisticsBean.getPlacementRequestId())) {
                jsonObject.put(StringDecoder.lookup(""), adStatisticsBean.getPlacementRequestId());
            }
            //IP与城市信息
            IUserService userService = ModuleService.getService(IUserService.class);
            // Both null checks skip IP and city rather than failing. Without a user service or
            // login info, the block simply lacks those two fields.
            if (userService != null) {
                WxUserLoginResult userInfo = userService.getWxUserInfo();
                if (userInfo != null) {
                    String currentIp = userInfo.getCurrentIp();
                    String currentCity = userInfo.getCurrentCity();
                    jsonObject.put(StringDecoder.lookup(""), currentIp);
                    jsonObject.put(StringDecoder.lookup(""), currentCity);
                }
            }
            // The target worker hash code is written last in the position block, on every call.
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
        // A null bean reports nothing. Otherwise the event is the shared ad fields plus request
        // counts, the start/finish times, an optional pool slot id, the click duration, the
        // install flag and the click-same flag when non-null.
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
            // Inside the try, so one failed put cancels the click event.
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
        // A null bean reports nothing. The reward event carries the shared ad fields, request
        // counts, the start/finish times, the reward duration and the show-with-view flag when
        // non-null.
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
            // Upload only after every put has succeeded.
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
        // There is no null check, so adLoadResultBean must be non-null. The event goes through
        // recordEvent, so it is never forwarded to third-party statistics.
        JSONObject jsonObject = new JSONObject();
        try {
            int resultCode = adLoadResultBean.getResultCode();
            int loadType = adLoadResultBean.getLoadType();

            // A load type of 2 suppresses both the bid info and the placement block below,
            // whatever the result code.
            boolean isDraw = loadType == 2;//加载类型为2时不上报竞价信息
            fillLoadResultJson(adLoadResultBean, jsonObject);

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getErrorMessage());//错误信息
            if (!isDraw) {
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAdBidInfo());
            }
            // The placement block is sent only for result codes 2 and 4 on non-type-2 loads. For
            // example, loadType 1 with resultCode 4 adds the encoded placement, source name and
            // extra info; loadType 1 with resultCode 3 adds none of them; loadType 2 with
            // resultCode 2 adds none either.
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

            // The reward id is independent of load type and result code, and is added whenever it
            // is non-empty.
            if (!TextUtils.isEmpty(adLoadResultBean.getRewardId())) {
                jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getRewardId());
            }

            // The result code is written last, so it overwrites any same-named field from
            // fillLoadResultJson.
            jsonObject.put(StringDecoder.lookup(""), resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the catch, so a failed put still records the partial object.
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
        // Serialises the response bean with fastjson, filtered by BeanClassFilter for the bean's
        // runtime class, then re-parses the text into an org.json object for upload. No
        // fillStatisticsJson or event data is added, so the payload is the bean's own properties
        // plus the envelope. getClass needs a non-null bean.
        String content = JSON.toJSONString(baseAdResponse, new BeanClassFilter(baseAdResponse.getClass()),
                new SerializerFeature[0]);
        try {
            // If the serialised text is not a JSON object, this throws JSONException and nothing
            // is uploaded.
            JSONObject jsonObject = new JSONObject(content);
            AdStatisticsReporter.getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * The smallest strategy event: position id, session id, project id and the group-package flag,
     * plus event data. There is no null guard, so the bean must be non-null.
     */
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
        // Outside the try, so event data and the upload still happen after a failed put.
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

    /**
     * Reports an ad impression attempt. The result code chooses between two event names.
     * loadResult may be null, in which case its message and extra data are omitted. A null bean
     * sends nothing.
     */
    public static void reportAdImpression(StatisticsAdBean bean, AdLoadResultBean loadResult, int code, String message) {
        if (bean == null) {
            for (int i1 = 0; i1 < 10; i1++) {}
            return;
        }
        JSONObject json = new JSONObject();
        try {
            fillStatisticsJson(bean, json);
            json.put(StringDecoder.decode(""), code);
            // Unlike reportError, the message is written without an emptiness check. A null
            // message still leaves the field out, because putting null removes it.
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
            // Same -1 "not set" convention for the pool cache ecpm, compared here as a double.
            if (bean.getAdPoolCachePlacementEcpm() != -1.0) {
                json.put(StringDecoder.decode(""), bean.getAdPoolCachePlacementEcpm());
            }
            // The impressing duration is sent only when strictly positive, so 0 and negative
            // values are both left out.
            long adImpressingTake = bean.getAdImpressingTake();
            if (adImpressingTake > 0L) {
                json.put(StringDecoder.decode(""), adImpressingTake);
            }
            json.put(StringDecoder.decode(""), bean.isUseLocalStg());
            // The local-strategy flag is always sent; the reason only when it is non-empty.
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
            // Device environment flags are read from system settings and network state at
            // impression time, not from the bean, so they reflect the moment of reporting.
            json.put(StringDecoder.decode(""), Machine.isOpenDevelopmentSettings(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(""), Machine.isOpenUsbDebug(AdSdkManager.getApplication()));
            json.put(StringDecoder.decode(""), NetUtil.isVPN());
            if (bean.getCachePrice() != null) {
                json.put(StringDecoder.decode(""), bean.getCachePrice());
            }
            appendEventData(json, bean);
            // Bid fields go last, after event data, so they win over same-named event-data fields.
            putBidFields(json, bean, true);
            // Success and failure results go to different events
            if (code == 200) {
                // Code 200 selects the first event name. Any other value, including 0 or a
                // negative code, selects the second.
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
        // The adPosId parameter receives reportAdResult's errorCode, and reqId receives its
        // errorMessage. A code missing from the table returns false.
        if (cachePool.containsKey(adPosId)) {
            String reqIdsJoin = cachePool.get(adPosId);
            // Empty entries match any reqId, including null.
            if (TextUtils.isEmpty(reqIdsJoin)) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return true;
            }
            if (reqIdsJoin != null) {
                // An entry without the delimiter must equal reqId exactly, so a null reqId returns
                // false because equals(null) is false.
                if (!reqIdsJoin.contains(StringDecoder.decode(""))) {
                    boolean equals = reqIdsJoin.equals(reqId);
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return equals;
                }
                // String.split treats the delimiter as a regular expression. A reqId matches when
                // it equals any single piece. For example, an entry made of x, the delimiter and y
                // gives pieces x and y, so reqId y matches while the whole joined entry does not.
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

    /**
     * Copies the core load-result fields into json, and is used by reportAdDetails,
     * reportStatistics(AdLoadResultBean) and reportBidDetail. Exceptions propagate, so the
     * caller's try decides whether the event still goes out.
     */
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
        // The remaining fields are written unconditionally. Any getter returning a null object
        // leaves its field out, because of how org.json handles null.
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

    /**
     * Built when the singleton is constructed, so createExtraParams runs once per process. The map
     * is unmodifiable, and buildEnvelope copies it for every event.
     */
    private final Map<String, Object> commonParams = createExtraParams();

    /**
     * Delegates to SceneUtil.newSessionId. getRequestId adds a counter to its result.
     */
    public static String createSessionId() {
        String sessionId = SceneUtil.newSessionId();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sessionId;
    }

    /**
     * Public entry to the recordEvent path. Events sent here are never forwarded to third-party
     * statistics, whatever the action name.
     */
    public static void trackEvent(String eventName, JSONObject jsonObject) {
        getInstance().recordEvent(eventName, jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Nests three objects taken from the load result: common params, position config and device-id
     * info. No null check, so the bean must be non-null. recordEvent runs after the catch, so it
     * still runs if a put fails.
     */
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


    /**
     * Reports a request outcome as an integer together with the shared ad fields and request
     * timings. A null bean sends nothing.
     */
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
            // Inside the try, so a failed put means this detail is not uploaded.
            getInstance().uploadEvent(StringDecoder.lookup(""),jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * Decides whether a source request result is uploaded. Nothing is uploaded unless
     * isSourceRequestUpload is true. For two particular strategy types, it is also uploaded only
     * when the priority equals one fixed value or isInCachePool(errorCode, errorMessage) matches.
     * For example, code 200 with any message matches; a code absent from the table does not, and
     * returns early.
     */
    public static void reportAdResult(StatisticsAdBean adBean, int errorCode, String errorMessage) {
        if (adBean == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // getStgType().equals is called directly, so when source upload is on, the strategy type
        // must be non-null or this throws.
        if(adBean.isSourceRequestUpload()){
            if (adBean.getStgType().equals(StringDecoder.lookup("")) || adBean.getStgType().equals(StringDecoder.lookup(""))) {

                if (!StringDecoder.lookup("").equals(adBean.getPriority())) {
                    // Rejected results build only a debug-time formatted preview and then return.
                    // Nothing is uploaded on this path.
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
            // With source upload off, only the debug preview is built and the method returns
            // before reaching the upload below.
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



        // The upload payload: the shared ad fields, the code and message, timings, S2S price and
        // material durations only when above 0, cache price when non-null and bid type when
        // non-empty.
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
            // false leaves the wtf count out of this event. Event data is merged after the bid
            // fields, the reverse of the order in reportError.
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

    /**
     * 统计方法
     */
    public static void recordPair(String position, String channel) {
        // Records a position/channel pair through recordEvent. Null arguments leave their field
        // out, and the event is recorded even if a put fails.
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

    /**
     * Same shape as reportAdClick without the click-same flag. A null bean sends nothing, and a
     * failed put cancels the upload.
     */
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
        // Copies limit settings from the position config onto the bean, for later reports to read
        // through appendLimits and reportAdStats. configBean must be non-null.
        int i = 0;
        // A limit strategy sets limit type 7 and copies the strategy. Without one the type becomes
        // 0, but the bean's previous strategy value is left unchanged. For example, config "abc"
        // gives type 7 with "abc"; config "" gives type 0 and keeps whatever was there.
        if (!TextUtils.isEmpty(configBean.getLimitStg())) {
            String tag = StringDecoder.lookup("");
            String msg = StringDecoder.lookup("") + configBean.getLimitStg();
            bean.setLimitStg(configBean.getLimitStg());
            bean.setLimitType(7);

        } else {
            bean.setLimitType(0);
        }
        // Null or empty id and platform lists leave the bean's existing lists untouched; they are
        // never cleared here. The debug-only branches only build strings and do not change the
        // bean.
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
        // Runs after addAdPositionParams, and catches its own JSONException, so a failure here
        // skips only the rest of these fields and the caller still adds its own.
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

            // -1 means "not set" for the best-waiting time and is omitted here, while
            // reportAdStats writes the same value without this check.
            long stratifyBestWaiting = adBean.getStratifyBestWaiting();
            if (stratifyBestWaiting != -1) {
                uploadData.put(StringDecoder.lookup(""), stratifyBestWaiting);
            }
            // Creative and advertiser details are optional strings, each added only when
            // non-empty.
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
            // ecpm, revealed ecpm and ad type are always written, even when zero.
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
            // Both the general session id and the per-request session id are written.
            // reportAdRequest(bean, status, type) instead chooses only one of them.
            uploadData.put(StringDecoder.lookup(""), adBean.getSessionId());
            // 获取本次请求的session id
            uploadData.put(StringDecoder.lookup(""), adBean.getReqSessionId());
            uploadData.put(StringDecoder.lookup(""), adBean.isSingleAdOpenShare());
            if (!TextUtils.isEmpty(adBean.getSourceSessionId())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getSourceSessionId());
            }
            // The SDK version code is only sent when the version name is non-empty, so a code
            // without a name is never reported.
            if (!TextUtils.isEmpty(adBean.getAdSdkVersionName())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getAdSdkVersionCode());
                uploadData.put(StringDecoder.lookup(""), adBean.getAdSdkVersionName());
            }
            // The fill type is tied to the fill position in the same way: both fields or neither.
            if (!TextUtils.isEmpty(adBean.getFillAdpos())) {
                uploadData.put(StringDecoder.lookup(""), adBean.getFillType());
                uploadData.put(StringDecoder.lookup(""), adBean.getFillAdpos());
            }
            // The bid ratio depends on global config. It is written only when frequency control is
            // enabled and the ratio is non-null.
            boolean isAdFrequencyEnabled = AdConfigManager.isAdFrequencyEnabled();
            uploadData.put(StringDecoder.lookup(""), adBean.isOpenShare());
            if (isAdFrequencyEnabled) {
                Double bidRatio = AdConfigManager.getBidRatio();
                if (bidRatio != null) {
                    uploadData.put(StringDecoder.lookup(""), bidRatio.doubleValue());
                }
            }
            // The predict flag is always sent; the predicted ecpm and predict id only when
            // non-empty.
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

    /**
     * 汇总统计信息并上报
     *
     * @param bean            统计信息
     * @param stTimeRequestAd 广告请求耗时
     * @param stTimeFillAd    广告填充耗时
     * @param stTimeRenderAd  广告渲染耗时
     */
    public static void reportAdStats(StatisticsAdBean bean, long stTimeRequestAd, long stTimeFillAd, long stTimeRenderAd) {
        // Reports aggregated statistics for one ad source. There is no null guard. Unlike most
        // reports it calls putBidFields right after the position block, so later fields and event
        // data overwrite any same-named bid field. The three timing arguments are written exactly
        // as passed.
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
            // With no fill, the ecpm pair is forced to 0 whatever the bean holds. For example,
            // fillCount 0 with adEcpm 12.5 sends 0 and 0; fillCount 1 sends 12.5.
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
            // The best-waiting value is written even when it is -1, unlike fillStatisticsJson.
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
            // appendLimits runs after the explicit limit puts above, which use the same
            // conditions, so they write the same bean values again.
            appendLimits(object, bean);
            appendEventData(object, bean);
            // Inside the try, so a failed put cancels the whole stats event.
            getInstance().uploadEvent(StringDecoder.lookup(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        for (; i < 10; i++) {}
    }

	/**
	 * Collects system, device, app and screen details into an unmodifiable parameter map.
	 */
	private Map<String, Object> createExtraParams() {
		// Called once, while the singleton is constructed. Several values are written under two
		// fields each. Any failure inside the two try blocks only removes the affected fields
		// rather than stopping construction.
		Map<String, Object> extraParams = new HashMap<>();
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		String key = StringDecoder.lookup("");
		String androidVersion = Build.VERSION.RELEASE;
		// A null Android release string is replaced by a fixed fallback value.
		extraParams.put(key, androidVersion == null ? StringDecoder.lookup("") : androidVersion);
		extraParams.put(StringDecoder.lookup(""), androidVersion == null ? StringDecoder.lookup("") : androidVersion);

		extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.getManufacturer());
		extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.getManufacturer());

		extraParams.put(StringDecoder.lookup(""), Build.BRAND);
		String model = Build.MODEL;
		// An empty or null model uses a fixed fallback. Otherwise surrounding whitespace is
		// trimmed before storing.
		if (TextUtils.isEmpty(model)) {
			extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
			extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		} else {
			model = model.trim();
			extraParams.put(StringDecoder.lookup(""), model);
			extraParams.put(StringDecoder.lookup(""), model);
		}
		// If the package lookup fails, the version name and code fields are simply absent from
		// every event.
		try {
			PackageInfo pi = AdSdkManager.getApplication().getPackageManager().getPackageInfo(AdSdkManager.getApplication().getPackageName(), 0);
			extraParams.put(StringDecoder.lookup(""), pi.versionName);
			extraParams.put(StringDecoder.lookup(""), pi.versionCode);
			extraParams.put(StringDecoder.lookup(""), pi.versionName);
		} catch (Exception e) {
		}
		// DisplayMetrics sizes are the starting point and the fallback if the window lookup below
		// fails.
		DisplayMetrics dm = AdSdkManager.getApplication().getResources().getDisplayMetrics();
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		try {
			// Any exception in this block, including a null service or a failed cast, falls to the
			// catch, which stores the DisplayMetrics width and height without rotation handling.
			WindowManager w = (WindowManager) AdSdkManager.getApplication().getSystemService(StringDecoder.lookup(""));
			Display d = w.getDefaultDisplay();
			int rotation = d.getRotation();
			// API 17 (JELLY_BEAN_MR1) and later replace the size with the display's real size,
			// which includes system decorations.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Real size includes system decorations
				Point point = new Point();
				d.getRealSize(point);
				width = point.x;
				height = point.y;
			}
			// The rotation and both dimensions go to selectIntA and selectIntB, whose results are
			// stored under two fields each.
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntB(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntA(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntB(rotation, width, height));
			extraParams.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntA(rotation, width, height));
		} catch (Exception e) {
			extraParams.put(StringDecoder.lookup(""), width);
			extraParams.put(StringDecoder.lookup(""), height);
			extraParams.put(StringDecoder.lookup(""), width);
			extraParams.put(StringDecoder.lookup(""), height);
		}

		extraParams.put(StringDecoder.lookup(""), AdSdkManager.getPrdid());
		extraParams.put(StringDecoder.lookup(""), 24058);
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		extraParams.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
		// Made unmodifiable, so the shared map cannot be changed after construction; buildEnvelope
		// only reads a copy of it.
		extraParams = Collections.unmodifiableMap(extraParams);
		if (Math.floorDiv(12, 10) < 0){
			System.out.println("no, I am going to eat launch");
		}
		return extraParams;
	}

    /**
     * Private: only InstanceHolder creates the single instance.
     */
    private AdStatisticsReporter() {

    }

    /**
     * Records a load-result statistics event through recordEvent. It starts from
     * fillLoadResultJson, then adds device, app, channel, timing, activity and ad-type details.
     * The bean must be non-null.
     */
    public static void reportStatistics(AdLoadResultBean adLoadResultBean) {
        JSONObject jsonObject = new JSONObject();
        try {
            fillLoadResultJson(adLoadResultBean, jsonObject);

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getImei());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAppId());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getChannel());

            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getAdTime());
            long mDuration = adLoadResultBean.getDuration();
            // The duration is sent only when strictly positive.
            if (mDuration > 0L) {
                jsonObject.put(StringDecoder.lookup(""), mDuration);
            }
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getActivityName());
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.getLogoutStyle());
            int type = adLoadResultBean.getAdType();
            jsonObject.put(StringDecoder.lookup(""), adLoadResultBean.formatAdType(type));
            int code = adLoadResultBean.getStatusCode();
            // Non-positive status codes are reported as -1. For example, 0 becomes -1 and 404
            // stays 404.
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
        // After the catch, so the event is recorded even when a put fails.
        getInstance().recordEvent(StringDecoder.lookup(""), jsonObject);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Main send path. It builds the envelope, reports it to AdChannelController, and also hands it
     * to third-party statistics for two specific action names. The channel report always comes
     * first. A JSONException from buildEnvelope is ignored, and then neither destination receives
     * the event.
     */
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

    /**
     * Same as uploadEvent but without third-party forwarding, used by reportAdDetails, trackEvent,
     * reportLoadResult, recordPair and reportStatistics(AdLoadResultBean).
     */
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

    /**
     * Process-wide counter starting at 0. Each getRequestId call raises it by one atomically, so
     * the first id ends in 1.
     */
    private static final java.util.concurrent.atomic.AtomicLong requestIndex = new java.util.concurrent.atomic.AtomicLong();

    /**
     * 一次请求的编号：会话编号加上本进程里的序号
     */
    public static String getRequestId() {
        // The counter keeps ids distinct even if two calls get the same session id. For example,
        // session "abc" gives "abc1", then "abc2".
        return createSessionId() + requestIndex.incrementAndGet();
    }

    /**
     * 竞价中等待比价的一条广告源
     */
    public static void reportPending(StatisticsAdBean bean, int rank, String sourceKey) {
        // Reports one source waiting in bid comparison, with its rank and key. A null bean sends
        // nothing. No event data is merged, and the wtf count is left out.
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(bean, jsonObject);
            jsonObject.put(StringDecoder.lookup(""), rank);
            jsonObject.put(StringDecoder.lookup(""), sourceKey);
            putBidFields(jsonObject, bean, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // After the catch, so a failed put still sends the partial event.
        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
    }

    /**
     * 竞价后兜底加载的一条广告源，带它的加载结果
     */
    public static void reportBidDetail(StatisticsAdBean bean, AdLoadResultBean detail, int rank, String sourceKey) {
        // Reports a fallback-loaded source with its rank and key, plus its load result when detail
        // is non-null. A null bean sends nothing.
        if (bean == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            fillStatisticsJson(bean, jsonObject);
            if (detail != null) {
                // Load-result fields are written after the shared ad fields, so where names
                // collide the load result's values win.
                fillLoadResultJson(detail, jsonObject);
            }
            jsonObject.put(StringDecoder.lookup(""), rank);
            jsonObject.put(StringDecoder.lookup(""), sourceKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent without event data or bid fields, and still sent after a failed put.
        getInstance().uploadEvent(StringDecoder.lookup(""), jsonObject);
    }
}
