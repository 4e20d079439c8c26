package com.telravik.tool.bucket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BridgeFactoryTest {

    /** The host's config reaches the ad SDK facade as SceneAdParams. */
    @Test
    public void configStartsTheAdSdk() {
        Application app = RuntimeEnvironment.getApplication();
        AppConfig config = new AppConfig.Builder().setPluginName("18001").setVersionCode("xiaomi")
                .setAppName("wx123").setMode(0).setEnabled(true).builder();
        BridgeFactory.initBridge(app, config);

        assertSame(config, BridgeFactory.getInstance());
        assertSame(app, AdSdkManager.getApplication());
        assertTrue(AdSdkManager.isInitializedFlag());
        assertTrue(AdSdkManager.isDebug());
        SceneAdParams params = AdSdkManager.getSceneParams();
        assertEquals("18001", params.getPrdid());
        assertEquals("xiaomi", params.getChannel());
        assertEquals("wx123", params.getWxAppId());
        assertEquals(0, AdSdkManager.getNetMode());
        assertEquals(app.getPackageName(), params.getAppPackageName());
    }
}
