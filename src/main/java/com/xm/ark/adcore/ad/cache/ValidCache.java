/*
 * Immutable record of one usable cached ad: its info, the pool it came from (FROM_CACHE_POOL or
 * FROM_HIGH_ECPM_POOL) and its position type.
 */
package com.xm.ark.adcore.ad.cache;

import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 一条可用的缓存广告：它的信息、来源与广告位类型
 */
public class ValidCache {

    /** 来自普通缓存池 */
    public static final int FROM_CACHE_POOL = 1;
    /** 来自高价池 */
    public static final int FROM_HIGH_ECPM_POOL = 2;

    private final AdInfo2 adInfo;
    private final int from;
    private final int positionType;

    public ValidCache(AdLoader adLoader) {
        // An entry built from a loader is marked as coming from the ordinary cache pool.
        this(adLoader.getAdInfo(), FROM_CACHE_POOL, adLoader.getPositionType());
    }

    public ValidCache(AdInfo2 adInfo, int from, int positionType) {
        this.adInfo = adInfo;
        this.from = from;
        this.positionType = positionType;
    }

    public AdInfo2 getAdInfo() {
        return adInfo;
    }

    public int getFrom() {
        return from;
    }

    public int getPositionType() {
        return positionType;
    }

    public double getEcpm() {
        // A missing info counts as eCPM 0, so such an entry ranks below any entry with a positive
        // eCPM under ValidCacheComparator.
        return adInfo != null ? adInfo.getEcpm() : 0;
    }
}
