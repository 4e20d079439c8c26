/*
 * Configures and drives the Sensors Data analytics SDK for the app: init chooses the server URL,
 * starts the SDK, sets one-time user profile properties and super properties that every event
 * carries, installs event callbacks that flush queued data, and turns on auto-tracking and install
 * tracking. Product IDs and the collection switch are cached in static fields and mirrored in
 * preferences, so values written by the setters are read back by the getters after a restart. init
 * must run before the other SDK calls here, since they all go through
 * SensorsDataAPI.sharedInstance().
 */
package com.telravik.tool.statistics;

import static com.calvevan.app.StringDecoder.scd;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.router.AppConfigHolder;
import com.telravik.tool.utils.AppChannelUtils;
import com.telravik.tool.utils.BuildConfigUtils;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.PrefsUtils;
import com.telravik.tool.utils.ThreadUtils2;
import com.xm.ark.adcore.core.AdSdkManager;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsProxy;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlatformInfo;
import unnamed.SessionManager;

/**
 * 神策
 */
public class SensorsHelper {

    private static final String appKey = scd("");
    private static final String userIdKey = scd("");

    private static final String TAG = SensorsHelper.class.getSimpleName();

    private static List<?> pendingEvents = new ArrayList<>();

    private static final Pattern ignoreCasePattern;

    static {
        ignoreCasePattern = Pattern.compile(scd(""), Pattern.CASE_INSENSITIVE);
    }

    private static boolean collectEnabled = true;

    /**
     * Serves the in-memory list while it has items; otherwise it reloads the list from
     * preferences, where setProductIds stores it as a JSON array string, and caches the parsed
     * result.
     */
    public static List<String> getProductIds() {
        if (CollectionUtils.isNotEmpty(productIds)) {
            return productIds;
        } else {
            productIds = JSON.parseArray(PrefsUtils.getString(scd("")), String.class);

            return productIds;
        }
    }

    private static List<String> productIds = new ArrayList<>();

    /**
     * 初始化神策
     *
     * @param mApplication
     * @param allowStore
     * @param isDebugMode
     */
    public static void init(Application mApplication, boolean allowStore, boolean isDebugMode) {
        String sa_server_url;
        // The server URL follows the build's debug flag, not the isDebugMode argument, which only
        // controls logging.
        if (BuildConfigUtils.isDebugMode()) {
            sa_server_url = AppConfigHolder.getConfig().getSensors().getTestUrl();
        } else {
            sa_server_url = AppConfigHolder.getConfig().getSensors().getProdUrl();

        }

        SAConfigOptions mOptions = new SAConfigOptions(sa_server_url);
        mOptions.enableHeatMap(true);
        mOptions.enableLog(isDebugMode);
        // Collection is disabled before the SDK starts when storage is not allowed; when it is
        // allowed, identifyUser below re-enables collection after setting the distinct ID.
        if (!allowStore) {
            mOptions.disableDataCollect();
        }
        SensorsDataAPI.startWithConfigOptions(mApplication, mOptions);
        if (allowStore) {
            identifyUser(mApplication);
        }
        String deviceId = AdSdkManager.getDeviceId(mApplication);

        try {

            JSONObject properties = new JSONObject();
            properties.put(scd(""), AppConfigHolder.getConfig().getSensors().getAppKey());
            //用户设备 id
            properties.put(scd(""), deviceId);
            //用户 app 名
            properties.put(scd(""), AppUtils.getAppName());
            // The preference defaults to true and is set to false right after the call, so
            // profileSetOnce runs only on the first init in which this block is reached.
            if (PrefsUtils.getBoolean(appKey, true)) {
                SensorsDataAPI.sharedInstance().profileSetOnce(properties);
                PrefsUtils.putBoolean(appKey, false);
            }

            //注册公共属性 <-- 就是给所有事件都加上这个属性！
            JSONObject eventProperties = new JSONObject();
            eventProperties.put(scd(""), AppConfigHolder.getConfig().getSensors().getAppKey());
            eventProperties.put(scd(""), deviceId);
            // Stores true when a base URL is configured and false when it is empty.
            eventProperties.put(scd(""),
                    TextUtils.isEmpty(NetworkConstants.getBaseUrl()) ? false : true);
            eventProperties.put(scd(""), AppConfigHolder.getConfig().getProduct().getPrdId());
            eventProperties.put(scd(""), PlatformInfo.getPlatform());
            // The version code is registered twice, once as a string and once as a number, under
            // separate keys.
            eventProperties.put(scd(""), String.valueOf(AppUtils.getAppVersionCode()));
            eventProperties.put(scd(""), deviceId);
            eventProperties.put(scd(""), AppUtils.getAppVersionCode());
            eventProperties.put(scd(""), 312);
            eventProperties.put(scd(""), AppChannelUtils.getChannel());

            // Super properties are merged into each later event, so these values need no repeating
            // at track call sites.
            SensorsDataAPI.sharedInstance().registerSuperProperties(eventProperties);
        } catch (Exception e) {
        }

        SensorsDataAPI.sharedInstance().setTrackEventCallBack(new SensorsDataTrackEventCallBack() {
            @Override
            public boolean onTrackEvent(String eventName, JSONObject properties) {
                // For the two matched event names, the stored day of year gates a once-per-day
                // action: with 45 stored, events on day 45 do nothing, and the first one on day 46
                // marks the session active, schedules a flush in 300 ms and stores 46.
                if (eventName.equals(scd("")) || eventName.equals(scd(""))) {
                    if (Calendar.getInstance().get(Calendar.DAY_OF_YEAR) != PrefsUtils.getInt(scd(""), 0)) {
                        SessionManager.getInstance(mApplication).markActive();
                        ThreadUtils2.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 300);
                        PrefsUtils.putInt(scd(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR));
                    }
                }
                // Every path returns true, so the callback only observes events and does not
                // filter any out.
                return true;
            }
        });
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override
            public void trackEvent(JSONObject event) {
                try {
                    // A matching event triggers a flush after one second so it is sent without
                    // waiting for the SDK's own upload schedule; a missing field throws
                    // JSONException, which is only printed.
                    if (event.getString(scd("")).equals(scd(""))) {
                        ThreadUtils2.postDelayed(() -> SensorsDataAPI.sharedInstance().flush(), 1000);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void login() {

            }

            @Override
            public void logout() {

            }

            @Override
            public void identify() {

            }

            @Override
            public void resetAnonymousId() {

            }
        });

        // The SDK's log switch is set again after start, matching the enableLog option above.
        SensorsDataAPI.sharedInstance().enableLog(isDebugMode);
        // 开启 AutoTrack
        enableAutoTrackEvents();
        trackInstall();


        // The proxy hook runs last, after all configuration has been applied to the shared
        // instance.
        hookSensorsProxy();
        hookSensorsProxy();
    }

