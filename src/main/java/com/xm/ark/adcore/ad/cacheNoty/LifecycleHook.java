/*
 * Receives, after each check, the best cached entry for each position type, keyed by that type.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

import java.util.HashMap;

/**
 * 每次巡检后拿到各广告位类型最好的一条缓存
 */
interface LifecycleHook {

    void onCacheUpdated(HashMap<Integer, AdCacheEntry> cache);
}
