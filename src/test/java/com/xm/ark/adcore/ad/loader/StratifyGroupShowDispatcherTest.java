/*
 * Checks that, with the cache on, showing a kept loader while the position's default pool holds a
 * loaded loader priced at 10.0 brings the kept loader's quote count down to 0. The same scene runs
 * once for each of three group kinds, each under its own position id, with the group built by
 * WaterfallAdLoader2Test.group.
 */
package com.xm.ark.adcore.ad.loader;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePoolTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class StratifyGroupShowDispatcherTest {

    /** Auto retry off: a kept ad that gives way at its show to a better one of the position's pool lets go of its hold on the pool, in each kind of group. */
    @Test
    public void keptAdGivingWayToABetterOneLetsGoOfItsHold() {
        onWifi();
        keptAdGivesWay("4002", StratifyGroupShowDispatcher::new);
        keptAdGivesWay("4004", AdLoaderStratifyGroup2::new);
        keptAdGivesWay("4006", StratifyAdLoader::new);
    }

    /**
     * kind is a constructor reference that turns a load state into the group under test.
     */
    private static void keptAdGivesWay(String positionId, Function<AdLoadState, AdLoaderStratifyGroup> kind) {
        PositionConfigBean config = new PositionConfigBean();
        config.setEnableCache(true);
        AdCacheStore.putMemoryPositionConfig(positionId, config);
        AdLoaderStratifyGroup group = WaterfallAdLoader2Test.group(positionId, new AdLoadListener() {
        }, kind);
        // toCache plus one addCacheQuoteCount leaves a hold on the kept loader, which showAd is
        // expected to take back to 0.
        AdLoader kept = AdLoaderCachePoolTest.loader("code-" + positionId).toCache();
        kept.loadSucceed = true;
        kept.addCacheQuoteCount();
        group.insertLoader(kept);
        // These flags are set by hand in place of a real load, so the group counts as loaded with
        // a valid loader when showAd runs.
        group.hasValidLoader = true;
        group.loadStarted = true;
        group.hasLoaded = true;
        AdLoader better = AdLoaderCachePoolTest.loader("code-better-" + positionId);
        better.loadSucceed = true;
        better.setCurADSourceEcpmPrice(10.0);
        // The better loader is keyed by the id the group's own worker resolves, so it sits in the
        // same position's pool.
        AdLoaderCachePool.defaultTask().addLoader(group.getWorker().resolvePositionId(), better);
        group.showAd(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        // The group's class name in the message shows which of the three kinds failed.
        assertEquals(group.getClass().getSimpleName(), 0, kept.getCacheQuoteCount());
    }
}
