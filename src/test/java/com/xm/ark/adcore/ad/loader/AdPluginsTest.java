package com.xm.ark.adcore.ad.loader;

import static com.xm.wifi.NetworkKt.onWifi;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.source.AdSourceImpl;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.base.common.ad.SceneAdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BaiduRewardVideoWorker;
import unnamed.CsjSplashAdWorker;

@RunWith(RobolectricTestRunner.class)
public class AdPluginsTest {

    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        onWifi();
    }

    private static PositionConfigBean.PositionConfigItem position(int adType) {
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdType(adType);
        item.setAdId("7001");
        return item;
    }

    /** The plug-in class names are built from hidden strings: no *Source or generator is found, the platform
     *  stays a placeholder source and the factory hands back the skipping loader. */
    @Test
    public void pluginLookUpEndsInPlaceholder() {
        AdSource source = AdSourceManager.getExistingInstance().createSource("BAIDU");
        assertTrue(source instanceof AdSourceImpl);
        AdLoader loader = AdLoaderFactory.createAdLoader(app, source, position(3), new AdLoadListener() {
        }, new AdWorkerParams(), "1001");
        assertTrue(loader instanceof SkippedAdLoader);
    }

    /** A Baidu reward video loader asks the stand-in SDK, which has no ad: the loader ends its load without an ad. */
    @Test
    public void baiduLoaderGetsNoFill() {
        AdSource baidu = new AdSourceImpl(StringDecoder.decode("T1BZVUE="));
        boolean[] loaded = {false};
        AdLoader loader = AdLoaderFactory.createAdLoader(app, baidu, position(3), new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                loaded[0] = true;
            }
        }, new AdWorkerParams(), "1001");
        assertTrue(loader instanceof BaiduRewardVideoWorker);
        loader.load();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loader.mHasLoadResult);
        assertFalse(loaded[0]);
        assertNotNull(loader.getStatisticsAdBean());
    }

    /** A position config whose answer holds no bid list (bidConfigs null) still gets its loader chain built. */
    @Test
    public void chainBuildsWithoutBidConfigs() {
        AdLoaderFactory.LoadContext context = new AdLoaderFactory.LoadContext();
        context.sessionId = "s1";
        context.requestId = "1001";
        context.context = app;
        context.positionConfig = JSON.parseObject(
                "{\"configs\":[{\"adPlatform\":\"BAIDU\",\"adId\":\"7001\",\"adType\":3}],\"bidConfigs\":null}",
                PositionConfigBean.class);
        context.worker = new AdWorker(app, new SceneAdRequest("1001"), new AdWorkerParams(), new AdLoadListener() {
        });
        AdLoaderFactory.buildLoaderChain(context);
    }

    /** A CSJ bidding loader loses to an ad of eCPM 12.34: the loss price it reports, in cents, keeps the fraction
     *  (12.34 plus the default loss markup of 1, so 1334). */
    @Test
    public void lossPriceKeepsCents() {
        PositionConfigBean.PositionConfigItem winnerItem = position(3);
        winnerItem.setThirdEcpm(12.34);
        AdLoader winner = AdLoaderFactory.createAdLoader(app, new AdSourceImpl(StringDecoder.decode("T1BZVUE=")),
                winnerItem, new AdLoadListener() {
                }, new AdWorkerParams(), "1001");
        PositionConfigBean.PositionConfigItem bidItem = position(3);
        bidItem.setProperty(5);
        CsjSplashAdWorker loser = new CsjSplashAdWorker(app, new AdSourceImpl(StringDecoder.decode("")), bidItem, new AdLoadListener() {
        }, new AdWorkerParams(), "1001");
        ((AdLoader) loser).biddingECPMLoss(winner);
        assertEquals(1334, loser.bidPriceCents);
    }
}
