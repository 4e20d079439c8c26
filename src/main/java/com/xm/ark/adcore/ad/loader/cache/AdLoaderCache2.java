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

    public AdLoaderCache2() {
        logBuffer = logBuffer + StringDecoder.decode("");
    }

    public AdLoaderCache2(String frontID, boolean sharePoolEnabled) {
        super(frontID);
        this.sharePoolEnabled = sharePoolEnabled;
    }

    @Override
    public AdLoader createLoader(String positionId, String sceneAdId, int positionType) {
        AdLoader loaderBySession = findBySession(positionId, sceneAdId, positionType);
        for (int i = 0; i < 10; i++) {

        }
        return loaderBySession;
    }

    @Override
    public void addLoader(String adPositionId, AdLoader adLoader) {
        addToCache(adPositionId, adLoader);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void addLoaderToPool(String adPositionId, AdLoader adLoader) {
        addLoader(adPositionId, adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void removeLoader(String adPositionId, AdLoader adLoader) {
        removeFromCache(adPositionId, adLoader);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public AdLoader getLoader(String positionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching, boolean ignoreLoadingAd) {
        LoadCriteria criteria = LoadCriteria.Builder.builder(positionId)
                .ifAllowShared(true)
                .withExclude(excludeLoader)
                .setStrictMatch(enableExactMatching)
                .excludeLoading(ignoreLoadingAd)
                .build();
        AdLoader adLoader = pollLoader(criteria);
        if (Build.BRAND.equals("") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return adLoader;
    }

    @Override
    public AdLoader getLoaderByPosition(String adPositionId) {
        AdLoader adLoader = getLoader(adPositionId, null, false, false);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLoader;
    }

    @Override
    public AdLoader[] getLoaderArray(String adPositionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching) {
        AdLoader[] loaders = pollLoaders(LoadCriteria.Builder.builder(adPositionId)
                .ifAllowShared(true)
                .withExtra(null)
                .withSpecialId(null)
                .withExclude(excludeLoader)
                .setStrictMatch(enableExactMatching)
                .excludeLoading(true)
                .build());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public AdLoader getLoaderWithFlag(String positionId, boolean isInit) {

        LoadCriteria criteria = LoadCriteria.Builder.builder(positionId)
                .ifAllowShared(true)
                .withExclude(null)
                .setStrictMatch(false)
                .excludeLoading(isInit)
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
    public Set<AdCacheEntry> getLoaders(String adPositionId) {
        Set<AdCacheEntry> cachedLoaders = getCachedLoaders(adPositionId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedLoaders;
    }

    @Override
    public Set<AdCacheEntry> getAllLoaders(String adPositionId, boolean includeSharedCache) {
        Set<AdCacheEntry> loaders = collectLoaders(adPositionId, includeSharedCache);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return loaders;
    }

    @Override
    public void pushToSharePool(String scenePositionId, ICacheOperate srcCache) {
        Set<AdCacheEntry> entries = srcCache.getLoaders(scenePositionId);
        if (entries != null && !entries.isEmpty()) {
            Set<AdCacheEntry> targetSlotLoaders = new HashSet<>();
            if (AdConfigManager.isSharePoolEnabled()) {
                Double bidPrice = AdConfigManager.getSharePoolEcpmThreshold();
                if (bidPrice != null) {
                    double topBid = bidPrice;
                    String thresholdLog = StringDecoder.decode("") + topBid;
                    for (AdCacheEntry cacheEntry : entries) {
                        AdLoader adLoader = cacheEntry.adLoader;
                        int positionType = adLoader.getPositionType();
                        if (adLoader.isEnablePutSharePool() && adLoader.getEcpm() >= topBid) {
                            String passLog = adLoader.getPositionId()
                                    + StringDecoder.decode("")
                                    + adLoader.getEcpm()
                                    + StringDecoder.decode("")
                                    + topBid;

                            AdLoaderCachePool.defaultSlot().addLoaderToPool(String.valueOf(positionType), cacheEntry.adLoader);
                            targetSlotLoaders.add(cacheEntry);
                        } else if (!adLoader.isEnablePutSharePool()) {
                            String excludedLog = StringDecoder.decode("")
                                    + adLoader.getSceneAdId()
                                    + StringDecoder.decode("")
                                    + adLoader.getPositionId()
                                    + StringDecoder.decode("");
                        }
                    }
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