    /**
     * 给用户设置唯一ID
     *
     * @param mContext
     */
    public static void identifyUser(Context mContext) {
        String uuid = AdSdkManager.getDeviceId(mContext);
        // The device ID from the ad SDK becomes the distinct ID, so the same device maps to the
        // same analytics user across installs that keep that ID.
        SensorsDataAPI.sharedInstance().identify(uuid);
        SensorsDataAPI.sharedInstance().enableDataCollect();
    }

    /**
     * 激活用户
     */
    private static void trackInstall() {
        String installEventName = scd("");
        SensorsDataAPI.sharedInstance().trackInstallation(installEventName);
    }

    /**
     * A null WebView is ignored; otherwise the SDK is told to bridge events from the X5 WebView's
     * pages.
     */
    public static void showX5WebView(WebView webView) {
        if (webView != null) {
            SensorsDataAPI.sharedInstance().showUpX5WebView(webView, true);
        }
    }

    //////////////////////////////////////////////////////////////////////////////// 采集

    /**
     * 获取是否开启用户采集
     */
    public static boolean getCollectEnabled() {
        // Re-reads the preference on each call, defaulting to true, and refreshes the cached field
        // with it.
        collectEnabled = PrefsUtils.getBoolean(scd(""), true);
        return collectEnabled;
    }

    /**
     * 开启自动采集
     */
    private static void enableAutoTrackEvents() {
        try {
            // Only app start, app end and screen views are auto-tracked; any exception from the
            // SDK is printed and init continues.
            List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
            eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_VIEW_SCREEN);
            SensorsDataAPI.sharedInstance().enableAutoTrack(eventTypeList);
            // Extends screen-view tracking to fragments as well as activities.
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义事件埋点
     *
     * @param eventName:
     * @param eventPropMap: void
     */
    public static void trackEvent2(String eventName, JSONObject eventPropMap) {

        // An empty or null event name is dropped silently, and a null property object is replaced
        // with an empty one before tracking.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        JSONObject properties = eventPropMap == null ? new JSONObject() : eventPropMap;
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    public static void registerProductId(String productId) {
        try {
            JSONObject properties = new JSONObject();
            // Registered as a super property, so every event tracked afterwards carries this
            // product ID.
            properties.put(scd(""), productId);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setCollectEnabled(boolean enabled) {
        collectEnabled = enabled;
        // Updates the cached flag and persists it, so getCollectEnabled returns this value after
        // restart.
        PrefsUtils.putBoolean(scd(""), enabled);
    }

    public static void hookSensorsProxy() {
        try {

            // 1. 通过反射放开私有方法的访问权限

            Class<?> clazz = Class.forName(scd(""));
            // Opens a private method taking a String and a JSONObject, then obtains an API
            // instance from a static no-argument method on the same class.
            Method privateMethod = clazz.getDeclaredMethod(scd(""), String.class, JSONObject.class);
            privateMethod.setAccessible(true);
            // 2. 通过反射获取实例
            Object api = clazz.getDeclaredMethod(scd("")).invoke(null);

            // 3. 把静态 Map 中的每个值替换为 SensorsAnalyticsProxy
            Class<?> sdkClass = Class.forName(scd(""));
            // Reads a static map field from a second class and replaces each value with a new
            // SensorsAnalyticsProxy wrapping the instance obtained above.
            Field mapField = sdkClass.getDeclaredField(scd(""));
            mapField.setAccessible(true);
            Object value = mapField.get(null);

            if (value instanceof Map) {
                Map instanceMap = (Map) value;
                for (Object key : instanceMap.keySet()) {
                    // Only values of existing keys are replaced, so the map's structure does not
                    // change during iteration over its key set.
                    instanceMap.put(key, new SensorsAnalyticsProxy((SensorsDataAPI) api));
                    LogHelper.d(scd(""), scd(""));
                }
                mapField.set(value, instanceMap);
                LogHelper.d(scd(""), scd(""));
            }
        } catch (Exception e) {
            // Any reflection failure, such as a missing class, method or field, is caught and
            // logged, leaving the SDK unhooked.
            LogHelper.e(scd(""), scd("") + e);
        }
    }

    public static void setProductIds(List<String> productIds) {
        SensorsHelper.productIds = productIds;
        // Persisted as a JSON array string, which getProductIds parses back when the cached list
        // is empty.
        PrefsUtils.putString(scd(""), JSON.toJSONString(SensorsHelper.productIds));
    }
}
