/*
 * Callback for a ready high-value cached ad, given its position type, eCPM and remaining time.
 */
package com.xm.ark.adcore.ad.cacheNoty;

/**
 * 有可用的高价缓存广告时的回调
 */
public interface AdCacheCallback {

    void onCacheReady(int positionType, double ecpm, long remainTime);
}
