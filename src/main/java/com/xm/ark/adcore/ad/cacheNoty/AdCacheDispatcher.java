/*
 * Picks, for each ad position type, one cached ad loader entry and hands the resulting map to a
 * LifecycleHook. dispatchCache runs a composite selector that asks two pool readers, one over the
 * default factory's cached sets and one over the default slot's loader sets, to take the first
 * entry of each sorted set that passes a chain of three filters. The chain runs from its tail:
 * timeout age check first, then a configured minimum ecpm per position type, then a transfer-show
 * check. The composite merges both readers' picks by ecpm and, in preload mode, drops position
 * types whose chosen entry is marked consumed, before passing the map to onCacheUpdated.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;

/**
 * Built once with its filter chain and selectors; no per-dispatch state is kept between calls.
 */
class AdCacheDispatcher {

    private static final String emptyTag = StringDecoder.lookup("");
    /**
     * Always the composite of the normal-pool and cache-pool readers, in that order.
     */
    private final CacheSelector selectors;
    /**
     * May be null; dispatchCache then still runs the full selection, including dropping consumed
     * entries, but notifies nobody.
     */
    private final LifecycleHook listener;
    /**
     * Head of the chain (the transfer-show filter); calling accept on it runs all three filters.
     */
    private final AdCacheDispatcher.AdCacheCallback filterChain;

    public AdCacheDispatcher(LifecycleHook listener) {
        this.listener = listener;

        // Filters are chained: each one first asks the previous one
        AdCacheDispatcher.AbstractCacheFilter last = new AdCacheDispatcher.TimeoutFilter(null);
        // TimeoutFilter is the tail with no next, so it is evaluated first; EcpmFilter wraps it
        // and TransferShowFilter wraps EcpmFilter, giving the effective order timeout, ecpm,
        // transfer-show, and any earlier rejection short-circuits the later checks.
        last = new AdCacheDispatcher.EcpmFilter(last);
        last = new AdCacheDispatcher.TransferShowFilter(last);
        filterChain = last;

        AdCacheDispatcher.CacheSelector normalSelector = new AdCacheDispatcher.NormalPoolSelector();
        AdCacheDispatcher.CacheSelector cacheSelector = new AdCacheDispatcher.CachePoolSelector();
        // The normal pool is listed first, so its picks enter the result first and are the old
        // side in putIfBetter; on an ecpm tie in preload mode the old entry is the one kept.
        selectors = new AdCacheDispatcher.CompositeSelector(normalSelector, cacheSelector);
    }

    /**
     * For every position type with a loader, assembles a text from the pool kind, the position
     * type, scene ad id, position id and ecpm.
     */
    private static void logCachePool(HashMap<Integer, AdCacheEntry> types) {
        if (types.size() > 0) {
            Set<Integer> keys = types.keySet();
            for (Integer type : keys) {
                AdCacheEntry entry = types.get(type);
                AdLoader adLoader = entry != null ? entry.adLoader : null;
                if (adLoader != null) {
                    // The share-pool flag is tested before the high-ecpm flag, so a loader
                    // reporting both gets the share-pool label.
                    String loaderName = StringDecoder.lookup(adLoader.isAdCodeSharePoolCache() ? "" : adLoader.isHighEcpmPoolCache() ? "" : "");
                    String msg = StringDecoder.lookup("") + loaderName + StringDecoder.lookup("") + type + StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") +
                            adLoader.getEcpm();
                }
            }

        } else {
            StringDecoder.lookup("");
        }
    }

    @WorkerThread
    void dispatchCache() {
        // Always preload mode, so entries marked consumed are removed from the result before the
        // listener sees it.
        HashMap<Integer, AdCacheEntry> cacheMap = selectors.selectCache(filterChain, true);
        if (listener != null) {
            // The listener always receives a map, empty when nothing was selected.
            if (cacheMap == null) {
                cacheMap = new HashMap<>();
            }
            listener.onCacheUpdated(cacheMap);
        }

    }

    private static final class CompositeSelector implements AdCacheDispatcher.CacheSelector {
        private final List<AdCacheDispatcher.CacheSelector> selectors;

        private CompositeSelector(AdCacheDispatcher.CacheSelector... selectors) {
            // Keeps the order the selectors were passed in, which decides which pick is old and
            // which new when merging.
            this.selectors = Arrays.asList(selectors);
        }

