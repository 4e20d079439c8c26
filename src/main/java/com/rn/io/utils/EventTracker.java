/*
 * Sends analytics events through SensorsHelper or SensorsDataAPI and writes each one to LogHelper
 * as well. Page and step events carry milliseconds since startTime, which resetStartTime sets.
 * trackStateChange and trackDuration share lastReportTime, so each reports seconds since whichever
 * of the two ran last. Counters kept in preferences are incremented before they are read back into
 * their events.
 */
package com.rn.io.utils;

import com.telravik.tool.statistics.SensorsHelper;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.PrefsUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PlatformInfo;

public class EventTracker {
    private static Map<String, Long> timings = new HashMap<String, Long>();
    /**
     * Read once when the class loads, defaulting to true when the preference is absent; the static
     * block below runs after this initializer, so its write does not change this load's value.
     */
    private static boolean enabled = PrefsUtils.getBoolean(StringDecoder.decode(""), true);

    static {
        PrefsUtils.putBoolean(StringDecoder.decode(""), false);
    }

    /**
     * Zero until resetStartTime runs, so elapsed values sent before that are milliseconds since
     * the epoch.
     */
    private static long startTime;

    public static void logEvent(String group, String eventId, String eventDesc) {
        // Elapsed time is computed separately here and for the JSON below, so the logged and sent
        // values can differ by a few milliseconds.
        LogHelper.log(StringDecoder.decode(""), group + StringDecoder.decode("") + eventId + StringDecoder.decode("") + eventDesc + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));

        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), group);
            object.put(StringDecoder.decode(""), eventId);
            object.put(StringDecoder.decode(""), eventDesc);
            object.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
            SensorsHelper.trackEvent2(StringDecoder.decode(""), object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackLaunchCount() {
        // The incremented value is saved before the event is built; the property and the log line
        // then read the preference again rather than reusing count + 1.
        int count = PrefsUtils.getInt(StringDecoder.decode(""), 0);
        PrefsUtils.putInt(StringDecoder.decode(""), count + 1);

        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), PrefsUtils.getInt(StringDecoder.decode(""), 0));
            properties.put(StringDecoder.decode(""), PlatformInfo.getPlatform());
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
            LogHelper.log(StringDecoder.decode(""), StringDecoder.decode("") + PrefsUtils.getInt(StringDecoder.decode(""), 0) + StringDecoder.decode("") + PlatformInfo.getPlatform());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void resetStartTime() {
        startTime = System.currentTimeMillis();
    }

    public static void trackPageEvent(String fromPage, String pageId) {
        // Pages whose name contains the decoded marker are only logged as ignored and send no
        // event; a null fromPage throws here.
        if (fromPage.contains(StringDecoder.decode(""))) {
            LogHelper.logIgnored(StringDecoder.decode(""));
        } else {
            LogHelper.logTrack(StringDecoder.decode(""), fromPage + StringDecoder.decode("") + pageId + StringDecoder.decode("") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(""));
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.decode(""), fromPage);
                object.put(StringDecoder.decode(""), pageId);
                object.put(StringDecoder.decode(""), System.currentTimeMillis() - startTime);
                SensorsHelper.trackEvent2(StringDecoder.decode(""), object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Zero means neither trackStateChange nor trackDuration has reported yet; both read and
     * overwrite it.
     */
    private static long lastReportTime;

    public static void trackStateChange(String event, boolean isOn) {
        JSONObject object = new JSONObject();
        try {
            long durationSeconds;
            // The first report sends 0; later ones send whole seconds since the previous report,
            // truncated, so reports 2500 ms apart give 2.
            if (lastReportTime > 0) {
                durationSeconds = (System.currentTimeMillis() - lastReportTime) / 1000;
            } else {
                durationSeconds = 0;
            }
            // Updated before the JSON puts, so a JSONException below still moves the reference
            // point.
            lastReportTime = System.currentTimeMillis();
            object.put(StringDecoder.decode(""), event);
            object.put(StringDecoder.decode(""), isOn);
            object.put(StringDecoder.decode(""), durationSeconds);
            SensorsHelper.trackEvent2(StringDecoder.decode(""), object);
            LogHelper.logTrack(StringDecoder.decode(""), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackCount(String event) {
        // The preference key does not depend on event, so every event name increments and reports
        // the same shared counter.
        int count = PrefsUtils.getInt(StringDecoder.decode(""), 0);
        PrefsUtils.putInt(StringDecoder.decode(""), count + 1);

        JSONObject properties = new JSONObject();
        try {
            properties.put(StringDecoder.decode(""), StringDecoder.decode(""));
            properties.put(StringDecoder.decode(""), event);
            properties.put(StringDecoder.decode(""), PrefsUtils.getInt(StringDecoder.decode(""), 0));
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(""), properties);
            LogHelper.log(StringDecoder.decode(""), StringDecoder.decode("") + event + StringDecoder.decode("") + PrefsUtils.getInt(StringDecoder.decode(""), 0));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackDuration(String event) {
        JSONObject object = new JSONObject();
        try {
            long durationSeconds;
            // A duration here can cover time since a state change as well as since the previous
            // duration.
            if (lastReportTime > 0) {
                durationSeconds = (System.currentTimeMillis() - lastReportTime) / 1000;
            } else {
                durationSeconds = 0;
            }
            lastReportTime = System.currentTimeMillis();
            object.put(StringDecoder.decode(""), event);
            object.put(StringDecoder.decode(""), durationSeconds);
            SensorsHelper.trackEvent2(StringDecoder.decode(""), object);
            LogHelper.logTrack(StringDecoder.decode(""), object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
