/*
 * Preloads ad positions in the background through one shared instance. A preload request fetches a
 * config from PositionConfigController. On success, the config sets the queue size and starts
 * loads for the first entries of its position list. Each load's callback then starts the next
 * remaining entry from that same list, so loads chain one after another. A lock-guarded set of
 * session keys stops the same position from loading twice. When the foreground queue empties,
 * HighEcpmAdLoader is started once. handleCachedAd separately reloads a stratify group's worker
 * through a clone.
 */
package com.xm.ark.adcore.ad.loader;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.PreLoadBean;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.ICommonRequestListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdPreLoadManager {

    private static final String TAG = StringDecoder.safe("");
    /**
     * Session keys now loading: the stream ID if set, else the plain ID. The set is read and
     * written only under lock, and loadPosition and handleCachedAd both use it.
     */
    private final Set<String> pendingPosIds = new HashSet<>();
    /**
     * Entries whose worker has been started but has not yet reported back; both load callbacks
     * remove from it, and drainQueue waits for it to be empty.
     */
    private final List<PreLoadBean.AdConfigBean> positionQueue = new CopyOnWriteArrayList<>();
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    /**
     * Set only by resetLoading and never cleared here, so HighEcpmAdLoader.loadPositions runs at
     * most once for the singleton.
     */
    private final AtomicBoolean loading =
            new AtomicBoolean(false);
    /**
     * Default concurrency; each fetched config replaces it with adLoadQueueSize, and resetLoading
     * passes it on.
     */
    private int maxQueueSize = 3;
    /**
     * Allows only one config fetch at a time; both fetch callbacks clear it.
     */
    private final AtomicBoolean requesting =
            new AtomicBoolean(false);
    /**
     * Set once and never cleared, so BottomAdLoader.loadAds runs at most once.
     */
    private final AtomicBoolean flushing =
            new AtomicBoolean(false);

    /**
     * Holder idiom: the instance is created on the first getInstance call, under JVM
     * class-initialisation locking.
     */
    private static class Holder {
        private static final AdPreLoadManager instance = new AdPreLoadManager();
    }

    public static AdPreLoadManager getInstance() {
        return Holder.instance;
    }

    public boolean isLoading() {
        return loading.get();
    }

    public void refresh() {
        requestPreload(true);
    }

    /**
     * Calls made while a fetch is outstanding are dropped, not queued; the foreground flag reaches
     * applyConfig and every load callback.
     */
    public void requestPreload(boolean isPreloadOnForeground) {
        if (requesting.compareAndSet(false, true)) {
            PositionConfigController
                    .getInstance(AdSdkManager.getApplication())
                    .fetchPreLoadConfig(new ICommonRequestListener() {
                        @Override
                        public void onFail(String failMsg) {
                            requesting.set(false);
                        }

                        @Override
                        public void onSuccess(Object object) {
                            // Cleared before the config is applied, so a new fetch may start while
                            // this config's loads are still running.
                            requesting.set(false);
                            PreLoadBean preLoadBean = (PreLoadBean) object;
                            applyConfig(preLoadBean, isPreloadOnForeground);
                        }
                    });
        }
    }

    void flushOnce() {
        if (flushing.compareAndSet(false, true)) {
            BottomAdLoader.getInstance().loadAds();
        }
    }

    private boolean isPending(String key) {
        lock.readLock().lock();
        try {
            return pendingPosIds.contains(key);
        } finally {
            lock.readLock().unlock();
        }
    }

    private void addPending(String key) {
        lock.writeLock().lock();
        try {
            pendingPosIds.add(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    private void removePending(String key) {
        lock.writeLock().lock();
        try {
            pendingPosIds.remove(key);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * Example: with adLoadQueueSize 3 and five positions, none skipped, the loop starts three
     * loads and leaves two in the list; each completion takes the next, so at most three run at
     * once.
     */
    private void applyConfig(PreLoadBean preLoadBean, boolean isPreloadOnForeground) {
        if (!AdSdkManager.isInitializedFlag()) {
            return;
        }
        maxQueueSize = preLoadBean.adLoadQueueSize;
        List<PreLoadBean.AdConfigBean> list = preLoadBean.positionList;
        // An empty config starts no loads and goes straight to drainQueue, which on the foreground
        // can start the high-eCPM loader.
        if (list.isEmpty()) {
            drainQueue(isPreloadOnForeground);
            return;
        }
        int count = Math.min(maxQueueSize, list.size());
        for (int i = 0; i < count; i++) {
            // Re-checked each pass because loadPosition removes entries, and a run of skipped
            // entries can use up several in one call.
            if (!list.isEmpty()) {
                loadPosition(list, list.get(0), isPreloadOnForeground);
            } else {
                break;
            }
        }
    }

    /**
     * Only on the foreground, and only once no started load is still waiting for its callback.
     */
    private void drainQueue(boolean isOnForeground) {
        if (isOnForeground && positionQueue.isEmpty()) {
            resetLoading();
        }
    }

    private void loadFirst(List<PreLoadBean.AdConfigBean> list, boolean isOnForeground) {
        if (!list.isEmpty()) {
            loadPosition(list, list.get(0), isOnForeground);
        }
    }

    private void loadPosition(
            List<PreLoadBean.AdConfigBean> list,
            PreLoadBean.AdConfigBean sourcePos,
            boolean isOnForeground
    ) {

        String nostreamPosId = sourcePos.adPosId;
        String streamPosId = sourcePos.vAdPosId;
        // The stream ID, when present, is the key for pool and pending checks; the plain ID is
        // still what the request is built with.
        final String sessionKey = TextUtils.isEmpty(streamPosId) ? nostreamPosId : streamPosId;
        // positions already cached or being loaded are skipped
        if (AdLoaderCachePool.defaultTask().hasLoader(sessionKey)) {
            // The entry is removed before recursing so loadFirst moves past it; recursion depth
            // grows with each run of skipped entries.
            list.remove(sourcePos);
            loadFirst(list, isOnForeground);
            return;
        }
        if (isPending(sessionKey)) {
            list.remove(sourcePos);
            loadFirst(list, isOnForeground);
            return;
        }
        // Both callbacks clear this key, so a position that failed can be tried again by a later
        // config.
        addPending(sessionKey);
        SceneAdRequest positionItem = new SceneAdRequest(nostreamPosId);
        AdWorker adWorker = new AdWorker(
                AdSdkManager.getApplication(),
                positionItem,
                new AdWorkerParams(),
                new AdLoadListener() {
                    @Override
                    public void onAdFailed(String msg) {
                        super.onAdFailed(msg);
                        removePending(sessionKey);
                        positionQueue.remove(sourcePos);
                        // The next entry is started before drainQueue, so if one began the queue
                        // is not empty and the high-eCPM loader waits.
                        loadFirst(list, isOnForeground);
                        drainQueue(isOnForeground);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        removePending(sessionKey);
                        positionQueue.remove(sourcePos);
                        loadFirst(list, isOnForeground);
                        drainQueue(isOnForeground);
                    }
                });
        // The entry moves from the list into positionQueue before the worker starts, so the
        // callbacks' removal and the next loadFirst see the updated state.
        list.remove(sourcePos);
        positionQueue.add(sourcePos);
        // A position with a stream ID uses refreshCache; one without uses restart.
        if (!TextUtils.isEmpty(streamPosId)) {
            adWorker.refreshCache();
        } else {
            adWorker.restart();
        }

    }

    /**
     * compareAndSet makes this fire only once, even when several final callbacks reach it.
     */
    private void resetLoading() {
        if (loading.compareAndSet(false, true)) {
            HighEcpmAdLoader.getInstance().loadPositions(maxQueueSize);
        }
    }

    /**
     * Acts only when the position config exists and isCacheNotEmptyAutoBidding is true. It looks
     * up a loader in the slot pool by status and IDs, then in the task pool by resolved ID, and
     * returns quietly if neither has one.
     */
    void cacheAdFromWorker(AdWorker adWorker2Preload) {
        if (adWorker2Preload == null) return;
        String positionId = adWorker2Preload.getDefaultPositionId();
        PositionConfigBean pConfig = AdCacheStore.getPositionConfig(positionId);
        if (pConfig != null && pConfig.isCacheNotEmptyAutoBidding()) {
            AdLoader poolAdLoader = AdLoaderCachePool.defaultSlot().buildAdLoader(
                    adWorker2Preload.getStatus(),
                    adWorker2Preload.getDefaultPositionId(),
                    adWorker2Preload.getPositionId(), false
            );
            if (poolAdLoader == null) {
                poolAdLoader =
                        AdLoaderCachePool.defaultTask().getLoaderByPosition(adWorker2Preload.resolvePositionId());
            }
            if (poolAdLoader == null) {
                return;
            }
            // The record is filled from the pooled loader (ID, source type, eCPM, priority, cache
            // time) and attached to a clone, leaving the passed worker untouched.
            final AdWorker pWorker = AdWorker.cloneWorker(adWorker2Preload);
            AdPoolRecord pRecord = new AdPoolRecord();
            pRecord.setCode(poolAdLoader.getPositionId());
            pRecord.setTitle(poolAdLoader.getSource().getSourceType());
            pRecord.setRatio(poolAdLoader.getEcpm());
            pRecord.setSource(
                    poolAdLoader
                            .getStatisticsAdBean()
                            .getPriority()
            );
            pRecord.setTimestamp(poolAdLoader.getCacheTime());
            pWorker.setListenerBean(pRecord);
        }
    }

    void preload(AdLoaderStratifyGroup stratifyGroup) {
        // preload is handleCachedAd with the foreground checks turned on.
        handleCachedAd(stratifyGroup, true);
    }

    void handleCachedAd(
            AdLoaderStratifyGroup stratifyGroup,
            final boolean isOnForeground
    ) {
        if (stratifyGroup == null) {
            return;
        }
        String preloadSlotId = stratifyGroup.getSourceId2();
        final String sessionKey = stratifyGroup.sessionKey;
        // On the foreground, a slot with a config must allow isCacheEmptyAutoPush and the group
        // must not have caching disabled; a slot with no config passes.
        if (isOnForeground) {
            PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(preloadSlotId);
            if (positionConfig != null) {
                if (
                         !positionConfig.isCacheEmptyAutoPush()
                ) {
                    return;
                }
                if (stratifyGroup.isCacheDisabled()) {
                    return;
                }
            }
        }
        // Uses the same pending set as loadPosition, so a key being loaded by either path is not
        // started again here.
        if (isPending(sessionKey)) {
            // already being preloaded, nothing to do
        } else {
            addPending(sessionKey);
            AdWorker adWorker2Preload = stratifyGroup.getWorker();
            // The listener is set on the clone, not on the group's worker, and it only clears the
            // pending key.
            AdWorker cloneWorker = AdWorker.cloneWorker(adWorker2Preload);
            cloneWorker.setAdListener(new AdLoadListener() {
                @Override
                public void onAdFailed(String msg) {
                    super.onAdFailed(msg);
                    removePending(sessionKey);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    removePending(sessionKey);
                }
            });
            // Four cases: with caching enabled on the source worker, foreground pauses and
            // background calls resetLoad; otherwise foreground refreshes and background prepares.
            if (adWorker2Preload.isCacheEnabled2()) {
                if (isOnForeground) {
                    cloneWorker.pause();
                } else {
                    cloneWorker.resetLoad();
                }
            } else {
                if (isOnForeground) {
                    cloneWorker.refresh();
                } else {
                    cloneWorker.prepare();
                }
            }
        }
    }
}
