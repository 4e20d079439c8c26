package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

import java.util.Set;

/**
 * 一个广告加载器缓存池的公共操作
 */
public interface ICacheOperate {

    /** 一个键下缓存的加载器 */
    Set<AdCacheEntry> getLoaderSet(String key);

    /** 按会话取出一个加载器 */
    AdLoader obtainLoader(String key, String sessionId, int mode);

    /** 把加载器从这个键下移走 */
    void putLoader(String key, AdLoader loader);

    /** 池的内容（日志用） */
    String dumpPool(String key);
}
