package com.xm.ark.sensorsdata;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * An ad statistics event goes from the SDK's service through AdStatisticsReporter, AdChannelController and
 * SensorsDataTracker to the SensorsData SDK. The SDK's track is watched here: with the hidden property
 * names it would refuse the event, so the test looks at what it is handed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sensorsdata.analytics.android.sdk", shadows = AdStatisticsTest.TrackWatcher.class)
public class AdStatisticsTest {

    @Implements(SensorsDataAPI.class)
    public static class TrackWatcher {
        static final List<String> names = new ArrayList<>();
        static final List<JSONObject> events = new ArrayList<>();

        @Implementation
        protected void track(String eventName, JSONObject properties) {
            names.add(eventName);
            events.add(properties);
        }
    }

    @Test
    public void eventReachesSensorsDataWithItsProperties() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent("ad_click", new JSONObject().put("position", "1001"));

        assertEquals(1, TrackWatcher.names.size());
        assertEquals("ad_click", TrackWatcher.names.get(0));
        assertEquals("1001", TrackWatcher.events.get(0).getString("position"));
    }
}
