/*
 * Adapts the cache interface onto the pool methods inherited from AdLoaderCachePool, so nearly
 * every public method builds a PoolQuery or forwards its arguments to one inherited call and
 * returns that result unchanged. Lookups build their PoolQuery with peek set to true, and each
 * maps its boolean flags onto the query's filterEnabled and ignoreTop options. pushToSharePool is
 * the one method with its own logic: it takes the entries another cache holds for a scene position
 * and moves those that qualify into the default slot. It then hands both the moved and the
 * remaining entries to mergePool.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.HashSet;
import java.util.Set;

/**
 * 广告缓存池实现
 */
public final class AdLoaderCache2 extends AdLoaderCachePool implements AdLoaderCacheApi {

    /**
     * Set only by the two-argument constructor; the no-argument constructor leaves it at Java's
     * default of false.
     */
    private boolean sharePoolEnabled;

    public AdLoaderCache2() {
        // Appends decoded text to the inherited logBuffer; this constructor runs the superclass's
        // no-argument constructor, so no frontID is set.
        logBuffer = logBuffer + StringDecoder.decode("");
    }

    public AdLoaderCache2(String frontID, boolean sharePoolEnabled) {
        super(frontID);
        this.sharePoolEnabled = sharePoolEnabled;
    }

    @Override
    public AdLoader obtainLoader(String positionId, String sceneAdId, int positionType) {
        AdLoader loaderBySession = findBySession(positionId, sceneAdId, positionType);
        for (int i = 0; i < 10; i++) {

        }
        return loaderBySession;
    }

    @Override
    public void addLoader(String adPositionId, AdLoader adLoader) {
        // Storing is done entirely by the inherited addToCache under adPositionId.
        addToCache(adPositionId, adLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void addLoaderToPool(String adPositionId, AdLoader adLoader) {
        // Same effect as addLoader, which it calls directly.
        addLoader(adPositionId, adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void putLoader(String adPositionId, AdLoader adLoader) {
        // Despite the name, this removes the given loader from the entries kept for adPositionId
        // rather than storing it.
        removeFromCache(adPositionId, adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public AdLoader getLoader(String positionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching, boolean ignoreLoadingAd) {
        // Flags map one to one: excludeLoader goes to loader, enableExactMatching to filterEnabled
        // and ignoreLoadingAd to ignoreTop.
        PoolQuery criteria = PoolQuery.Builder.create(positionId)
                .peek(true)
                .loader(excludeLoader)
                .filterEnabled(enableExactMatching)
                .ignoreTop(ignoreLoadingAd)
                .build();
        AdLoader adLoader = pollLoader(criteria);
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return adLoader;
    }

    @Override
    public AdLoader getLoaderByPosition(String adPositionId) {
        // Passes no exclusion and false for both flags, so getLoaderWithFlag(id, false) builds the
        // same query as this call.
        AdLoader adLoader = getLoader(adPositionId, null, false, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }

    @Override
    public AdLoader[] getLoaderArray(String adPositionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching) {
        // Unlike getLoader, this sets sceneAdId and adPosId to null explicitly and always sets
        // ignoreTop to true, whatever the caller passes.
        AdLoader[] loaders = pollLoaders(PoolQuery.Builder.create(adPositionId)
                .peek(true)
                .sceneAdId(null)
                .adPosId(null)
                .loader(excludeLoader)
                .filterEnabled(enableExactMatching)
                .ignoreTop(true)
                .build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public AdLoader getLoaderWithFlag(String positionId, boolean isInit) {

        // isInit is the only varying option and lands in ignoreTop.
        PoolQuery criteria = PoolQuery.Builder.create(positionId)
                .peek(true)
                .loader(null)
                .filterEnabled(false)
                .ignoreTop(isInit)
                .build();
        AdLoader adLoader = pollLoader(criteria);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }

    @Override
    public boolean hasLoader(String adPositionId) {
        boolean availableCache = hasAvailableCache(adPositionId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return availableCache;
    }

    @Override
    public Set<AdCacheEntry> getLoaderSet(String adPositionId) {
        Set<AdCacheEntry> cachedLoaders = getCachedLoaders(adPositionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedLoaders;
    }

    @Override
    public Set<AdCacheEntry> getAllLoaders(String adPositionId, boolean includeSharedCache) {
        // includeSharedCache is passed straight to the inherited getLoaders.
        Set<AdCacheEntry> loaders = getLoaders(adPositionId, includeSharedCache);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public void pushToSharePool(String scenePositionId, ICacheOperate srcCache) {
        // The entries come from srcCache, so the removals further down act on the set object that
        // srcCache returned.
        Set<AdCacheEntry> entries = srcCache.getLoaderSet(scenePositionId);
        // A null or empty set only builds a log string, and mergePool is not called at all.
        if (entries != null && !entries.isEmpty()) {
            Set<AdCacheEntry> targetSlotLoaders = new HashSet<>();
            // With the frequency flag off, or with a null bid ratio, targetSlotLoaders stays empty
            // and mergePool receives every entry.
            if (AdConfigManager.isAdFrequencyEnabled()) {
                Double bidPrice = AdConfigManager.getBidRatio();
                if (bidPrice != null) {
                    double topBid = bidPrice;
                    String thresholdLog = StringDecoder.decode("") + topBid;
                    for (AdCacheEntry cacheEntry : entries) {
                        AdLoader adLoader = cacheEntry.adLoader;
                        int positionType = adLoader.getPositionType();
                        // An entry qualifies only if sharing is enabled and its eCPM is at least
                        // the ratio. With a ratio of 2.0, an eCPM of 2.0 moves and 1.9 stays in
                        // entries.
                        if (adLoader.isEnablePutSharePool() && adLoader.getEcpm() >= topBid) {
                            String passLog = adLoader.getPositionId()
                                    + StringDecoder.decode("")
                                    + adLoader.getEcpm()
                                    + StringDecoder.decode("")
                                    + topBid;

                            // The slot key is the loader's position type as text, so type 3 is
                            // stored under "3".
                            AdLoaderCachePool.defaultSlot().storeLoader(String.valueOf(positionType), cacheEntry.adLoader);
                            targetSlotLoaders.add(cacheEntry);
                        } else if (!adLoader.isEnablePutSharePool()) {
                            String excludedLog = StringDecoder.decode("")
                                    + adLoader.getSceneAdId()
                                    + StringDecoder.decode("")
                                    + adLoader.getPositionId()
                                    + StringDecoder.decode("");
                        }
                    }
                    // removeAll returns false when the set did not change, and in that case each
                    // moved entry is removed again one by one.
                    if (!targetSlotLoaders.isEmpty() && !entries.removeAll(targetSlotLoaders)) {
                        for (AdCacheEntry entry : targetSlotLoaders) {
                            entries.remove(entry);
                        }
                    }
                    String countLog = StringDecoder.decode("")
                            + entries.size()
                            + StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                }
            } else {
                StringDecoder.decode("");
            }
            // The remaining entries and the moved ones are passed separately, so mergePool can
            // tell them apart.
            mergePool(scenePositionId, entries, targetSlotLoaders);
        } else {
            String emptyLog = StringDecoder.decode("")
                    + scenePositionId
                    + StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