        /**
         * Keeps one entry per position type: a higher ecpm replaces the stored one, a lower one is
         * ignored. Example: stored 12.5 and new 15.0 gives compare 1, so the new entry is stored;
         * new 8.0 leaves 12.5 in place. A missing loader on the stored entry counts as ecpm 0; the
         * new entry must have a loader.
         */
        private void putIfBetter(HashMap<Integer, AdCacheEntry> ret, Integer positionType, AdCacheEntry newEntry, boolean isPreload) {
            if (!ret.containsKey(positionType)) {
                ret.put(positionType, newEntry);
            } else {
                AdCacheEntry oldEntry = ret.get(positionType);
                double oldEcpm = 0;
                if (oldEntry != null && oldEntry.adLoader != null) {
                    oldEcpm = oldEntry.adLoader.getEcpm();
                }
                int compare = Double.compare(newEntry.adLoader.getEcpm(), oldEcpm);
                if (compare > 0) {
                    ret.put(positionType, newEntry);
                } else if (compare == 0) {
                    if (isPreload) {
                        // On an ecpm tie in preload mode the old entry stays but inherits
                        // consumption: old 10.0 unconsumed and new 10.0 consumed marks the old one
                        // consumed, so removeExpired then drops that position type entirely.
                        if (oldEntry.isConsumed() || newEntry.isConsumed()) {
                            oldEntry.setConsumed(true);
                        }
                    } else {
                        // Outside preload mode a tie goes to the entry with the later load time.
                        if (oldEntry.getLoadTime() < newEntry.getLoadTime()) {
                            ret.put(positionType, newEntry);
                        }
                    }
                }
            }


        }

        /**
         * Keys are gathered first and removed afterwards, because removing from the map while
         * iterating its entrySet would throw ConcurrentModificationException. Every value must be
         * non-null here.
         */
        private void removeExpired(HashMap<Integer, AdCacheEntry> caches) {
            if (caches != null && caches.size() > 0) {
                List<Integer> expireIds = new ArrayList<>();
                for (Map.Entry<Integer, AdCacheEntry> entry : caches.entrySet()) {
                    AdCacheEntry value = entry.getValue();
                    if (value.isConsumed()) {
                        expireIds.add(entry.getKey());
                    }
                }
                if (expireIds.size() > 0) {
                    for (Integer expireId : expireIds) {
                        AdCacheEntry cachePool = caches.remove(expireId);
                        if (cachePool != null) {
                            AdLoader adLoader = cachePool.adLoader;
                            // Same label choice as in logCachePool, share pool before high-ecpm
                            // pool.
                            final String loaderName = StringDecoder.lookup(adLoader.isAdCodeSharePoolCache() ? "" : adLoader.isHighEcpmPoolCache() ? "" : "");
                            StringDecoder.lookup("");
                            String msg = StringDecoder.lookup("") + loaderName + StringDecoder.lookup("") + expireId + StringDecoder.lookup("") + adLoader.getSceneAdId() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm() + StringDecoder.lookup("");
                        }
                    }
                }
            }
        }

        @Override
        public HashMap<Integer, AdCacheEntry> selectCache(AdCacheDispatcher.AdCacheCallback filterCallback, boolean isPreload) {
            HashMap<Integer, AdCacheEntry> ret = new HashMap<>();
            for (AdCacheDispatcher.CacheSelector selector : selectors) {
                HashMap<Integer, AdCacheEntry> cachePools = selector.selectCache(filterCallback, isPreload);
                if (cachePools != null) {
                    Set<Map.Entry<Integer, AdCacheEntry>> entrySet = cachePools.entrySet();
                    for (Map.Entry<Integer, AdCacheEntry> entryMap : entrySet) {
                        putIfBetter(ret, entryMap.getKey(), entryMap.getValue(), isPreload);
                    }
                }
            }

            // Only preload mode prunes consumed entries; otherwise they are returned like any
            // other.
            if (isPreload) {

                removeExpired(ret);
            }

            logCachePool(ret);

            return ret;
        }
    }

    /**
     * Reads the default slot's loader sets; apart from the source its selection logic matches
     * NormalPoolSelector.
     */
    private static final class CachePoolSelector implements AdCacheDispatcher.CacheSelector {
        @Override
        public HashMap<Integer, AdCacheEntry> selectCache(AdCacheDispatcher.AdCacheCallback filterCallback, boolean isPreload) {
            Collection<? extends SortedSet<AdCacheEntry>> adCaches = AdLoaderCachePool.defaultSlot().getAllLoaderSets();
            if (adCaches.size() == 0) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }

