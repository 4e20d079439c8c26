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

@RunWith(RobolectricTestRunner.class)
public class StratifyGroupShowDispatcherTest {

    /** Auto retry off: a kept ad that gives way at its show to a better one of the position's pool lets go of its hold on the pool. */
    @Test
    public void keptAdGivingWayToABetterOneLetsGoOfItsHold() {
        onWifi();
        PositionConfigBean config = new PositionConfigBean();
        config.setEnableCache(true);
        AdCacheStore.putMemoryPositionConfig("4002", config);
        WaterfallAdLoader2 group = WaterfallAdLoader2Test.group("4002", new AdLoadListener() {
        });
        AdLoader kept = AdLoaderCachePoolTest.loader("code-4002").toCache();
        kept.loadSucceed = true;
        kept.addCacheQuoteCount();
        group.insertLoader(kept);
        group.hasValidLoader = true;
        AdLoader better = AdLoaderCachePoolTest.loader("code-4003");
        better.loadSucceed = true;
        better.setCurADSourceEcpmPrice(10.0);
        AdLoaderCachePool.defaultTask().addLoader(group.getWorker().resolvePositionId(), better);
        group.showAd(Robolectric.buildActivity(Activity.class).setup().get(), 0);
        assertEquals(0, kept.getCacheQuoteCount());
    }
}
