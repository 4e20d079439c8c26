package com.xm.ark.adcore.core;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdStatisticsReporter;

/**
 * 封装广告业务流程的发起者
 */
public class AdWorker {

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");

    private final String adId;
    private final String adPositionId;
    private final AdRequestController callback;
    private final AtomicBoolean running;
    private final Handler handler;
    private AdInteractionListener adListener;
    private SceneAdRequest request;
    private Context context;
    private AdWorkerParams params;
    private String adPosId;
    private AdLoader adLoader;
    volatile boolean released;
    private long lastLoadTime;
    private int attemptCount = 0;
    protected String adSourceId;
    private AdPoolItemHolder adParams;
    private String adPositionTypeName;
    private boolean destroyed;
    private int adPositionType;
    private long expireTime;
    private AdLoaderStratifyGroup adReporter;

    /**
     * 启动广告请求的完整流程
     */
    private void startAdRequest() {
        if (!AdSdkManager.isInitializedFlag()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        if (isBusy()) {
            StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // 配置
        boolean configLoaded = AdConfigManager.getInstance().isConfigLoaded();
        boolean needFetchConfig = !configLoaded || AdCacheStore.isGlobalConfigExpired();
        if (needFetchConfig) {
            if (!configLoaded) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
            if (!AdConfigManager.getInstance().isLoading()) {
                AdConfigManager.getInstance().fetchGlobalConfig();
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
        }
        released = false;

        // 关闭位置判断
        GlobalConfigBean globalCfg = AdCacheStore.getGlobalConfigBean();
        List<String> closePositions = globalCfg != null ? globalCfg.closePositionList : null;
        String closeLogTag = StringDecoder.lookup("") + GlobalConfigBean.listToString(closePositions);
        if (closePositions != null && closePositions.size() > 0 && closePositions.contains(adPositionId)) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
            String str2 = Build.BRAND;
            if (str2.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        callback.reset();

        // 检查异步加载标记
        if (isAsyncLoad()) {
            String asyncLogTag = StringDecoder.lookup("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(() -> runAsyncLoad());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (isFromBidding()) {
            String biddingLogTag = StringDecoder.lookup("") + adPositionId;
            CommonCachedExecutors.getInstance().execute(() -> postToUiThread());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        lastLoadTime = SystemClock.uptimeMillis();
        PositionConfigBean posCfg = AdCacheStore.getPositionConfig(adPositionId);
        int strategyType = posCfg != null ? posCfg.getBidStrategyType() : 0;
        String strategyLogTag = StringDecoder.lookup("") + getDefaultPositionId() + StringDecoder.lookup("") + AdConfig.titleForCode(strategyType);
        String sessionId = AdStatisticsReporter.newSessionId();

        if (isLoadingFlag()) {
            StatisticsAdBean statsBean = new StatisticsAdBean();
            statsBean.setAdPosId(adPositionId);
            statsBean.setSessionId(sessionId);
            AdStatisticsReporter.reportAdBase(statsBean);

            if (posCfg != null) {
                adPosId = posCfg.getVAdPosId();
                adPositionType = posCfg.getAdPositionType();
                adPositionTypeName = posCfg.getAdPositionTypeName();
                callback.applyPositionConfig(posCfg, sessionId);
                adSourceId = resolvePositionId();
                if (!TextUtils.isEmpty(adPosId)) {
                    if (AdLoaderFactory.getInstance().loadPosition(adPosId, this)) {
                        String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                        return;
                    }

                    String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                }
            }

            // 状态锁，避免重复加载
            boolean acquired = running.compareAndSet(false, true);
            if (!acquired) {
                StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            if (!isAllReady()) {
                AdLoader loader = getLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    StringDecoder.lookup("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }
            String adScene = getParams() != null ? getParams().getAdScene() : null;
            callback.trackScene(adScene);

            if (posCfg != null) {
                adPosId = posCfg.getVAdPosId();
                adPositionType = posCfg.getAdPositionType();
                adPositionTypeName = posCfg.getAdPositionTypeName();
                AdLoader loader = selectLoader(posCfg);
                if (loader != null) {
                    prepareLoad(posCfg, loader, sessionId);
                    if (!AdConfig.isOne(strategyType)) {
                        AdConfig adConfig = AdConfig.builder()
                                .label(adId)
                                .title(adPositionId)
                                .level(sessionId)
                                .listener(getPrice())
                                .setAdType(getAdType())
                                .count(strategyType)
                                .build();
                        PositionConfigController.getInstance(context).fetchPositionConfig(adConfig);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
        }

        if (isLoaderReuseEnabled() && posCfg != null) {
            adPosId = posCfg.getVAdPosId();
            adPositionType = posCfg.getAdPositionType();
            adPositionTypeName = posCfg.getAdPositionTypeName();

            adSourceId = resolvePositionId();
            if (adLoader != null) {
                trackLoader(posCfg, adLoader);
                String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        if (isCacheEnabled() && posCfg != null) {
            adPosId = posCfg.getVAdPosId();
            String cacheKey = resolvePositionId();

            if (AdLoaderCachePool.getInstance().getCachedLoader(cacheKey) != null) {
                String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                callback.applyAutoStrategy(posCfg);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        String loadLogTag = StringDecoder.lookup("") + adPositionId + StringDecoder.lookup("");

        // 后台配置拉取
        getOrCreateStats(sessionId).setStartTime(SystemClock.uptimeMillis());
        AdConfig adConfig = AdConfig.builder()
                .label(adId)
                .title(adPositionId)
                .level(sessionId)
                .listener(getPrice())
                .setAdType(getAdType())
                .count(strategyType)
                .values(new ConfigLoadListener(this, sessionId))
                .build();
        PositionConfigController.getInstance(context).fetchPositionConfig(adConfig);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

}
