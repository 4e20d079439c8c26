package com.xm.ark.adcore.ad.loader.cache;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;

public interface AdCachePool extends ICacheOperate {

    String CACHE_TAG = StringDecoder.decode("");

    void putLoader(String cachePosition, AdLoader adLoader);

    AdLoader pollLoader(String cachePosition, @Nullable AdLoader targetLoader, boolean isRemove, boolean isCleanExpire);

    AdLoader peekLoader(String cachePosition);

    AdLoader takeLoader(String cachePosition, boolean isCleanExpire);

    int countLoaders(String cachePosition, boolean isRemove);

    AdLoader[] listLoaders(String cachePosition, @Nullable AdLoader targetLoader, boolean isRemove);
}
