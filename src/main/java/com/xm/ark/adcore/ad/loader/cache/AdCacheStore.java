/*
 * Persists ad-loading configuration and show-count tallies as JSON strings in MMKV stores, and
 * reads them back with fallbacks. Readers fetch a string by key from a named MMKV instance and
 * parse it with fastjson. Most of them report a parse failure through AdStatisticsReporter with
 * the raw string attached, and the three show-count readers then substitute an empty, freshly
 * stamped cache so callers never get null. Writers serialize with JSON.toJSONString and swallow
 * any exception, and the three show-count writers run on a background thread. Position configs are
 * stored per spId with an in-memory fallback, and auto-strategy calls are passed to
 * AutoStrategyCache.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.AdResponseBean;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdSourceListEncoder;
import unnamed.AdStatisticsReporter;

public class AdCacheStore {

    public static final String EMPTY_STRING = StringDecoder.lookup("");
    
    /**
     * Names of MMKV instances and of keys inside them. Position configs live in
     * POSITION_STORE_NAME, keyed by spId, while most other values share the CACHE_STORE_NAME
     * instance under the fixed keys below.
     */
    private static final transient String POSITION_STORE_NAME = StringDecoder.lookup("");
    private static final String CACHE_STORE_NAME = StringDecoder.lookup("");
    private static final String GLOBAL_CONFIG_KEY = StringDecoder.lookup("");
    private static final String GLOBAL_CACHE_KEY = StringDecoder.lookup("");
    /**
     * Used both as the MMKV instance name and as the key inside it by getStringMap and
     * saveStringMap.
     */
    private static final String AD_SOURCE_MAP_KEY = StringDecoder.lookup("");
    private static final String AD_SOURCE_LIST_KEY = StringDecoder.lookup("");
    private static final String HIGH_ECPM_POSITION_KEY = StringDecoder.lookup("");
    private static final String POSITION_SHOW_COUNT_KEY = StringDecoder.lookup("");
    private static final String TYPE_SHOW_COUNT_KEY = StringDecoder.lookup("");
    private static final String SOURCE_SHOW_COUNT_KEY = StringDecoder.lookup("");
    
    public static final String AUTO_STRATEGY_KEY = StringDecoder.lookup("");
    
    /**
     * Filled by addRegisteredKey and queried by isRegisteredKey; it is held only in memory, so it
     * starts empty in each process.
     */
    private static final Set<String> registeredKeys = new HashSet<>();
    
    /**
     * Position configs held only in memory, filled by putMemoryPositionConfig and read only when
     * no persisted config exists for the spId.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();
    
    /**
     * The persisted config wins and memory is only a fallback: if spId "A" has both a stored and
     * an in-memory config, the stored one is returned. The in-memory one is used only when
     * loadPositionConfig yields null, which happens when the key is missing or parsing fails.
     */
    public static PositionConfigBean getPositionConfig(String spId) {
        PositionConfigBean configBean = loadPositionConfig(spId);
        if (configBean != null) {
            return configBean;
        }
        return memoryPositionConfigs.get(spId);
    }
    
    /**
     * Never returns null: a missing string, a parse failure or a parsed object without its map all
     * end in a usable cache with a non-null map. A parse failure is reported with the raw string
     * before the fallback is built.
     */
    @NonNull
    public static PositionShowCountCache getPositionShowCountCache() {
        PositionShowCountCache adPositionShowCountCache = null;
        String result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            result = mmkv.decodeString(POSITION_SHOW_COUNT_KEY);
            // Parsing is skipped when nothing is stored, leaving the null for the fallback below
            // to replace.
            if (!TextUtils.isEmpty(result)) {
                adPositionShowCountCache = JSON.parseObject(result, PositionShowCountCache.class);
            }
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = result;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        // creationTime is set to now only when a new cache is built here; a loaded cache keeps the
        // time it was stored with.
        if (adPositionShowCountCache == null) {
            adPositionShowCountCache = new PositionShowCountCache();
            adPositionShowCountCache.creationTime = System.currentTimeMillis();
            adPositionShowCountCache.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        // Stored JSON that lacks the map field parses to an object whose map is null; this guard
        // keeps the map non-null for callers.
        if (adPositionShowCountCache.adPositionCurrentShowCountMap == null) {
            adPositionShowCountCache.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        return adPositionShowCountCache;
    }
    
    /**
     * Same load-or-create pattern as the position counts, with three Integer-keyed maps, each
     * guaranteed non-null on return.
     */
    public static TypeShowCountCache getTypeShowCountCache() {
        TypeShowCountCache typeShowCountCache = null;
        String result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            result = mmkv.decodeString(TYPE_SHOW_COUNT_KEY);
            typeShowCountCache = JSON.parseObject(result, TypeShowCountCache.class);
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = result;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        if (typeShowCountCache == null) {
            typeShowCountCache = new TypeShowCountCache();
            typeShowCountCache.creationTime = System.currentTimeMillis();
            typeShowCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowCountCache.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Each map is repaired on its own. For stored JSON holding only totalTypeShowCountMap, the
        // totals are kept and the other two maps become new empty maps.
        if (typeShowCountCache.todayTypeShowCountMap == null) {
            typeShowCountCache.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountCache.totalTypeShowCountMap == null) {
            typeShowCountCache.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowCountCache.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowCountCache.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        return typeShowCountCache;
    }
    
    /**
     * Same load-or-create pattern with a single String-keyed map of today's per-source counts.
     */
    public static SourceShowCountCache getSourceShowCountCache() {
        SourceShowCountCache sourceShowCountCache = null;
        String result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            result = mmkv.decodeString(SOURCE_SHOW_COUNT_KEY);
            sourceShowCountCache = JSON.parseObject(result, SourceShowCountCache.class);
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = result;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        if (sourceShowCountCache == null) {
            sourceShowCountCache = new SourceShowCountCache();
            sourceShowCountCache.creationTime = System.currentTimeMillis();
            sourceShowCountCache.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (sourceShowCountCache.todaySourcesShowCountMap == null) {
            sourceShowCountCache.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        return sourceShowCountCache;
    }
    
    /**
     * Reads only the persisted config and ignores the in-memory fallback. It returns stgId only
     * when limitStg is empty: a stored config with limitStg "x" yields null, as does a missing
     * spId.
     */
    public static String getStgId(String spId) {
        PositionConfigBean configBean = loadPositionConfig(spId);
        if (configBean != null && TextUtils.isEmpty(configBean.getLimitStg())) {
            return configBean.getStgId();
        }
        return null;
    }
    
    /**
     * Writes synchronously and ignores errors, so the caller cannot tell whether the config was
     * stored.
     */
    public static void savePositionConfig(final String spId, final PositionConfigBean configBean) {
        try {
            MmkvProvider.getMmkv(POSITION_STORE_NAME).encode(spId, JSON.toJSONString(configBean));
        } catch (Exception e) {
        }
    }
    
    /**
     * Serialization happens inside the background task, so changes made to the passed object after
     * this call returns may or may not be in what gets stored. Errors are ignored.
     */
    public static void saveSourceShowCountCache(final SourceShowCountCache sourceShowCountCache) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(SOURCE_SHOW_COUNT_KEY, JSON.toJSONString(sourceShowCountCache));
                } catch (Exception e) {
                }
            }
        });
    }
    
    /**
     * Same asynchronous write as the source counts; a read issued right after this call may still
     * return the previous stored value.
     */
    public static void saveTypeShowCountCache(final TypeShowCountCache typeShowCountCache) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(TYPE_SHOW_COUNT_KEY, JSON.toJSONString(typeShowCountCache));
                } catch (Exception e) {
                }
            }
        });
    }
    
    /**
     * Same asynchronous write; the object is serialized when the task runs, not when this method
     * is called.
     */
    public static void savePositionShowCountCache(final PositionShowCountCache positionShowCountCache) {
        CommonCachedExecutors.runInThread(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(POSITION_SHOW_COUNT_KEY, JSON.toJSONString(positionShowCountCache));
                } catch (Exception e) {
                }
            }
        });
    }
    
    /**
     * Synchronous write into the shared store, read back by getHighEcpmPositionConfig; errors are
     * ignored.
     */
    public static void saveHighEcpmPositionConfig(HighEcpmPositionConfigBean configBean) {
        try {
            MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(HIGH_ECPM_POSITION_KEY, JSON.toJSONString(configBean));
        } catch (Exception e) {
        }
    }

    // Auto strategy methods delegate to AutoStrategyCache

    public static void saveAutoStrategyConfig(AutoStrategyConfig config) {
        AutoStrategyCache.cacheConfig(config);
    }
    
    public static void saveAutoStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        AutoStrategyCache.saveTableAsync(tables);
    }
    
    public static void updateAutoStrategyTables(AutoStrategyConfig.AutoStrategyConfigTables tables) {
        AutoStrategyCache.updateTable(tables);
    }
    
    /**
     * Enabled here means only that AutoStrategyCache reports a cached config; no separate flag is
     * stored.
     */
    public static boolean isAutoStrategyEnabled() {
        return AutoStrategyCache.hasCachedConfig();
    }
    
    public static AutoStrategyConfig getAutoStrategyConfig() {
        return AutoStrategyCache.getConfig();
    }

    /**
     * Returns null both when nothing is stored and when parsing fails. Unlike most readers here, a
     * failure is not reported.
     */
    public static GlobalConfigCache getGlobalConfigCache() {
        GlobalConfigCache cache = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            String result = mmkv.decodeString(GLOBAL_CACHE_KEY);
            cache = JSON.parseObject(result, GlobalConfigCache.class);
        } catch (Exception e) {
            cache = null;
        }
        return cache;
    }
    
    /**
     * A missing or unreadable cache counts as expired, so callers treat the first run and corrupt
     * data the same way as an outdated config.
     */
    public static boolean isGlobalConfigExpired() {
        GlobalConfigCache cache = getGlobalConfigCache();
        return cache == null || cache.isExpired();
    }

    /**
     * Null or empty input is ignored and leaves the earlier stored list in place. What gets stored
     * is the output of AdSourceListEncoder.encode, not the raw JSON.
     */
    public static void saveAdSourceListJson(String json) {
        if (!TextUtils.isEmpty(json)) {
            try {
                MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(AD_SOURCE_LIST_KEY, AdSourceListEncoder.encode(json));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds a fresh map on each call, keyed by upper-cased platform. Entries with a null platform
     * are skipped, and platforms that differ only in case collide: "abc" then "ABC" leaves just
     * the second under "ABC". A read or parse failure yields an empty map.
     */
    public static Map<String, AdSourceIDConfig> getAdSourceConfigs() {
        Map<String, AdSourceIDConfig> map = new HashMap<String, AdSourceIDConfig>();
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            String jsonStr = mmkv.decodeString(AD_SOURCE_LIST_KEY);
            List<AdSourceIDConfig> list = JSON.parseArray(jsonStr, AdSourceIDConfig.class);
            if (list != null) {
                for (AdSourceIDConfig config : list) {
                    if (config.platform != null) {
                        map.put(config.platform.toUpperCase(), config);
                    }
                }
            }
        } catch (Exception e) {
        }
        return map;
    }

    public static void addRegisteredKey(String key) {
        registeredKeys.add(key);
    }

    public static boolean isRegisteredKey(String key) {
        return registeredKeys.contains(key);
    }

    /**
     * Returns null when nothing is stored or parsing fails; a failure is reported with the raw
     * string.
     */
    public static Map<String, String> getStringMap() {
        Map<String, String> map = null;
        String mapStr = null;
        try {
            mapStr = MmkvProvider.getMmkv(AD_SOURCE_MAP_KEY).decodeString(AD_SOURCE_MAP_KEY, null);
            map = JSON.parseObject(mapStr, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = mapStr;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        return map;
    }

    /**
     * Overwrites the whole stored map with the given one; errors are ignored.
     */
    public static void saveStringMap(Map<String, String> map) {
        try {
            MmkvProvider.getMmkv(AD_SOURCE_MAP_KEY).encode(AD_SOURCE_MAP_KEY, JSON.toJSONString(map));
        } catch (Exception e) {
        }
    }

    /**
     * A missing key returns null at once, before any flagging. A parsed config is marked as coming
     * from cache so code that uses it can tell it apart from a fresh one. A parse failure is
     * reported with the spId in adposId and then yields null.
     */
    public static PositionConfigBean loadPositionConfig(String spId) {
        PositionConfigBean positionConfigBean = null;
        String jsonString = null;
        try {
            jsonString = MmkvProvider.getMmkv(POSITION_STORE_NAME).decodeString(spId, null);
            if (jsonString != null) {
                positionConfigBean = JSON.parseObject(jsonString, PositionConfigBean.class);
            } else {
                return null;
            }
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.adposId = spId;
            bean.resultInfo = jsonString;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        if (positionConfigBean != null) {
            positionConfigBean.setConfigFromCache(true);
        }
        return positionConfigBean;
    }

    /**
     * Returns null when nothing is stored or parsing fails; only the failure is reported.
     */
    public static HighEcpmPositionConfigBean getHighEcpmPositionConfig() {
        HighEcpmPositionConfigBean highEcpmConfig = null;
        String jsonString = null;
        try {
            jsonString = MmkvProvider.getMmkv(CACHE_STORE_NAME).decodeString(HIGH_ECPM_POSITION_KEY, null);
            highEcpmConfig = JSON.parseObject(jsonString, HighEcpmPositionConfigBean.class);
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = jsonString;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        return highEcpmConfig;
    }

    /**
     * Wraps the config in a GlobalConfigCache and stores it under its own key, which
     * isGlobalConfigExpired reads. A null or empty configs collection is skipped.
     */
    private static void cacheGlobalConfig(GlobalConfigBean globalConfig) {
        if (globalConfig != null && globalConfig.configs != null && !globalConfig.configs.isEmpty()){
            GlobalConfigCache cachedGlobalConfig = new GlobalConfigCache(globalConfig);
            try {
                MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(GLOBAL_CACHE_KEY, JSON.toJSONString(cachedGlobalConfig));
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null or empty configs collection leaves both stored values untouched, so the earlier
     * config and its cache wrapper stay in effect. The wrapper is written even if the first write
     * failed, since that error is swallowed before cacheGlobalConfig runs.
     */
    public static void saveGlobalConfigBean(GlobalConfigBean globalConfig) {
        if (globalConfig != null && globalConfig.configs != null && !globalConfig.configs.isEmpty()){
            try {
                MmkvProvider.getMmkv(CACHE_STORE_NAME).encode(GLOBAL_CONFIG_KEY, JSON.toJSONString(globalConfig));
            } catch (Exception e) {
            }
            cacheGlobalConfig(globalConfig);
        }
    }

    /**
     * Returns null when nothing is stored or parsing fails; a failure is reported with the raw
     * string.
     */
    public static GlobalConfigBean getGlobalConfigBean() {
        GlobalConfigBean globalConfigBean = null;
        String result = null;
        try {
            MMKV mmkv = MmkvProvider.getMmkv(CACHE_STORE_NAME);
            result = mmkv.decodeString(GLOBAL_CONFIG_KEY, null);
            globalConfigBean = JSON.parseObject(result, GlobalConfigBean.class);
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = result;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        }
        return globalConfigBean;
    }

    /**
     * Replaces any earlier in-memory config for the same spId; it is consulted only when no
     * persisted config exists.
     */
    public static void putMemoryPositionConfig(String spId, PositionConfigBean configBean) {
        memoryPositionConfigs.put(spId, configBean);
    }
    
    public static class PositionShowCountCache {
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }
    
    /**
     * JSON shape of the show counts keyed by Integer type, kept as today, total and
     * today-excluding-Bingomobi tallies.
     */
    public static class TypeShowCountCache {
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
        @JSONField(name = "creationTime")
        public long creationTime;
    }
    
    /**
     * JSON shape of today's show counts keyed by source String, plus the time the cache was
     * created.
     */
    public static class SourceShowCountCache {
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;
        @JSONField(name = "creationTime")
        public long creationTime;
    }
}
