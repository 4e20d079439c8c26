/*
 * Keeps an auto-strategy config in a soft-referenced in-memory map and in an MMKV store, where
 * each strategy table is saved as JSON under its own ID and a separator-joined list of those IDs
 * is stored under tableIdsKey. cacheConfig updates memory at once and hands persistConfig to a
 * worker thread; persistConfig writes the tables, then the ID list and update time, then deletes
 * tables whose IDs dropped out. getConfig tries memory first and otherwise rebuilds the config
 * from the ID list on disk. updateTable changes matching tables of the current config in place and
 * rewrites them.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.ad.controller.AutoStrategyLoader;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.statistics.bean.AdResponseBean;
import com.xm.ark.adcore.utils.common.MmkvProvider;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AdStatisticsReporter;

/**
 * 自动广告配置缓存（内存 + 磁盘）
 * <p>
 * 内存缓存使用软引用，磁盘缓存使用 MMKV 存储。
 * <ul>
 *   <li>{@link #cacheStoreName} - MMKV 存储的名称</li>
 *   <li>{@link #updateTimeKey} - 存储上次更新时间的 key</li>
 *   <li>{@link #configKey} - 配置数据的缓存 key</li>
 * </ul>
 */
public class AutoStrategyCache {
    /** MMKV 存储的名称 */
    public static final String cacheStoreName = StringDecoder.lookup("");
    /** 保存配置时会被移除的旧版 key */
    private static final String legacyConfigKey = StringDecoder.lookup("");
    /** 配置数据在内存缓存及 MMKV 中的 key */
    public static final String configKey = StringDecoder.lookup("");
    /** 更新时间在 MMKV 中的 key */
    public static final String updateTimeKey = StringDecoder.lookup("");
    /** 表 ID 列表在 MMKV 中的 key */
    private static final String tableIdsKey = StringDecoder.lookup("");

    /** 内存缓存：使用软引用 */
    private static final Map<String, SoftReference<Object>> memoryCache = new ConcurrentHashMap<>();

