package com.xm.ark.sensorsdata;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ModuleService;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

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

    @Before
    public void start() {
        onWifi();
        TrackWatcher.names.clear();
        TrackWatcher.events.clear();
    }

    @Test
    public void eventReachesSensorsDataWithItsProperties() throws Exception {
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent("ad_click", new JSONObject().put("position", "1001"));

        assertEquals(1, TrackWatcher.names.size());
        assertEquals("ad_click", TrackWatcher.names.get(0));
        assertEquals("1001", TrackWatcher.events.get(0).getString("position"));
    }

    /**
     * An ad click: AdStatsReporter's report (with the click and show counts of the SDK's config service)
     * runs, and the click statistics after it reach SensorsData.
     */
    @Test
    public void adClickReachesSensorsData() {
        Application app = RuntimeEnvironment.getApplication();
        PositionConfigBean.PositionConfigItem position = new PositionConfigBean.PositionConfigItem();
        position.setAdId("7001");
        AdLoader loader = AdLoaderFactory.createAdLoader(app, AdSourceManager.getExistingInstance().createSource("BAIDU"),
                position, new AdLoadListener() {
                }, new AdWorkerParams(), "1001");
        loader.setSceneAdRequest(new SceneAdRequest("1001"));
        loader.setSessionId("session");
        loader.setTargetWorker(new AdWorker(app, new SceneAdRequest("1001")), "session");

        ReflectionHelpers.<IAdListener>getField(loader, "adListener").onAdClicked();

        assertTrue(TrackWatcher.names.size() > 0);
    }
}
