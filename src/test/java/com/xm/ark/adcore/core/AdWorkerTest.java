package com.xm.ark.adcore.core;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePoolTest;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.core.bean.ErrorInfo;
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

    /** A loader kept in the high-price pool for the position's type is what the worker finds there. */
    @Test
    public void highPricePoolIsReadUnderThePositionType() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        AdLoader kept = keepInHighPricePool(app, "2001", 3);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("2001"), new AdWorkerParams(), new AdLoadListener() {});
        worker.load();
        assertSame(kept, worker.buildLoader(true, false));
    }

    /** A worker that takes a loader from the high-price pool keeps that pool's key as its source id. */
    @Test
    public void loaderFromTheHighPricePoolKeepsThatPoolsKey() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        keepInHighPricePool(app, "2002", 4);
        AdWorker worker = new AdWorker(app, new SceneAdRequest("2002"), new AdWorkerParams(), new AdLoadListener() {});
        worker.load();
        assertEquals("4", worker.getBidSourceId());
    }

    /** A loader the worker keeps aside during a load is in the position's pool once the worker hands its pool over. */
    @Test
    public void loaderKeptAsideReachesThePositionsPool() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        AdLoader kept = AdLoaderCachePoolTest.loader("code-2003");
        AdWorker worker = new AdWorker(app, new SceneAdRequest("2003"), new AdWorkerParams());
        worker.cacheLoader("2003", kept);
        worker.reportRequestKey("2003");
        assertSame(kept, AdLoaderCachePool.defaultTask().getLoaderByPosition("2003"));
    }

    /** A load that succeeds after one that failed with 500 ends its round: its session's record is not marked clicked. */
    @Test
    public void successAfterAFailureWith500MarksNothingClicked() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        AdWorker worker = new AdWorker(app, new SceneAdRequest("2004"), new AdWorkerParams());
        AdRequestController controller = new AdRequestController("2004");
        controller.setScene("2004");
        controller.trackScene(null);
        controller.onLoadFailed(worker, null, new ErrorInfo(500, "no fill"));
        controller.trackScene(null);
        controller.onAdLoaded(worker, null);
        assertFalse(worker.getOrCreateStats(controller.getSessionId()).isClicked());
    }

    private static AdLoader keepInHighPricePool(Application app, String positionId, int positionType) {
        PositionConfigBean config = new PositionConfigBean();
        config.setAdPositionType(positionType);
        AdCacheStore.putMemoryPositionConfig(positionId, config);
        AdLoader kept = AdLoaderCachePoolTest.loader("code-" + positionId);
        AdLoaderCachePool.defaultFactory().cacheLoader(String.valueOf(positionType), kept);
        return kept;
    }
}
