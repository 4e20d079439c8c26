/*
 * Holds back ad statistics beans until a strategy map keyed by source is installed, and then
 * reports them with bid fields filled in. recordPending and recordBid ask shouldSkip whether to
 * report at once through AdStatisticsReporter or to queue a BidItem. init installs the map once
 * and calls flushPending, which fills bid and interval fields, reports each queued item and
 * empties the queues. recordLoader writes bid fields straight onto a loader's bean once the map
 * exists. The synchronized methods lock on this instance while they touch the queues.
 */
package com.xm.ark.adcore.ad.loader.manager;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AdStatisticsReporter;

/**
 * Buffers bidding statistics until the strategy map is initialized, then reports the
 * buffered items in one batch.
 *
 * 缓存竞价信息，等待策略选好后统一上报。
 */
public class BidCacheManager {

    private static final String EMPTY_STR = StringDecoder.decode("");

    /**
     * Stays null until init runs. While it is null, shouldSkip can queue beans, and recordLoader
     * leaves beans unchanged.
     */
    private Map<String, AutoStrategyManager.SelectedStrategy> bidCache;

    private final List<BidItem> pendingBidItems = new ArrayList<>();
    private final List<BidItem> pendingLoadItems = new ArrayList<>();
    private final List<BidItem> pendingFallbackItems = new ArrayList<>();
    /**
     * compareAndSet on this flag lets only the first init call install the map and drain the
     * queues.
     */
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private final AtomicBoolean flushed= new AtomicBoolean(false);

    /**
     * Returns true, meaning queue the bean, only when all three hold: the bean is not a bid
     * strategy, it has no bid range and no map is installed yet. A bean with a bid range or a
     * bid-strategy type is reported at once even before init.
     */
    private boolean shouldSkip(StatisticsAdBean bean, String source) {
        logTrace(StringDecoder.decode("") + source + StringDecoder.decode(""));
        boolean hasBidRange = !TextUtils.isEmpty(bean.getBidRange());
        boolean bidStrategy = isBidStrategy(bean);
        if (!bidStrategy && !hasBidRange && bidCache == null) {
            logPlacement(StringDecoder.decode("") + bean.getPlacementId() + StringDecoder.decode(""));
            return true;
        }
        if (bidStrategy) {
            logTrace(StringDecoder.decode(""));
        } else {
            logTrace(StringDecoder.decode("") + bean.getPlacementId() + StringDecoder.decode(""));
        }
        return false;
    }

    /**
     * Builds one strategy per source by calling AutoStrategyManager.selectStrategy with fixed
     * leading arguments. The price passed in is never negative, but the raw price is stored back
     * as ecpm. For example, a price of -3.5 selects with 0.0 and stores -3.5, and a null price
     * selects with 0.0 and stores -1.0.
     */
    private Map<String, AutoStrategyManager.SelectedStrategy> buildBidMap(Map<String, Double> ecpmMap, int placementType) {
        Map<String, AutoStrategyManager.SelectedStrategy> newBidMap = new HashMap<>();
        long start = System.currentTimeMillis();

        for (Map.Entry<String, Double> entry : ecpmMap.entrySet()) {
            String sourceId = entry.getKey();
            Double price = entry.getValue();
            double validEcpm = (price != null && price >= 0) ? price : 0.0;
            double originalEcpm = price != null ? price : -1.0;

            AutoStrategyManager.SelectedStrategy strategy =
                    AutoStrategyManager.selectStrategy(5, null, placementType, validEcpm, sourceId);
            strategy.ecpm = originalEcpm;
            newBidMap.put(sourceId, strategy);
        }

        String elapsedMessage = StringDecoder.decode("") + (System.currentTimeMillis() - start) + StringDecoder.decode("");
        return newBidMap;
    }

    /**
     * Leaves the bean unchanged if either the strategy or the bean is null. Level and range fields
     * are written only when the strategy has an item, and the wtf fields only when an interval was
     * found.
     */
    private void applyBidInfo(StatisticsAdBean bean,
                              AutoStrategyManager.SelectedStrategy selected,
                              AutoStrategyConfig.EcpmInterval interval) {

        if (selected == null || bean == null) {
            return;
        }

        // Uses the ad platform as the source id and falls back to slotId when the platform is
        // empty.
        bean.setBidSourceId(TextUtils.isEmpty(selected.adPlatform) ? selected.slotId : selected.adPlatform);
        bean.setBidSourceIdMax(selected.platform);
        bean.setBidPrice(selected.ecpm);
        bean.setBidPriceMax(selected.bidPrice);

        if (selected.item != null) {
            bean.setBidLevel(selected.item.getAbscissa());
            bean.setBidRange(selected.item.getBidPriceLow(), selected.item.getBidPriceHigh());
        }

        if (interval != null) {
            bean.setWtfLevel(interval.getOrdinate());
            bean.setWtfRange(interval.getEcpmGapLow(), interval.getEcpmGapHigh());
        }
    }

