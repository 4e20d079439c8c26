/*
 * Keeps pools of cached ad loaders, one per string key, each pool a concurrent sorted set of
 * AdCacheEntry, and hands loaders back to callers. Loaders enter through addToCache, or through
 * putLoaders and mergePool, and the pool may then be trimmed to the configured bid cache limit.
 * Callers read through pollLoader and pollLoaders, where selectBestLoader breaks ecpm ties by
 * matching scene ad id, then ad position id, then load time. Several read paths first call
 * removeExpired, which drops expired or already-shown entries, reports each one and calls the
 * onPoolEmpty hook once a set drains. The only shared state is the cachePool map and the disabled
 * flag, and the static factories return subclass instances.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderPolicy;
import com.xm.ark.adcore.ad.loader.BiddingReporter;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NavigableSet;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import unnamed.AdStatisticsReporter;

/**
 * Abstract base for the cache pools. Subclasses can react to a drained pool by overriding
 * onPoolEmpty, and the static factory methods below create or share the concrete pools.
 */
public abstract class AdLoaderCachePool {

    /**
     * Maps a pool key (a bid source id or entry id) to its entries. The code treats the first
     * element of each set as the top candidate. Because this is a ConcurrentHashMap, containsKey
     * and get throw on a null key, so any method that does not check its key first needs a
     * non-null key.
     */
    protected final Map<String, NavigableSet<AdCacheEntry>> cachePool
            = new ConcurrentHashMap<>();

    /**
     * Label text for the pool. The suffix constructor extends it.
     */
    protected String logBuffer = StringDecoder.decode("");

    /**
     * When true, trimPool returns at once, so no pool is cut down to the bid cache limit.
     */
    protected boolean disabled = false;

    protected AdLoaderCachePool() {
    }

    protected AdLoaderCachePool(String suffix) {
        // Appends the caller's suffix to the default label, so each named pool carries its own
        // label.
        logBuffer = logBuffer + StringDecoder.decode("") + suffix;
    }

    /**
     * True only for a non-null loader whose priorityS is 0 and that is not the current
     * highest-ecpm load. Such loaders are skipped by counting, availability and selection unless
     * the caller passes an ignore or include flag.
     */
    protected boolean isNotTopEcpm(AdLoader loader) {
        return null != loader && loader.getPriorityS() == 0 && !loader.isCurrentLoadHighestEcpm();
    }

