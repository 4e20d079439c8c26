/*
 * Counts ad activity per position key, per position type and per ad source, keeping the counts in
 * caches that are loaded lazily from AdCacheStore and held in fields of the single shared
 * instance. Each private getter loads its cache on first use. When TimeCompat says the cache's
 * creationTime is not today, the getter stamps the cache with the current time and replaces its
 * day maps with empty ones, leaving the running total per type as is. recordKey and recordLoad add
 * one to the relevant counts and then save the caches back through AdCacheStore, while the get
 * methods only read. Clicks are counted in an in-memory AtomicInteger that is neither saved nor
 * reset by day.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.base.utils.TimeCompat;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DailyAdCounter {

    /**
     * Private so that the only instance is the one built by InstanceHolder.
     */
    private DailyAdCounter() {
    }

    public static DailyAdCounter getInstance() {
        DailyAdCounter adCounter = InstanceHolder.INSTANCE;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return adCounter;
    }

    /**
     * 每个广告位当前展示广告数
     */
    private AdCacheStore.PositionShowCountCache keyCounts = null;

     /**
     * 每个广告类型每日新加载数
     */
    private AdCacheStore.TypeShowCountCache dailyCounts;
     /**
     * 每个广告源每日新加载数
     */
    private AdCacheStore.SourceShowCountCache sourceCounts;
     /**
     * 本次运行的广告点击数
     */
    private final AtomicInteger clickCount = new AtomicInteger();

    /**
     * Returns the type cache, loading it on first call and clearing its two day maps when the day
     * has changed. Every type-based read and write passes through here, so a day change is noticed
     * on the next access, not at midnight. The reset is not saved here; it reaches storage the
     * next time recordLoad saves the cache.
     */
    private AdCacheStore.TypeShowCountCache getDailyCounts() {
        if (dailyCounts == null) {
            dailyCounts = AdCacheStore.getTypeShowCountCache();
        }
        long lastTime = dailyCounts.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), lastTime)) {
            //跨天后重置当天数据
            dailyCounts.creationTime = System.currentTimeMillis();
            // Both day maps are replaced together, while totalTypeShowCountMap is not touched,
            // which is why getLoadCount and getTotalShowCount do not restart each day.
            dailyCounts.todayTypeShowCountMap = new ConcurrentHashMap<>();
            dailyCounts.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        AdCacheStore.TypeShowCountCache typeCache = dailyCounts;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return typeCache;
    }

    /**
     * Same lazy load and day reset as getDailyCounts, for the per-source map. It is called only
     * from recordLoad when the loader has a source, so a reset is saved right after by
     * saveSourceShowCountCache.
     */
    private AdCacheStore.SourceShowCountCache getSourceCounts() {
        if (sourceCounts == null) {
            sourceCounts = AdCacheStore.getSourceShowCountCache();
        }
        long lastTime = sourceCounts.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), lastTime)) {
            //跨天后重置当天数据
            sourceCounts.creationTime = System.currentTimeMillis();
            sourceCounts.todaySourcesShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        AdCacheStore.SourceShowCountCache sourceCache = sourceCounts;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return sourceCache;
    }

    /**
     * Returns the live per-key map of keyCounts after the lazy load and day reset. Callers change
     * this map directly, and the changes reach storage only when recordKey saves keyCounts.
     */
    @NonNull
    private ConcurrentHashMap<String, Integer> getKeyCountMap() {
        if (keyCounts == null) {
            keyCounts = AdCacheStore.getPositionShowCountCache();
        }
        long lastTime = keyCounts.creationTime;
        if (!TimeCompat.isSameDay(System.currentTimeMillis(), lastTime)) {
            keyCounts.creationTime = System.currentTimeMillis();
            keyCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
        // Covers a cache that holds no map even though no day change occurred, so the @NonNull
        // result holds in every case.
        if (keyCounts.adPositionCurrentShowCountMap == null) {
            keyCounts.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        ConcurrentHashMap<String, Integer> keyCountMap = keyCounts.adPositionCurrentShowCountMap;
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return keyCountMap;
    }

    /**
     * 累加该广告位当天的计数并保存
     */
    public void recordKey(String positionKey) {
        // A null key is ignored: nothing is counted or saved.
        if (positionKey == null) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        ConcurrentHashMap<String, Integer> currentKeyCounts = getKeyCountMap();
        // Starts at one for this call and adds any stored value, so a key stored as 2 becomes 3
        // and a key not yet seen becomes 1.
        int today = 1;
        if (!currentKeyCounts.isEmpty() && currentKeyCounts.containsKey(positionKey)) {
            Integer integer = currentKeyCounts.get(positionKey);
            if (integer != null) {
                today += integer;
            }
        }
        currentKeyCounts.put(positionKey, today);

        StringDecoder.decode("");
        String msg = positionKey + StringDecoder.decode("") + today;
        // Saves the whole keyCounts cache, including any day reset that getKeyCountMap made just
        // before.
        AdCacheStore.savePositionShowCountCache(keyCounts);
        for(int i = 0;i < 10; i++){
        }
    }

    /**
     * 按广告位类型和广告源累加计数并保存
     */
    public void recordLoad(AdLoader adLoader) {
        // Each call counts one load. The type's count for today, its count that leaves out one
        // source type, and its running total each go up by one, and then the type cache is saved.
        int positionType = adLoader.getPositionType();
        AdCacheStore.TypeShowCountCache typeCache = getDailyCounts();
        ConcurrentHashMap<Integer, Integer> currentDailCounts = typeCache.todayTypeShowCountMap;

        ConcurrentHashMap<Integer, Integer> dailyCountsExcludeSource = typeCache.todayTypeShowCountMapExcludeBingomobi;
        int today = 1;
        if (!currentDailCounts.isEmpty() && currentDailCounts.containsKey(positionType)) {
            Integer integer = currentDailCounts.get(positionType);
            if (integer != null) {
                today += integer;
            }
        }
        currentDailCounts.put(positionType, today);

        // The second map is raised only when the loader has no source or its source type differs
        // from the decoded constant. Loads from that one source type raise only the main day count
        // and the total.
        if (adLoader.getSource() == null || !StringDecoder.decode("").equals(adLoader.getSource().getSourceType())) {
            //只统计其他广告源的数据
            int todayExcludeSource = 1;
            if (!dailyCountsExcludeSource.isEmpty() && dailyCountsExcludeSource.containsKey(positionType)) {
                Integer integer = dailyCountsExcludeSource.get(positionType);
                if (integer != null) {
                    todayExcludeSource += integer;
                }
            }
            dailyCountsExcludeSource.put(positionType, todayExcludeSource);
        }

        // getDailyCounts never clears this map, so the count keeps growing across days. For
        // example, a stored total of 10 becomes 11 while today's count may restart at 1.
        ConcurrentHashMap<Integer, Integer> totalCurrentDailCounts = typeCache.totalTypeShowCountMap;
        int total = 1;
        if (!totalCurrentDailCounts.isEmpty() && totalCurrentDailCounts.containsKey(positionType)) {
            Integer integer = totalCurrentDailCounts.get(positionType);
            if (integer != null) {
                total += integer;
            }
        }
        totalCurrentDailCounts.put(positionType, total);

        StringDecoder.decode("");
        String msg = StringDecoder.decode("") + positionType + StringDecoder.decode("") + today;
        StringDecoder.decode("");
        msg = StringDecoder.decode("") + positionType + StringDecoder.decode("") + total;
        // One save covers all three type maps, since they live in the same cache object.
        AdCacheStore.saveTypeShowCountCache(typeCache);

        //某一广告源广告当天缓存数据请求总量
        AdSource source = adLoader.getSource();
        // Source counting runs only when a source is present; a null source leaves the source
        // cache unloaded and unsaved.
        if (source != null) {
            String adSource = source.getSourceType();
            AdCacheStore.SourceShowCountCache sourceCache = getSourceCounts();
            ConcurrentHashMap<String, Integer> currentSourceCounts = sourceCache.todaySourcesShowCountMap;
            int todaySourceCount = 1;
            // Two entries are kept in the source map: one under the source's own type, and one
            // under a fixed decoded key that rises on every load that has a source.
            // ConcurrentHashMap rejects null keys, so a null source type makes containsKey or put
            // throw.
            int todayExtraCount = 1;
            if (!currentSourceCounts.isEmpty()) {
                if (currentSourceCounts.containsKey(adSource)) {
                    Integer integer = currentSourceCounts.get(adSource);
                    if (integer != null) {
                        todaySourceCount += integer;
                    }
                }
                if (currentSourceCounts.containsKey(StringDecoder.decode(""))) {
                    Integer integer = currentSourceCounts.get(StringDecoder.decode(""));
                    if (integer != null) {
                        todayExtraCount += integer;
                    }
                }
            }
            // If the source type equals the fixed key, the put of the source count comes second
            // and its value wins.
            currentSourceCounts.put(StringDecoder.decode(""), todayExtraCount);
            currentSourceCounts.put(adSource, todaySourceCount);

            StringDecoder.decode("");
            String msgForSource = StringDecoder.decode("") + todayExtraCount;
            StringDecoder.decode("");
            String msgSourceNew = StringDecoder.decode("") + adSource + StringDecoder.decode("") + todaySourceCount;
            AdCacheStore.saveSourceShowCountCache(sourceCache);
        }

        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取当前展示位类型累计展示数
     */
    public int getPositionCount(int positionType) {
        // The day reset is applied before the read, so a type not counted since the day changed
        // returns 0.
        ConcurrentHashMap<Integer, Integer> dailyCounts = getDailyCounts().todayTypeShowCountMap;
        if (!dailyCounts.isEmpty() && dailyCounts.containsKey(positionType)) {
            Integer integer = dailyCounts.get(positionType);
            if (integer != null) {
                int daily = integer;
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return daily;
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 0;
    }

    /**
     * 获取当前展示位置累计展示数
     */
    public int getKeyCount(String positionKey) {
        // Returns 0 when the key is absent. A null key returns 0 on an empty map but reaches
        // containsKey on a non-empty one, where ConcurrentHashMap throws.
        ConcurrentHashMap<String, Integer> keyCountMap = getKeyCountMap();
        if (!keyCountMap.isEmpty() && keyCountMap.containsKey(positionKey)) {
            Integer integer = keyCountMap.get(positionKey);
            if (integer != null) {
                int keyCount = integer;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return keyCount;
            }
        }
        if (67108864L > System.currentTimeMillis()){
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    /**
     * 获取当前展示位类型累计总数（不按天重置）
     */
    public int getLoadCount(int positionType) {
        // Reads the running total kept by recordLoad, which survives day changes. A result of 0
        // means the stored cache has never counted a load of this type.
        ConcurrentHashMap<Integer, Integer> totalCurrentDailCounts = getDailyCounts().totalTypeShowCountMap;
        if (!totalCurrentDailCounts.isEmpty() && totalCurrentDailCounts.containsKey(positionType)) {
            Integer integer = totalCurrentDailCounts.get(positionType);
            if (integer != null) {
                int daily = integer;
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return daily;
            }
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return 0;
    }

    /**
     * 获取所有广告位类型累计展示总数（不按天重置）
     */
    public int getTotalShowCount() {
        // Sums every type's running total: totals {1: 3, 2: 4} give 7. The int sum wraps around on
        // overflow.
        int total = 0;
        for (int count : getDailyCounts().totalTypeShowCountMap.values()) {
            total += count;
        }
        return total;
    }

    /**
     * 记下一次广告点击
     */
    public void recordClick() {
        // Clicks live only in this field, so the count starts at zero in each process and no
        // method here saves it.
        clickCount.incrementAndGet();
    }

    public int getClickCount() {
        return clickCount.get();
    }

    /**
     * INSTANCE is built during this holder's class initialization, which the JVM runs once, on the
     * first access from getInstance.
     */
    private static class InstanceHolder {

        private static final DailyAdCounter INSTANCE = new DailyAdCounter();

    }
}