    /**
     * Holds one entry priced at 0.0. It is used by init when no cache is given, so buildBidMap
     * still yields a one-entry map.
     */
    private Map<String, Double> defaultPrices() {
        Map<String, Double> map = new HashMap<>();
        map.put(StringDecoder.decode(""), 0.0);
        return map;
    }

    private void logTrace(String message) {
        // No-op.
    }

    /**
     * Maps a source id not present in bidCache to a fixed fallback key. bidCache must be non-null
     * here, which holds in both callers.
     */
    private String normalizeKey(String key) {
        return bidCache.containsKey(key) ? key : StringDecoder.decode("");
    }

    /**
     * Processes buffered items once the cache is initialized.
     *
     * 等待策略就绪后批量刷出缓存。
     */
    private synchronized void flushPending() {
        AutoStrategyManager.SelectedStrategy selected = null;
        AutoStrategyConfig.EcpmInterval interval = null;

        for (BidItem item : pendingBidItems) {
            String key = normalizeKey(item.bean.getSourceId());
            selected = bidCache.get(key);
            // Reset for each item, so a later item does not inherit the interval found for an
            // earlier one.
            interval = null;
            // An interval is looked up only for a matched strategy whose bean priority differs
            // from the fixed comparison value. Otherwise only the strategy's own fields are
            // applied.
            if (selected != null && !item.bean.getPriority().equals(StringDecoder.decode(""))) {
                interval = AutoStrategyManager.findEcpmInterval(item.bean.getAdEcpm(), selected);
            }
            applyBidInfo(item.bean, selected, interval);
            logPlacement(StringDecoder.decode("") + item.bean.getPlacementId() + StringDecoder.decode(""));
            AdStatisticsReporter.reportPending(item.bean, item.rank, item.sourceKey);
        }

        for (BidItem item : pendingLoadItems) {
            // Load beans that already carry a bid range keep their values. Every load item is
            // still reported with its stored timings.
            if (TextUtils.isEmpty(item.bean.getBidRange())) {
                selected = bidCache.get(normalizeKey(item.bean.getSourceId()));
                interval = selected != null && !Objects.equals(item.bean.getPriority(), StringDecoder.decode(""))
                        ? AutoStrategyManager.findEcpmInterval(item.bean.getAdEcpm(), selected) : null;
                applyBidInfo(item.bean, selected, interval);
            }
            AdStatisticsReporter.reportAdStats(item.bean, item.requestTime, item.responseTime, item.fillTime);
        }

        for (BidItem item : pendingFallbackItems) {
            AdStatisticsReporter.reportBidDetail(item.bean, item.detail, item.rank, item.sourceKey);
        }

        // Clearing after reporting means a later call does not report the same beans again.
        pendingBidItems.clear();
        pendingLoadItems.clear();
        pendingFallbackItems.clear();
    }

    /** 判断是否为竞价策略 */
    private boolean isBidStrategy(StatisticsAdBean bean) {
        String type = bean.getStgType();
        return Objects.equals(type, StringDecoder.decode("")) || type.equals(StringDecoder.decode(""));
    }

    /**
     * Initializes the cache data once and flushes buffered events.
     *
     * 初始化缓存并刷出待上报数据。
     */
    public void init(@Nullable Map<String, AutoStrategyManager.SelectedStrategy> cache,
                     int placementType) {
        // Later calls are ignored even when they pass a different cache, because the flag is
        // already set.
        if (initialized.compareAndSet(false, true)) {
            logTrace(StringDecoder.decode(""));
            if (cache == null) {
                // With no cache given, a one-entry map is built from defaultPrices for this
                // placement type.
                bidCache = buildBidMap(defaultPrices(), placementType);
            } else {
                bidCache = cache;
            }
            // Runs only after bidCache is assigned, because normalizeKey and the lookups in
            // flushPending read it.
            flushPending();
        }
    }

