package com.xm.ark.adcore.ad.loader.cache;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.NoopAdSource;
import com.xm.ark.adcore.core.AdWorkerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaiduSplashAdWorker;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderCachePoolTest {

    /** A loader kept for a position is what the next request for that position finds. */
    @Test
    public void keptLoaderIsFoundByTheNextRequest() {
        Application app = RuntimeEnvironment.getApplication();
        onWifi();
        AdLoader loader = new BaiduSplashAdWorker(app, new NoopAdSource(),
                new PositionConfigBean.PositionConfigItem(), null, new AdWorkerParams(), "code-1");
        AdLoaderCacheApi pool = AdLoaderCachePool.defaultTask();
        pool.addLoader("pos-1", loader);
        assertSame(loader, pool.getLoaderByPosition("pos-1"));
    }
}
