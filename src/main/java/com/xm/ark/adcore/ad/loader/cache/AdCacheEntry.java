/*
 * Wraps one cached AdLoader with the elapsed-realtime moment it entered the cache, a consumed flag
 * and a key built from its scene ad id. Entries order themselves for sorted pools. Loaders in the
 * same pool tier rank higher ecpm first, then older load time. A priority-zero loader against a
 * different ecpm ranks by ecpm. Otherwise lower priority, then lower weight, comes first. Expiry
 * measures time since load against the loader's expire minutes or, for a blocked priority-zero
 * loader, a global bid cache setting that a worker's strategy handling can switch back.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.SystemClock;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.concurrent.TimeUnit;

public class AdCacheEntry implements Comparable {

    /**
     * 缓存创建时间
     */
    private final long loadTime;
    /**
     * 是否已被消费
     */
    private boolean consumed;
    private final String cacheKey;

    public final AdLoader adLoader;

    /**
     * 缓存池中单条数据
     */
    private AdCacheEntry(AdLoader adLoader, long loadTime) {
        this.adLoader = adLoader;
        this.loadTime = loadTime;
        // Stamping the time onto the loader lets isLoaderExpired rebuild an equivalent entry from
        // the loader alone; creating an entry overwrites any earlier cache time on that loader.
        adLoader.setCacheTime(loadTime);
        consumed = false;
        cacheKey = StringDecoder.decode("") + adLoader.getSceneAdId();
    }

    /**
     * 判断 adLoader 的缓存是否已过期
     *
     * @param adLoader 待判断的 adLoader
     * @return true 已过期, false 未过期或未缓存
     */
    public static boolean isLoaderExpired(AdLoader adLoader) {
        // A cache time of 0 is treated as not cached, so it returns false instead of measuring the
        // age from time zero.
        if (adLoader == null || adLoader.getCacheTime() == 0) {
            return false;
        }
        // A temporary entry built with the loader's own cache time reuses every rule of isExpired;
        // setCacheTime is rewritten with the same value.
        return create(adLoader, adLoader.getCacheTime()).isExpired();
    }

    /**
     * 为广告数据创建缓存条目
     *
     * @param adLoader 当前要缓存到缓存池的广告数据
     * @param millis   缓存到缓存池的时间
     * @return 缓存条目
     */
    public static AdCacheEntry create(final AdLoader adLoader, final long millis) {
        final AdCacheEntry result = new AdCacheEntry(adLoader, millis);
        return result;
    }

    private boolean isPriorityZero(AdLoader adLoader) {
        return adLoader != null && adLoader.getPriorityS() == 0;
    }

    /**
     * 以当前时间为广告数据创建缓存条目
     *
     * @param adLoader 当前要缓存到缓存池的广告数据
     * @return 缓存条目
     */
    public static AdCacheEntry createNow(final AdLoader adLoader) {
        // elapsedRealtime counts from boot and ignores wall-clock changes, so the age checks in
        // isExpired and getRemainingTime must use the same clock.
        return create(adLoader, SystemClock.elapsedRealtime());
    }


    @Override
    public int compareTo(Object o) {
        // The raw Comparable accepts any Object, so passing anything other than an AdCacheEntry
        // throws ClassCastException.
        return compareEntry((AdCacheEntry) o);
    }


    @Override
    public String toString() {
        return StringDecoder.decode("")
                + adLoader.getPositionType()
                + StringDecoder.decode("")
                + adLoader.getPriorityS()
                + StringDecoder.decode("")
                + adLoader.getWeightL()
                + StringDecoder.decode("")
                + adLoader.getPositionId()
                + StringDecoder.decode("")
                + adLoader.getSource().getSourceType()
                + StringDecoder.decode("")
                + adLoader.getEcpm() + '}'
                + StringDecoder.decode("")
                + (adLoader.getTargetWorker() == null ? "" : adLoader.getTargetWorker().resolvePositionId())
                + StringDecoder.decode("");
    }

    /**
     * A negative result means this entry sorts first. The final hashCode tie-break keeps distinct
     * loaders with equal priority and weight from comparing equal, which in a sorted set would
     * drop one of them.
     */
    public int compareEntry(AdCacheEntry adCacheEntry) {
        final AdLoader loader1 = adLoader;
        final AdLoader loader2 = adCacheEntry.adLoader;
        if (loader1 == loader2) {
            return 0;
        }

        // 同梯度池比较
        if ((loader1.isAdCodeSharePoolCache() && loader2.isAdCodeSharePoolCache()) ||
                (loader1.isHighEcpmPoolCache() && loader2.isHighEcpmPoolCache()) ||
                (loader1.isBottomAdPoolCache() && loader2.isBottomAdPoolCache())
        ) {
            int ecpmFlag = 0;
            if (ecpmFlag == 0) {
                // Higher ecpm sorts first, e.g. ecpm 12 against 8 gives -1; on equal ecpm the
                // entry loaded earlier comes first.
                if (loader1.getEcpm() > loader2.getEcpm()) {
                    ecpmFlag = -1;
                } else if (loader1.getEcpm() < loader2.getEcpm()) {
                    ecpmFlag = 1;
                } else if (loadTime > adCacheEntry.getLoadTime()) {
                    ecpmFlag = 1;
                } else if (loadTime < adCacheEntry.getLoadTime()) {
                    ecpmFlag = -1;
                }
            }
            // Equal ecpm and equal load time fall through to the general rules below.
            if (ecpmFlag != 0) {
                return ecpmFlag;
            }
        }

        // When either loader has priority 0, ecpm decides even across different pool tiers: ecpm 5
        // against 3 returns -1, while equal ecpm moves on to priority.
        if ((isPriorityZero(loader1) || isPriorityZero(loader2)) && loader1.getEcpm() != loader2.getEcpm()) {
            return loader1.getEcpm() > loader2.getEcpm() ? -1 : 1;
        }

        // 缓存池比较
        if (loader1.getPriorityS() < loader2.getPriorityS()) {
            return -1;
        }
        if (loader1.getPriorityS() > loader2.getPriorityS()) {
            return 1;
        }
        if (loader1.getWeightL() < loader2.getWeightL()) {
            return -1;
        }
        if (loader1.getWeightL() > loader2.getWeightL()) {
            return 1;
        }
        return Integer.compare(loader1.hashCode(), loader2.hashCode());
    }

    /**
     * 获取缓存剩余有效时间
     */
    public long getRemainingTime() {
        // Minutes become milliseconds, e.g. 30 minutes with 10 elapsed leaves 1200000 ms; past-due
        // entries give 0, not a negative value. Unlike isExpired, this always uses the loader's
        // own minutes.
        long diffTime = SystemClock.elapsedRealtime() - loadTime;
        return Math.max(0, adLoader.getCacheExpireTime() * 60L * 1000L - diffTime);
    }

    /**
     * 设置该缓存是否已被消费
     */
    public void setConsumed(boolean consumed) {
        this.consumed = consumed;
    }

    /**
     * true 已过期, false 未过期
     */
    public boolean isExpired() {
        int useCacheExpireTime;
        final boolean priorityZero = isPriorityZero(adLoader);
        // Blocked priority-zero loaders use the global bid cache minutes when a global config
        // exists; otherwise, and for every other loader, the loader's own expire minutes apply.
        if (priorityZero && AdConfigManager.getInstance().isBlocked()) {
            if (AdCacheStore.getGlobalConfigBean() != null) {
                useCacheExpireTime = AdCacheStore.getGlobalConfigBean().bidCacheTimeMinute;
            } else {
                useCacheExpireTime = adLoader.getCacheExpireTime();
            }
        } else {
            useCacheExpireTime = adLoader.getCacheExpireTime();
        }
        long diffTime = SystemClock.elapsedRealtime() - loadTime;
        // The limit is inclusive: with 5 minutes the limit is 300000 ms, so an entry loaded
        // exactly 300000 ms ago is already expired.
        boolean result = diffTime >= TimeUnit.MINUTES.toMillis(useCacheExpireTime);
        String msg = StringDecoder.decode("") + adLoader.getSceneAdId()
                + StringDecoder.decode("") + adLoader.getPositionId()
                + StringDecoder.decode("") + Integer.toHexString(hashCode())
                + StringDecoder.decode("") + priorityZero
                + StringDecoder.decode("") + (diffTime / 1000)
                + StringDecoder.decode("") + useCacheExpireTime
                + StringDecoder.decode("");
        AdWorker targetWorker = adLoader.getTargetWorker();
        // Only an expired priority-zero entry gets a second chance: if a worker's
        // handleWithStrategy accepts the loader, expiry is recomputed with the loader's own
        // minutes.
        if (result && priorityZero) {
            boolean isHandled;
            boolean isSelfHandles = false;
            // With no target worker, or one in any of these modes, only the show-cache worker may
            // handle the loader; otherwise the target worker is the fallback when no show-cache
            // worker exists.
            if (targetWorker == null || targetWorker.isSecondaryEnabled() || targetWorker.isDirectStrategy()
                    || targetWorker.isCompStrategy() || targetWorker.isClosedFlag() || targetWorker.isAsyncLoad()) {
                isSelfHandles = true;
            }
            if (isSelfHandles) {
                isHandled = adLoader.getShowCacheAdWorker() != null && adLoader.getShowCacheAdWorker().handleWithStrategy(adLoader);
                msg = StringDecoder.decode("") + isHandled;
            } else {
                isHandled = adLoader.getShowCacheAdWorker() != null ? adLoader.getShowCacheAdWorker().handleWithStrategy(adLoader) : targetWorker == null ? false : targetWorker.handleWithStrategy(adLoader);
                msg = StringDecoder.decode("") + isHandled;
            }
            if (isHandled) {
                // The same elapsed time is rechecked against the loader's own limit, so a longer
                // own limit makes the entry unexpired again.
                useCacheExpireTime = adLoader.getCacheExpireTime();
                result = diffTime >= TimeUnit.MINUTES.toMillis(useCacheExpireTime);
                msg = StringDecoder.decode("") + adLoader.getSceneAdId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + useCacheExpireTime
                        + StringDecoder.decode("") + result;
            } else {
                msg = StringDecoder.decode("") + adLoader.getSceneAdId()
                        + StringDecoder.decode("") + adLoader.getPositionId()
                        + StringDecoder.decode("") + useCacheExpireTime
                        + StringDecoder.decode("");
            }
        } else if (result) {
            msg = StringDecoder.decode("") + adLoader.getSceneAdId()
                    + StringDecoder.decode("") + adLoader.getPositionId()
                    + StringDecoder.decode("") + useCacheExpireTime
                    + StringDecoder.decode("");
        }
        return result;
    }

    /**
     * 该缓存创建时间
     */
    public long getLoadTime() {
        return loadTime;
    }

    /**
     * 获取该缓存是否已被消费
     */
    public boolean isConsumed() {
        return consumed;
    }
}
