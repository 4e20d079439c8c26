package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 高价广告池（{@link WebLoadCallback}）
 */
public interface AdCacheContract extends ICacheOperate {

    Collection<? extends SortedSet<AdCacheEntry>> getAllCachedSets();

    boolean hasCache(String posId);

    void cacheLoader(String posId, AdLoader loader);

    AdLoader createLoader(String posId, boolean strict);

    AdLoader[] createLoaders(String posId, @Nullable AdLoader requiredLoader, boolean strict);

    AdLoader createLoaderWithFlags(String posId, @Nullable AdLoader adLoader, boolean disabled, boolean strict);

    Set<AdCacheEntry> getCachedSetWithFlag(String posId, boolean strict);

    void recacheLoader(String posId, AdLoader loader);

    void putCacheSetFrom(String posId, ICacheOperate srcPool);
}
