package com.xm.ark.adcore.core;

import android.os.SystemClock;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.adcore.core.managers.BidRecordManager;

import unnamed.AdStatisticsReporter;

public class AdWorker {

    volatile boolean released;

    protected String adSourceId;
    private final String adPositionId;
    private AdLoaderStratifyGroup adReporter;
    private AdPoolRecord adConfig;
    private final AdRequestController callback;

    public synchronized void markFailed(String sessionId) {

        AdStatisticsRecord adStatisticsRecord = getOrCreateStats(sessionId);
        boolean cached = adStatisticsRecord.isCached();

        int finalAdRetry = adStatisticsRecord.getErrorCode();
        int finalAutoConfigRetry = adStatisticsRecord.getPosition();
        int finalAdRequestNum = adStatisticsRecord.getStatus();
        String finalSessionId = adStatisticsRecord.getSessionId();
        StatisticsAdBean currentStatisticsAdBean = adStatisticsRecord.getAdBean();
        boolean finalUseLocalStg = currentStatisticsAdBean.isUseLocalStg();
        String finalFetchLocalStgReason = currentStatisticsAdBean.getFetchLocalStgReason();
        currentStatisticsAdBean.setMSessionId(callback.getSessionId());

        // 不应该存在上报两次的情况
        if (!cached) {
            AdLoader adLoader = getLoader();
            StatisticsAdBean statisticsAdBean = currentStatisticsAdBean;

            long startRequestTime = statisticsAdBean.getStartRequestTime();
            long finalRequestTime = SystemClock.uptimeMillis();
            // 计算使用缓存池中的耗时
            if (adLoader != null) {
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId)) {
                    StringDecoder.decode("");
                    String cacheMessage = StringDecoder.decode("") + adPositionId;
                    StringDecoder.decode("");
                    if (isBannerEnabled()) {
                        statisticsAdBean.setCurrentPlacementId(statisticsAdBean.getPlacementId());
                        statisticsAdBean.setCurrentSourceId(statisticsAdBean.getSourceId());
                        statisticsAdBean.setCurrentPlacementEcpm(statisticsAdBean.getAdEcpm());
                        statisticsAdBean.setCurrentPlacementPriority(statisticsAdBean.getPriority());
                        statisticsAdBean.setCacheTake(SystemClock.elapsedRealtime() - adConfig.getTimestamp());
                    }

                } else {
                    statisticsAdBean = adLoader.getStatisticsAdBean();
                    statisticsAdBean.setPlacementId(adLoader.getPositionId());
                    if (isBannerEnabled()) {
                        statisticsAdBean.setCurrentPlacementId(adLoader.getPositionId());
                        statisticsAdBean.setCurrentSourceId(adLoader.getSource().getSourceType());
                        statisticsAdBean.setCurrentPlacementEcpm(adLoader.getEcpm());
                        statisticsAdBean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                        statisticsAdBean.setCacheTake(adLoader.getCacheTime() - adConfig.getTimestamp());
                    }
                }
                String positionMessage = StringDecoder.decode("") + adPositionId;
                String placementMessage = StringDecoder.decode("") + statisticsAdBean.getPlacementId()
                        + StringDecoder.decode("") + statisticsAdBean.getAdPosId()
                        + StringDecoder.decode("") + statisticsAdBean.getAdEcpm();

                fillPreloadType(statisticsAdBean, createStatisticsBean());

                if (isBannerEnabled()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                    statisticsAdBean.setCachePlacementId(adConfig.getCode());
                    statisticsAdBean.setCacheSourceId(adConfig.getTitle());
                    statisticsAdBean.setCachePlacementEcpm(adConfig.getRatio());
                    statisticsAdBean.setCachePlacementPriority(adConfig.getSource());
                } else if (isAsyncLoad()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isFromBidding()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isDirectStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isCompStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }

                if (adLoader.getTargetWorker() != null) {
                    statisticsAdBean.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                // the auto-config flag always comes from the record's own bean
                statisticsAdBean.setHasAutoConfig(currentStatisticsAdBean.getHasAutoConfig());
                statisticsAdBean.setFillCount(finalAdRetry);
                statisticsAdBean.setAutoConfigWtfCount(finalAutoConfigRetry);
                statisticsAdBean.setUnitRequestNum(finalAdRequestNum);
                statisticsAdBean.setUnitRequestType(finalSessionId);
                statisticsAdBean.setUseLocalStg(finalUseLocalStg);
                statisticsAdBean.setFetchLocalStgReason(finalFetchLocalStgReason);

                long registerRequestTime = adStatisticsRecord.getEventTime();
                long sdkRequestTake = finalRequestTime - registerRequestTime;
                if (sdkRequestTake <= 0) {
                    sdkRequestTake = SystemClock.uptimeMillis() - registerRequestTime;
                }
                callback.setElapsedTime(sdkRequestTake);

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String takeMessage = StringDecoder.decode("") + statisticsAdBean.getPlacementId()
                        + StringDecoder.decode("") + sdkRequestTake;
                StringDecoder.decode("");
                StringDecoder.decode("");
                if (adReporter != null && adReporter.getStrategyResult() != null) {
                    adReporter.getStrategyResult().reportStats(statisticsAdBean, registerRequestTime, finalRequestTime, sdkRequestTake);
                } else {
                    AdStatisticsReporter.reportAdStats(statisticsAdBean, registerRequestTime, finalRequestTime, sdkRequestTake);
                }

                adStatisticsRecord.setCached(true);

                if (adStatisticsRecord.isClicked()) {
                    adStatisticsRecord.setClicked(false);
                    callback.finishLoad(adReporter);
                }

                StatisticsAdBean reportBiddingRequestKeyAdBean = adLoader.getStatisticsAdBean();
                BidRecordManager.getInstance().notifyLoaded(true, reportBiddingRequestKeyAdBean.getSessionId(), adLoader.getSourceSessionId(), reportBiddingRequestKeyAdBean.getAdPosId(), adLoader.getPositionId(), adLoader.getPositionType(), reportBiddingRequestKeyAdBean.getTrueEcpm(), reportBiddingRequestKeyAdBean.getSourceId(), false, System.currentTimeMillis());
            } else {
                fillPreloadType(statisticsAdBean, createStatisticsBean());
                if (isBannerEnabled()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isAsyncLoad()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isFromBidding()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isDirectStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isCompStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }

                statisticsAdBean.setTargetAdWorkerHashCode(this.hashCode());
                statisticsAdBean.setFillCount(finalAdRetry);
                statisticsAdBean.setAutoConfigWtfCount(finalAutoConfigRetry);
                statisticsAdBean.setUnitRequestNum(finalAdRequestNum);
                statisticsAdBean.setUnitRequestType(finalSessionId);
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                if (adReporter != null && adReporter.getStrategyResult() != null) {
                    adReporter.getStrategyResult().reportStats(statisticsAdBean, startRequestTime, finalRequestTime, statisticsAdBean.getAdRequestTake());
                } else {
                    AdStatisticsReporter.reportAdStats(statisticsAdBean, startRequestTime, finalRequestTime, statisticsAdBean.getAdRequestTake());
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String requestTakeMessage = StringDecoder.decode("") + adPositionId
                        + StringDecoder.decode("") + statisticsAdBean.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");

                callback.setElapsedTime(statisticsAdBean.getAdRequestTake());
                adStatisticsRecord.setCached(true);
                if (adStatisticsRecord.isClicked()) {
                    adStatisticsRecord.setClicked(false);
                    callback.finishLoad(adReporter);
                }
            }

            if (adReporter != null && adReporter.getStrategyResult() != null) {
                adReporter.getStrategyResult().finishStrategy();
            }
        } else {
            String skipMessage = StringDecoder.decode("") + adPositionId;
            StringDecoder.decode("");
        }
        reportRequestKey(adSourceId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
