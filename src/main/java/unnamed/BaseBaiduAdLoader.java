/*
 * Base for Baidu SDK ad loaders. It reads title, description, app name, package name and developer
 * name off the subclass-supplied ad object by reflection and copies them into the statistics bean.
 * It also turns a price string into an ecpm value and builds request parameters from values held
 * by BidRecordManager. The ecpm field is shared state: parseEcpm writes it and getEcpmText reads
 * it, so the text reflects only the latest parse. Bidding mode comes from the inherited property
 * field.
 */
package unnamed;

import android.content.Context;
import android.util.ArrayMap;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;

import java.util.HashMap;

/**
 * 百度广告加载器基类：通过反射读取广告素材信息，并构建百度请求参数
 */
abstract class BaseBaiduAdLoader extends AdLoader {

    /**
     * Double.MIN_VALUE is a small positive value that marks "not parsed yet". parseEcpm replaces
     * it with -1 for missing input, -2 for unparseable input, or the parsed value divided by 100.
     */
    private double ecpm = Double.MIN_VALUE;

    public BaseBaiduAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem position,
                             IAdListener listener, AdWorkerParams adWorkerParams, String adId) {
        super(context, adSource, position, listener, adWorkerParams, adId);
    }

    @Override
    protected void setAdvertisersEvent() {
        // Each field starts null. It stays null when there is no ad object or the reflected field
        // is not a String, so the setters below then receive null.
        String title = null;
        String desc = null;
        String appName = null;
        String packageName = null;
        String developerName = null;
        Object creativeType = null;
        Object adObject = null;
        // If getAdObject throws, adObject stays null. The statistics fields are then cleared
        // instead of the exception escaping.
        try {
            adObject = getAdObject();
        } catch (Throwable t) {
            StringDecoder.lookup("");
        }
        if (adObject != null) {
            // 广告对象的字段通过反射读取
            ReflectUtils reflectHelper = ReflectUtils.reflect(adObject);
            Object titleObj = reflectHelper.field(StringDecoder.lookup("")).get();
            Object descObj = reflectHelper.field(StringDecoder.lookup("")).get();
            Object appNameObj = reflectHelper.field(StringDecoder.lookup("")).get();
            Object packageNameObj = reflectHelper.field(StringDecoder.lookup("")).get();
            Object developerNameObj = reflectHelper.field(StringDecoder.lookup("")).get();
            Object creativeTypeObj = reflectHelper.field(StringDecoder.lookup("")).get();
            // Only String values are kept; any other type, or null, leaves the local at null.
            if (titleObj instanceof String) {
                title = (String) titleObj;
            }
            if (descObj instanceof String) {
                desc = (String) descObj;
            }
            if (appNameObj instanceof String) {
                appName = (String) appNameObj;
            }
            if (packageNameObj instanceof String) {
                packageName = (String) packageNameObj;
            }
            if (developerNameObj instanceof String) {
                developerName = (String) developerNameObj;
            }
            // The creative type is kept as whatever object the field holds, with no type check.
            creativeType = creativeTypeObj;
            String str = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + title + StringDecoder.lookup("") + desc + StringDecoder.lookup("") + appName + StringDecoder.lookup("") + packageName + StringDecoder.lookup("") + developerName + StringDecoder.lookup("") + creativeType;
        }
        // These setters run even when no ad object was found, so earlier values in the bean are
        // overwritten with null.
        mStatisticsAdBean.setAdAppName(appName);
        mStatisticsAdBean.setAdAppDeveloperName(developerName);
        mStatisticsAdBean.setAdAppPackageName(packageName);
        mStatisticsAdBean.setAdDesc(desc);
        mStatisticsAdBean.setAdTitle(title);
    }

    /**
     * For example, "250" parses to 250.0 and is stored as 2.5, while null or "" gives -1 and text
     * such as "abc" gives -2. Each call replaces the shared field and returns the new value.
     */
    final double parseEcpm(@Nullable String ecpmStr) {
        if (ecpmStr == null || ecpmStr.isEmpty()) {
            ecpm = -1;
            return ecpm;
        }
        try {
            ecpm = Double.parseDouble(ecpmStr);
            ecpm = ecpm / 100.0;
        } catch (Exception e) {
            ecpm = -2;
        }
        return ecpm;
    }

    final boolean isBidding() {
        // Bidding depends only on the inherited property being 5; any other value means a
        // non-bidding request.
        return property == 5;
    }

    /**
     * The text depends on the last parse result: -1 for missing input, the untouched initial value
     * (split by bidding mode), or anything else, including -2 and real prices.
     */
    final String getEcpmText() {
        if (ecpm == -1) {
            return StringDecoder.lookup("");
        }
        if (ecpm == Double.MIN_VALUE) {
            return isBidding() ? StringDecoder.lookup("") : StringDecoder.lookup("");
        }
        return StringDecoder.lookup("");
    }

    /**
     * A listener that implements IAdListener2 gets an ErrorInfo with the code and message. A plain
     * IAdListener gets only the bare callback, and a null listener gets nothing.
     */
    protected void notifyAdShowFailed(int adError, String message) {
        IAdListener adListener = this.adListener;
        if (adListener != null) {
            if (adListener instanceof IAdListener2) {
                ((IAdListener2) adListener).onAdShowFailed(new ErrorInfo(adError, message));
            } else {
                adListener.onAdShowFailed();
            }
        }
    }

    /**
     * A null loader yields an empty map. Otherwise the map holds the loader's ecpm times 100,
     * truncated to int (2.567 becomes 256), plus a code for its source type. The first matching
     * type wins and 10 is used when none match.
     */
    protected HashMap<String, Object> buildStatMap(AdLoader adLoader) {
        HashMap<String, Object> statMap = new HashMap<>();
        if (adLoader != null) {
            statMap.put(StringDecoder.lookup(""), (int) (adLoader.getEcpm() * 100.0));
            String sourceType = adLoader.getSource().getSourceType();
            if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 1);
            } else if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 2);
            } else if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 3);
            } else if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 4);
            } else if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 5);
            } else if (StringDecoder.lookup("").equals(sourceType)) {
                statMap.put(StringDecoder.lookup(""), 9);
            } else {
                statMap.put(StringDecoder.lookup(""), 10);
            }
        }
        return statMap;
    }

    /**
     * This always returns a fresh builder. When BidRecordManager has parameters for this position
     * type and bidding mode, four of them are added as custom extensions and the whole map's text
     * is stored in the statistics bean; otherwise the builder is returned with nothing added.
     */
    protected RequestParameters.Builder buildRequestParams() {
        RequestParameters.Builder builder = new RequestParameters.Builder();
        ArrayMap<String, String> params = BidRecordManager.getInstance().getBaiduParams(positionType, isBidding());
        String paramsText = StringDecoder.lookup("") + positionType + StringDecoder.lookup("") + isBidding() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + (params != null ? params.toString() : "");
        if (params != null) {
            builder.addCustExt(StringDecoder.lookup(""), params.get(StringDecoder.lookup(""))).addCustExt(StringDecoder.lookup(""), params.get(StringDecoder.lookup("")))
                    .addCustExt(StringDecoder.lookup(""),params.get(StringDecoder.lookup(""))).addCustExt(StringDecoder.lookup(""), params.get(StringDecoder.lookup("")));
            mStatisticsAdBean.setCsjRequestId(params.toString());
        }
        return builder;

    }

    /**
     * Every Baidu loader reports that it can calculate ecpm.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Subclasses return the SDK ad object that setAdvertisersEvent reads by reflection. A null
     * result or a throw both leave the statistics fields null.
     */
    protected abstract Object getAdObject() throws Throwable;
}