    /**
     * Splits the stored ID list on the same separator persistConfig joins with, then decodes and
     * parses the JSON stored under each ID. Every loaded table goes into the V2 list, even one
     * that was saved from the non-V2 list, because persistConfig writes both lists into one ID
     * list.
     */
    private static AutoStrategyConfig loadConfigFromDisk() {
        MMKV mmkv = MmkvProvider.getMmkv(cacheStoreName);
        long t1 = System.currentTimeMillis();
        AutoStrategyConfig config = null;
        try {
            String tableIdsJson = mmkv.decodeString(tableIdsKey);
            String[] ids = null;
            if (!TextUtils.isEmpty(tableIdsJson)) {
                ids = tableIdsJson.split(StringDecoder.lookup(""));
            }
            // Without an ID list there is nothing to rebuild, and returning null keeps getConfig
            // from caching an empty config.
            if (ids == null || ids.length == 0) {
                return null;
            }
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            config = new AutoStrategyConfig();
            ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> list = new ArrayList<>();
            // The list is attached before the loop, so tables parsed before an exception stay in
            // the returned config.
            config.setAutoV2Strategies(list);
            for (String strategyId : ids) {
                String tableJson = mmkv.decodeString(strategyId);
                StringDecoder.lookup("");
                StringDecoder.lookup("");
                // An ID with no stored value is skipped, so the config can hold fewer tables than
                // the ID list names.
                if (!TextUtils.isEmpty(tableJson)) {
                    AutoStrategyConfig.AutoStrategyConfigTables table =
                            JSON.parseObject(tableJson, AutoStrategyConfig.AutoStrategyConfigTables.class);
                    list.add(table);
                    StringDecoder.lookup("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.lookup(""));
                    sb.append(strategyId).append(StringDecoder.lookup(""));
                    sb.append(table != null && table.getAdAutoStrategyTables() != null ? table.getAdAutoStrategyTables().size() : 0);
                    sb.toString();
                }
            }
        } catch (Exception e) {
            // 出错时上报，并返回已读取到的部分配置
            AdResponseBean bean = new AdResponseBean();
            // An exception thrown before the config is created still returns null, since config is
            // then unset.
            bean.resultInfo = e.getMessage();
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
        } finally {
            StringDecoder.lookup("");
            StringBuilder costSb = new StringBuilder();
            costSb.append(StringDecoder.lookup(""));
            costSb.append(System.currentTimeMillis() - t1);
            costSb.toString();
        }
        return config;
    }

    /**
     * 删除新 ID 列表中已不存在的配置表
     */
    private static void removeStaleEntries(MMKV mmkv, String oldTableIdsJson, String newTableIdsJson) throws Exception {
        // An empty old list means nothing was saved before, so nothing can be stale.
        if (TextUtils.isEmpty(oldTableIdsJson)) {
            return;
        }
        String[] oldIds = oldTableIdsJson.split(StringDecoder.lookup(""));
        String[] newIds = newTableIdsJson.split(StringDecoder.lookup(""));
        // For each old ID this scans the whole new list. For example, with old IDs a, b, c and new
        // IDs a, c, only b's MMKV entry and its strategy file are deleted.
        for (String oldId : oldIds) {
            boolean exists = false;
            for (String newId : newIds) {
                if (oldId.equals(newId)) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                mmkv.remove(oldId);
                AutoStrategyLoader loader = AutoStrategyLoader.getInstance();
                // The delete result is used only to build text; the loop goes on whether or not
                // the file was removed.
                boolean ok = loader.deleteFile(loader.getStrategyFile(oldId));
                StringDecoder.lookup("");
                StringBuilder sb = new StringBuilder();
                sb.append(StringDecoder.lookup(""));
                sb.append(oldId).append(StringDecoder.lookup(""));
                sb.append(StringDecoder.lookup(ok ? "" : ""));
                sb.toString();
            }
        }
    }

    /**
     * 异步保存单个配置表到 MMKV
     *
     * @param table 要保存的配置表
     */
    public static void saveTableAsync(AutoStrategyConfig.AutoStrategyConfigTables table) {
        // The write runs later on a worker thread. The lines after it read the table on the
        // caller's thread, so table and its inner list must not be null.
        ThreadUtils.runInGlobalWorkThread(() -> saveTableToMmkv(MmkvProvider.getMmkv(cacheStoreName), table));
        StringDecoder.lookup("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.lookup(""));
        sb.append(table.getAutoStrategyId()).append(StringDecoder.lookup(""));
        sb.append(table.getAdAutoStrategyTables().size());
        sb.toString();
    }

    /**
     * 缓存完整配置数据（内存 + 异步写磁盘）
     *
     * @param config 要缓存的配置
     */
    public static void cacheConfig(AutoStrategyConfig config) {
        if (config == null) {
            return;
        }
        // A config with no V2 strategies is neither cached nor persisted, even if its non-V2 list
        // holds tables.
        if (config.getAutoV2Strategies() == null || config.getAutoV2Strategies().isEmpty()) {
            return;
        }
        // Memory is updated synchronously, so getConfig returns the new config before the disk
        // write ends.
        memoryCache.put(configKey, new SoftReference<>(config));
        ThreadUtils.runInGlobalWorkThread(() -> persistConfig(config));
    }

    /**
     * 检查是否存在已缓存的配置
     *
     * @return true 表示存在缓存配置
     */
    public static boolean hasCachedConfig() {
        try {
            // Reads the value under configKey with a null default; any exception is reported and
            // counted as no cache.
            String configJson = MmkvProvider.getMmkv(cacheStoreName).decodeString(configKey, null);
            return !TextUtils.isEmpty(configJson);
        } catch (Exception e) {
            AdResponseBean bean = new AdResponseBean();
            bean.resultInfo = null;
            bean.errorType = StringDecoder.lookup("");
            AdStatisticsReporter.reportBeanAsJson(bean);
            return false;
        }
    }

    /**
     * 更新已缓存的同 ID 配置表（内存 + 异步写磁盘）
     *
     * @param table 要更新的配置表
     */
    public static void updateTable(AutoStrategyConfig.AutoStrategyConfigTables table) {
        // This may load from disk, and in that case getConfig also puts the loaded config into the
        // memory cache.
        AutoStrategyConfig existing = getConfig();
        // The HashSet keeps a single copy of a table that appears in both lists, so that table is
        // updated and saved once.
        Set<AutoStrategyConfig.AutoStrategyConfigTables> tables = new HashSet<>();
        if (existing != null) {
            if (existing.getAutoStrategies() != null) {
                tables.addAll(existing.getAutoStrategies());
            }
            if (existing.getAutoV2Strategies() != null) {
                tables.addAll(existing.getAutoV2Strategies());
            }
        }
        if (tables.size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables t : tables) {
                // The matching table is changed in place, so the cached config shows the new
                // contents at once. The ID list is not rewritten, and when no ID matches nothing
                // is saved.
                if (table.getAutoStrategyId().equals(t.getAutoStrategyId())) {
                    t.setAdAutoStrategyTables(table.getAdAutoStrategyTables());
                    ThreadUtils.runInGlobalWorkThread(() -> saveTableToMmkv(MmkvProvider.getMmkv(cacheStoreName), t));
                    StringDecoder.lookup("");
                    StringBuilder sb = new StringBuilder();
                    sb.append(StringDecoder.lookup(""));
                    sb.append(t.getAutoStrategyId()).append(StringDecoder.lookup(""));
                    sb.append(table.getAdAutoStrategyTables().size());
                    sb.toString();
                }
            }
        }
    }

    @WorkerThread
    private static void persistConfig(AutoStrategyConfig config) {
        if (config == null) {
            return;
        }
        MMKV mmkv = MmkvProvider.getMmkv(cacheStoreName);
        // The legacy key is removed first, whether or not the writes below succeed.
        mmkv.remove(legacyConfigKey);
        StringBuilder sb = new StringBuilder();
        List<AutoStrategyConfig.AutoStrategyConfigTables> allTables = new ArrayList<>();
        if (config.getAutoStrategies() != null) {
            allTables.addAll(config.getAutoStrategies());
        }
        if (config.getAutoV2Strategies() != null) {
            allTables.addAll(config.getAutoV2Strategies());
        }
        try {
            // Tables are written before the ID list. The separator goes between IDs and not after
            // the last one, so IDs a and b give a, separator, b.
            for (int i = 0; i < allTables.size(); i++) {
                saveTableToMmkv(mmkv, allTables.get(i));
                sb.append(allTables.get(i).getAutoStrategyId());
                if (i != allTables.size() - 1) {
                    sb.append(StringDecoder.lookup(""));
                }
            }
            String tableIdsJson = sb.toString();
            // The old list is read before it is overwritten so removeStaleEntries can compare the
            // two.
            String oldTableIdsJson = mmkv.decodeString(tableIdsKey);
            mmkv.encode(tableIdsKey, tableIdsJson);
            // The update time is stored in epoch milliseconds.
            mmkv.encode(updateTimeKey, System.currentTimeMillis());
            // Stale entries are removed only after the new ID list is stored.
            removeStaleEntries(mmkv, oldTableIdsJson, tableIdsJson);
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        } catch (Exception e) {
            e.printStackTrace();
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        }
    }

    /**
     * 获取缓存的完整配置（优先从内存，未命中则从 MMKV 加载）
     *
     * @return 配置对象，未缓存时返回 null
     */
    public static AutoStrategyConfig getConfig() {
        // The soft reference can be cleared by the garbage collector, and a cleared one falls
        // through to the disk load.
        SoftReference<Object> ref = memoryCache.get(configKey);
        Object cached = ref != null ? ref.get() : null;
        if (cached instanceof AutoStrategyConfig) {
            return (AutoStrategyConfig) cached;
        }
        AutoStrategyConfig diskConfig = loadConfigFromDisk();
        // A null result is not cached, so each later call tries the disk again.
        if (diskConfig != null) {
            memoryCache.put(configKey, new SoftReference<Object>(diskConfig));
        }
        return diskConfig;
    }

    @WorkerThread
    private static void saveTableToMmkv(MMKV mmkv, AutoStrategyConfig.AutoStrategyConfigTables table) {
        // The strategy ID is the MMKV key, so these table entries sit in the same store as the ID
        // list and update-time keys.
        String tableJson = JSON.toJSONString(table);
        mmkv.encode(table.getAutoStrategyId(), tableJson);
        StringDecoder.lookup("");
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.lookup(""));
        sb.append(table.getAutoStrategyId()).append(StringDecoder.lookup(""));
        sb.append(table.getAdAutoStrategyTables() != null ? table.getAdAutoStrategyTables().size() : 0);
        sb.toString();
    }
}
