package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.cache.AdLoaderComparator;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.BottomAdLoader;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdWorker {
    private static final int STATE_IDLE = 1;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_BANNER = 4;
    private static final int STATE_PREFETCH = 16;
    private static final int STATE_VIDEO = 32;
    private static final int STATE_CACHED = 128;
    private static final int STATE_AUTO = 1024;

    private String adPosId;
    private String cacheKey;
    private AdWorkerParams params;
    private AdPoolItemHolder adParams;
    private AdPoolRecord adConfig;
    private final String adPositionId;
    private final Handler handler;
    private final AdRequestController callback;
    private ICacheOperate cacheOperate;
    private AdLoaderStratifyGroup adReporter;
    private final AtomicBoolean running;
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, AdStatisticsRecord> statisticsCache = new ConcurrentHashMap<>();
    private int retryCount;
    private boolean destroyed;

    public String getPositionId() {

        return adPosId;

    }

    public void updateStats(String key, int position) {

        getOrCreateStats(key).setPosition(position);

    }

    public boolean isSecondaryEnabled() {

        return hasFlag(STATE_CLOSED);

    }

    public AdWorkerParams getParams() {

        return params;

    }

    public Double getPrice() {

        if (adConfig != null) {

            return adConfig.getRatio();

        }

        return null;

    }

    void addListener(IAdListener listener) {

        listeners.add(listener);

    }

    public void setConfig(AdPoolItemHolder poolItem) {

        resetFlags();
        adParams = poolItem;
        addStateFlag(STATE_AUTO);
        startAdRequest();

    }

    public boolean isPreloadEnabled() {

        return hasFlag(STATE_PREFETCH);

    }

    public void setTag(String tag) {

        this.cacheKey = tag;

    }

    public String getTag() {

        return cacheKey;

    }

    public boolean isCacheEnabled() {

        return hasFlag(STATE_CACHED);

    }

    public boolean isAllReady() {

        AdLoaderStratifyGroup rpt = this.adReporter;

        if (rpt == null) {

            return true;

        }

        // Walk the chain of groups; any group that has not finished means not ready
        while (rpt != null) {

            if (!rpt.isAllFailed()) {

                return false;

            }

            rpt = rpt.getParentGroup();

        }

        return true;

    }

    public AdLoader getLoader() {

        if (adReporter != null) {

            return adReporter.pickLoader();

        }

        return null;

    }

    public String getCounterText() {

        return String.valueOf(retryCount);

    }

    AdStatisticsRecord getOrCreateStats(String key) {

        AdStatisticsRecord stats;

        if (statisticsCache.containsKey(key)) {

            stats = statisticsCache.get(key);

        } else {

            stats = new AdStatisticsRecord();
            stats.setSuccess(AdConfigManager.getInstance().shouldLoadAd(adPositionId));
            statisticsCache.put(key, stats);

        }

        return stats;

    }

    public int getCount(String key) {

        return getOrCreateStats(key).getStatus();

    }

    public boolean isVideoEnabled() {

        return hasFlag(STATE_VIDEO);

    }

    public boolean isBannerEnabled() {

        return hasFlag(STATE_BANNER);

    }

    public void cacheLoader(String key, AdLoader adLoader) {

        getCacheOperate().putLoader(key, adLoader);

    }

    public void reset() {

        String description = this + StringDecoder.lookup("");

        resetFlags();
        addStateFlag(STATE_IDLE);
        startAdRequest();

    }

    public void incrementStatsCount(String key) {

        AdStatisticsRecord stats = getOrCreateStats(key);

        stats.setErrorCode(stats.getErrorCode() + 1);

    }

    public void postLoadOnUi() {

        ThreadUtils.runInUIThread(() -> clearState(), false);

    }

    public void loadAd(Activity activity) {

        showAd(activity, -1, null);

    }

    public int getAdType() {

        if (isClosedFlag()) {

            return 2;

        }

        if (isBannerEnabled()) {

            return 3;

        }

        if (isDirectStrategy()) {

            return 4;

        }

        if (isCompStrategy()) {

            return 5;

        }

        if (isFromBidding()) {

            return 6;

        }

        return -1;

    }

    public AdLoader buildLoader(boolean loadCache, boolean isPreload) {

        String posId = resolvePositionId();
        String countText = getCounterText();
        String mode = getStatus();
        String template = getBidSourceIdMaxText();

        List<AdLoader> candidates = new ArrayList<>();

        if (loadCache) {

            AdLoader cacheLoader = AdLoaderCachePool.defaultFactory().getLoader(countText, isPreload);

            candidates.add(cacheLoader);

        }

        AdLoader fetchLoader = AdLoaderCachePool.defaultSlot().fetchLoader(mode, getDefaultPositionId(), getPositionId(), isPreload);

        candidates.add(fetchLoader);

        AdLoader taskLoader = AdLoaderCachePool.defaultTask().scheduleLoad(posId, isPreload);

        candidates.add(taskLoader);

        PositionConfigBean configBean = AdCacheStore.getPositionConfig(adPositionId);
        if (BottomAdLoader.getInstance().canLoadPosition(adPositionId, configBean)) {

            AdLoader loggerLoader = AdLoaderCachePool.defaultLogger().findLoader(template, isPreload);

            candidates.add(loggerLoader);

        }

        // The first loader after sorting is the preferred one
        Collections.sort(candidates, new AdLoaderComparator());

        AdLoader picked = candidates.get(0);

        return picked;

    }

    public long getResourceIndex(String actionKey) {

        return callback.resolveStartTime(actionKey);

    }

    public String getDefaultPositionId() {

        return adPositionId;

    }

    public String resolvePositionId() {

        if (TextUtils.isEmpty(adPosId)) {

            return adPositionId;

        }

        return adPosId;

    }

}