    /**
     * Applies the cached bidding information to the loader's statistics bean when the cache is ready.
     *
     * 在缓存就绪时记录加载器与竞价数据。
     */
    public void recordLoader(AdLoader loader,
                             boolean isReplace,
                             boolean skipWorker) {
        // Bid-strategy beans are skipped entirely, and no fields are written to them.
        if(isBidStrategy(loader.getStatisticsAdBean())) {
            return;
        }
        logTrace(new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(loader.getPositionId())
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(isReplace ? "" : ""))
                .toString());

        // Bid fields are filled only when the map exists and the bean has no bid range yet, so an
        // earlier range is never overwritten.
        if (bidCache != null
                && TextUtils.isEmpty(loader.getStatisticsAdBean().getBidRange())) {

            String key = normalizeKey(loader.getSource().getSourceType());
            AutoStrategyManager.SelectedStrategy selected = bidCache.get(key);
            AutoStrategyConfig.EcpmInterval interval =
                    skipWorker ? null : AutoStrategyManager.findEcpmInterval(loader.getEcpm(), selected);
            applyBidInfo(loader.getStatisticsAdBean(), selected, interval);
            logPlacement(StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        } else if (bidCache == null) {
            logTrace(StringDecoder.decode(""));
        } else {
            logTrace(StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode(""));
        }
    }

    /**
     * Tracks bidding attempts and caches the data when the cache has not been initialized.
     *
     * 记录竞价过程，必要时缓存待初始化后上报。
     */
    public synchronized void recordBid(StatisticsAdBean bean,
                                       long requestTime,
                                       long responseTime,
                                       long fillTime) {
        if (shouldSkip(bean, StringDecoder.decode(""))) {
            // The queued item keeps the three timings so that flushPending can pass them to
            // reportAdStats after init.
            BidItem item = new BidItem(bean, requestTime, responseTime, fillTime);
            pendingLoadItems.add(item);
            return;
        }
        AdStatisticsReporter.reportAdStats(bean, requestTime, responseTime, fillTime);
    }

    /**
     * Checks whether the given worker is in asynchronous loading or bidding mode.
     *
     * 判断worker是否为异步加载或竞价模式。
     */
    public boolean isWorkerAvailable(AdWorker worker) {
        // A null worker yields false. Otherwise either async loading or a bidding origin is
        // enough.
        return worker != null && (worker.isAsyncLoad() || worker.isFromBidding());
    }

    /**
     * Marks the manager as flushed; only the first call changes the state.
     *
     * 标记为已刷出，仅首次调用生效。
     */
    public void flush() {
        logTrace(StringDecoder.decode(""));
        // Only flips the flag, and the first call wins. Queued items are reported by init through
        // flushPending, not here.
        if(!flushed.compareAndSet(false,true)) {
            return;
        }
    }

    /**
     * Buffers pending reports until the cache is initialized, then forwards immediately.
     *
     * 在缓存就绪前缓存待上报事件，就绪后立即上报。
     */
    public synchronized void recordPending(StatisticsAdBean bean, int rank, String sourceKey) {
        if (shouldSkip(bean, StringDecoder.decode(""))) {
            // Keeps rank and sourceKey so that flushPending can call reportPending with the same
            // arguments.
            BidItem item = new BidItem(bean, rank, sourceKey);
            pendingBidItems.add(item);
            return;
        }
        AdStatisticsReporter.reportPending(bean, rank, sourceKey);
    }

    /**
     * No-op logging hook.
     */
    private void logPlacement(String message) {
        // no-op
    }

    /** 内部类：容器 */
    private static final class BidItem {
        /**
         * One class covers both queues. Fields not set by the chosen constructor keep their
         * defaults: zero timings for pending items, and zero rank with a null sourceKey for load
         * items.
         */
        private AdLoadResultBean detail;
        private final StatisticsAdBean bean;
        private int rank;
        private String sourceKey;

        // bidding fields
        private long requestTime;
        private long responseTime;
        private long fillTime;

        /**
         * Used by recordPending. The timing fields stay zero.
         */
        private BidItem(StatisticsAdBean bean, int rank, String sourceKey) {
            this.bean = bean;
            this.rank = rank;
            this.sourceKey = sourceKey;
        }
        /**
         * Used by recordBid. Rank stays zero and sourceKey stays null.
         */
        public BidItem(StatisticsAdBean bean, long requestTime, long responseTime, long fillTime) {
            this.bean = bean;
            this.requestTime = requestTime;
            this.responseTime = responseTime;
            this.fillTime = fillTime;
        }
    }
}
