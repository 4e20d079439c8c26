/*
 * Tracks activity lifecycle callbacks to detect when the app comes back after a gap, and reports
 * an event for it. onActivityPaused stores the current time in the timer, and onActivityStarted
 * compares the time since then with the timer's window through isSessionExpired. When the window
 * is exceeded, it fills the source type if empty, clears a pending launch flag, and sends a JSON
 * event with the started flag and the activity class name through the SensorsDataTracker
 * singleton. The started flag, the two stores and the timer are instance state shared across all
 * callbacks.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TimeFormatter;
import unnamed.TimestampCache;
import unnamed.SourceTypeStore;
import unnamed.LaunchFlagStore;

public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    private static final String emptyKey = StringDecoder.lookup("");
    /**
     * False until the first event is sent from onActivityStarted, then true for the rest of this
     * tracker's life, so the event shows whether it is the first one.
     */
    private boolean started = false;
    private SourceTypeStore store = new SourceTypeStore();
    private LaunchFlagStore launchFlag = new LaunchFlagStore();
    /**
     * Holds the time of the last pause, which isSessionExpired reads back.
     */
    private TimestampCache timer = new TimestampCache();

    /**
     * The current time is clamped up to a fixed floor, so a clock set earlier counts as that
     * instant. abs means a clock moved backwards also counts as expired. Example: with a window of
     * 30000 ms, a pause at T and a start at T+40000 give 40000 > 30000, so the session is expired.
     */
    private boolean isSessionExpired() {
        boolean flag = Math.abs(Math.max(System.currentTimeMillis(), 946656000000L) - this.timer.getTimestamp()) > this.timer.getCacheWindow();
        String log = StringDecoder.lookup("")  + flag;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return flag;
    }

    /**
     * Only writes the source type when it is empty, so the first formatted current time is kept
     * across later calls.
     */
    private void reportLaunch() {
        if (TextUtils.isEmpty(this.store.getSourceType())) {
            this.store.setSourceType(TimeFormatter.format(System.currentTimeMillis(), StringDecoder.lookup("")));
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Recorded on every pause, so the next onActivityStarted measures the gap from the most
        // recent pause.
        this.timer.setTimestamp(System.currentTimeMillis());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (int i = 0; i < 10; i++) {}

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    public void onActivityStarted(Activity activity) {
        try {
            if (this.isSessionExpired()) {
                this.reportLaunch();
                // The flag is cleared only when pending, so an expired start consumes it once.
                if (this.launchFlag.isPending()) {
                    this.launchFlag.setPending(false);
                }

                JSONObject json = new JSONObject();
                json.put(StringDecoder.lookup(""), this.started);

                // A separate try lets the event still be sent if adding the class name fails.
                try {
                    json.put(StringDecoder.lookup(""), activity.getClass().getName());
                } catch (Exception e) {
                }

                // A JSONException from the first put jumps past this call, so no event is sent and
                // started stays false.
                SensorsDataTracker.getInstance().track(StringDecoder.lookup(""), json);
                this.started = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (int i = 0; i < 10; i++) {}

    }
}
