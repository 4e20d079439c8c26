/*
 * Chooses one of four pool strategies for an ad loader and, when an ad is shown, puts that loader
 * into the cache pool the strategy owns. createStrategy reads the loader's pool flags and builds a
 * strategy that holds the AdWorker. Later, onAdShow takes a key from that worker, snapshots the
 * pool into the statistics bean, reports the show, inserts the loader and snapshots the pool
 * again. The four strategies share this sequence and differ only in which AdWorker getter supplies
 * the key and which AdLoaderCachePool accessor supplies the pool.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheContract;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCacheApi;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.ListCachePool;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import unnamed.AdStatisticsReporter;
import unnamed.PoolStrategy;

public class CacheStrategyFactory {

    /**
     * The flags are checked in a fixed order, so a loader with several flags set gets the first
     * match: high eCPM, then ad-code share, then bottom ad. A loader with none of them falls back
     * to the default pool. For example, a loader whose isHighEcpmPoolCache and isBottomAdPoolCache
     * both return true gets a HighEcpmPoolStrategy. adLoader must not be null because its flag
     * methods are called on it directly.
     */
    public static PoolStrategy createStrategy(@NonNull AdLoader adLoader, AdWorker adWorker, String cacheKey) {
        PoolStrategy strategy;
        if (adLoader.isHighEcpmPoolCache()) {
            strategy = new HighEcpmPoolStrategy(adWorker, cacheKey);
        } else if (adLoader.isAdCodeSharePoolCache()) {
            strategy = new AdCodeSharePoolStrategy(adWorker, cacheKey);
        }  else if (adLoader.isBottomAdPoolCache()){
            strategy = new BottomAdPoolStrategy(adWorker, cacheKey);
        }  else {
            strategy = new DefaultCachePoolStrategy(adWorker, cacheKey);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        // A new strategy object is built on every call, and nothing is kept here between calls.
        return strategy;
    }

    /**
     * Used when the loader reports no pool flag; it keys the pool from defaultTask() by the
     * worker's bid source id.
     */
    private static final class DefaultCachePoolStrategy implements PoolStrategy {
        private final AdWorker adWorker;
        private final String cacheKey;

        public DefaultCachePoolStrategy(AdWorker adWorker, String cacheKey) {
            this.adWorker = adWorker;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            // The same id is passed to the dump, the report and the insert, so all three refer to
            // one key in the pool.
            final String bidSourceId = adWorker.getBidSourceId();
            final String loaderCachePoolMapKey = StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + bidSourceId;
            final AdLoaderCacheApi defaultPool = AdLoaderCachePool.defaultTask();
            // The snapshot is taken before putLoader, so the bean that reaches reportError carries
            // the pool as it was without this loader.
            statisticsAdBean.setCachePoolStrWhenAdShow(defaultPool.dumpPool(bidSourceId));
            // Reporting comes before the insert and passes the fixed value 3 along with the
            // loader's position id.
            AdStatisticsReporter.reportError(statisticsAdBean, bidSourceId, 3, adLoader.getPositionId());
            defaultPool.putLoader(bidSourceId, adLoader);
            // The bean is given a second snapshot after the insert, so the last value it receives
            // reflects the pool including this loader.
            statisticsAdBean.setCachePoolStrWhenAdShow(defaultPool.dumpPool(bidSourceId));
            if (64 * 1024 * 1024L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * Ad-code share variant: it keys by adWorker.getStatus() and writes to the ListCachePool
     * returned by defaultSlot().
     */
    private static final class AdCodeSharePoolStrategy implements PoolStrategy {
        private final AdWorker adWorker;
        private final String cacheKey;

        public AdCodeSharePoolStrategy(AdWorker adWorker, String cacheKey) {
            this.adWorker = adWorker;
            this.cacheKey = cacheKey;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            final String bidSourceId = adWorker.getStatus();
            final String loaderCachePoolMapKey = StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + bidSourceId;
            final ListCachePool sharePool = AdLoaderCachePool.defaultSlot();
            // This step, and the report and the second snapshot after it, follow the same order as
            // in the default strategy, for the same reasons.
            statisticsAdBean.setCachePoolStrWhenAdShow(sharePool.dumpPool(bidSourceId));
            AdStatisticsReporter.reportError(statisticsAdBean, bidSourceId, 3, adLoader.getPositionId());
            sharePool.putLoader(bidSourceId, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(sharePool.dumpPool(bidSourceId));
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
                System.out.println("i am a java");
            }
        }
    }

    /**
     * Bottom-ad variant: it keys by getBidSourceIdMaxText() and uses the AdCachePool returned by
     * defaultLogger().
     */
    private static final class BottomAdPoolStrategy implements PoolStrategy {
        private final String cacheKey;
        private final AdWorker adWorker;


        public BottomAdPoolStrategy(AdWorker adWorker, String cacheKey) {
            this.cacheKey = cacheKey;
            this.adWorker = adWorker;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            final String bidSourceIdMaxText = adWorker.getBidSourceIdMaxText();
            final String loaderCachePoolMapKey = StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + bidSourceIdMaxText;
            final AdCachePool bottomAdPool = AdLoaderCachePool.defaultLogger();
            // Keeping the order of snapshot, report, insert and second snapshot decides which pool
            // state the report sees. Moving putLoader earlier would make the report carry the pool
            // with this loader already in it.
            statisticsAdBean.setCachePoolStrWhenAdShow(bottomAdPool.dumpPool(bidSourceIdMaxText));
            AdStatisticsReporter.reportError(statisticsAdBean, bidSourceIdMaxText, 3, adLoader.getPositionId());
            bottomAdPool.putLoader(bidSourceIdMaxText, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(bottomAdPool.dumpPool(bidSourceIdMaxText));
            if (64 * 1024 * 1024L > System.currentTimeMillis()){
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }

    /**
     * High-eCPM variant, which createStrategy checks first. It keys by getCounterText() and uses
     * the AdCacheContract returned by defaultFactory().
     */
    private static final class HighEcpmPoolStrategy implements PoolStrategy {
        private final String cacheKey;
        private final AdWorker adWorker;

        public HighEcpmPoolStrategy(AdWorker adWorker, String cacheKey) {
            this.cacheKey = cacheKey;
            this.adWorker = adWorker;
        }

        @Override
        public void onAdShow(StatisticsAdBean statisticsAdBean, AdLoader adLoader) {
            final String bidSourceIdMaxText = adWorker.getCounterText();
            final String loaderCachePoolMapKey = StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + bidSourceIdMaxText;
            final AdCacheContract topAdPool = AdLoaderCachePool.defaultFactory();
            statisticsAdBean.setCachePoolStrWhenAdShow(topAdPool.dumpPool(bidSourceIdMaxText));
            AdStatisticsReporter.reportError(statisticsAdBean, bidSourceIdMaxText, 3, adLoader.getPositionId());
            // The loader goes in under the counter text after the report, and the dump on the next
            // line records the pool's state after this insert.
            topAdPool.putLoader(bidSourceIdMaxText, adLoader);
            statisticsAdBean.setCachePoolStrWhenAdShow(topAdPool.dumpPool(bidSourceIdMaxText));
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
        }
    }
}
