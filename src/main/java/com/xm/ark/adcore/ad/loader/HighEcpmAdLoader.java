/*
 * Loads high-eCPM ad positions from a config that is either read from a local store or fetched
 * from the server, and keeps ads cached per position type. loadPositions puts the merged
 * success-pool and error-pool item list into positionList and starts up to positionCount load
 * chains. In each chain, a callback from loadItem starts the next queued item, clears the
 * position's loading mark, tells cache listeners on success and may schedule a delayed retry.
 * Retries run on the UI thread after a delay that grows with a per-key count, and go through
 * preloadPosition, which loads one matching item via requestAd. pendingPositionKeys, guarded by a
 * read-write lock, keeps a position type from loading twice at once, and scheduledKeys keeps
 * duplicate retry timers from being posted.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.ValidCache;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.FailureStatsBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import unnamed.CacheListener;
import unnamed.AdStatisticsReporter;

/**
 * There is a single instance, reached through getInstance, so the queue, retry counts and
 * timestamps below are shared by every load started from it.
 */
public final class HighEcpmAdLoader {

    private static final String DECODED_VALUE = StringDecoder.lookup("");


    /**
     * Position-type keys whose AdWorker load has started and has not yet reported back; they are
     * read and written only under lock.
     */
    private final Set<String> pendingPositionKeys = new HashSet<>();
    /**
     * Retry count per position-type key. It starts at 0 the first time a key is looked up and
     * rises by one each time a delayed retry goes ahead, so the delays for that key lengthen.
     */
    private final Map<String, Integer> retryCounts = new HashMap<>();
    /**
     * Time the most recent config load or fetch began; it is passed to each AdWorker.configure
     * call.
     */
    private long requestTime;
    /**
     * Time of the last successful server fetch. It stays 0 until a fetch succeeds, so
     * isConfigExpired reports true on the first call.
     */
    private long lastUpdateTime;
    /**
     * Set on every config outcome (fresh fetch, failed fetch or stored config reused) and passed
     * to AdWorker.configure.
     */
    private long lastFailureTime;
    /**
     * Items still waiting for loadPositions. loadItem removes each item it takes or skips, so
     * index 0 is the next one to load.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> positionList = new ArrayList<>();
    /**
     * Keys with a delayed retry already posted. retryLoad removes its key when the timer fires, so
     * a later result can post a new one.
     */
    private final Set<String> scheduledKeys = Collections.synchronizedSet(new HashSet<>());
    /**
     * Guards pendingPositionKeys only.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Each entry receives a new ValidCache whenever an ad finishes loading through requestAd or
     * loadItem.
     */
    private final List<CacheListener<ValidCache>> cacheListeners = new ArrayList<>();

