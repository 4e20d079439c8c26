package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 共享（代码位共用）广告池（{@link AdLoaderCache}）
 */
public interface ListCachePool extends ICacheOperate {

    Collection<? extends SortedSet<AdCacheEntry>> getAllLoaderSets();

    boolean isWorkerCached(String adUnitId, String positionId);

    boolean isAdAvailable(String adPosId, @Nullable String adCacheKey, @Nullable String positionId);

    AdLoader[] loadAdLoaders(String adPosId, @Nullable String positionId, @Nullable String label, @Nullable AdLoader adLoader, boolean forceAbandon);

    AdLoader getAdLoader(String adPosId, @Nullable String positionId, @Nullable String label);

    AdLoader buildAdLoader(String adPosId, @Nullable String positionId, @Nullable String label, boolean useSharedPool);

    Set<AdCacheEntry> getCachedLoaders(String adPosId, boolean sortLoaders);

    AdLoader createAdLoaderWithOptions(String adPosId, @Nullable String positionId, @Nullable String adSource, @Nullable AdLoader adLoader, boolean forceShared, boolean useSharedPool);

    void storeLoader(String adUnitId, AdLoader adLoader);
}