    /**
     * Builds a text listing of the sorted tie candidates: the query key, scene ad id and ad
     * position id, then for each entry its scene ad id, ad position id, position id, source type,
     * ecpm and load time.
     */
    private void logSortedLoaders(List<AdCacheEntry> loaders,
                                  String cacheKey, String sceneAdId, String adPosId) {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(cacheKey);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        sb.append(sceneAdId);
        sb.append(StringDecoder.decode(""));
        sb.append(adPosId);
        sb.append(StringDecoder.decode(""));
        sb.append(StringDecoder.decode(""));
        SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(""), Locale.CHINA);
        for (AdCacheEntry entry : loaders) {
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
            sb.append(entry.adLoader.getSceneAdId());
            sb.append(StringDecoder.decode(""));
            sb.append(entry.adLoader.getAdPosId());
            sb.append(StringDecoder.decode(""));
            sb.append(entry.adLoader.getPositionId());
            sb.append(StringDecoder.decode(""));
            sb.append(entry.adLoader.getSource().getSourceType());
            sb.append(StringDecoder.decode(""));
            sb.append(entry.adLoader.getEcpm());
            sb.append(StringDecoder.decode(""));
            sb.append(entry.getLoadTime());
            sb.append(StringDecoder.decode(""));
            sb.append(StringDecoder.decode(""));
        }
        sb.append(StringDecoder.decode(""));
    }

    /**
     * Returns the map's live values view, so later pool changes show through it and no copy is
     * made.
     */
    protected Collection<? extends SortedSet<AdCacheEntry>> getAllPools() {
        return cachePool.values();
    }

    /**
     * Returns the live set stored under the key, not a copy, or null for a null or absent key.
     * When the flag is true, expired and already-shown entries are purged from that set before it
     * is returned.
     */
    protected Set<AdCacheEntry> getLoaders(String bidSourceId, boolean includeExpired) {
        if (null == bidSourceId) {
            return null;
        }
        if (!cachePool.containsKey(bidSourceId)) {
            return null;
        }
        NavigableSet<AdCacheEntry> loaderList = cachePool.get(bidSourceId);
        // Purging happens only for a non-empty set when the flag is set; getCachedLoaders passes
        // false and gets the set untouched.
        if (includeExpired && null != loaderList && loaderList.size() > 0) {
            removeExpired(loaderList);
        }
        return loaderList;
    }

    /**
     * Purges the pool, then counts entries whose loader is non-null. When the flag is false, it
     * also leaves out loaders for which isNotTopEcpm is true. Example: three entries, one with
     * priorityS 0 that is not the highest ecpm, give 3 with the flag true and 2 with it false. A
     * null or absent key gives 0.
     */
    protected int countLoaders2(String key, boolean includeTopEcpm) {
        if (null == key) {
            return 0;
        }
        if (cachePool.containsKey(key)) {
            NavigableSet<AdCacheEntry> loaderSet = cachePool.get(key);
            if (loaderSet != null && !loaderSet.isEmpty()) {
                removeExpired(loaderSet);
            }
            List<AdCacheEntry> cachedLoaders = new ArrayList<>();
            if (null != loaderSet) {
                for (AdCacheEntry entry : loaderSet) {
                    AdLoader loader = entry.adLoader;
                    if (null == loader) {
                        continue;
                    }
                    if (includeTopEcpm) {
                        cachedLoaders.add(entry);
                    } else if (!isNotTopEcpm(loader)) {
                        cachedLoaders.add(entry);
                    }
                }
            }
            return cachedLoaders.size();
        }
        return 0;
    }

    /**
     * Merges with no base set, so every incoming entry is added and the pool is trimmed. mergePool
     * clears the caller's set afterwards.
     */
    protected void putLoaders(String bidSourceId, Set<AdCacheEntry> loaders) {
        mergePool(bidSourceId, loaders, null);
    }

    /**
     * Returns a two-slot array holding up to two usable loaders from the pool, walked in set
     * order. Expired and shown entries met on the way are removed, while the returned loaders stay
     * in the pool. When a scene ad id or ad position id is given, the slots are reordered around
     * the selectBestLoader result.
     */
    protected AdLoader[] pollLoaders(PoolQuery query) {
        String bidSourceId = query.getKey();
        boolean includeTopEcpm = query.isPeek();
        String sceneAdId = query.getSceneAdId();
        String adPosId = query.getAdPosId();
        AdLoader resultLoaders = query.getLoader();
        boolean filterEnabled = query.isFilterEnabled();
        // The array always has length two, and a slot stays null when fewer usable loaders exist,
        // so callers must null-check both slots.
        AdLoader[] loaders = new AdLoader[2];
        // The query key goes straight into containsKey, so it must be non-null here.
        if (!cachePool.containsKey(bidSourceId)) {
            return loaders;
        }
        NavigableSet<AdCacheEntry> loaderSet = cachePool.get(bidSourceId);
        AdCacheEntry cacheEntry = null;
        int polledLoader2Count = 0;
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // Purging first means the loop below mostly sees live entries. The per-entry expiry
            // checks still catch entries that expire during iteration.
            removeExpired(loaderSet);
            if (loaderSet.isEmpty()) {
                return loaders;
            }
            Iterator<AdCacheEntry> it = loaderSet.iterator();
            StringDecoder.decode("");
            int i = 0;
            // i counts only accepted loaders, so skipped entries do not use up a slot and the loop
            // ends after the second accepted loader.
            while (it.hasNext() && i < 2) {
                String tmpKey = StringDecoder.decode("") + i;
                AdCacheEntry entry = it.next();
                AdLoader el = entry.adLoader;
                if (entry.isExpired()) {
                    if (AdSdkManager.isDebug()) {
                        if (includeTopEcpm) {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        } else {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        }
                    }
                    // Removal through the iterator is allowed on the concurrent skip-list set and
                    // does not disturb the rest of the walk.
                    it.remove();
                    // Passing no replacement loader means any loss report for this loader names no
                    // winner.
                    logLoaderRemoval(el, null);
                    continue;
                }
                // A loader that has already been shown cannot be served again, so it is dropped
                // without a loss report.
                if (el.isHasTransferShow()) {
                    if (AdSdkManager.isDebug()) {
                        if (includeTopEcpm) {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        } else {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        }
                    }
                    it.remove();
                    continue;
                }
                // Loaders within the policy limit are skipped but kept. Each one is reported with
                // request index 1 unless it is the query's own loader, which is skipped silently.
                if (filterEnabled && AdLoaderPolicy.isWithinLimit(el)) {
                    String str = StringDecoder.decode("") + bidSourceId
                            + StringDecoder.decode("") + el.getPositionId()
                            + StringDecoder.decode("") + el.getPositionType()
                            + StringDecoder.decode("") + el.getSessionId()
                            + StringDecoder.decode("");
                    if (resultLoaders != null && el == resultLoaders) {
                        StringDecoder.decode("");
                        String str2 = StringDecoder.decode("") + el.getSceneAdId()
                                + StringDecoder.decode("") + el.getPositionId()
                                + StringDecoder.decode("");
                        continue;
                    }
                    AdStatisticsReporter.reportAdRequestIndex(el.getStatisticsAdBean(), 1);
                    continue;
                }
                if (AdSdkManager.isDebug()) {
                    if (includeTopEcpm) {
                        String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                    } else {
                        String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                    }
                }
                if (AdSdkManager.isDebug()) {
                    String str2 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loaderSet.toString();
                }
                // Every loader handed out gets -1.0 as its placement ecpm on the statistics bean.
                el.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                loaders[i] = el;
                // cacheEntry ends as the last accepted entry, so with two accepted loaders the
                // second one becomes the baseline passed to selectBestLoader.
                cacheEntry = entry;
                i++;
                polledLoader2Count = i;
            }
        }
        // Reordering needs a scene ad id or an ad position id, because selectBestLoader only ranks
        // against those. Without either, the array keeps plain set order.
        if (polledLoader2Count > 0
                && (!TextUtils.isEmpty(sceneAdId) || !TextUtils.isEmpty(adPosId))) {
            // Select the optimal loader
            AdCacheEntry selected = selectBestLoader(query, cacheEntry, loaderSet);
            AdLoader selectedLoader = selected.adLoader;
            // With two accepted loaders A and B of equal ecpm and B selected, the slots become [B,
            // A]. If a third loader C is selected and the two ecpm values are equal, they become
            // [C, A] and B drops out. If the values differ, only slot 1 is replaced by C.
            if (polledLoader2Count == 2) {
                AdLoader first = loaders[0];
                AdLoader second = loaders[1];
                if (selectedLoader == first || selectedLoader == second) {
                    if (first.getEcpmByProperty() == second.getEcpmByProperty()
                            && second == selectedLoader) {

                        loaders[0] = loaders[1];
                        loaders[1] = first;
                    }
                } else {
                    if (first.getEcpmByProperty() == second.getEcpmByProperty()) {
                        loaders[0] = selectedLoader;
                        loaders[1] = first;
                    } else {
                        loaders[1] = selectedLoader;
                    }
                }
            } else {
                // With one accepted loader, the selected loader takes slot 0 even if it differs
                // from the one found in the loop.
                loaders[0] = selectedLoader;
            }
        }
        // Outside peek mode, each handed-out loader counts one more cache quote. trimPool later
        // keeps loaders with a positive quote count.
        if (!includeTopEcpm) {
            for (AdLoader adLoaderToPoll : loaders) {
                if (null != adLoaderToPoll) {
                    adLoaderToPoll.addCacheQuoteCount();
                }
            }
        }
        return loaders;
    }

    /**
     * Returns the single best usable loader for the query, or null. The returned loader stays in
     * the pool, while expired and shown entries met on the way are removed and reported.
     */
    protected AdLoader pollLoader(PoolQuery query) {

        String bidSourceId = query.getKey();
        boolean includeTopEcpm = query.isPeek();
        String sceneAdId = query.getSceneAdId();
        String adPosId = query.getAdPosId();
        AdLoader resultLoaders = query.getLoader();
        boolean filterEnabled = query.isFilterEnabled();
        boolean ignoreCurrentAdLevel = query.isIgnoreTop();
        AdLoader ret = null;
        if (!cachePool.containsKey(bidSourceId)) {
            return ret;
        }
        NavigableSet<AdCacheEntry> loaderSet = cachePool.get(bidSourceId);
        if (loaderSet != null && !loaderSet.isEmpty()) {
            // The size before purging lets the method tell whether removeExpired already took
            // something out, which decides the onPoolEmpty call below.
            int size = loaderSet.size();
            removeExpired(loaderSet);
            if (loaderSet.isEmpty()) {
                return null;
            }

            // Whitelist mode needs a key with the fixed prefix and a whitelisted scene ad id. In
            // that mode only entries whose scene ad id or ad position id matches the query are
            // considered.
            boolean isWhiteListApp = bidSourceId.startsWith(StringDecoder.decode(""))
                    && AdConfigManager.getInstance().isInWhiteList(sceneAdId);

            int currentSize = loaderSet.size();
            Iterator<AdCacheEntry> it = loaderSet.iterator();
            boolean hasRemovedItem = currentSize < size;
            int tmpPosType = -1;
            boolean findBySession = false;
            while (it.hasNext()) {
                AdCacheEntry entry = it.next();
                AdLoader el = entry.adLoader;
                // Outside whitelist mode every entry passes. Inside it, entries that match on
                // neither id are skipped untouched.
                if (!isWhiteListApp
                        || (!TextUtils.isEmpty(el.getSceneAdId())
                        && el.getSceneAdId().equals(sceneAdId))
                        || (!TextUtils.isEmpty(el.getAdPosId())
                        && el.getAdPosId().equals(adPosId))) {
                    // Records the position type of the last entry considered; it is passed to
                    // onPoolEmpty, or -1 if no entry got this far.
                    tmpPosType = el.getPositionType();
                } else {
                    continue;
                }
                if (entry.isExpired()) {
                    if (AdSdkManager.isDebug()) {
                        if (includeTopEcpm) {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        } else {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        }
                    }
                    // Status 1 marks removal for expiry, while status 2 below marks removal of a
                    // shown entry.
                    reportLoaderShow(el, 1);
                    it.remove();
                    logLoaderRemoval(el, null);
                    hasRemovedItem = true;
                    continue;
                }

                if (!el.isHasTransferShow()) {
                    String key = StringDecoder.decode("")
                            + sceneAdId + StringDecoder.decode("") + adPosId;
                    // An entry is eligible when the caller ignores the top level, when
                    // isCacheEnabled is false, or when isNotTopEcpm is false. Ineligible entries
                    // are left in the pool.
                    if (ignoreCurrentAdLevel || !isCacheEnabled() || !isNotTopEcpm(el)) {
                        // selectBestLoader may pick a different entry of the same ecpm, so the
                        // loader returned can differ from el.
                        AdLoader bestAdLoader = selectBestLoader(query, entry, loaderSet).adLoader;
                        if (!filterEnabled || !AdLoaderPolicy.isWithinLimit(bestAdLoader)) {
                            // findBySession is set only after the query's own loader was skipped
                            // by the limit filter. If a different loader is served now, the query
                            // loader is reported with request index 1.
                            if (findBySession && bestAdLoader != resultLoaders) {
                                AdStatisticsReporter.reportAdRequestIndex(resultLoaders.getStatisticsAdBean(), 1);
                            }

                            if (AdSdkManager.isDebug()) {
                                if (includeTopEcpm) {
                                    String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + bestAdLoader.getPositionId()
                                            + StringDecoder.decode("") + (bestAdLoader.getTargetWorker() != null ? bestAdLoader.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                                } else {
                                    String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + bestAdLoader.getPositionId()
                                            + StringDecoder.decode("") + (bestAdLoader.getTargetWorker() != null ? bestAdLoader.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                                }
                            }
                            if (AdSdkManager.isDebug()) {
                                String str = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loaderSet.toString();
                            }
                            if (!includeTopEcpm) {
                                bestAdLoader.addCacheQuoteCount();
                            }
                            bestAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(-1.0);
                            return bestAdLoader;
                        } else {
                            String str = StringDecoder.decode("") + bidSourceId
                                    + StringDecoder.decode("") + bestAdLoader.getPositionId()
                                    + StringDecoder.decode("") + bestAdLoader.getPositionType()
                                    + StringDecoder.decode("") + bestAdLoader.getSessionId()
                                    + StringDecoder.decode("");
                            // The query's own loader is not reported when filtered out. The flag
                            // defers its report until another loader is actually served.
                            if (resultLoaders != null && bestAdLoader == resultLoaders) {
                                findBySession = true;
                                continue;
                            }
                            AdStatisticsReporter.reportAdRequestIndex(bestAdLoader.getStatisticsAdBean(), 1);
                            continue;
                        }
                    } else {
                        String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                + StringDecoder.decode("") + el.getEcpmByProperty() + StringDecoder.decode("")
                                + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                    }
                    // Entries skipped by the filter or by the eligibility gate end here and stay
                    // in the pool.
                    continue;
                } else {
                    if (AdSdkManager.isDebug()) {
                        if (includeTopEcpm) {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        } else {
                            String msg = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + el.getPositionId()
                                    + StringDecoder.decode("") + (el.getTargetWorker() != null ? el.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
                        }
                    }
                }
                // Reached only for entries already shown, which are reported with status 2 and
                // removed.
                reportLoaderShow(el, 2);
                it.remove();
                hasRemovedItem = true;
            }
            // The hook fires only when this call removed something and left the set empty.
            if (hasRemovedItem && loaderSet.size() == 0) {
                onPoolEmpty(tmpPosType);
            }
        }
        return null;
    }

    /**
     * Finds the first non-expired, unshown entry whose session id matches and whose mode fits.
     * This path does not purge the pool and does not remove the loader it returns. The scene id is
     * the pool key and must be non-null.
     */
    protected AdLoader findBySession(String sceneId, String sessionId, int mode) {
        if (null == sessionId) {
            return null;
        }
        if (!cachePool.containsKey(sceneId)) {
            return null;
        }
        NavigableSet<AdCacheEntry> loaderSet = cachePool.get(sceneId);
        if (null == loaderSet) {
            return null;
        }
        for (AdCacheEntry entry : loaderSet) {
            if (entry.isExpired()) {
                continue;
            }
            AdLoader el = entry.adLoader;
            if ((null != el && !el.isHasTransferShow())
                    && sessionId.equals(el.getSessionId())) {
                if (isModeAllowed(el, mode)) {
                    return el;
                }
            }
        }
        return null;
    }

    /**
     * Mode 1 accepts bidding or multilevel loaders. Any other mode accepts only loaders that are
     * neither.
     */
    private boolean isModeAllowed(AdLoader loader, int mode) {
        if (mode == 1) {
            return loader.isBiddingMode() || loader.isMultilevelMode();
        }
        return !loader.isBiddingMode() && !loader.isMultilevelMode();
    }

    /**
     * Removes expired entries and already-shown entries from the set. Expired ones get a loss log
     * against the best loader in related pools and a status-1 report, and shown ones get a
     * status-2 report. If something was removed and the set is empty, onPoolEmpty receives the
     * position type of the last entry visited.
     */
    protected void removeExpired(NavigableSet<AdCacheEntry> loaderList) {
        if (null == loaderList) {
            return;
        }
        Iterator<AdCacheEntry> it = loaderList.iterator();
        int ret = -1;
        boolean result = false;
        while (it.hasNext()) {
            AdCacheEntry entry = it.next();
            AdLoader el = entry.adLoader;
            // ret is overwritten for every entry, so it holds the last visited entry's position
            // type, not that of a removed one.
            ret = el.getPositionType();
            if (entry.isExpired()) {
                // Removing by value during the walk is allowed on this concurrent set. If another
                // thread removed the entry first, removed is false and nothing is reported, which
                // avoids double reports.
                boolean removed = loaderList.remove(entry);
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + el.getSceneAdId()
                        + StringDecoder.decode("") + el.getPositionId()
                        + StringDecoder.decode("") + el.getEcpmByProperty()
                        + StringDecoder.decode("") + removed;
                if (removed) {
                    // The replacement is the highest-ecpm head entry of the pools tied to this
                    // loader's worker, or null if none exists.
                    AdCacheEntry recycler = findBestCached(entry);
                    AdLoader replaceLoader = null != recycler ? recycler.adLoader : null;
                    logLoaderRemoval(entry.adLoader, replaceLoader);
                    reportLoaderShow(el, 1);
                    result = true;
                }
            } else if (el.isHasTransferShow()) {
                if (loaderList.remove(entry)) {
                    reportLoaderShow(el, 2);
                    result = true;
                }
            }
        }
        if (result && loaderList.size() == 0) {
            onPoolEmpty(ret);
        }
    }

    /**
     * Cuts a pool that has grown past the configured bid cache limit. Non-cache entries, and cache
     * entries with priorityS above 0 or already shown, are kept. Expired cache entries are removed
     * with a loss log. Normal entries with priorityS 0 are ranked, and those past the limit are
     * removed unless a strategy claims them or they have been quoted.
     */
    private void trimPool(NavigableSet<AdCacheEntry> loaderList, AdLoader loader) {
        if (disabled) {
            return;
        }
        if (loaderList == null || loaderList.size() < 1) {
            return;
        }
        if (null == loader) {
            // Without a caller loader, the head entry's loader is used for the strategy check
            // below.
            loader = loaderList.first().adLoader;
        }
        int limitSize = AdConfigManager.getInstance().getBidCacheLimit();
        // The limit is compared against all entries in the set, not only the trimmable ones.
        if (loaderList.size() <= limitSize) {
            return;
        }
        ConcurrentSkipListSet<AdCacheEntry> newLoaderList = new ConcurrentSkipListSet<>();
        StringDecoder.decode("");
        String str = StringDecoder.decode("") + limitSize + StringDecoder.decode("") + loaderList.size();
        // The head entry is named as the winner in every loss report made during this trim.
        AdCacheEntry topAdLoader = loaderList.first();
        List<AdCacheEntry> normalCacheList = new ArrayList<>();
        for (AdCacheEntry entry : loaderList) {
            AdLoader el = entry.adLoader;
            if (!el.isCache()) {
                newLoaderList.add(entry);
            } else if (entry.isExpired()) {
                boolean ret = loaderList.remove(entry);
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + el.getSceneAdId() + StringDecoder.decode("") + el.getPositionId() + StringDecoder.decode("") + el.getEcpmByProperty() + StringDecoder.decode("") + ret + StringDecoder.decode("") + Integer.toHexString(entry.hashCode());
                logLoaderRemoval(el, topAdLoader.adLoader);
            } else if (el.getPriorityS() == 0 && !el.isHasTransferShow()) {
                normalCacheList.add(entry);
            } else {
                newLoaderList.add(entry);
            }
        }
        // Sorts by ecpm, highest first. Example with limit 2 and ecpm values 30, 20 and 10: the
        // first two are kept and the 10 is a removal candidate.
        Collections.sort(normalCacheList, (o1, o2) -> {
            if (o1.adLoader.getEcpm() > o2.adLoader.getEcpm()) {
                return -1;
            }
            if (o1.adLoader.getEcpm() < o2.adLoader.getEcpm()) {
                return 1;
            }
            // On equal ecpm, the entry with the later load time sorts first, so newer loads are
            // kept ahead of older ones.
            return o1.getLoadTime() <= o2.getLoadTime() ? 1 : -1;
        });
        StringDecoder.decode("");
        String vrt = StringDecoder.decode("") + normalCacheList.size();
        if (normalCacheList.size() > limitSize) {
            int index = 0;
            for (AdCacheEntry entry : normalCacheList) {
                ++index;
                // The first limitSize ranked entries are always kept.
                if (index <= limitSize) {
                    newLoaderList.add(entry);
                    continue;
                }
                AdLoader el = entry.adLoader;

                // A loader past the limit is spared when the caller's worker or its show-cache
                // worker claims it by strategy.
                boolean isWeightSort = (null != loader.getTargetWorker() && loader.getTargetWorker().handleWithStrategy(el));
                boolean isCacheSort = el.getShowCacheAdWorker() != null && el.getShowCacheAdWorker().handleWithStrategy(el);

                // Only unclaimed loaders that were never quoted are removed. A positive quote
                // count keeps the loader.
                if (!isWeightSort && !isCacheSort && el.getCacheQuoteCount() <= 0) {
                    boolean ret = loaderList.remove(entry);
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + el.getSceneAdId() + StringDecoder.decode("") + el.getPositionId() + StringDecoder.decode("") + el.getEcpmByProperty() + StringDecoder.decode("") + ret + StringDecoder.decode("") + Integer.toHexString(entry.hashCode());
                    logLoaderRemoval(el, topAdLoader.adLoader);
                } else {
                    newLoaderList.add(entry);
                    StringDecoder.decode("");
                    String msg = StringDecoder.decode("") + el.getSceneAdId() + StringDecoder.decode("") + el.getPositionId() + StringDecoder.decode("") + el.getEcpmByProperty() + StringDecoder.decode("") + Integer.toHexString(entry.hashCode());
                }
            }
        } else {
            newLoaderList.addAll(normalCacheList);
        }
        // The set is refilled in place rather than swapped, so the map entry and any references
        // already handed out stay valid. Nothing is refilled if the kept list is empty or already
        // matches the set's size.
        if (newLoaderList.size() > 0 && newLoaderList.size() != loaderList.size()) {
            loaderList.clear();
            loaderList.addAll(newLoaderList);
        }
        if (AdSdkManager.isDebug()) {
            for (AdCacheEntry entry : loaderList) {
                AdLoader el = entry.adLoader;
                StringDecoder.decode("");
                // The age is in whole seconds, computed from SystemClock.elapsedRealtime: an entry
                // loaded 65,000 ms ago shows 65.
                String str3 = StringDecoder.decode("") + el.getSceneAdId() + StringDecoder.decode("")
                        + el.getPositionId() + StringDecoder.decode("")
                        + Integer.toHexString(entry.hashCode()) + StringDecoder.decode("")
                        + (el.getPriorityS() == 0) + StringDecoder.decode("")
                        + (SystemClock.elapsedRealtime() - entry.getLoadTime()) / 1000L + StringDecoder.decode("") + el.getEcpm();
            }
        }
    }

    /**
     * Attaches a dump of the pool for the loader's bid source id when the worker has one, then
     * reports the given status with that id and the loader's position id.
     */
    private void reportLoaderShow(AdLoader loader, int status) {
        if (null == loader) {
            return;
        }
        StatisticsAdBean bean = loader.getStatisticsAdBean();
        String bidSourceId = loader.getTargetWorker() != null
                ? loader.getTargetWorker().getBidSourceId() : null;
        if (!TextUtils.isEmpty(bidSourceId)) {
            bean.setCachePoolStrWhenAdShow(dumpPool(bidSourceId));
        }
        AdStatisticsReporter.reportError(bean, bidSourceId, status, loader.getPositionId());
    }

    /**
     * Looks through the pools whose key equals the worker's prefixed status text, its prefixed
     * counter text or its resolved position id, and returns the head entry with the highest ecpm.
     * With no target worker, all three keys fall back to empty strings.
     */
    private AdCacheEntry findBestCached(AdCacheEntry entry) {
        AdWorker targetWorker = entry.adLoader.getTargetWorker();
        String positionKey = "";
        String statusKey = targetWorker != null
                ? StringDecoder.decode("") + entry.adLoader.getTargetWorker().getStatus() : "";
        String counterKey = entry.adLoader.getTargetWorker() != null
                ? StringDecoder.decode("") + entry.adLoader.getTargetWorker().getCounterText() : "";
        if (entry.adLoader.getTargetWorker() != null) {
            positionKey = entry.adLoader.getTargetWorker().resolvePositionId();
        }
        AdCacheEntry ret = null;
        try {
            Set<String> keySet = cachePool.keySet();
            for (String key : keySet) {
                if (!key.equals(statusKey) && !key.equals(counterKey) && !key.equals(positionKey)) {
                    continue;
                }
                NavigableSet<AdCacheEntry> loaders = cachePool.get(key);
                if (loaders == null || loaders.size() == 0) {
                    continue;
                }
                // The first non-empty pool seeds the result, and a later head replaces it only
                // with a strictly higher ecpm, so on ties the earlier key in map order wins.
                if (ret == null) {
                    ret = loaders.first();
                } else {
                    if (ret.adLoader.getEcpm() < loaders.first().adLoader.getEcpm()) {
                        ret = loaders.first();
                    }
                }
            }
        } catch (NoSuchElementException e) {
        }
        return ret;
    }

    /**
     * Hook called when a pool drains. It does nothing here; subclasses can override it.
     */
    protected void onPoolEmpty(int poolPositionType) {
    }

    protected boolean hasAvailable(String bidSourceId, String adId, String adPosId) {

        // The level check is skipped when isCacheEnabled is false, the same rule pollLoader
        // applies.
        return hasAvailableLoader(bidSourceId, adId, adPosId, !isCacheEnabled());
    }

    protected boolean hasAvailableCache(String bidSourceId) {
        return hasAvailableLoader(bidSourceId, null, null, !isCacheEnabled());
    }

    /**
     * Returns the config manager's blocked flag, which decides whether non-top loaders are
     * filtered out.
     */
    protected boolean isCacheEnabled() {
        return AdConfigManager.getInstance().isBlocked();
    }

    /**
     * Purges the pool, then decides availability. In whitelist mode, it is true if an eligible
     * entry matches the scene ad id or the ad position id. Otherwise, it is true at once when the
     * level is ignored, or else only if some entry has priorityS above 0. A null, absent or empty
     * pool gives false.
     */
    protected boolean hasAvailableLoader(String bidSourceId, String adId, String adPosId, boolean ignoreCurrentAdLevel) {
        if (null == bidSourceId) {
            return false;
        }

        if (cachePool.containsKey(bidSourceId)) {
            NavigableSet<AdCacheEntry> poolList = cachePool.get(bidSourceId);
            if (poolList != null && !poolList.isEmpty()) {
                removeExpired(poolList);
            }
            if (poolList == null || poolList.isEmpty()) {
                return false;
            }
            boolean isWhiteList = bidSourceId.startsWith(StringDecoder.decode("")) && AdConfigManager.getInstance().isInWhiteList(adId);

            if (isWhiteList) {
                for (AdCacheEntry entry : poolList) {
                    AdLoader el = entry.adLoader;
                    if (!ignoreCurrentAdLevel && isNotTopEcpm(el)) {
                        continue;
                    }
                    if ((!TextUtils.isEmpty(el.getSceneAdId())
                            && el.getSceneAdId().equals(adId))
                            || (!TextUtils.isEmpty(el.getAdPosId())
                            && el.getAdPosId().equals(adPosId))) {
                        return true;
                    }
                }
            } else {
                // Outside whitelist mode, ignoring the level makes any non-empty pool count as
                // available.
                if (ignoreCurrentAdLevel) {
                    return true;
                }
                for (AdCacheEntry entry : poolList) {
                    AdLoader el = entry.adLoader;
                    if (el.getPriorityS() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns the live set without purging, so it may still hold expired or shown entries.
     */
    protected Set<AdCacheEntry> getCachedLoaders(String cachePositionId) {
        return getLoaders(cachePositionId, false);
    }

    /**
     * Adds a cacheable, unshown loader to the pool under the key. The worker flags pick a cache
     * strategy: video or preload loaders are trimmed, while async-load or bidding loaders are not.
     * The loader returned by toCache is what gets stored, and impression orders are then
     * reassigned over the whole set.
     */
    protected void addToCache(String entryId, AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }

        if (!adLoader.isSupportCache()) {
            if (AdSdkManager.isDebug()) {
                String msg = StringDecoder.decode("") + entryId + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
            }
            return;
        } else if (adLoader.isHasTransferShow()) {
            if (AdSdkManager.isDebug()) {
                String msg = StringDecoder.decode("") + entryId + StringDecoder.decode("") + adLoader.getPositionId() + StringDecoder.decode("") + (adLoader.getTargetWorker() != null ? adLoader.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
            }
            return;
        }
        boolean needTrimPool = true;
        AdWorker worker = adLoader.getTargetWorker();
        if (null != worker) {
            // The checks run in order, so a worker with video or preload set takes that strategy
            // even if it is also async or from bidding.
            if (worker.isVideoEnabled() || worker.isPreloadEnabled()) {
                adLoader.setVADPosIdRequest();
                needTrimPool = true;
            } else if (worker.isAsyncLoad()) {
                //高价广告策略
                adLoader.setHighEcpmPoolCache();
                needTrimPool = false;
            } else if (worker.isFromBidding()) {
                //底价广告策略
                adLoader.setBottomAdPoolCache();
                needTrimPool = false;
            }
        }
        AdLoader loader = adLoader.toCache();
        NavigableSet<AdCacheEntry> loaders = null;
        if (cachePool.containsKey(entryId)) {
            loaders = cachePool.get(entryId);
            if (loaders == null) {
                loaders = new ConcurrentSkipListSet<>();
            }
        } else {
            // A new key gets an empty concurrent set that is placed in the map right away.
            loaders = new ConcurrentSkipListSet<>();
            cachePool.put(entryId, loaders);
        }
        // createNow stamps the entry with the current load time, which expiry checks and the
        // tie-breaking in trimPool and selectBestLoader rely on.
        loaders.add(AdCacheEntry.createNow(loader));
        if (AdSdkManager.isDebug()) {
            String msg = StringDecoder.decode("") + entryId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + loader.getEcpmByProperty() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().resolvePositionId()) + StringDecoder.decode("");
        }
        if (needTrimPool) {
            // The original loader, not the cached copy, is passed so its target worker drives the
            // strategy check in trimPool.
            trimPool(loaders, adLoader);
        }
        // Numbering starts at 1 when the worker is still loading and the loader already has a
        // succeeded loader, otherwise at 0.
        assignImpressionOrder(loaders, null != worker && worker.isLoadingFlag()
                && adLoader.getSucceedLoader() != null ? 1 : 0);
        if (AdSdkManager.isDebug()) {
            String msg = StringDecoder.decode("") + entryId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() != null ? loader.getTargetWorker().resolvePositionId() : "") + StringDecoder.decode("");
        }
        // Putting the set back makes sure the map holds the set that was just filled, whichever
        // branch produced it.
        cachePool.put(entryId, loaders);

        if (AdSdkManager.isDebug()) {
            String str = StringDecoder.decode("") + entryId + StringDecoder.decode("") + loaders.toString();
        }
    }

    /**
     * Gives entries consecutive impression orders in set order. Example: start 1 with three
     * entries gives 1, 2 and 3.
     */
    private void assignImpressionOrder(NavigableSet<AdCacheEntry> loaders, int startOrder) {
        if (null == loaders) {
            return;
        }
        int impressionOrder = startOrder;
        for (AdCacheEntry entry : loaders) {
            AdLoader el = entry.adLoader;
            el.setImpressionOrder(impressionOrder);
            impressionOrder++;
        }
    }

    /**
     * Removes one loader's entry from the pool. It first tries removal by value with a freshly
     * created entry. If that fails, it rebuilds the pool without the entry that holds that exact
     * loader instance.
     */
    protected void removeFromCache(String bidSourceId, AdLoader loader) {
        String str = StringDecoder.decode("") + bidSourceId;
        if (null == bidSourceId) {
            return;
        }
        if (cachePool.containsKey(bidSourceId)) {
            NavigableSet<AdCacheEntry> poolList = cachePool.get(bidSourceId);
            if (AdSdkManager.isDebug()) {
                str = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + poolList.toString();
            }
            if (poolList.isEmpty()) {
                return;
            }
            // The fresh entry carries a new load time, so removal by value succeeds only if entry
            // comparison matches on the loader alone.
            AdCacheEntry entry = AdCacheEntry.createNow(loader);
            boolean ret = poolList.remove(entry);
            str = StringDecoder.decode("") + ret;
            if (!ret) {
                replaceInPool(bidSourceId, poolList, entry);
                if (AdSdkManager.isDebug()) {
                    str = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + cachePool.get(bidSourceId).toString();
                }
            } else {
                String str2 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("") + (loader.getTargetWorker() == null ? "" : loader.getTargetWorker().resolvePositionId()) + StringDecoder.decode("");
                if (AdSdkManager.isDebug()) {
                    str = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + poolList.toString();
                }
            }
        }
    }

    /**
     * Copies the pool, drops the first entry holding the same loader instance, and stores a new
     * set under the key. References to the old set obtained earlier keep their old contents.
     */
    private void replaceInPool(String bidSourceId, NavigableSet<AdCacheEntry> poolList, AdCacheEntry invalidEntry) {
        if (null == invalidEntry) {
            return;
        }
        String positionId = StringDecoder.decode("") + invalidEntry.adLoader.getPositionId();
        List<AdCacheEntry> activeEntries = new ArrayList<>(poolList);
        AdCacheEntry targetEntry = null;
        for (AdCacheEntry entry : activeEntries) {
            if (entry.adLoader == invalidEntry.adLoader) {
                targetEntry = entry;
                break;
            }
        }
        if (null != targetEntry) {
            activeEntries.remove(targetEntry);
        }
        cachePool.put(bidSourceId, new ConcurrentSkipListSet<>(activeEntries));
    }

    /**
     * The loader to log must be non-null. When the config blocked flag is off, only log text is
     * built and no loss is reported. When it is on, a loader with priorityS 0 and a target worker
     * is reported as a bidding loss against the active loader, which may be null.
     */
    private void logLoaderRemoval(AdLoader invalidLoader, AdLoader activeLoader) {
        if (!AdConfigManager.getInstance().isBlocked()) {
            StringDecoder.decode("");
            String str = StringDecoder.decode("") + invalidLoader.getSource().getSourceType() + StringDecoder.decode("")
                    + invalidLoader.getSceneAdId() + " " + invalidLoader.getPositionId()
                    + " " + invalidLoader.getEcpmByProperty() + StringDecoder.decode("");
            StringDecoder.decode("");
            String str2 = StringDecoder.decode("") + invalidLoader.getSceneAdId() + " "
                    + invalidLoader.getPositionId() + StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (invalidLoader != null && invalidLoader.getPriorityS() == 0) {
            // 记录Loss
            StringDecoder.decode("");
            String str = StringDecoder.decode("") + invalidLoader.getSource().getSourceType() + StringDecoder.decode("")
                    + invalidLoader.getSceneAdId() + " " + invalidLoader.getPositionId()
                    + " " + invalidLoader.getEcpmByProperty() + StringDecoder.decode("");
            if (invalidLoader.getTargetWorker() != null) {
                BiddingReporter.reportLoss(invalidLoader, activeLoader);
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            StringDecoder.decode("");
            String str2 = StringDecoder.decode("") + invalidLoader.getSource().getSourceType() + StringDecoder.decode("")
                    + invalidLoader.getSceneAdId() + " " + invalidLoader.getPositionId()
                    + " " + invalidLoader.getEcpmByProperty() + StringDecoder.decode("");
            return;
        }
        StringDecoder.decode("");
        String str = StringDecoder.decode("") + invalidLoader.getSource().getSourceType() + StringDecoder.decode("")
                + invalidLoader.getSceneAdId() + " " + invalidLoader.getPositionId()
                + " " + invalidLoader.getEcpmByProperty() + StringDecoder.decode("");
    }

    /**
     * Adds incoming entries to the pool, skipping any that the base set already contains, then
     * trims using the first incoming loader. It clears the caller's incoming set at the end, so
     * callers must not reuse it. A null or empty incoming set changes nothing.
     */
    protected void mergePool(String bidSourceId, Set<AdCacheEntry> loaders, Set<AdCacheEntry> baseLoaders) {
        String str = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("");
        if (null == loaders || loaders.isEmpty()) {
            String str2 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("");
            return;
        }
        String str2 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loaders.toString();
        NavigableSet<AdCacheEntry> loaderList = cachePool.get(bidSourceId);
        if (null == loaderList) {
            loaderList = new ConcurrentSkipListSet<>();
            cachePool.put(bidSourceId, loaderList);
        }
        if (null != baseLoaders && baseLoaders.size() != 0) {
            for (AdCacheEntry entry : loaders) {
                if (!baseLoaders.contains(entry)) {
                    loaderList.add(entry);
                } else {
                    String str3 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + entry.adLoader.getPositionId() + StringDecoder.decode("");
                }
            }
        } else {
            loaderList.addAll(loaders);
        }
        // Reading the first element cannot fail here because the empty case returned earlier.
        AdCacheEntry entry = loaders.iterator().next();
        trimPool(loaderList, entry.adLoader);
        String str4 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loaderList.toString();
        loaders.clear();

        str4 = StringDecoder.decode("") + bidSourceId + StringDecoder.decode("") + loaders.toString();
    }

    /**
     * Lists the position ids of the pool's entries in set order after a header with the key. For
     * an absent key, only the header text is returned.
     */
    public String dumpPool(String bidSourceId) {
        StringBuilder sb = new StringBuilder(StringDecoder.decode(""));
        NavigableSet<AdCacheEntry> poolList = cachePool.get(bidSourceId);
        if (null != poolList) {
            sb.append(StringDecoder.decode(""));
            sb.append(bidSourceId);
            sb.append(StringDecoder.decode(""));
            for (AdCacheEntry entry : poolList) {
                sb.append(entry.adLoader.getPositionId());
                sb.append(StringDecoder.decode(""));
            }
        }
        return sb.toString();
    }

    /**
     * Creates a fresh pool whose name is a fixed prefix plus the given text. Each call makes a new
     * instance.
     */
    public static AdCachePool wrapMessage(String str) {
        return new AdLoaderPoolCache(StringDecoder.decode("") + str);
    }

    /**
     * Returns the single shared list pool held by Providers.
     */
    public static ListCachePool defaultSlot() {
        return Providers.listCachePool;
    }

    /**
     * Creates a fresh pool for the given name with its second argument set to true.
     */
    public static AdLoaderCacheApi newTask(String str) {
        return new AdLoaderCache2(str, true);
    }

    public static AdCacheContract newHolder(String str) {
        return new WebLoadCallback(StringDecoder.decode("") + str);
    }

    public static AdCacheContract defaultFactory() {
        return Providers.cacheContract;
    }

    public static AdLoaderCacheApi defaultTask() {
        return Providers.cacheApi;
    }

    public static AdCachePool defaultLogger() {
        return Providers.poolCache;
    }

    /**
     * Holds one shared instance of each pool. The JVM creates them when one of the default
     * accessors first touches this class, and all later calls get the same objects.
     */
    private static class Providers {
        private final static AdCacheContract cacheContract = new WebLoadCallback();
        private final static AdLoaderCacheApi cacheApi = new AdLoaderCache2();
        private final static ListCachePool listCachePool = new AdLoaderCache();
        private final static AdCachePool poolCache = new AdLoaderPoolCache();
    }

    /**
     * Picks among entries with the same ecpm as the baseline entry. With neither a scene ad id nor
     * an ad position id, it returns the baseline. Otherwise, ties are ranked by scene ad id match,
     * then ad position id match, then earlier load time.
     */
    private AdCacheEntry selectBestLoader(PoolQuery query, AdCacheEntry first,
                                          NavigableSet<AdCacheEntry> loaders) {
        String key = query.getKey();
        String sceneAdId = query.getSceneAdId();
        String adPosId = query.getAdPosId();
        boolean ignoreTop = query.isIgnoreTop();
        boolean toFilter = query.isFilterEnabled();

        if (!TextUtils.isEmpty(sceneAdId) || !TextUtils.isEmpty(adPosId)) {
            List<AdCacheEntry> maxWeightLoader = new ArrayList<>();
            AdCacheEntry ret = first;
            // The baseline's ecpm sets the tie value. Only entries with exactly this value join
            // the candidate list.
            double maxEcpm = first.adLoader.getEcpmByProperty();
            for (AdCacheEntry entry : loaders) {
                AdLoader el = entry.adLoader;
                if (null == el) {
                    continue;
                }
                if (entry.isExpired()) {
                    continue;
                }
                if (el.isHasTransferShow()) {
                    continue;
                }

                // The baseline itself is skipped here and added once as the first candidate below.
                if (entry == first) {
                    continue;
                }

                if (!ignoreTop && isCacheEnabled() && isNotTopEcpm(el)) {
                    String str = StringDecoder.decode("") + key + StringDecoder.decode("") + el.getPositionId()
                            + StringDecoder.decode("") + (el.getTargetWorker() == null ? "" : el.getTargetWorker().resolvePositionId()) + StringDecoder.decode("");
                    continue;
                }

                if (toFilter && AdLoaderPolicy.isWithinLimit(el)) {
                    continue;
                }

                // The walk stops at the first eligible entry whose ecpm differs, since only a run
                // of equal values is wanted.
                if (maxEcpm != el.getEcpmByProperty()) {
                    break;
                }

                // The baseline is added only when at least one tie exists, so an empty list means
                // the baseline wins by default.
                if (maxWeightLoader.size() == 0) {
                    maxWeightLoader.add(first);
                }
                maxWeightLoader.add(entry);
            }
            if (maxWeightLoader.size() > 0) {
                AdCacheEntry topLoader = null;
                Collections.sort(maxWeightLoader, (e1, e2) -> {
                    boolean e1Match = null != e1.adLoader.getSceneAdId() ? e1.adLoader.getSceneAdId().equals(sceneAdId) : false;
                    boolean e2Match = null != e2.adLoader.getSceneAdId() ? e2.adLoader.getSceneAdId().equals(sceneAdId) : false;

                    boolean e1adPosMath = null != e1.adLoader.getAdPosId() ? e1.adLoader.getAdPosId().equals(adPosId) : false;
                    boolean e2adPosMath = null != e2.adLoader.getAdPosId() ? e2.adLoader.getAdPosId().equals(adPosId) : false;
                    if (e1Match && e2Match) {
                        // Example: two candidates both matching the scene ad id and loaded at 100
                        // and 200 ms, so the one loaded at 100 sorts first.
                        return e1.getLoadTime() < e2.getLoadTime() ? -1 : 1;
                    } else if (e1Match) {
                        return -1;
                    } else if (e2Match) {
                        return 1;
                    } else {
                        if (e1adPosMath && e2adPosMath) {
                            return e1.getLoadTime() < e2.getLoadTime() ? -1 : 1;
                        } else if (e1adPosMath) {
                            return -1;
                        } else if (e2adPosMath) {
                            return 1;
                        }
                    }
                    // When neither id matches, the earlier load time still decides the order.
                    return e1.getLoadTime() < e2.getLoadTime() ? -1 : 1;
                });
                logSortedLoaders(maxWeightLoader, key, sceneAdId, adPosId);
                topLoader = maxWeightLoader.get(0);
                ret = topLoader;
                String str = StringDecoder.decode("") + key + StringDecoder.decode("") + ret.adLoader.getSceneAdId() + StringDecoder.decode("") + ret.adLoader.getPositionId();
            } else {
                String str = StringDecoder.decode("") + key + StringDecoder.decode("") + ret.adLoader.getPositionId();
            }
            // The result is the top-ranked tie candidate, or the baseline when no other entry
            // shared its ecpm.
            return ret;
        }
        return first;
    }
}