    /**
     * 重试延迟计算：随重试次数按对数增长
     *
     * @param retryCount 当前重试次数
     * @return 延迟时间 (毫秒)
     */
    public static int computeRetryDelay(int retryCount) {
        // Worked values: retryCount 0 gives ln(34 × 0.56155) ≈ 2.9493, times 71.45 ≈ 210.73, minus
        // 180.00 ≈ 30.73, so 30730 ms. retryCount 1 gives about 32801 ms. Each further retry adds
        // a little less than the one before. The cast truncates toward zero. The bracket only
        // crosses zero near a count of −12, so counts from 0 up always give a positive delay.
        int result = (int) ((Math.log((retryCount + 34) * 0.5615468709932208) * 71.45003445257866 - 179.9974132387273) * 1000.0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Clears the mark under the write lock so that isLoading lets this position type be requested
     * again.
     */
    private void clearLoading(String key) {
        lock.writeLock().lock();
        try {
            pendingPositionKeys.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Runs when a posted retry timer fires. The key leaves scheduledKeys first so loadPosition can
     * schedule again. If an ad is already cached for the key, the retry stops without raising the
     * count.
     */
    private void retryLoad(String key, int retryCount) {
        scheduledKeys.remove(key);
        if (AdLoaderCachePool.defaultFactory().hasCache(key)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The count is raised before the reload, so the next retry for this key waits longer.
        setRetryCount(key, retryCount + 1);
        // preloadPosition continues only while the preload manager reports loading; otherwise this
        // retry ends here with the count already raised.
        preloadPosition(key);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Sets the mark under the write lock. requestAd and loadItem call it after configuring the
     * worker, and the worker callbacks undo it through clearLoading.
     */
    private void markLoading(String key) {
        lock.writeLock().lock();
        try {
            pendingPositionKeys.add(key);
        } finally {
            lock.writeLock().unlock();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Only retryLoad writes a count here, and it always writes one above the count captured when
     * the retry was scheduled.
     */
    private void setRetryCount(String key, int retryCount) {
        retryCounts.put(key, retryCount);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Returns 0 for a key that is missing or mapped to null and stores that 0, so the map gains an
     * entry for every key asked about.
     */
    private int getRetryCount(String key) {
        if (!retryCounts.containsKey(key)) {
            retryCounts.put(key, 0);
        } else {
            if (retryCounts.get(key) == null) {
                retryCounts.put(key, 0);
            }
        }
        int rtn = retryCounts.get(key);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return rtn;
    }

    /**
     * Read-locked check that requestAd and loadItem use to skip a position type already mid-load.
     */
    private boolean isLoading(String key) {
        boolean b;
        try {
            lock.readLock().lock();
            b = pendingPositionKeys.contains(key);
        } finally {
            lock.readLock().unlock();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return b;
    }

    /**
     * Builds a new ArrayList with success-pool items first, then error-pool items. A null or empty
     * pool adds nothing, so if both are missing the result is an empty list. The order matters
     * because loadItem takes items from the front, and callers may remove from the returned list
     * freely.
     */
    private List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> mergeConfigItems(HighEcpmPositionConfigBean configBean) {
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems = new ArrayList<>();
        List<HighEcpmPositionConfigBean.SuccessPositionConfigItem> successPoolConfigs = configBean.successPoolConfigs;
        if (successPoolConfigs != null && !successPoolConfigs.isEmpty()) {
            configItems.addAll(successPoolConfigs);
        }
        List<HighEcpmPositionConfigBean.ErrorPositionConfigItem> errorPoolConfigs = configBean.errorPoolConfigs;
        if (errorPoolConfigs != null && !errorPoolConfigs.isEmpty()) {
            configItems.addAll(errorPoolConfigs);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return configItems;
    }

    /**
     * Starts up to positionCount parallel load chains from positionList. Each chain carries on by
     * itself because every loadItem callback calls loadFirstItem. For example, with five items and
     * a count of 2, items one and two start here, and items three to five start as the earlier
     * loads report back.
     */
    private void loadPendingPositions(int positionCount) {
        // Nothing is queued, so the preload manager's flushOnce is called instead of loading
        // anything.
        if (positionList == null || positionList.isEmpty()) {
            StringDecoder.lookup("");
            AdPreLoadManager.getInstance().flushOnce();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // 过滤已禁用的广告位
        List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> invalidItems = new ArrayList<>();
        // An item is treated as invalid here when an ad is already cached for its position type.
        // Such items are removed before any load starts.
        for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : positionList) {
            // Position types are compared as decimal strings, the same key form used by hasCache,
            // pendingPositionKeys and retryCounts.
            if (AdLoaderCachePool.defaultFactory().hasCache(String.valueOf(item.getAdPositionType()))) {
                invalidItems.add(item);
            }
        }
        positionList.removeAll(invalidItems);
        // Every queued position was already cached, so the queue is drained and flushOnce is
        // called as in the empty case.
        if (positionList.isEmpty()) {
            StringDecoder.lookup("");
            AdPreLoadManager.getInstance().flushOnce();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // Clamps the count: with 3 items left and a count of 5, only 3 iterations run.
        if (positionList.size() < positionCount) {
            positionCount = positionList.size();
        }

        for (int i = 0; i < positionCount; i++) {
            // One loadItem call can consume several items, because a position already loading is
            // dropped and the next is tried at once. The queue can therefore empty before the loop
            // ends.
            if (positionList.isEmpty()) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            // 加载首个位置
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem firstItem = positionList.get(0);
            // Always index 0, because loadItem removes from positionList the item it takes or
            // skips.
            loadItem(firstItem);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Called after a load reports back. It schedules a delayed retry for the position type unless
     * an ad is already cached for it or a retry is already pending.
     */
    private void loadPosition(String positionTypeStr) {
        if (AdLoaderCachePool.defaultFactory().hasCache(positionTypeStr)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // 检查重试队列 - 避免重复调度
        if (scheduledKeys.contains(positionTypeStr)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.lookup(""))
                    .append(positionTypeStr)
                    .append(StringDecoder.lookup(""))
                    .toString();
            for (int i = 0; i < 10; i++) {}
            return;
        }
        // Ensures the key has a non-null count before it is read, starting new keys at 0.
        if (retryCounts.containsKey(positionTypeStr)) {
            if (retryCounts.get(positionTypeStr) == null) {
                retryCounts.put(positionTypeStr, 0);
            }
        } else {
            retryCounts.put(positionTypeStr, 0);
        }
        int retryCount = getRetryCount(positionTypeStr);
        // The first retry for a key waits about 30.7 s and the second about 32.8 s, as traced in
        // computeRetryDelay.
        int delayMs = computeRetryDelay(retryCount);
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.lookup(""))
                .append(positionTypeStr)
                .append(StringDecoder.lookup(""))
                .append(delayMs)
                .toString();
        // The retry runs on the UI thread after delayMs and receives the count captured now, so
        // retryLoad stores exactly one more than this value.
        ThreadUtils.runInUIThreadDelayed(() -> {
            retryLoad(positionTypeStr, retryCount);
        }, delayMs);
        // Until retryLoad runs and removes this entry, later calls for the same key return at the
        // scheduledKeys check above.
        scheduledKeys.add(positionTypeStr);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Each listener gets its own new ValidCache holding the loaded ad info and position type, in
     * list order.
     */
    private void notifyCacheListeners(AdInfo2 adInfo, int positionType) {
        for (CacheListener<ValidCache> l : cacheListeners) {
            l.onCache(new ValidCache(adInfo, 2, positionType));
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Loads a single config item for preloadPosition and refreshPosition. Unlike loadItem, it
     * neither touches positionList nor starts a next item, and it builds the AdWorker with null
     * params. Both callbacks clear the loading mark and then call loadPosition, which schedules a
     * retry only while no ad is cached for the position type.
     */
    private void requestAd(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        int rewardType = item.getAdPositionType();
        String rewardTypeStr = String.valueOf(rewardType);
        String carrotAdId = item.getAdPoolId();
        SceneAdRequest adRequest = new SceneAdRequest(carrotAdId);

        // A position type that is already loading is left alone, and no worker is created.
        if (isLoading(rewardTypeStr)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.lookup(""))
                    .append(rewardTypeStr)
                    .append(StringDecoder.lookup(""))
                    .append(carrotAdId);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        final AdWorker adWorker = new AdWorker(AdSdkManager.getApplication(), adRequest, null);
        adWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdFailed(String error) {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(carrotAdId);
                // The mark is cleared first so that the retry scheduled by loadPosition can reload
                // this position later, since requestAd rejects keys still marked as loading.
                clearLoading(rewardTypeStr);
                loadPosition(rewardTypeStr);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onAdLoaded() {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(carrotAdId);
                clearLoading(rewardTypeStr);
                // Listeners hear of the ad before loadPosition checks the cache. If the ad is
                // cached by then, loadPosition returns without scheduling.
                notifyCacheListeners(adWorker.getAdInfo(), item.getAdPositionType());
                loadPosition(rewardTypeStr);
                for (int i = 0; i < 10; i++) {}
            }
        });
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append(StringDecoder.lookup(""))
                .append(carrotAdId);
        // The worker receives the item together with the times from the last config load. The key
        // is marked loading only after this call.
        adWorker.configure(item, this.requestTime, this.lastFailureTime);
        markLoading(rewardTypeStr);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes one queued item and starts its load, keeping a load chain going. The item leaves
     * positionList whether it loads or is skipped. Both callbacks call loadFirstItem, so the next
     * queued item starts when this one reports back.
     */
    private void loadItem(final HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item) {
        int rewardType = item.getAdPositionType();
        final String rewardTypeStr = String.valueOf(rewardType);
        final String carrotAdId = item.getAdPoolId();

        // This position type is already loading through another path, so the item is dropped and
        // the next one is tried straight away. This can recurse through several items in a row.
        if (isLoading(rewardTypeStr)) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.lookup(""))
                    .append(rewardTypeStr)
                    .append(StringDecoder.lookup(""))
                    .append(carrotAdId);
            positionList.remove(item);
            loadFirstItem();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        SceneAdRequest adRequest = new SceneAdRequest(carrotAdId);

        final AdWorker adWorker = new AdWorker(AdSdkManager.getApplication(), adRequest, new AdWorkerParams());
        adWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(rewardTypeStr)
                        .append(StringDecoder.lookup(""))
                        .append(carrotAdId);
                // Calling this before clearLoading means a queued item with the same position type
                // is still seen as loading, so it is dropped instead of started.
                loadFirstItem();
                clearLoading(rewardTypeStr);
                notifyCacheListeners(adWorker.getAdInfo(), item.getAdPositionType());
                loadPosition(rewardTypeStr);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            @Override
            public void onAdFailed(String error) {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(rewardTypeStr)
                        .append(StringDecoder.lookup(""))
                        .append(carrotAdId);
                // Same order as on success, so a queued item of this same position type is dropped
                // rather than started.
                loadFirstItem();
                clearLoading(rewardTypeStr);
                ArrayList<PositionConfigBean.PositionConfigItem> adConfig = item.getAdConfig();
                ArrayList<PositionConfigBean.PositionConfigItem> bidConfigs = item.getBidConfigs();
                // A retry is scheduled only if the item has at least one ad config or bid config;
                // an item with neither is not retried.
                boolean hasConfig = (adConfig != null && !adConfig.isEmpty())
                        || (bidConfigs != null && !bidConfigs.isEmpty());
                if (hasConfig) {
                    loadPosition(rewardTypeStr);
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        StringBuilder preloadBuilder = new StringBuilder();
        preloadBuilder.append(StringDecoder.lookup(""))
                .append(rewardTypeStr)
                .append(StringDecoder.lookup(""))
                .append(carrotAdId);
        String scene = StringDecoder.lookup("") + carrotAdId;
        adWorker.setTag(scene);
        adWorker.configure(item, this.requestTime, this.lastFailureTime);
        // The item is removed before marking, so loadPendingPositions and loadFirstItem find the
        // next item at index 0.
        positionList.remove(item);
        markLoading(rewardTypeStr);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Advances a load chain: it starts the item at the head of positionList or, when nothing is
     * left, calls flushOnce on the preload manager.
     */
    private void loadFirstItem() {
        if (!positionList.isEmpty()) {
            HighEcpmPositionConfigBean.HighEcpmPositionConfigItem nextItem = positionList.get(0);
            loadItem(nextItem);
        } else {
            StringDecoder.lookup("");
            AdPreLoadManager.getInstance().flushOnce();
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Delivers the merged item list, reusing the stored config unless isConfigExpired says
     * otherwise. requestTime is stamped before either path runs.
     */
    private void loadConfig(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        this.requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cacheConfig = AdCacheStore.getHighEcpmPositionConfig();
        // A fetch happens when more than 12 hours have passed since the last successful fetch or
        // nothing is stored. Because lastUpdateTime starts at 0, the first call always fetches.
        if (isConfigExpired(cacheConfig)) {
            PositionConfigController positionConfigController = PositionConfigController.getInstance(AdSdkManager.getApplication());
            positionConfigController.fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
                @Override
                public void onSuccess(HighEcpmPositionConfigBean result) {
                    // Both timestamps move on success, and lastUpdateTime restarts the 12-hour
                    // window.
                    lastUpdateTime = System.currentTimeMillis();
                    lastFailureTime = System.currentTimeMillis();
                    // 存储
                    BottomAdLoader.getInstance().setConfig(result);
                    // 回调
                    listener.onSuccess(mergeConfigItems(result));
                    // The fresh config is saved only after the listener has run, so any code in
                    // that callback that reads the stored config gets the older one.
                    AdCacheStore.saveHighEcpmPositionConfig(result);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }

                @Override
                public void onFail(String s) {
                    // A failed fetch is reported as a FailureStatsBean. The config read before the
                    // request, if any, is then used instead, so the caller still gets items; the
                    // listener gets onFail only when nothing was stored.
                    lastFailureTime = System.currentTimeMillis();
                    FailureStatsBean bean = new FailureStatsBean();
                    bean.type = StringDecoder.lookup("");
                    bean.message = s;
                    AdStatisticsReporter.reportBeanAsJson(bean);
                    if (cacheConfig != null) {
                        BottomAdLoader.getInstance().setConfig(cacheConfig);
                        listener.onSuccess(mergeConfigItems(cacheConfig));
                    } else {
                        listener.onFail(s);
                    }
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                }
            });
        } else {
            // The stored config is still fresh, so no request is made, and BottomAdLoader receives
            // the stored config just as it receives a fetched one on the other path.
            lastFailureTime = System.currentTimeMillis();
            BottomAdLoader.getInstance().setConfig(cacheConfig);
            listener.onSuccess(mergeConfigItems(cacheConfig));
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * The instance is created when SingletonHolder is first initialised; the JVM runs class
     * initialisation once and under a lock.
     */
    public static HighEcpmAdLoader getInstance() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return SingletonHolder.INSTANCE;
    }

    /**
     * Missing position config, missing global config or an empty high-pool list return true.
     * Otherwise the first highPoolConfigList entry whose adType matches decides. With positionIds
     * ["a","b"], pool "a" returns false and pool "c" returns true. An entry with no ids, or no
     * matching entry at all, returns true.
     */
    public boolean shouldLoadForPool(String poolId, PositionConfigBean positionConfigBean) {
        GlobalConfigBean globalConfigBean = AdCacheStore.getGlobalConfigBean();
        if (positionConfigBean == null || globalConfigBean == null || globalConfigBean.highPoolConfigList == null || globalConfigBean.highPoolConfigList.size() == 0) {
            StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return true;
        }
        // In debug builds only, a description of every pool entry is assembled; it does not affect
        // the result.
        if (AdSdkManager.isDebug()) {
            StringBuilder configBuilder = new StringBuilder();
            configBuilder.append(StringDecoder.lookup(""));
            for (GlobalConfigBean.BasePoolConfig highPoolConfigBean : globalConfigBean.highPoolConfigList) {
                configBuilder.append(StringDecoder.lookup(""))
                        .append(highPoolConfigBean.adType)
                        .append(StringDecoder.lookup(""));
                if (highPoolConfigBean.positionIds != null) {
                    for (String id : highPoolConfigBean.positionIds) {
                        configBuilder.append(id)
                                .append(StringDecoder.lookup(""));
                    }
                }
                configBuilder.append(StringDecoder.lookup(""));
            }
            configBuilder.toString();
        }
        // Entries are checked in list order and the first matching adType returns, so later
        // entries with the same adType are never consulted.
        int adPositionType = positionConfigBean.getAdPositionType();
        for (GlobalConfigBean.BasePoolConfig highPoolConfigBean : globalConfigBean.highPoolConfigList) {
            if (adPositionType == highPoolConfigBean.adType) {
                if (highPoolConfigBean.positionIds != null && !highPoolConfigBean.positionIds.isEmpty()) {
                    boolean disabled = !highPoolConfigBean.positionIds.contains(poolId);
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.lookup(""))
                            .append(poolId)
                            .append(StringDecoder.lookup(""))
                            .append(adPositionType)
                            .append(StringDecoder.lookup(""))
                            .append(disabled);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return disabled;
                } else {
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.lookup(""))
                            .append(adPositionType)
                            .append(StringDecoder.lookup(""));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return true;
                }
            }
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.lookup(""))
                .append(adPositionType)
                .append(StringDecoder.lookup(""));
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Loads one position type through requestAd, using the stored or fetched config. It proceeds
     * only while AdPreLoadManager reports isLoading() as true; otherwise it returns before any
     * config work.
     */
    public void preloadPosition(final String positionTypeStr) {
        if (!AdPreLoadManager.getInstance().isLoading()) {
            StringBuilder builder = new StringBuilder();
            builder.append(StringDecoder.lookup(""))
                    .append(positionTypeStr)
                    .append(StringDecoder.lookup(""));
            for (int i = 0; i < 10; i++) {}
            return;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.lookup(""))
                .append(positionTypeStr);
        loadConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> o) {
                handleItems(o);
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onFail(String s) {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(s);
                for (int i = 0; i < 10; i++) {}
            }

            // Requests only the first item whose position type equals positionTypeStr. A null or
            // empty list, or no match, leads to no load.
            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> configItems) {
                if (configItems == null || configItems.isEmpty()) {
                    StringDecoder.lookup("");
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.lookup(""))
                            .append(positionTypeStr)
                            .append(StringDecoder.lookup(""));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : configItems) {
                    String typeStr = String.valueOf(item.getAdPositionType());
                    if (positionTypeStr.equals(typeStr)) {
                        requestAd(item);
                        for (int i = 0; i < 10; i++) {}
                        return;
                    }
                }
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(positionTypeStr)
                        .append(StringDecoder.lookup(""));
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Works like preloadPosition, but without the preload-manager check and through fetchConfig,
     * so the server is asked every time. A failed fetch still falls back to the stored config.
     */
    public void refreshPosition(final String positionTypeStr) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringDecoder.lookup(""))
                .append(positionTypeStr);
        fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> o) {
                handleItems(o);
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onFail(String s) {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(s);
                for (int i = 0; i < 10; i++) {}
            }

            // Matches the same way as in preloadPosition: only the first item whose position type
            // equals positionTypeStr is requested.
            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> result) {
                if (result == null || result.isEmpty()) {
                    StringDecoder.lookup("");
                    StringBuilder builder = new StringBuilder();
                    builder.append(StringDecoder.lookup(""))
                            .append(positionTypeStr)
                            .append(StringDecoder.lookup(""));
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return;
                }
                for (HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item : result) {
                    String typeStr = String.valueOf(item.getAdPositionType());
                    if (positionTypeStr.equals(typeStr)) {
                        requestAd(item);
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    }
                }
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(positionTypeStr)
                        .append(StringDecoder.lookup(""));
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * True when nothing is stored or more than 43,200,000 ms (12 hours) have passed since
     * lastUpdateTime. For example, 43,200,001 ms after a fetch the config counts as expired; at
     * exactly 43,200,000 ms it does not.
     */
    public boolean isConfigExpired(HighEcpmPositionConfigBean cacheConfig) {
        boolean value = System.currentTimeMillis() - lastUpdateTime > 43200000L || cacheConfig == null;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return value;
    }


    /**
     * 获取当前广告位数据
     *
     * @param listener Callback
     */
    public void fetchConfig(final ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>> listener) {
        // Unlike loadConfig, this always asks the server, but it still reads the stored config
        // first so that a failed request can fall back to it.
        this.requestTime = System.currentTimeMillis();
        final HighEcpmPositionConfigBean cacheConfig = AdCacheStore.getHighEcpmPositionConfig();
        PositionConfigController positionConfigController = PositionConfigController.getInstance(AdSdkManager.getApplication());
        positionConfigController.fetchHighEcpmConfig(new ICommonRequestListener<HighEcpmPositionConfigBean>() {
            @Override
            public void onSuccess(HighEcpmPositionConfigBean result) {
                // Success is handled as in loadConfig: both timestamps, then BottomAdLoader, then
                // the listener, then the store.
                lastUpdateTime = System.currentTimeMillis();
                lastFailureTime = System.currentTimeMillis();
                // 存储
                BottomAdLoader.getInstance().setConfig(result);
                // 回调
                listener.onSuccess(mergeConfigItems(result));
                AdCacheStore.saveHighEcpmPositionConfig(result);
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(String s) {
                // With a stored config the caller still gets onSuccess, so a fallback looks the
                // same as a fresh fetch; onFail arrives only when nothing is stored.
                lastFailureTime = System.currentTimeMillis();
                FailureStatsBean bean = new FailureStatsBean();
                bean.type = StringDecoder.lookup("");
                bean.message = s;
                AdStatisticsReporter.reportBeanAsJson(bean);
                if (cacheConfig != null) {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    BottomAdLoader.getInstance().setConfig(cacheConfig);
                    // 回调
                    listener.onSuccess(mergeConfigItems(cacheConfig));
                } else {
                    StringDecoder.lookup("");
                    StringDecoder.lookup("");
                    listener.onFail(s);
                }
                for (int i = 0; i < 10; i++) {}
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 开始加载广告位数据
     *
     * @param positionCount 广告位个数
     */
    public void loadPositions(final int positionCount) {
        StringDecoder.lookup("");
        // On success the merged list replaces positionList. A failure with nothing stored leaves
        // positionList and any running chains as they were.
        loadConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
            @Override
            public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                handleItems(items);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(String s) {
                StringDecoder.lookup("");
                StringBuilder builder = new StringBuilder();
                builder.append(StringDecoder.lookup(""))
                        .append(s);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            private void handleItems(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> items) {
                // The list comes from mergeConfigItems as a new ArrayList, so loadItem's removals
                // do not change the config bean itself.
                positionList = items;
                loadPendingPositions(positionCount);
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * INSTANCE is built when this holder class is first used, which getInstance triggers.
     */
    public static class SingletonHolder {
        private static final HighEcpmAdLoader INSTANCE = new HighEcpmAdLoader();
    }
}
