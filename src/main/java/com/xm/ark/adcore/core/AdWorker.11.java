package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdConfigListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdStatisticsReporter;

public class AdWorker {
    private SceneAdRequest request;
    private Context context;

    private final String adId;
    private final String adPositionId;
    private boolean autoLoad;
    private final AtomicBoolean busy = new AtomicBoolean();

    private final Map<String, AdStatisticsRecord> statisticsCache = new ConcurrentHashMap<>();
    private AdPoolItemHolder adParams;
    private AdLoaderStratifyGroup adReporter;

    protected String adSourceId;

    private String adPosId;
    private String configName;
    private int adPositionType;
    private long lastLoadTime;

    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    private StringBuilder logBuilder;

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");


    // Handles a loaded position config: picks a load path (cache, fallback or a fresh load)
    // and reports the statistics for it.
    private static class ConfigLoadListener implements AdConfigListener {

        private final AdWorker worker;
        private final String sessionId;

        ConfigLoadListener(AdWorker worker, String sessionId) {
            this.worker = worker;
            this.sessionId = sessionId;
        }

        @Override
        public void onPositionConfigLoaded(PositionConfigBean positionConfig) {
            if (worker == null || worker.isBusy()) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            setAdPosId(worker,positionConfig.getVAdPosId());
            setAdPositionType(worker,positionConfig.getAdPositionType());
            setAdPositionTypeName(worker,positionConfig.getAdPositionTypeName());
            getStrategyManager(worker).applyPositionConfig(positionConfig, sessionId);
            if (worker.isAsyncLoad() || worker.isFromBidding()) {
                worker.adSourceId = String.valueOf(positionConfig.getAdPositionType());
            } else {
                worker.adSourceId = worker.resolvePositionId();
            }
            if (positionConfig.isAutoStrategy() || positionConfig.isBidStrategy()) {
                String adId1 = AdStatisticsReporter.defaultString;
                String a = worker.getDefaultPositionId() + StringDecoder.lookup("");
                AdConfigManager.getInstance().disableAdSource();
            }
            if (worker.isLoadingFlag()) {
                if (!TextUtils.isEmpty(getAdPositionId(worker))) {
                    boolean canLoad = AdLoaderFactory.getInstance().canLoad(getAdPositionId(worker), worker);
                    if (canLoad) {
                        resetLog(worker);
                        String a = StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + getAdPositionId(worker) + StringDecoder.lookup("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                    resetLog(worker);
                    String a = StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + getAdPositionId(worker) + StringDecoder.lookup("");
                }
                AdLoader adLoader = findLoader(worker, positionConfig);
                if (adLoader != null) {
                    handleLoadedLoader(worker, positionConfig, adLoader, sessionId);
                    for (int i = 0; i < 10; i++) {}
                    return;
                }
            }
            if (worker.isCacheEnabled2() && getFallbackLoader(worker) != null) {
                applyFallback(worker, positionConfig, getFallbackLoader(worker));
                resetLog(worker);
                String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            } else if (worker.isCacheEnabled() && AdLoaderCachePool.defaultTask().getPool(worker.adSourceId) != null) {
                resetLog(worker);
                String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                getStrategyManager(worker).recordPositionConfig(positionConfig);
                if (getEventCallback(worker) != null) {
                    getEventCallback(worker).onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            } else {
                getStrategyManager(worker).markConfigLoaded(positionConfig);
                int adPositionType = positionConfig.getAdPositionType();
                int bestWaitingTime = AdConfigManager.getInstance().getConfig(adPositionType).bestWaitingTime;
                AdStatisticsRecord record = worker.getOrCreateStats(sessionId);
                long delta = record.getCostTime();
                if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                    StatisticsAdBean adBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    adBean.setTargetAdWorkerHashCode(worker.hashCode());
                    AdStatisticsReporter.applyPositionLimits(adBean, positionConfig);
                    adBean.setSessionId(sessionId);
                    adBean.setAdPosId(getAdPosId(worker));
                    adBean.setStartRequestTime(SystemClock.uptimeMillis());
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean.setUseLocalStg(positionConfig.isConfigFromCache());
                    if (worker.isAsyncLoad()) {
                        adBean.setFinishRequestTime(getRequestFinishTime(worker));
                    } else {
                        adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    adBean.setConfigResultCode(0);
                    adBean.setStratifyBestWaiting(bestWaitingTime);
                    adBean.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    AdStatisticsReporter.reportStrategy(adBean);
                    resetLog(worker);
                    String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                    ThreadUtils.runInUIThread(() -> handlePositionFailure(positionConfig));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    record.setEventTime(uptimeMillis);
                    StatisticsAdBean adBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    adBean.setSessionId(sessionId);
                    adBean.setAdPosId(getAdPosId(worker));
                    adBean.setStartRequestTime(uptimeMillis);
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean.setStratifyBestWaiting(bestWaitingTime);
                    adBean.setUseLocalStg(positionConfig.isConfigFromCache());
                    adBean.setFetchLocalStgReason(positionConfig.getUseLocalStgReason());
                    //请求方式
                    adBean.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    adBean.setCachePrice(worker.getPrice());
                    AdStatisticsReporter.applyPositionLimits(adBean, positionConfig);
                    record.setAdBean(adBean);
                    StatisticsAdBean adBean2 = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    AdStatisticsReporter.applyPositionLimits(adBean2, positionConfig);
                    adBean2.setSessionId(sessionId);
                    adBean2.setTargetAdWorkerHashCode(worker.hashCode());
                    adBean2.setAdPosId(getAdPosId(worker));
                    adBean2.setStartRequestTime(delta);
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean2.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean2.setUseLocalStg(positionConfig.isConfigFromCache());
                    //返回本地配置原因
                    adBean2.setFetchLocalStgReason(positionConfig.getUseLocalStgReason());
                    if (worker.isAsyncLoad()) {
                        adBean2.setFinishRequestTime(getRequestFinishTime(worker));
                    } else {
                        adBean2.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    adBean2.setConfigResultCode(0);
                    adBean2.setStratifyBestWaiting(bestWaitingTime);
                    adBean2.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean2.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    AdStatisticsReporter.reportStrategy(adBean2);
                    worker.appendLog(StringDecoder.lookup("") + getAdId(worker));
                    worker.appendLog(StringDecoder.lookup("") + getAdPosId(worker));
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getCpAdPosId());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getVAdPosId());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getAdPosName());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getStgId());

                    resetLog(worker);
                    String a = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("");
                    resetLog(worker);
                    String b = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + positionConfig.getVAdPosId();
                    reportConfig(worker, sessionId, positionConfig);

                    if (getStratifyGroup(worker) == null) {
                        resetLog(worker);
                        String c = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("");
                        ThreadUtils.runInUIThread(() -> handleLoadResult());
                        for (int i = 0; i < 10; i++) {}
                        return;
                    }
                    setSessionId(worker, sessionId);
                    resetLog(worker);
                    String c = StringDecoder.lookup("") + getAdPosId(worker);
                    setLoadingFlag(worker, false);
                    getStratifyGroup(worker).clearAll();
                    int chainLength = worker.chainLength();
                    getHandler(worker).removeCallbacksAndMessages(null);
                    getHandler(worker).postDelayed(() -> {
                                retryLoad(worker);
                                for (int i = 0; i < 10; i++) {}
                            },
                            getStratifyGroup(worker).getTimeoutMillis() * chainLength);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

            }
        }
    }
}
