/*
 * Picks a cached ad loader for a position from up to four cache pools and decides whether it
 * should replace the loader currently in use (the adLoader argument). fetchBestLoader asks each
 * pool whose enabling check passes for one candidate and keeps the highest ecpm. It returns null
 * if that candidate is the current loader, is cheaper, or ties without a higher cache priority.
 * fetchBestLoaders does the same with arrays merged into a TreeSet and also returns the next
 * candidate. getValidCaches lists every loader from the enabled pools for a page index, sorted
 * with ValidCacheComparator. All pool state lives in AdLoaderCachePool and AdCacheStore; these
 * methods only read it and may bump a loader's quote count.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.ValidCache;
import com.xm.ark.adcore.ad.cache.ValidCacheComparator;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderWrapper;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.core.AdWorker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

public class AdLoaderSelector {
    /**
     * Returns whichever argument has the higher ecpm, or the non-null one if the other is null, or
     * null if both are. On an exact tie the first argument wins, which sets the pool precedence in
     * fetchBestLoader.
     */
    private static AdLoader chooseHigherEcpm(AdLoader adLoader1, AdLoader adLoader2) {
        if (adLoader2 == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adLoader1;
        }
        if (adLoader1 == null) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return adLoader2;
        }
        if (adLoader1.getEcpm() >= adLoader2.getEcpm()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adLoader1;
        } else {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return adLoader2;
        }
    }

    /**
     * 获取最高价广告
     *
     * @param isShowCheck true，检查展示状态
     * @param isCounted   false，记数，增加被取走标记。  true，不记数，不加被取走标记。
     */
    public static AdLoader fetchBestLoader(String positionId, AdWorker worker, AdLoader adLoader, boolean isShowCheck, boolean isCounted) {
        // -1 stands for "no current ad". With adLoader null, a candidate at ecpm -1 still reaches
        // the tie branch, where getCachePriority(null) gives -1, so the candidate is accepted.
        double ecpm = -1;
        if (adLoader != null) {
            ecpm = adLoader.getEcpm();
        }

        // Each pool is keyed by a different worker value: cacheKey for the task pool, logger for
        // the factory pool, slotId for the slot pool and factory for the logger pool. Keep this
        // pairing when editing; getValidCaches uses other keys.
        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(positionId);
        String cacheKey = worker.resolvePositionId();
        String logger = worker.getCounterText();
        String slotId = worker.getStatus();
        String factory = worker.getBidSourceIdMaxText();
        worker.getTag();

        AdLoader factoryLoader;
        if (HighEcpmAdLoader.getInstance().shouldLoadForPool(positionId, positionConfig)) {
            StringDecoder.decode("");
            // The current loader and isShowCheck are handed to the pool together with the key. A
            // null result means this pool adds no candidate.
            factoryLoader = AdLoaderCachePool.defaultFactory().createLoaderWithFlags(logger, adLoader, isShowCheck, true);
            if (factoryLoader != null) {
                String positionLog = StringDecoder.decode("") + factoryLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + factoryLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            factoryLoader = null;
        }
        AdLoader slotLoader;
        if (AdConfigManager.isAdFrequencyEnabled()) {
            StringDecoder.decode("");
            // The slot pool is consulted only when ad frequency is enabled, and it gets both the
            // slot id and the worker's own position id besides positionId.
            slotLoader = AdLoaderCachePool.defaultSlot().createAdLoaderWithOptions(slotId, positionId, worker.getPositionId(), adLoader, isShowCheck, true);
            if (slotLoader != null) {
                String positionLog = StringDecoder.decode("") + slotLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + slotLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            slotLoader = null;
            StringDecoder.decode("");
        }

        AdLoader taskLoader;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            // The task pool is used only for positions whose config exists and has caching
            // enabled; a missing config disables it.
            taskLoader = AdLoaderCachePool.defaultTask().getLoader(cacheKey, adLoader, isShowCheck, true);
            if (taskLoader != null) {
                String positionLog = StringDecoder.decode("") + taskLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + taskLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            taskLoader = null;
            StringDecoder.decode("");
        }

        AdLoader loggerLoader;
        if (BottomAdLoader.getInstance().canLoadPosition(positionId, positionConfig)) {
            StringDecoder.decode("");
            // The logger pool is gated by BottomAdLoader rather than by the position config, so it
            // can be active even when positionConfig is null.
            loggerLoader = AdLoaderCachePool.defaultLogger().pollLoader(factory, adLoader, isShowCheck, true);
            if (loggerLoader != null) {
                String positionLog = StringDecoder.decode("") + loggerLoader.getPositionId();
                String ecpmLog = StringDecoder.decode("") + loggerLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            loggerLoader = null;
            StringDecoder.decode("");
        }

        // Nested calls give ties the precedence task, factory, logger, slot. For example, task 5.0
        // and factory 5.0 picks task, and logger 4.0 against slot 4.0 picks logger.
        AdLoader selectLoader = chooseHigherEcpm(taskLoader, chooseHigherEcpm(factoryLoader, chooseHigherEcpm(loggerLoader, slotLoader)));

        if (selectLoader == null) {
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        // Reference identity: if the best cached loader is the very one already in use, there is
        // nothing to switch to, so null means "keep the current ad".
        if (selectLoader == adLoader) {
            StringDecoder.decode("");
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }

        // Below, the price checks run only when the isShowCheck/isWithinLimit condition fails.
        // When isShowCheck is true, adLoader is non-null and
        // AdLoaderPolicy.isWithinLimit(adLoader) holds, the candidate is taken even if it is
        // cheaper.
        double selectEPCM = selectLoader.getEcpm();

        String cacheLog = StringDecoder.decode("")
                + selectLoader.getSceneAdId()
                + StringDecoder.decode("")
                + selectLoader.getPositionId()
                + StringDecoder.decode("")
                + selectEPCM;

        // 查看是否播放过，播放过就别放了
        if (isShowCheck && adLoader != null && AdLoaderPolicy.isWithinLimit(adLoader)) {
            String shownLog = StringDecoder.decode("") + selectEPCM;
        } else {
            //id 不一样 s价格低(平的话再判断缓存优先级)，就不可以替换
            if (selectEPCM < ecpm) {
                // A cheaper candidate never replaces the current one. For example, current 3.0 and
                // candidate 2.5 returns null.
                String lowerLog = StringDecoder.decode("")
                        + selectEPCM
                        + StringDecoder.decode("")
                        + ecpm
                        + StringDecoder.decode("");
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return null;
            } else if (selectEPCM == ecpm) {
                //价格一样 新缓存的请求优先级小（优先级高）于当前播放的，原地待机
                int sPriority = getCachePriority(selectLoader);
                int playPriority = getCachePriority(adLoader);
                // On equal ecpm the candidate wins only with a strictly larger priority number.
                // For example, current uncached (10) against a high-ecpm pool candidate (8) stays
                // put, while current code-share cache (6) against an other-cache candidate (9)
                // switches.
                if (playPriority >= sPriority) {
                    String equalLog = StringDecoder.decode("")
                            + selectEPCM
                            + StringDecoder.decode("")
                            + selectLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return null;
                }
            }
        }
        // 能到这里，说明已经成功拿到广告了
        if (!isCounted) {
            // Only an accepted loader is counted; every earlier return leaves the quote count
            // untouched.
            selectLoader.addCacheQuoteCount();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return selectLoader;
    }

    /**
     * Wraps each non-null loader and ignores a null array. When the target is a TreeSet, wrappers
     * that compare equal under AdLoaderWrapper's ordering are dropped, so duplicates across pools
     * appear once.
     */
    private static void addLoadersToCollection(final Collection<AdLoaderWrapper> collection, AdLoader... adLoaders) {
        if (adLoaders != null) {
            for (AdLoader adLoader : adLoaders) {
                if (adLoader != null) {
                    collection.add(new AdLoaderWrapper(adLoader));
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 同 fetchBestLoader，返回一组结果
     *
     * @return an AdLoader array with 2 elements, the first one is the selected AdLoader or null,
     * the second one is the next candidate
     */
    public static AdLoader[] fetchBestLoaders(String positionId, AdWorker worker, AdLoader adLoader, boolean isShowCheck, boolean isCounted) {
        double ecpm = -1;
        if (adLoader != null) {
            ecpm = adLoader.getEcpm();
        }

        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(positionId);
        String cacheKey = worker.resolvePositionId();
        String logger = worker.getCounterText();
        String slotId = worker.getStatus();
        String factory = worker.getBidSourceIdMaxText();
        worker.getTag();

        AdLoader[] factoryLoaders;
        if (HighEcpmAdLoader.getInstance().shouldLoadForPool(positionId, positionConfig)) {
            StringDecoder.decode("");
            // Array variants of the pool lookups. Index 0 is read as that pool's leading entry,
            // and an array may be null or start with null.
            factoryLoaders = AdLoaderCachePool.defaultFactory().createLoaders(logger, adLoader, isShowCheck);
            if (factoryLoaders != null && factoryLoaders[0] != null) {
                String positionLog = StringDecoder.decode("") + factoryLoaders[0].getPositionId();
                String ecpmLog = StringDecoder.decode("") + factoryLoaders[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
            factoryLoaders = null;
        }
        AdLoader[] slotLoaders;
        if (AdConfigManager.isAdFrequencyEnabled()) {
            StringDecoder.decode("");
            slotLoaders = AdLoaderCachePool.defaultSlot().loadAdLoaders(slotId, positionId, worker.getPositionId(), adLoader, isShowCheck);
            if (slotLoaders != null && slotLoaders[0] != null) {
                String positionLog = StringDecoder.decode("") + slotLoaders[0].getPositionId();
                String ecpmLog = StringDecoder.decode("") + slotLoaders[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            slotLoaders = null;
            StringDecoder.decode("");
        }

        AdLoader[] taskLoaders;
        if (positionConfig != null && positionConfig.isEnableCache()) {
            StringDecoder.decode("");
            taskLoaders = AdLoaderCachePool.defaultTask().getLoaderArray(cacheKey, adLoader, isShowCheck);
            if (taskLoaders != null && taskLoaders[0] != null) {
                String positionLog = StringDecoder.decode("") + taskLoaders[0].getPositionId();
                String ecpmLog = StringDecoder.decode("") + taskLoaders[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            taskLoaders = null;
            StringDecoder.decode("");
        }

        AdLoader[] loggerLoaders = null;
        if (BottomAdLoader.getInstance().canLoadPosition(positionId, positionConfig)) {
            StringDecoder.decode("");
            loggerLoaders = AdLoaderCachePool.defaultLogger().listLoaders(factory, adLoader, isShowCheck);
            if (loggerLoaders != null && loggerLoaders[0] != null) {
                String positionLog = StringDecoder.decode("") + loggerLoaders[0].getPositionId();
                String ecpmLog = StringDecoder.decode("") + loggerLoaders[0].getEcpm();
            } else {
                StringDecoder.decode("");
            }
        } else {
            StringDecoder.decode("");
        }
        // The TreeSet orders candidates by AdLoaderWrapper's natural ordering. first() becomes the
        // selection, so the merge order of the four pools does not affect the result except where
        // wrappers compare equal.
        NavigableSet<AdLoaderWrapper> sortedSet = new TreeSet<>();
        addLoadersToCollection(sortedSet, taskLoaders);
        addLoadersToCollection(sortedSet, factoryLoaders);
        addLoadersToCollection(sortedSet, loggerLoaders);
        addLoadersToCollection(sortedSet, slotLoaders);

        // An empty set, which happens when every pool is disabled or returned nothing, leaves
        // selectLoader null.
        AdLoaderWrapper firstWrapper = sortedSet.isEmpty() ? null : sortedSet.first();
        AdLoader selectLoader = firstWrapper != null ? firstWrapper.loader : null;

        // The current loader is added only after the first element is picked, so it cannot be
        // selected, though it can become the next candidate via higher(). A null adLoader arrives
        // as a one-element array holding null and is skipped.
        addLoadersToCollection(sortedSet, adLoader);
        AdLoaderWrapper secondWrapper = (firstWrapper == null || sortedSet.isEmpty()) ?
                null : sortedSet.higher(firstWrapper);
        AdLoader progressedLoader = secondWrapper != null ? secondWrapper.loader : null;

        // result[1] starts as the element after the selection; result[0] is filled only on
        // acceptance, so each early return yields {null, next}.
        AdLoader[] result = new AdLoader[2];
        result[0] = null;
        result[1] = progressedLoader;

        if (selectLoader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }

        // The best cached loader is the one already in use. result[0] stays null and result[1]
        // still carries the following candidate.
        if (selectLoader == adLoader) {
            StringDecoder.decode("");
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        double selectEPCM = selectLoader.getEcpm();

        String cacheLog = StringDecoder.decode("")
                + selectLoader.getSceneAdId()
                + StringDecoder.decode("")
                + selectLoader.getPositionId()
                + StringDecoder.decode("")
                + selectEPCM;

        // 查看是否播放过，播放过就别放了
        if (isShowCheck && adLoader != null && AdLoaderPolicy.isWithinLimit(adLoader)) {
            String shownLog = StringDecoder.decode("") + selectEPCM;
        } else {
            //id 不一样 s价格低(平的话再判断缓存优先级)，就不可以替换
            if (selectEPCM < ecpm) {
                String lowerLog = StringDecoder.decode("")
                        + selectEPCM
                        + StringDecoder.decode("")
                        + ecpm
                        + StringDecoder.decode("");

                // A rejected cheaper candidate overrides the next-candidate slot. For example,
                // current 3.0 and selection 2.5 returns {null, selection} instead of {null,
                // higher()}.
                result[1] = selectLoader;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return result;
            } else if (selectEPCM == ecpm) {
                //价格一样 新缓存的请求优先级小（优先级高）于当前播放的，原地待机
                int sPriority = getCachePriority(selectLoader);
                int playPriority = getCachePriority(adLoader);
                if (playPriority >= sPriority) {
                    String equalLog = StringDecoder.decode("")
                            + selectEPCM
                            + StringDecoder.decode("")
                            + selectLoader.getPositionId()
                            + StringDecoder.decode("")
                            + adLoader.getPositionId()
                            + StringDecoder.decode("");
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    // The tie rule matches fetchBestLoader; here result[1] keeps the set's next
                    // element.
                    return result;
                }
            }
        }

        // 能到这里，说明已经成功拿到广告了
        if (!isCounted) {
            selectLoader.addCacheQuoteCount();
        }

        // Reached only after passing the shown or price checks, which mirrors the non-null return
        // of fetchBestLoader.
        result[0] = selectLoader;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * 获取最高价广告，并增加被取走计数
     */
    public static AdLoader fetchBestLoaderCounted(String positionId, AdWorker worker,
                                                  AdLoader adLoader, boolean isShowCheck) {
        // Passes isCounted false, so a returned loader always has its cache quote count
        // incremented.
        AdLoader result = fetchBestLoader(positionId, worker, adLoader, isShowCheck, false);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Turns each cache entry's loader into a ValidCache and appends it; a null or empty set adds
     * nothing.
     */
    private static void addValidCaches(List<ValidCache> validCacheList, Set<AdCacheEntry> adLoaderList) {
        if (adLoaderList != null && adLoaderList.size() != 0) {
            for (AdCacheEntry adCacheEntry : adLoaderList) {
                ValidCache validCache = new ValidCache(adCacheEntry.adLoader);
                validCacheList.add(validCache);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        } else {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    /**
     * 获取缓存优先级
     */
    private static int getCachePriority(@Nullable AdLoader adLoader) {
        // Null maps to -1, below every value a real loader gets (0 to 10), so a missing current ad
        // loses every tie in the comparison above.
        if (adLoader == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return -1;
        }
        int priority;
        boolean isHighEcpmPoolCache = adLoader.isHighEcpmPoolCache();
        boolean isBottomAdPoolCache = adLoader.isBottomAdPoolCache();
        boolean isAdCodeSharePoolCache = adLoader.isAdCodeSharePoolCache();
        // Other cache means cached but flagged for none of the three named pools.
        boolean isOtherCache = adLoader.isCache() && !isHighEcpmPoolCache &&
                !isBottomAdPoolCache && !isAdCodeSharePoolCache;
        // The first matching branch wins. A cached loader flagged for both the high-ecpm and
        // bottom pools gets 8, for example. Larger numbers win ties in fetchBestLoader.
        if (!adLoader.isCache()) {
            priority = 10;//不缓存的
        } else if (isOtherCache) {
            priority = 9;//其他缓存
        } else if (isHighEcpmPoolCache) {
            priority = 8;//高价缓存
        } else if (isBottomAdPoolCache) {
            priority = 7;//底价缓存
        } else if (isAdCodeSharePoolCache) {
            priority = 6;//广告位复用缓存
        } else {
            priority = 0;
        }
        for (int i = 0; i < 10; i++) {}
        return priority;
    }

    /**
     * 获取有效缓存
     */
    public static List<ValidCache> getValidCaches(@NonNull String positionId, int pageIndex) {
        PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(positionId);
        // 未配置复用广告位时使用原广告位
        String vAdPosId = positionConfig != null ? positionConfig.getVAdPosId() : null;
        if (TextUtils.isEmpty(vAdPosId)) {
            vAdPosId = positionId;
        }
        // The same page-index string keys the factory, logger and slot pools; pageIndex 3 looks up
        // "3" in each.
        String taskId = String.valueOf(pageIndex);
        String loggerId = String.valueOf(pageIndex);
        String slotId = String.valueOf(pageIndex);

        List<ValidCache> result = new ArrayList<>();
        // These are the same four enabling checks fetchBestLoader applies, so the list covers
        // exactly the pools a fetch would consult.
        boolean isFactoryEnable = HighEcpmAdLoader.getInstance().shouldLoadForPool(positionId, positionConfig);
        boolean isSlotPoolEnable = AdConfigManager.isAdFrequencyEnabled();
        boolean isTaskPoolEnable = positionConfig != null && positionConfig.isEnableCache();
        boolean isLoggerPoolEnable = BottomAdLoader.getInstance().canLoadPosition(positionId, positionConfig);

        if (isTaskPoolEnable) {
            // The true flag is passed to every pool query here, alongside the key.
            Set<AdCacheEntry> adLoaderSet = AdLoaderCachePool.defaultTask().getAllLoaders(vAdPosId, true);
            addValidCaches(result, adLoaderSet);
        }

        if (isFactoryEnable) {
            Set<AdCacheEntry> adLoaderSet2 = AdLoaderCachePool.defaultFactory().getCachedSetWithFlag(taskId, true);
            addValidCaches(result, adLoaderSet2);
        }

        if (isLoggerPoolEnable) {
            Set<AdCacheEntry> adLoaderSet3 = AdLoaderCachePool.defaultLogger().getSortedSet(loggerId, true);
            addValidCaches(result, adLoaderSet3);
        }

        if (isSlotPoolEnable) {
            Set<AdCacheEntry> adLoaderSet4 = AdLoaderCachePool.defaultSlot().getCachedLoaders(slotId, true);
            addValidCaches(result, adLoaderSet4);
        }

        // Collections.sort is stable, so caches that ValidCacheComparator ranks equal keep the
        // insertion order task, factory, logger, slot.
        Collections.sort(result, new ValidCacheComparator());
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }
}
