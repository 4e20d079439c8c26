package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 普通广告缓存池（{@link AdLoaderCache2}）
 */
public interface AdLoaderCacheApi extends ICacheOperate {

    void addLoader(String adPositionId, AdLoader adLoader);

    void addLoaderToPool(String adPositionId, AdLoader adLoader);

    AdLoader getLoader(String positionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching, boolean ignoreLoadingAd);

    AdLoader getLoaderByPosition(String adPositionId);

    AdLoader[] getLoaderArray(String adPositionId, @Nullable AdLoader excludeLoader, boolean enableExactMatching);

    AdLoader getLoaderWithFlag(String positionId, boolean isInit);

    boolean hasLoader(String adPositionId);

    Set<AdCacheEntry> getAllLoaders(String adPositionId, boolean includeSharedCache);

    void pushToSharePool(String scenePositionId, ICacheOperate srcCache);
}
