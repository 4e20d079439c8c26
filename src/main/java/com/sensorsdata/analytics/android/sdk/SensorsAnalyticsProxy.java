package com.sensorsdata.analytics.android.sdk;

import org.json.JSONObject;

/**
 * The program's own stand-in that SensorsHelper.hookSensorsProxy puts in the SDK's instance map:
 * it hands each tracked event on to the SDK's instance it replaces.
 */
public class SensorsAnalyticsProxy extends SensorsDataAPI {
    private final SensorsDataAPI delegate;

    public SensorsAnalyticsProxy(SensorsDataAPI delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public void track(String eventName, JSONObject properties) {
        delegate.track(eventName, properties);
    }
}
