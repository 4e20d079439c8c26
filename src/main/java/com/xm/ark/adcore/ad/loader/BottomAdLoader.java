/*
 * Walks the configured ad pools one item at a time, trying to keep each ad position type's cached
 * loader count up to a configured minimum, through one eagerly created shared instance. setConfig
 * must run first: it builds the pool config, records the success-pool position types and raises
 * the retry limit; until then loadAds returns at once. fetchConfig refreshes the high-eCPM
 * position config when it has expired and then calls loadAds. loadAds merges success and error
 * items into one list, and each AdWorker's loaded or failed callback moves on to the rest of that
 * list. When the list runs out, any type still under its minimum schedules a new fetchConfig 30
 * seconds later, up to maxRetryCount attempts.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class BottomAdLoader {

    private static final String EMPTY = StringDecoder.lookup("");

    /**
     * Eagerly created single instance; the private constructor keeps it the only one.
     */
    private static final BottomAdLoader INSTANCE = new BottomAdLoader();

    /**
     * Built by setConfig; while it is null, loadAds does nothing and getMinCacheCount gives every
     * type a minimum of zero.
     */
    private BottomAdPoolConfig config;
    /**
     * True from scheduleReload until onPendingTimeout runs; loadAds refuses to start a pass in
     * that window.
     */
    private boolean pending = false;
    /**
     * Consecutive retry attempts made by retryLoad; reset to zero when the limit is hit or when
     * checkRetries finds every type satisfied.
     */
    private final AtomicInteger failCount = new AtomicInteger(0);
    /**
     * Guards cacheCounts, which the per-item steps and the worker callbacks both update.
     */
    private final ReadWriteLock cacheLock = new ReentrantReadWriteLock();
    /**
     * Position types from the success pool configs only; checkRetries checks just these.
     */
    private final Set<Integer> positionTypes = new HashSet<>();
    /**
     * Starts at 2 and can only grow, since setConfig takes the maximum with each type's minimum
     * plus 2.
     */
    private int maxRetryCount = 2;
    /**
     * In-flight worker count per position type, keyed by the type as a decimal string.
     */
    private final Map<String, Integer> cacheCounts = new HashMap<>();
    /**
     * True while a pass over the merged item list is under way; set false once the list is
     * exhausted, which lets loadAds start again.
     */
    private final AtomicBoolean loaded = new AtomicBoolean(false);

    private BottomAdLoader() {}

    /**
     * True when HighEcpmAdLoader judges the stored high-eCPM position config expired, which makes
     * fetchConfig refresh it before loading.
     */
    private boolean checkHighEcpmConfig() {
        HighEcpmPositionConfigBean bean = AdCacheStore.getHighEcpmPositionConfig();
        return HighEcpmAdLoader.getInstance().isConfigExpired(bean);
    }

    private void collectPositionTypes(BottomAdPoolConfig config) {
        List<BottomAdPoolConfig.SuccessPositionConfigItem> list = config.successPoolConfigs;
        // Clearing first means types from an earlier config do not survive a new setConfig.
        positionTypes.clear();
        if (list != null) {
            for (PositionConfigBean bean : list) {
                int type = bean.getAdPositionType();
                positionTypes.add(type);
                String info = StringDecoder.lookup("") + type;
            }
        }
    }

    // Schedules another attempt in 30 seconds until the retry limit is reached.
    private void retryLoad() {
        // With the default limit of 2, the first call yields 1 and schedules one reload; the
        // second yields 2, resets the counter and stops, so a pass is retried once.
        int currentFail = failCount.incrementAndGet();
        if (currentFail >= maxRetryCount) {
            String prefix = StringDecoder.lookup("");
            String info = prefix + maxRetryCount + StringDecoder.lookup("");
            failCount.set(0);
            return;
        }
        scheduleReload(30000L);
        String msg = StringDecoder.lookup("") + currentFail + StringDecoder.lookup("") + maxRetryCount;
    }

    /**
     * Runs after a pass ends: it retries if any recorded position type is still below its minimum,
     * and otherwise clears the failure streak.
     */
    private void checkRetries() {
        StringDecoder.lookup("");
        boolean shouldRetry = false;
        for (Integer type : positionTypes) {
            if (needsAds(type)) {
                shouldRetry = true;
            }
        }
        if (shouldRetry) {
            retryLoad();
        } else {
            StringDecoder.lookup("");
            failCount.set(0);
        }
    }

    /**
     * A type needs ads when the cache pool holds fewer loaders for it than its minimum; for
     * example, 1 cached against a minimum of 3 gives true.
     */
    private boolean needsAds(int type) {
        int cached = getCachedCount(type);
        int min = getMinCacheCount(type);
        boolean result = cached < min;
        String log = StringDecoder.lookup("")
                + type + StringDecoder.lookup("") + cached
                + StringDecoder.lookup("") + min
                + StringDecoder.lookup("") + result;
        return result;
    }

    /**
     * Success configs come first: the first one matching the type supplies minCacheAdCount. A type
     * found only among error configs, or in none, gets 0, so needsAds is false for it and
     * loadFromPool skips its items.
     */
    private int getMinCacheCount(int type) {
        if (config != null && config.successPoolConfigs != null) {
            for (BottomAdPoolConfig.SuccessPositionConfigItem item : config.successPoolConfigs) {
                if (type == item.getAdPositionType()) {
                    int count = item.minCacheAdCount;
                    String info = StringDecoder.lookup("")
                            + type + StringDecoder.lookup("")
                            + count;
                    return count;
                }
            }
        }
        if (config != null && config.errorPoolConfigs != null) {
            for (BottomAdPoolConfig.ErrorPositionConfigItem item : config.errorPoolConfigs) {
                if (type == item.getAdPositionType()) {
                    String info = StringDecoder.lookup("")
                            + item.getAdPoolId()
                            + StringDecoder.lookup("")
                            + item.errorMsg
                            + StringDecoder.lookup("");
                    return 0;
                }
            }
        }
        String warn = StringDecoder.lookup("")
                + type + StringDecoder.lookup("");
        return 0;
    }

    public static BottomAdLoader getInstance() {
        return INSTANCE;
    }

    private int getCachedCount(int type) {
        return AdLoaderCachePool.defaultLogger().countLoaders(String.valueOf(type), false);
    }

    private boolean isPending() {
        return pending;
    }

    /**
     * An empty list ends the pass and hands over to checkRetries; otherwise the head item is
     * handled. This is called again from the worker callbacks and from loadFromPool's skip branch,
     * so the same list object is consumed across calls.
     */
    private void processItems(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        if (list == null || list.isEmpty()) {
            // Clearing loaded here is what lets the next loadAds, for example one reached through
            // a scheduled reload, begin a new pass.
            loaded.set(false);
            StringDecoder.lookup("");
            checkRetries();
            return;
        }
        loaded.set(true);
        loadFromPool(list);
    }

    private boolean isLoaded()                { return loaded.get(); }
    /**
     * Compares in-flight workers for the type against its minimum, so with a minimum of 2 and two
     * workers already running, no third is started; a missing key counts as 0.
     */
    private boolean isCacheFull(String key, int type) {
        cacheLock.readLock().lock();
        try {
            Integer cur = cacheCounts.get(key);
            int current = cur != null ? cur : 0;
            int max = getMinCacheCount(type);
            return current >= max;
        } finally {
            cacheLock.readLock().unlock();
        }
    }

    private void loadFromPool(List<BottomAdPoolConfig.BottomAdPoolConfigItem> list) {
        // Only the head is handled per call; it is removed on both branches, so each item is tried
        // at most once per pass.
        BottomAdPoolConfig.BottomAdPoolConfigItem item = list.get(0);
        int type = item.getAdPositionType();
        String poolId = item.getAdPoolId();
        String key = String.valueOf(type);

        String info = StringDecoder.lookup("") + poolId + StringDecoder.lookup("") + type;
        boolean needAds = needsAds(type);

        if (!needAds || isCacheFull(key, type)) {
            String reason = StringDecoder.lookup(!needAds ? "" : "");
            String skip = StringDecoder.lookup("") + reason
                          + StringDecoder.lookup("") + poolId
                          + StringDecoder.lookup("") + type;
            // Skipped items are dropped and the next one is handled at once by recursion, so a
            // long run of skips adds stack frames for each item.
            list.remove(item);
            processItems(list);
        } else {
            // Counted before the worker is built, so isCacheFull sees it for later items of the
            // same type.
            incrementCount(key);
            SceneAdRequest req = new SceneAdRequest(poolId);
            AdWorker worker = new AdWorker(AdSdkManager.getApplication(), req, new AdWorkerParams(), new AdLoadListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Each loaded outcome releases the type's slot and resumes the pass with the
                    // remaining list.
                    decrementCount(key);
                    StringDecoder.lookup("");
                    String msg = StringDecoder.lookup("")
                                   + poolId + StringDecoder.lookup("") + type;
                    processItems(list);
                }
                @Override
                public void onAdFailed(String errorMsg) {
                    super.onAdFailed(errorMsg);
                    // A failed load is handled like a loaded one for the pass: the slot is
                    // released and the next item follows, and retries only come from checkRetries
                    // at the end.
                    decrementCount(key);
                    StringDecoder.lookup("");
                    String error = StringDecoder.lookup("")
                                     + poolId + StringDecoder.lookup("") + type;
                    processItems(list);
                }
            });
            list.remove(item);
            worker.setConfig(new AdPoolItemHolder(item));
            String done = StringDecoder.lookup("")
                             + poolId + StringDecoder.lookup("") + type;
        }
    }

    /**
     * Marks the loader pending and posts onPendingTimeout to the UI thread after the delay, given
     * in milliseconds.
     */
    private void scheduleReload(long delay) {
        pending = true;
        ThreadUtils.runInUIThreadDelayed(this::onPendingTimeout, delay);
        String sched = StringDecoder.lookup("")
                      + (delay / 1000) + StringDecoder.lookup("");
    }

    private void onPendingTimeout() {
        // Clearing pending before fetchConfig keeps the loadAds it reaches from being rejected.
        pending = false;
        StringDecoder.lookup("");
        fetchConfig();
    }

    private void incrementCount(String key) {
        cacheLock.writeLock().lock();
        try {
            Integer cur = cacheCounts.get(key);
            int updated = cur != null ? cur + 1 : 1;
            cacheCounts.put(key, updated);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    private void decrementCount(String key) {
        cacheLock.writeLock().lock();
        try {
            // The key is present here because loadFromPool increments it before creating the
            // worker whose callback lands here; Math.max keeps the count from going below zero.
            int updated = Math.max(0, cacheCounts.get(key) - 1);
            cacheCounts.put(key, updated);
        } finally {
            cacheLock.writeLock().unlock();
        }
    }

    private List<BottomAdPoolConfig.BottomAdPoolConfigItem> mergeItems(BottomAdPoolConfig cfg) {
        // A LinkedList because items are removed from the head one by one; success items are added
        // before error items, so success pools are tried first.
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> merged = new LinkedList<>();
        List<BottomAdPoolConfig.SuccessPositionConfigItem> s = cfg.successPoolConfigs;
        if (s != null && !s.isEmpty()) {
            merged.addAll(s);
        }
        List<BottomAdPoolConfig.ErrorPositionConfigItem> e = cfg.errorPoolConfigs;
        if (e != null && !e.isEmpty()) {
            merged.addAll(e);
        }
        return merged;
    }

    /**
     * Starts a pass only when a config is set, no pass is running and no reload is waiting; an
     * empty merged list starts nothing and leaves loaded false.
     */
    public void loadAds() {
        if (config == null) {
            StringDecoder.lookup("");
            return;
        }
        if (isLoaded()) {
            StringDecoder.lookup("");
            return;
        }
        if (isPending()) {
            StringDecoder.lookup("");
            return;
        }
        List<BottomAdPoolConfig.BottomAdPoolConfigItem> list = mergeItems(config);
        if (!list.isEmpty()) {
            processItems(list);
            return;
        }
        StringDecoder.lookup("");
    }

    // Returns false only when the base pool config for the position's ad type lists ids and posId is among them.
    public boolean canLoadPosition(String posId, PositionConfigBean pos) {
        GlobalConfigBean global = AdCacheStore.getGlobalConfigBean();
        // With nothing to check against, every position is allowed.
        if (pos == null || global == null || global.basePoolConfigList == null || global.basePoolConfigList.size() == 0) {
            StringDecoder.lookup("");
            return true;
        }
        if (AdSdkManager.isDebug()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.lookup(""));
            for (GlobalConfigBean.BasePoolConfig cfg : global.basePoolConfigList) {
                sb.append(StringDecoder.lookup("")).append(cfg.adType)
                  .append(StringDecoder.lookup(""));
                List<String> ids = cfg.positionIds;
                if (ids != null) {
                    for (String id : ids) {
                        sb.append(id).append(StringDecoder.lookup(""));
                    }
                }
                sb.append(StringDecoder.lookup(""));
            }
            String dbg = sb.toString();
        }
        int type = pos.getAdPositionType();
        // Only the first base config whose adType matches decides; a match with no ids, or no
        // match at all, allows the position.
        for (GlobalConfigBean.BasePoolConfig cfg2 : global.basePoolConfigList) {
            if (type == cfg2.adType) {
                List<String> ids = cfg2.positionIds;
                if (ids != null && !ids.isEmpty()) {
                    boolean excluded = !cfg2.positionIds.contains(posId);
                    String decision = StringDecoder.lookup("")
                                         + posId + StringDecoder.lookup("")
                                         + type + StringDecoder.lookup("")
                                         + excluded;
                    return excluded;
                }
                String fallback = StringDecoder.lookup("") + type + StringDecoder.lookup("");
                return true;
            }
        }
        String noMatch = StringDecoder.lookup("") + type + StringDecoder.lookup("");
        return true;
    }

    public void fetchConfig() {
        // Both callbacks end in loadAds, so a failed refresh still loads with the current config.
        if (checkHighEcpmConfig()) {
            StringDecoder.lookup("");
            HighEcpmAdLoader.getInstance().fetchConfig(new ICommonRequestListener<List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem>>() {
                @Override
                public void onSuccess(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    onConfigLoaded(data);
                }
                @Override
                public void onFail(String error) {
                    loadAds();
                }
                public void onConfigLoaded(List<HighEcpmPositionConfigBean.HighEcpmPositionConfigItem> data) {
                    loadAds();
                }
            });
        } else {
            loadAds();
        }
    }

    public void setConfig(HighEcpmPositionConfigBean config) {
        // Null input is ignored and the previous config stays in place.
        if (config == null) {
            return;
        }
        this.config = new BottomAdPoolConfig(config.basePoolConfigs, config.errorBasePoolConfigs);
        StringDecoder.lookup("");
        collectPositionTypes(this.config);
        for (Integer type : positionTypes) {
            // For example, a type with minimum 4 gives 6 and raises the limit from 2 to 6; a later
            // config with smaller minimums never lowers it.
            int cand = getMinCacheCount(type) + 2;
            maxRetryCount = Math.max(maxRetryCount, cand);
        }
    }
}
