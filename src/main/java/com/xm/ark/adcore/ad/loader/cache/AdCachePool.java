/*
 * Declares a cache pool keyed by a cache position string. Loaders enter through put, save or
 * putAll and leave through poll, peek, take or list calls, with flags choosing removal and
 * expired-entry cleanup; getSortedSet returns the Comparable AdCacheEntry wrappers.
 */
package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

public interface AdCachePool extends ICacheOperate {

    String CACHE_TAG = StringDecoder.decode("");

    void putLoader(String cachePosition, AdLoader adLoader);

    AdLoader pollLoader(String cachePosition, @Nullable AdLoader targetLoader, boolean isRemove, boolean isCleanExpire);

    AdLoader peekLoader(String cachePosition);

    AdLoader takeLoader(String cachePosition, boolean isCleanExpire);

    int countLoaders(String cachePosition, boolean isRemove);

    void putAll(String cachePosition, ICacheOperate other);

    Set<AdCacheEntry> getSortedSet(String cachePosition, boolean isEntityCopied);

    void saveLoader(String cachePosition, AdLoader adLoader);

    AdLoader[] listLoaders(String cachePosition, @Nullable AdLoader targetLoader, boolean isRemove);
}
