/*
 * Collects analytics events and user-profile updates, adds device details and stored super
 * properties to them, and hands them to SensorsDataUploader. Every public call ends in
 * dispatchEvent, either directly or through recordEvent, which passes no response listeners. While
 * ConfigHolder's config reports enabled, events are held in an in-memory list instead of being
 * sent. A later flush(false) reads the Android ID again, rebuilds the device map and replays that
 * list. Tracked events share one unmodifiable device map, and super properties are read and
 * written under a lock on their store.
 */
package com.xm.ark.sensorsdata;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigHolder;
import unnamed.NetworkTypeHelper;
import unnamed.SourceTypeStore;
import unnamed.SuperPropertiesStore;

/**
 * Single instance, reached through getInstance.
 */
public class SensorsDataTracker {
    /**
     * Created lazily by enqueueEvent and used as its own lock; null until the first event is
     * queued.
     */
    private List<PendingEvent> pendingEvents;

    /**
     * Holds a queued call's arguments. It has no room for listeners, so a replayed event is sent
     * with null callbacks.
     */
    private class PendingEvent {

        EventType eventType;
        String eventName;
        JSONObject properties;

        public PendingEvent(EventType eventType, String eventName, JSONObject properties) {
            this.eventType = eventType;
            this.eventName = eventName;
            this.properties = properties;
        }
    }

    private SimpleDateFormat dateFormat;

    private static final String emptyKey = StringDecoder.lookup("");

    /**
     * Supplies the stored date string that isSameDay compares with today.
     */
    private final SourceTypeStore statisticsHelper;
    private final SuperPropertiesStore superPropertiesStore;

    /**
     * Null until buildDeviceInfo runs, which happens only when config was not enabled at
     * construction or on flush(false).
     */
    private Map<String, Object> deviceInfo;


    private String androidId = null;

    /**
     * Runs once from InstanceHolder. The Android ID is read before buildDeviceInfo because that
     * method adds the ID to the map only when it is non-empty.
     */
    private SensorsDataTracker() {

        if (!ConfigHolder.getConfig().isEnabled()) {
            androidId = Machine.getDeviceAndroidId(AdSdkManager.getApplication());
            deviceInfo = buildDeviceInfo();
        }

        superPropertiesStore = new SuperPropertiesStore();
        statisticsHelper = new SourceTypeStore();

    }

    /**
     * Does nothing when enqued is true. Otherwise it refreshes device data in the same order as
     * the constructor, then replays and clears the queue while holding its lock, so enqueueEvent
     * cannot add to it in between.
     */
    public void flush(boolean enqued) {
        if (!enqued) {
            androidId = Machine.getDeviceAndroidId(AdSdkManager.getApplication());
            deviceInfo = buildDeviceInfo();

            if (pendingEvents != null) {
                synchronized (pendingEvents) {
                    for (SensorsDataTracker.PendingEvent e : pendingEvents) {
                        recordEvent(e.eventType, e.eventName, e.properties);
                    }
                    pendingEvents.clear();
                }
            }

        }
    }

    public static SensorsDataTracker getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM initializes this class on the first getInstance call, so the constructor runs
     * exactly once, under class-initialization locking.
     */
    private static class InstanceHolder {
        private static final SensorsDataTracker instance = new SensorsDataTracker();
    }


    /**
     * A null argument is ignored. Otherwise the new properties are merged into the stored ones,
     * ignoring key case, and the result is saved, all under the store lock so concurrent
     * registrations and reads do not interleave.
     */
    public void registerSuperProperties(JSONObject superProperties) {
        if (superProperties == null) {
            return;
        }

        synchronized (superPropertiesStore) {
            JSONObject oldSuperProperties = superPropertiesStore.getSuperProperties();
            StatisticsDataAUtils.mergeJsonIgnoreCase(superProperties, oldSuperProperties);
            superPropertiesStore.save(oldSuperProperties);
        }
    }

    public void track(String eventName, JSONObject properties) {
        recordEvent(EventType.TRACK, eventName, properties);
    }

    public void profileSet(JSONObject properties) {
        recordEvent(EventType.PROFILE_SET, null, properties);
    }


    /**
     * The only entry point that passes listeners through. If the event is queued instead of sent,
     * they are dropped.
     */
    public void profileSetOnce(JSONObject properties, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        dispatchEvent(EventType.PROFILE_SET_ONCE, null, properties, listener, errorListener);
    }

    /**
     * Builds the device part of every tracked event. Each lookup that may throw is wrapped, so one
     * failure drops only its own keys and the map is still returned.
     */
    private Map<String, Object> buildDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        try {
            IModuleSceneAdService sceneAdService = ModuleService.getService(IModuleSceneAdService.class);
            String versionName = sceneAdService.getSDKVersionName();
            deviceInfo.put(StringDecoder.lookup(""), versionName);
            deviceInfo.put(StringDecoder.lookup(""), sceneAdService.getSDKVersionCode());
        } catch (Exception e) {
            //ignore
        }
        // A null OS release string is replaced by a fixed value rather than stored as null.
        String android_os_Build_VERSION_RELEASE = Build.VERSION.RELEASE == null ? StringDecoder.lookup("") : Build.VERSION.RELEASE;
        deviceInfo.put(StringDecoder.lookup(""), android_os_Build_VERSION_RELEASE);

        String manufacturer = StatisticsDataAUtils.getManufacturer();
        deviceInfo.put(StringDecoder.lookup(""), manufacturer);

