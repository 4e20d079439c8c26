package com.xm.ark.adcore.core;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    /** The position config request fails (hidden URL): the worker hands the request error to its listener. */
    @Test
    public void loadWithoutPositionConfigReportsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        String[] failure = {null};
        AdWorker worker = new AdWorker(app, new SceneAdRequest("1001"), new AdWorkerParams(), new AdLoadListener() {
            @Override
            public void onAdFailed(String msg) {
                failure[0] = msg;
            }
        });
        worker.load();
        for (int i = 0; i < 50 && failure[0] == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(failure[0], failure[0].startsWith("VolleyError"));
    }
}
