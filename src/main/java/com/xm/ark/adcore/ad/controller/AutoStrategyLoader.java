/*
 * Resolves ad auto-strategy tables for requested strategy ids. It first looks in the config held
 * by AdCacheStore. For ids with no items, it asks a StrategyController for them and then reads a
 * protobuf file cached under the app's external files directory. matchStrategies is the entry
 * point: it fills tables from the cached config and hands the whole list to the callback at once.
 * It then calls fetchMissingStrategies to request the misses, and each successful request leads to
 * saveStrategy. saveStrategy either updates AdCacheStore from the cached file or asks the
 * requester to fetch again. setRequester must be called before any miss is handled, because
 * requester is used without a null check.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.pb.AdAutoStrategyProto;
import com.xm.ark.adcore.ad.data.AutoStrategyConverter;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.ResultCallback;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class AutoStrategyLoader {

    private static final String folderName = StringDecoder.decode("");
    /**
     * Created lazily by getInstance with no synchronization; it holds the application context from
     * AdSdkManager.
     */
    private static AutoStrategyLoader instance;

    /**
     * Passed to getExternalFilesDir; a null type selects the root of the app's external files
     * directory.
     */
    private static final String emptyTag = null;
    private final Context context;
    /**
     * Set only through setRequester; fetchMissingStrategies and saveStrategy call it directly.
     */
    private StrategyController requester;

    private AutoStrategyLoader(Context context) {
        this.context = context;
    }

    /**
     * Searches the V2 list before the older list, so an id found in both yields the V2 items.
     * Returns null when the config is null or no table has the id; a matched table may still give
     * back an empty list. strategyId must be non-null because equals is called on it.
     */
    private ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> findStrategyItems(AutoStrategyConfig autoStrategyConfig, String strategyId) {
        if (autoStrategyConfig == null) {
            return null;
        }
        if (autoStrategyConfig.getAutoV2Strategies() != null && autoStrategyConfig.getAutoV2Strategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables table : autoStrategyConfig.getAutoV2Strategies()) {
                if (strategyId.equals(table.getAutoStrategyId())) {
                    return table.getAdAutoStrategyTables();
                }
            }
        }

        if (autoStrategyConfig.getAutoStrategies() != null && autoStrategyConfig.getAutoStrategies().size() > 0) {
            for (AutoStrategyConfig.AutoStrategyConfigTables table : autoStrategyConfig.getAutoStrategies()) {
                if (strategyId.equals(table.getAutoStrategyId())) {
                    return table.getAdAutoStrategyTables();
                }
            }
        }
        return null;
    }

    public static AutoStrategyLoader getInstance() {
        if (instance == null) {
            instance = new AutoStrategyLoader(AdSdkManager.getApplication());
        }
        return instance;
    }

    /**
     * 并发请求缺失的策略
     */
    private void fetchMissingStrategies(List<AutoStrategyConfig.AutoStrategyConfigTables> result,
                                        List<AutoStrategyConfig.AutoStrategyConfigTables> tablesList) {
        if (tablesList.size() == 0) {
            return;
        }
        // One count per table. Tables that already have items count down at once, and the others
        // count down when their request succeeds or fails, so the latch reaches zero once every
        // request has answered.
        final CountDownLatch latch = new CountDownLatch(tablesList.size());
        final long currentTimeMillis = System.currentTimeMillis();
        for (int i = 0; i < tablesList.size(); i++) {
            final AutoStrategyConfig.AutoStrategyConfigTables table = tablesList.get(i);
            final String url = table.getUrl();
            final String stgId = table.getAutoStrategyId();
            result.add(table);
            if (table.getAdAutoStrategyTables() == null || table.getAdAutoStrategyTables().size() <= 0) {
                requester.requestAutoStrategy(stgId, url, new ICommonRequestListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        handleResponse((String) obj);
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        latch.countDown();
                    }

                    // Counts down before saving, so the time spent in saveStrategy is not included
                    // in the latch wait.
                    public void handleResponse(String response) {
                        latch.countDown();
                        saveStrategy(stgId, url);
                    }
                });
            } else {
                latch.countDown();
            }
        }
        // Waits on a worker thread for up to 30 seconds, so the caller is not blocked. The wait
        // outcome, the remaining count and the elapsed millis form a log string. For example, if
        // two of three requests answered before the timeout, the count is 1.
        ThreadUtils.runInGlobalWorkThread(() -> {
            try {
                String waitTag = StringDecoder.decode(latch.await(30L, TimeUnit.SECONDS) ? "" : "");
                long waitMillis = System.currentTimeMillis() - currentTimeMillis;
                StringDecoder.decode("");
                String waitLog = StringDecoder.decode("")
                        + waitTag
                        + StringDecoder.decode("")
                        + latch.getCount()
                        + StringDecoder.decode("")
                        + waitMillis
                        + StringDecoder.decode("");
            } catch (InterruptedException e) {

            }
        });
    }


    /**
     * Returns the file only if it exists and is readable, otherwise null; getCacheFile also
     * creates the folder as a side effect.
     */
    public File getStrategyFile(String s) {
        File file = getCacheFile(s);
        if (!file.exists() || !file.canRead()) {
            return null;
        }
        return file;
    }

    /**
     * Returns false for a null or missing file and when delete throws; otherwise returns the
     * result of File.delete.
     */
    public boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        boolean delete = false;
        try {
            delete = file.delete();
        } catch (Exception e) {
            String deleteTag = StringDecoder.decode("") + file.getAbsoluteFile();
        }
        return delete;
    }

    public void setRequester(StrategyController requester) {
        this.requester = requester;
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        // Parses the whole stream as one AdAutoStrategy message; IO and format errors propagate to
        // the caller.
        final FileInputStream fileInputStream = new FileInputStream(file);
        return AdAutoStrategyProto.AdAutoStrategy.parseFrom(fileInputStream);
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String s) throws Exception {
        File file = getCacheFile(s);
        if (!file.exists() || !file.canRead()) {
            return null;
        }

        AdAutoStrategyProto.AdAutoStrategy adAutoStrategy = parseStrategy(file);

        return adAutoStrategy;
    }

    /**
     * A load error is printed and then handled the same way as a missing file.
     */
    public void saveStrategy(String strategyId, String url) {
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            strategy = loadStrategy(strategyId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no usable tables, the requester is asked to fetch this id from url.
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null
                || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            StringDecoder.decode("");
            String requestTag = StringDecoder.decode("") + strategyId;
            requester.fetchStrategy(strategyId, url);
        } else {
            // Converts the proto into config tables and keeps the url on them so a later fetch can
            // reuse it, then updates the cache store.
            AutoStrategyConfig.AutoStrategyConfigTables table = AutoStrategyConverter.convert(strategy);
            table.setUrl(url);
            AdCacheStore.updateAutoStrategyTables(table);
            StringDecoder.decode("");
            String cacheTag = StringDecoder.decode("") + strategyId + StringDecoder.decode("");
        }
    }


    /**
     * Must run off the main thread. Null or empty input yields an empty list through the callback.
     */
    @WorkerThread
    public void matchStrategies(final ArrayList<AutoStrategyConfig.AutoStrategyConfigTables> tables, ResultCallback<List<AutoStrategyConfig.AutoStrategyConfigTables>> callback) {
        if (tables == null || tables.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            return;
        }

        List<AutoStrategyConfig.AutoStrategyConfigTables> unsolveTables = new ArrayList<>(); //未命中的策略

        List<AutoStrategyConfig.AutoStrategyConfigTables> solveTables = new ArrayList<>(); //返回的全部策略

        AutoStrategyConfig autoStrategyConfig = AdCacheStore.getAutoStrategyConfig();

        for (int i = 0; i < tables.size(); i++) {
            final AutoStrategyConfig.AutoStrategyConfigTables autoStrategyConfigTables = tables.get(i);
            // On a hit, the items are written into the caller's own table object.
            ArrayList<AutoStrategyConfig.AutoStrategyConfigItem> subItems = findStrategyItems(autoStrategyConfig, autoStrategyConfigTables.getAutoStrategyId());
            if (subItems != null && subItems.size() > 0) {
                autoStrategyConfigTables.setAdAutoStrategyTables(subItems);
                solveTables.add(autoStrategyConfigTables);
                StringDecoder.decode("");
                String matchTag = StringDecoder.decode("") + autoStrategyConfigTables.getAutoStrategyId() + StringDecoder.decode("");
            } else {
                // Null means no cached table has this id; an empty list means a table was found
                // with no items. Both cases count as misses.
                if (subItems == null) {
                    StringDecoder.decode("");
                    String missCacheTag = StringDecoder.decode("") + autoStrategyConfigTables.getAutoStrategyId() + StringDecoder.decode("");
                } else {
                    StringDecoder.decode("");
                    String invalidTag = StringDecoder.decode("") + autoStrategyConfigTables.getAutoStrategyId() + StringDecoder.decode("");
                }
                unsolveTables.add(autoStrategyConfigTables);
                // Misses are still returned, so the callback receives every requested table in
                // input order.
                solveTables.add(autoStrategyConfigTables);
            }
        }

        // The callback runs before any missing strategy is fetched, so later-fetched items go to
        // AdCacheStore and not into this result.
        callback.onResult(solveTables);

        /**
         * 缺失的策略从后台拉取
         */
        if (unsolveTables.size() > 0) {
            fetchMissingStrategies(solveTables, unsolveTables);
        }
    }


    /**
     * 获取config对应文件
     *
     * @param fileId 文件id
     * @return 缓存目录下对应的文件
     */
    public File getCacheFile(String fileId) {
        File outFile = context.getExternalFilesDir(emptyTag);
        File contentFolder = new File(outFile, folderName);
        // Creates the folder on demand so callers can read or write the returned file directly.
        if (!contentFolder.exists()) {
            contentFolder.mkdirs();
        }
        File result = new File(contentFolder, fileId);
        return result;
    }

    /**
     * Stores the table in AdCacheStore and builds a log string from its id and item count, where
     * null items count as zero.
     */
    public void saveTables(AutoStrategyConfig.AutoStrategyConfigTables table) {
        AdCacheStore.saveAutoStrategyTables(table);
        StringDecoder.decode("");
        new StringBuilder()
                .append(StringDecoder.decode(""))
                .append(table.getAutoStrategyId())
                .append(StringDecoder.decode(""))
                .append(table.getAdAutoStrategyTables() != null ? table.getAdAutoStrategyTables().size() : 0)
                .toString();
    }
}