        String model = android.os.Build.MODEL;
        if (TextUtils.isEmpty(model)) {
            deviceInfo.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
        } else {
            deviceInfo.put(StringDecoder.lookup(""), model.trim());
        }

        // The version is stored only when the package lookup succeeds; the fallback assigned in
        // the catch block is not put into the map.
        String appVersion;
        try {
            PackageInfo packageInfo = AdSdkManager.getApplication().getPackageManager().getPackageInfo(
                    AdSdkManager.getApplication().getPackageName(), 0
            );
            appVersion = packageInfo.versionName;
            deviceInfo.put(StringDecoder.lookup(""), appVersion);
        } catch (Exception e) {
            appVersion = StringDecoder.lookup("");
        }


        // These metrics are the fallback size. On API 17 and up they are replaced by the display's
        // real size, which can be larger because it includes system bars.
        DisplayMetrics dm = AdSdkManager.getApplication().getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        try {
            WindowManager windowManager = (WindowManager) AdSdkManager.getApplication().getSystemService(StringDecoder.lookup(""));
            Display display = windowManager.getDefaultDisplay();

            int rotation = display.getRotation();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point point = new Point();
                display.getRealSize(point);
                screenWidth = point.x;
                screenHeight = point.y;
            }

            // Both the width and the height are passed together with the current rotation to the
            // helpers, which choose the value for each key.
            deviceInfo.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntB(rotation, screenWidth, screenHeight));
            deviceInfo.put(StringDecoder.lookup(""), StatisticsDataAUtils.selectIntA(rotation, screenWidth, screenHeight));
        } catch (Exception e) {
            // If the window service or display fails, the unrotated metric values are stored
            // instead.
            deviceInfo.put(StringDecoder.lookup(""), screenWidth);
            deviceInfo.put(StringDecoder.lookup(""), screenHeight);
        }

        if (!TextUtils.isEmpty(androidId)) {
            deviceInfo.put(StringDecoder.lookup(""), androidId);
        }

        // Returned read-only because one map is shared by every event and is copied into a new
        // JSONObject for each one.
        return Collections.unmodifiableMap(deviceInfo);
    }

    /**
     * An empty stored date counts as the same day. Otherwise the timestamp is formatted with the
     * lazily built pattern and compared as a string.
     */
    private boolean isSameDay(long timestamp) {
        String dateStr = statisticsHelper.getSourceType();
        if (TextUtils.isEmpty(dateStr)) {
            return true;
        }
        if (dateFormat == null) {
            dateFormat = new SimpleDateFormat(StringDecoder.lookup(""), Locale.getDefault());
        }
        String now = dateFormat.format(timestamp);
        return dateStr.equals(now);
    }

    private void dispatchEvent(
            EventType eventType,
            String eventName, JSONObject properties,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {

        // While enabled, nothing is sent and listeners are discarded; the event waits for flush.
        if (ConfigHolder.getConfig().isEnabled()) {
            enqueueEvent(eventType, eventName, properties);
            return;
        }

        try {
            if (eventType.isTrack()) {
                // Fields are copied in this order: device info, then super properties under their
                // lock, then the event's own properties.
                JSONObject jsonObject = new JSONObject(deviceInfo);

                synchronized (superPropertiesStore) {
                    StatisticsDataAUtils.copyJson(
                            superPropertiesStore.getSuperProperties(), jsonObject);
                }

                //properties
                StatisticsDataAUtils.copyJson(properties, jsonObject);

                // network type related
                String networkType = NetworkTypeHelper.getNetworkType(AdSdkManager.getApplication());
                // Stores a boolean telling whether the current network type equals one specific
                // value, next to the raw type string.
                jsonObject.put(StringDecoder.lookup(""), networkType.equals(StringDecoder.lookup("")));
                jsonObject.put(StringDecoder.lookup(""), networkType);

                long ts = System.currentTimeMillis();
                jsonObject.put(StringDecoder.lookup(""), isSameDay(ts));

                // When the merged object already has this key and the device map also has one, the
                // device map's value is put back, overwriting whatever the super properties or
                // event properties set.
                if (jsonObject.has(StringDecoder.lookup(""))
                        && deviceInfo.containsKey(StringDecoder.lookup(""))) {
                    jsonObject.put(StringDecoder.lookup(""), deviceInfo.get(StringDecoder.lookup("")));
                }

                SensorsDataUploader.getInstance().sendRequest(eventName, jsonObject);
            } else if (eventType.isProfile()) {
                // Profile events carry only the caller's properties, with no device info or super
                // properties. Set goes to uploadData and set-once goes to uploadEvents.
                JSONObject jsonObject = new JSONObject();
                StatisticsDataAUtils.copyJson(properties, jsonObject);
                if (eventType == EventType.PROFILE_SET) {
                    SensorsDataUploader.getInstance().uploadData(jsonObject, listener, errorListener);
                } else if (eventType == EventType.PROFILE_SET_ONCE) {
                    SensorsDataUploader.getInstance().uploadEvents(jsonObject, listener, errorListener);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void enqueueEvent(EventType type, String eventName, JSONObject properties) {
        // The null check runs outside any lock, so two threads queuing the first event at once
        // could each create a list.
        if (pendingEvents == null) {
            pendingEvents = new ArrayList<>();
        }

        synchronized (pendingEvents) {
            pendingEvents.add(new PendingEvent(type, eventName, properties));
        }
    }

    /**
     * Used for replayed and fire-and-forget events, so the upload gets no success or error
     * callbacks.
     */
    private void recordEvent(EventType type, String event, JSONObject properties) {
        dispatchEvent(type, event, properties, null, null);
    }
}
