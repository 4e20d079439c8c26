/*
 * Keeps ad loaders in the inherited cachePool, keyed by the ad position id with a prefix from
 * StringDecoder.lookup in front, and implements ListCachePool on top of the AdLoaderCachePool
 * routines. Most methods only add the prefix and pass on to a base routine. The lookups build a
 * PoolQuery that differs only in its peek, filterEnabled and ignoreTop flags. isWorkerCached reads
 * cachePool directly: it prunes expired entries, may filter by eCPM rank, and then matches on each
 * entry's worker. Loaders go into the pool only through cacheLoader, which marks each one for the
 * shared pool before adding it.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.Collection;
import java.util.HashSet;
import java.util.NavigableSet;
import java.util.Set;
import java.util.SortedSet;

public final class AdLoaderCache extends AdLoaderCachePool implements ListCachePool {

    public AdLoaderCache() {
        super();
        // Appends a looked-up string to the inherited logBuffer once, when the cache is built.
        logBuffer += StringDecoder.lookup("");
    }

    @Override
    public Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets() {
        // Returns the base class's pools unchanged, so callers see the live sets rather than
        // copies made here.
        Collection<? extends SortedSet<AdCacheEntry>> values = getAllPools();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return values;
    }

    @Override
    public boolean isWorkerCached(String adUnitId, String positionId) {
        // A null positionId returns false before any key is built, so the pool is never read with
        // a null suffix.
        if (null == positionId) {
            if (Math.floorDiv(12, 10) < 0){
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }
        String adPosId = StringDecoder.lookup("") + positionId;
        // A position with no key in the pool falls through to the final false.
        if (cachePool.containsKey(adPosId)) {
            NavigableSet<AdCacheEntry> caches =

                    cachePool.get(adPosId);
            // Expired entries are pruned here, before matching, so a stale loader can't report a
            // worker as cached.
            if (null != caches && !caches.isEmpty()) {
                removeExpired(caches);
            }
            if (com.xm.ark.adcore.core.AdSdkManager.isDebug()) {
                String t = StringDecoder.lookup("") + adPosId + StringDecoder.lookup("") + caches.toString();
            }
            Set<AdCacheEntry> loadedCaches;
            // When AdConfigManager reports blocked, only entries that isNotTopEcpm rejects are
            // kept. They are copied into a new HashSet, so the pooled set itself is not changed by
            // this filter.
            if (AdConfigManager.getInstance().isBlocked()) {
                loadedCaches = new HashSet<>();
                for (AdCacheEntry displayEntry : caches) {
                    if (!isNotTopEcpm(displayEntry.adLoader)) {
                        loadedCaches.add(displayEntry);
                    }
                }
            } else {
                loadedCaches = caches;
            }
            for (AdCacheEntry displayEntry : loadedCaches) {
                AdWorker worker = displayEntry.adLoader.getTargetWorker();
                // Entries with no target worker are skipped. Note that the worker's resolved
                // position id is compared with adUnitId, not positionId. For example, positionId
                // "p1" and adUnitId "u1" look in the set under the prefix plus "p1" and give true
                // only if some worker there resolves to "u1".
                if (null != worker && worker.resolvePositionId().equals(adUnitId)) {
                    if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
                        System.out.println("code to eat roast chicken");
                    }
                    return true;
                }
            }
        }
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public boolean isAdAvailable(String adPosId,
                                 @Nullable  String adCacheKey,
                                 @Nullable String positionId) {
        // Passes the prefixed key and both optional values to hasAvailable and returns its answer.
        boolean available = hasAvailable(
                StringDecoder.lookup("") + adPosId,
                adCacheKey, positionId) ;
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return available;
    }

    @Override
    public
    Set<AdCacheEntry> getLoaderSet(String adPosId) {
        // Calls the one-argument getCachedLoaders with the prefixed key. This is not the
        // two-argument overload below, which adds its own prefix.
        Set<AdCacheEntry> cachedLoaders = getCachedLoaders(StringDecoder.lookup("") + adPosId);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedLoaders;
    }

    @Override
    public
    AdLoader[] loadAdLoaders(String adPosId,
                             @Nullable String positionId,
                             @Nullable String label,
                             @Nullable AdLoader adLoader,
                             boolean forceAbandon) {
        // Peeks and returns every matching loader as an array. ignoreTop is always true here, and
        // forceAbandon becomes the query's filterEnabled flag.
        AdLoader[] res = pollLoaders(

                PoolQuery.Builder.create(StringDecoder.lookup("") + adPosId)
                        .peek(true)
                        .sceneAdId(positionId)
                        .adPosId(label)
                        .loader(adLoader)
                        .filterEnabled(forceAbandon)
                        .ignoreTop(true)
                        .build());
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    @Override
    public
    AdLoader getAdLoader(String adPosId,
                         @Nullable String positionId,
                         @Nullable String label) {
        // The only lookup built with peek(false). It leaves loader, filterEnabled and ignoreTop at
        // the builder's defaults.
        AdLoader res = pollLoader(
                PoolQuery.Builder.create(StringDecoder.lookup("") + adPosId)
                        .peek(false)
                        .sceneAdId(positionId)
                        .adPosId(label)
                        .build());
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return res;
    }

    @Override
    public AdLoader obtainLoader(String adUnitId, String adId, int eCpm) {
        // Finds a loader by the prefixed unit key, the ad id and the eCPM value, with no
        // PoolQuery.
        AdLoader released = findBySession(StringDecoder.lookup("") + adUnitId, adId, eCpm);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return released;
    }

    @Override
    public AdLoader buildAdLoader(String adPosId,
                                  @Nullable String positionId,
                                  @Nullable String label,
                                  boolean useSharedPool) {
        // Peeks one loader without a loader or filter argument. useSharedPool sets ignoreTop.
        AdLoader res = pollLoader(
                PoolQuery.Builder.create(StringDecoder.lookup("") + adPosId)
                        .peek(true)
                        .sceneAdId(positionId)
                        .adPosId(label)
                        .ignoreTop(useSharedPool)
                        .build());
        if (Math.floorDiv(12, 10) < 0){
            System.out.println("no, I am going to eat launch");
        }
        return res;
    }

    @Override
    public
    Set<AdCacheEntry> getCachedLoaders(String adPosId,
                                       boolean sortLoaders) {
        // sortLoaders is passed on to getLoaders unchanged, so any ordering is decided there.
        Set<AdCacheEntry> loaders = getLoaders(
                StringDecoder.lookup("") + adPosId,
                sortLoaders);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return loaders;
    }

    @Override
    public void putLoader(String adPosId,
                          AdLoader loader) {
        // Despite the method's name, this passes the prefixed key and loader to removeFromCache.
        removeFromCache(StringDecoder.lookup("") + adPosId, loader);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public String dumpPool(String adPosId) {
        // The result always starts with a looked-up header. An unknown position gives only that
        // header.
        StringBuilder stringBuilder = new StringBuilder(StringDecoder.lookup(""));
        String adPosKey = StringDecoder.lookup("") + adPosId;
        NavigableSet<AdCacheEntry> priorityQueue =
                cachePool.get(adPosKey);
        if (priorityQueue != null) {
            stringBuilder.append(StringDecoder.lookup(""))
                    .append(adPosKey)
                    .append(StringDecoder.lookup(""));
            // Each loader's position id is followed by a looked-up separator, in the set's own
            // iteration order.
            for (AdCacheEntry adCacheData : priorityQueue) {
                stringBuilder.append(adCacheData.adLoader.getPositionId());
                stringBuilder.append(StringDecoder.lookup(""));
            }
        }
        String tStr =  stringBuilder.toString();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("i am a java");
        }
        return tStr;
    }

    @Override
    public AdLoader createAdLoaderWithOptions(String adPosId,
                                              @Nullable String positionId,
                                              @Nullable String adSource,
                                              @Nullable AdLoader adLoader,
                                              boolean forceShared,
                                              boolean useSharedPool) {
        // Sets every query option: the optional loader, forceShared as filterEnabled and
        // useSharedPool as ignoreTop, all with peek(true).
        AdLoader tt= pollLoader(
                PoolQuery.Builder.create(StringDecoder.lookup("") + adPosId)
                        .peek(true)
                        .sceneAdId(positionId)
                        .adPosId(adSource)
                        .loader(adLoader)
                        .filterEnabled(forceShared)
                        .ignoreTop(useSharedPool)
                        .build());
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT){
            System.out.println("code to eat roast chicken");
        }
        return tt;
    }

    @Override
    public void storeLoader(String adUnitId, AdLoader adLoader) {
        // Passes the raw adUnitId, because cacheLoader adds the prefix itself. Adding it here too
        // would file the loader under a key that no lookup uses.
        cacheLoader(adUnitId, adLoader);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void cacheLoader(String adPosId, AdLoader loader) {
        // The loader is marked for the shared pool before it is added, so it already carries that
        // mark when it is in the set.
        loader.setAdCodeSharePoolCache();
        addToCache(StringDecoder.lookup("") + adPosId, loader);
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
