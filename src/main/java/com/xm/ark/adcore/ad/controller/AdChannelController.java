/*
 * Lazily created singleton that passes ad statistics events, as an action name with JSON data, to
 * SensorsDataTracker's track.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import com.xm.ark.sensorsdata.SensorsDataTracker;

import org.json.JSONObject;

/**
 * 广告统计事件的上报通道：交给埋点 {@link SensorsDataTracker}
 */
public final class AdChannelController {

    private static volatile AdChannelController instance;

    private AdChannelController() {
    }

    public static AdChannelController getInstance(Context context) {
        // Double-checked locking on a volatile field yields one instance even when several threads
        // call at once.
        if (instance == null) {
            synchronized (AdChannelController.class) {
                if (instance == null) {
                    instance = new AdChannelController();
                }
            }
        }
        return instance;
    }

    public void report(String action, JSONObject data) {
        SensorsDataTracker.getInstance().track(action, data);
    }
}
