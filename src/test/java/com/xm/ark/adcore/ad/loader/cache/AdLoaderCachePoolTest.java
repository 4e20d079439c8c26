package com.xm.ark.adcore.ad.loader.cache;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;


import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.NoopAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.BaiduSplashAdWorker;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderCachePoolTest {

    /** A loader kept for a position is what the next request for that position finds. */
    @Test
    public void keptLoaderIsFoundByTheNextRequest() {
        onWifi();
        AdLoader loader = loader("code-1");
        AdLoaderCacheApi pool = AdLoaderCachePool.defaultTask();
        pool.addLoader("pos-1", loader);
        assertSame(loader, pool.getLoaderByPosition("pos-1"));
    }

    /** Of two loaders of one price kept for a position, the older one goes once it has expired. */
    @Test
    public void expiredLoaderGoesBesideOneOfTheSamePrice() {
        onWifi();
        AdLoaderCacheApi pool = AdLoaderCachePool.defaultTask();
        pool.addLoader("pos-2", loader("code-2"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(20));
        pool.addLoader("pos-2", loader("code-3"));
        ShadowSystemClock.advanceBy(Duration.ofMinutes(15));
        assertEquals(1, pool.getAllLoaders("pos-2", true).size());
    }

    /** Of two loaders of one price kept at once in the high-price pool, the one kept for less time goes once it has expired. */
    @Test
    public void expiredLoaderGoesBesideOneOfTheSamePriceKeptAtOnce() {
        onWifi();
        AdLoader longer = loader("code-5");
        longer.setCacheExpireTime(60);
        AdCacheContract pool = AdLoaderCachePool.defaultFactory();
        pool.cacheLoader("pos-3", loader("code-4"));
        pool.cacheLoader("pos-3", longer);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(45));
        assertEquals(1, pool.getCachedSetWithFlag("pos-3", true).size());
    }

    /** Of two loaders of one price without a scene, a request for a scene gets the one kept first. */
    @Test
    public void loadersWithoutASceneAreChosenForARequestWithOne() {
        onWifi();
        AdLoader first = loader(null);
        ListCachePool pool = AdLoaderCachePool.defaultSlot();
        pool.storeLoader("pos-4", first);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        pool.storeLoader("pos-4", loader(null));
        assertSame(first, pool.getAdLoader("pos-4", "scene-1", null));
    }

    /** A Baidu splash loader with no ad source and an empty config, for the pools to keep. */
    public static AdLoader loader(String code) {
        return new BaiduSplashAdWorker(RuntimeEnvironment.getApplication(), new NoopAdSource(),
                new PositionConfigBean.PositionConfigItem(), null, new AdWorkerParams(), code);
    }
}