            HashMap<Integer, AdCacheEntry> tmpPoolMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> caches : adCaches) {
                // At most one entry per sorted set is used: rejected entries are skipped with
                // continue, and the loop breaks after the first accepted one, so the set's sort
                // order decides which entry is the candidate.
                for (AdCacheEntry adCacheEntry : caches) {
                    if (!filterCallback.accept(adCacheEntry)) {
                        continue;
                    }
                    AdLoader adLoader = adCacheEntry.adLoader;
                    int positionType = adLoader.getPositionType();
                    // A consumed candidate in preload mode overwrites any pick already made for
                    // its position type, so unless a higher-ecpm entry from another selector
                    // replaces it, the composite later removes that type.
                    if (isPreload && adCacheEntry.isConsumed()) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + adLoader.getPositionType() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm() + StringDecoder.lookup("");
                        tmpPoolMap.put(positionType, adCacheEntry);
                        break;
                    }
                    // Otherwise the first set to supply a position type wins, and later sets'
                    // candidates for the same type are ignored.
                    if (tmpPoolMap.get(positionType) == null) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + adLoader.getPositionType() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm();
                        tmpPoolMap.put(positionType, adCacheEntry);
                    }
                    break;
                }
            }
            if (tmpPoolMap.size() > 0) {
                Set<Integer> keys = tmpPoolMap.keySet();
                for (Integer type : keys) {
                    AdCacheEntry entry = tmpPoolMap.get(type);
                    AdLoader adLoader = entry != null ? entry.adLoader : null;
                    if (adLoader != null) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + type + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") +
                                adLoader.getEcpm();
                    }
                }
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
            return tmpPoolMap;
        }
    }

    /**
     * Reads the default factory's cached sets, taking per set the first entry the filter accepts,
     * keyed by its loader's position type.
     */
    private static final class NormalPoolSelector implements AdCacheDispatcher.CacheSelector {
        @Override
        public HashMap<Integer, AdCacheEntry> selectCache(AdCacheDispatcher.AdCacheCallback filterCallback, boolean isPreload) {
            Collection<? extends SortedSet<AdCacheEntry>> adCaches = AdLoaderCachePool.defaultFactory().getAllCachedSets();
            if (adCaches.size() == 0) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }

            HashMap<Integer, AdCacheEntry> tmpPoolMap = new HashMap<>();
            for (SortedSet<AdCacheEntry> caches : adCaches) {
                for (AdCacheEntry adCacheEntry : caches) {
                    if (!filterCallback.accept(adCacheEntry)) {
                        continue;
                    }
                    AdLoader adLoader = adCacheEntry.adLoader;
                    int positionType = adLoader.getPositionType();
                    if (isPreload && adCacheEntry.isConsumed()) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + adLoader.getPositionType() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm() + StringDecoder.lookup("");
                        tmpPoolMap.put(positionType, adCacheEntry);
                        break;
                    }
                    if (tmpPoolMap.get(positionType) == null) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + adLoader.getPositionType() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm();
                        tmpPoolMap.put(positionType, adCacheEntry);
                    }
                    break;
                }
            }
            if (tmpPoolMap.size() > 0) {
                Set<Integer> keys = tmpPoolMap.keySet();
                for (Integer type : keys) {
                    AdCacheEntry entry = tmpPoolMap.get(type);
                    AdLoader adLoader = entry != null ? entry.adLoader : null;
                    if (adLoader != null) {
                        StringDecoder.lookup("");
                        String msg = StringDecoder.lookup("") + type + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") +
                                adLoader.getEcpm();
                    }
                }
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
            return tmpPoolMap;
        }
    }

    /**
     * Returns picks keyed by position type; isPreload switches on the consumed-entry handling in
     * the readers and in the merge.
     */
    private interface CacheSelector {
        HashMap<Integer, AdCacheEntry> selectCache(AdCacheDispatcher.AdCacheCallback filterCallback, boolean isPreload);
    }

    /**
     * Passes only entries whose position type has a configured high-price limit and whose ecpm
     * reaches that limit.
     */
    private static final class EcpmFilter extends AdCacheDispatcher.AbstractCacheFilter {


        public EcpmFilter(AdCacheDispatcher.AdCacheCallback next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry adCacheEntry) {
            boolean accept = true;
            // The rest of the chain is asked first; its rejection skips this filter's checks.
            if (this.next != null && !this.next.accept(adCacheEntry)) accept = false;

            if (accept) {
                AdLoader adLoader = adCacheEntry.adLoader;
                int positionType = adLoader.getPositionType();
                double ecpm = adLoader.getEcpm();

                // When the global config or its frequency config is missing, the list is null, no
                // type matches, and every entry is rejected.
                List<GlobalConfigBean.EcpmTypeConfig> unShowRecycleFields = this.getFrequencyConfig() != null ? this.getFrequencyConfig().highPriceUnShowRecycleFields : null;
                boolean isLessThanLimitEcpm = false;
                boolean isHighEcpmPool = false;
                if (unShowRecycleFields != null) {
                    for (GlobalConfigBean.EcpmTypeConfig config : unShowRecycleFields) {
                        if (positionType == config.positionType) {
                            isHighEcpmPool = true;
                            // True when ecpm is at or above the limit: limit 5.0 with ecpm 5.0
                            // passes, ecpm 4.9 fails. Only the first config matching the position
                            // type counts, because of the break.
                            isLessThanLimitEcpm = ecpm >= config.ecpm;
                            StringDecoder.lookup("");
                            String string = StringDecoder.lookup("") + positionType + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + ecpm + StringDecoder.lookup("") + config.ecpm + StringDecoder.lookup("") + StringDecoder.lookup(isLessThanLimitEcpm ? "" : "");
                            break;
                        }
                    }
                }

                // Position types without a configured ecpm limit are rejected
                if (!isHighEcpmPool) {
                    StringDecoder.lookup("");
                    String msg = StringDecoder.lookup("") + positionType + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + ecpm + StringDecoder.lookup("");
                    accept = false;
                } else {
                    accept = isLessThanLimitEcpm;
                }

            }

            return accept;
        }
    }

    /**
     * Passes unexpired entries only once they have been cached for at least the configured number
     * of minutes.
     */
    private static final class TimeoutFilter extends AdCacheDispatcher.AbstractCacheFilter {
        public TimeoutFilter(AdCacheDispatcher.AdCacheCallback next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry adCacheEntry) {
            boolean accept = true;
            if (this.next != null && !this.next.accept(adCacheEntry)) accept = false;
            if (accept) {
                // Defaults to 10 minutes without config. The long cast below applies before the
                // multiplications, so a large minute count cannot overflow int; with 10 the
                // threshold is 600000 ms, so an entry loaded 700 s ago passes and one loaded 300 s
                // ago is rejected.
                int expire = this.getFrequencyConfig() != null ? this.getFrequencyConfig().highPriceCacheTime : 10;
                long loadTime = adCacheEntry.getLoadTime();
                // Age in milliseconds; the subtraction is only meaningful if loadTime was taken
                // from the same elapsedRealtime clock.
                long nowTime = SystemClock.elapsedRealtime() - loadTime;
                int positionType = adCacheEntry.adLoader.getPositionType();
                String positionId = adCacheEntry.adLoader.getPositionId();
                // An entry that reports itself expired is rejected however old it is.
                if (adCacheEntry.isExpired()) {
                    StringDecoder.lookup("");
                    String msg = StringDecoder.lookup("") + positionType + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + nowTime / 1000L + StringDecoder.lookup("");
                    accept = false;
                } else {
                    // expire is given in minutes
                    accept = nowTime >= (long) expire * 60 * 1000;
                    StringDecoder.lookup("");
                    String string = StringDecoder.lookup("") + positionType + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + nowTime / 1000L + StringDecoder.lookup("") + expire + StringDecoder.lookup("") + StringDecoder.lookup(accept ? "" : "");
                }
            }

            return accept;
        }
    }

    /**
     * Rejects entries whose loader reports a transfer show.
     */
    private static final class TransferShowFilter extends AdCacheDispatcher.AbstractCacheFilter {


        public TransferShowFilter(AdCacheDispatcher.AdCacheCallback next) {
            super(next);
        }

        @Override
        public boolean accept(AdCacheEntry adCacheEntry) {
            boolean accept = true;
            if (this.next != null && !this.next.accept(adCacheEntry)) accept = false;
            if (accept) {
                // Evaluated only for entries the timeout and ecpm filters already passed.
                accept = !adCacheEntry.adLoader.isHasTransferShow();
                StringDecoder.lookup("");
                String msg = StringDecoder.lookup("") + adCacheEntry.adLoader.getPositionType() + StringDecoder.lookup("") + adCacheEntry.adLoader.getPositionId()
                        + StringDecoder.lookup("") + adCacheEntry.adLoader.isHasTransferShow() + StringDecoder.lookup("") + StringDecoder.lookup(accept ? "" : "");
            }
            return accept;
        }
    }


    /**
     * Base for chain links: each subclass calls next before its own check, so evaluation starts at
     * the tail of the chain.
     */
    private abstract static class AbstractCacheFilter implements AdCacheDispatcher.AdCacheCallback {
        /**
         * Null on the tail link, which then applies only its own check.
         */
        protected AdCacheDispatcher.AdCacheCallback next;

        public AbstractCacheFilter(AdCacheDispatcher.AdCacheCallback next) {
            this.next = next;
        }

        /**
         * Reads the global config on every call, nothing is cached here; returns null when either
         * the global bean or its frequency config is absent, and each filter has its own fallback
         * for that.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            return AdCacheStore.getGlobalConfigBean() != null ? AdCacheStore.getGlobalConfigBean().adFrequencyConfig : null;
        }
    }

    /**
     * Predicate over one cache entry; true keeps the entry as a candidate for its position type.
     */
    private interface AdCacheCallback {
        boolean accept(AdCacheEntry adCacheEntry);
    }


}
