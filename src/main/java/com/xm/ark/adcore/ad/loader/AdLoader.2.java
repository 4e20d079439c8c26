package com.xm.ark.adcore.ad.loader;

import android.app.Application;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdCacheManager;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;
import java.util.Map;

public abstract class AdLoader extends LifeCycleLoader {
    protected Application application;
    protected String positionId;
    protected AdWorkerParams params;
    protected StatisticsAdBean mStatisticsAdBean;
    protected String sceneAdId;
    protected String vAdPosId;
    protected String portionId;
    protected int adStyle;
    private int cacheQuoteCount;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    /**
     * 检查并补充广告所在的缓存池
     */
    private void checkPushCache(String requester) {
        String logPrefix = StringDecoder.lookup("");
        if (isBottomAdPoolCache()) {
            String bottomAdKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
            BottomAdLoader.getInstance().fetchConfig();
        } else if (isHighEcpmPoolCache()) {
            String sharePoolKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
            if (!AdCacheManager.defaultFactory().containsSource(requester)) {
                String requesterKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + requester + StringDecoder.lookup("");
                HighEcpmAdLoader.getInstance().refreshPosition(requester);
            }
        } else {
            String cacheRefreshLog = StringDecoder.lookup("");
            AdWorker adWorkerSource = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : getTargetWorker();
            if (adWorkerSource != null) {
                AdLoader cachedChild = AdCacheManager.defaultTask().findCachedLoader(adWorkerSource.resolvePositionId());
                String cachedChildLog = StringDecoder.lookup("") + (cachedChild != null);
                if (cachedChild != null) {
                    String reuseLog = StringDecoder.lookup("");
                } else {
                    if (!AdCacheManager.defaultSlot().isCacheReusable(adWorkerSource.resolvePositionId(), adWorkerSource.getStatus())) {
                        String noReuseLog = StringDecoder.lookup("");
                        AdPreLoadManager.getInstance().preload(parentAdLoaderStratifyGroup);
                    } else {
                        String reuseLog2 = StringDecoder.lookup("");
                    }
                    if (isAdCodeSharePoolCache()) {
                        String shareCodeLog = StringDecoder.lookup("");
                        boolean slotFilled = AdCacheManager.defaultSlot().isSlotFilled(adWorkerSource.getStatus(), this.sceneAdId, this.vAdPosId);
                        String slotFilledLog = StringDecoder.lookup("") + slotFilled;
                        if (!slotFilled) {
                            String adCacheSelfLog = StringDecoder.lookup("") + isCache();
                            if (isCache()) {
                                if (cacheQuoteCount <= 1) {
                                    String cacheQuotePortionLog = StringDecoder.lookup("") + portionId + StringDecoder.lookup("");
                                } else {
                                    String cacheQuoteCountLog = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + cacheQuoteCount + (cacheQuoteCount > 1 ? StringDecoder.lookup("") : "");
                                    if (getTargetWorker() != null) {
                                        AdPreLoadManager.getInstance().handleCachedAd(getTargetWorker().getChainNode(), false);
                                    } else {
                                        AdPreLoadManager.getInstance().handleCachedAd(parentAdLoaderStratifyGroup, false);
                                    }
                                    return;
                                }
                            } else {
                                String adCacheSelfLog2 = StringDecoder.lookup("") + cacheQuoteCount;
                            }
                        } else {
                            String reuseLog3 = StringDecoder.lookup("");
                        }
                    } else if (isVADPosIdRequest()) {
                        String vadPosIdLog = StringDecoder.lookup("") + portionId + StringDecoder.lookup("");
                        AdPreLoadManager.getInstance().handleCachedAd(parentAdLoaderStratifyGroup, false);
                        return;
                    }
                }
            }
            if (adWorkerSource != null) {
                String preloadLog = StringDecoder.lookup("");
                AdPreLoadManager.getInstance().cacheAdFromWorker(adWorkerSource);
            }
        }
    }

    /**
     * 视频广告的相关事件上报方法
     */
    private void doVideoAdStatistics(String eventName) {
        if (getSource() != null) {
            try {
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put(StringDecoder.lookup(""), eventName);
                //透传业务数据
                if (getTransparentStatistics() != null) {
                    extraMap.putAll(getTransparentStatistics());
                }
                AdStatsReporter.getInstance(application).reportWithExtras(sceneAdId, getSource().getSourceType(), positionId, adStyle, extraMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType adSourceType = this.getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeTable.resolveSourceType(this);
        }
        return adSourceType;
    }

    /**
     * 填充真实的统计数据
     */
    private void fillRealStatistics() {
        String categoryLog;
        AdWorker showCacheWorker = getShowCacheAdWorker();
        String defaultPositionId = null;
        if (showCacheWorker != null) {
            if (showCacheWorker.getParams() != null) {
                this.params = showCacheWorker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
            }
            categoryLog = showCacheWorker.getPositionId();
            defaultPositionId = showCacheWorker.getDefaultPositionId();
            mStatisticsAdBean.setLoadMode(showCacheWorker.getLoadMode());
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                categoryLog = targetWorker.getPositionId();
                defaultPositionId = targetWorker.getDefaultPositionId();
                if (targetWorker.getParams() != null) {
                    this.params = targetWorker.getParams();
                    mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
                }
            } else {
                categoryLog = null;
            }
        }
        String fillLog = StringDecoder.lookup("") + mStatisticsAdBean.getReqSessionId();
        String fillPositionId = mStatisticsAdBean.getAdPosId();
        PositionConfigBean config = AdCacheStore.getPositionConfig(defaultPositionId);
        mStatisticsAdBean.setAdPosId(defaultPositionId);
        if (config != null) {
            mStatisticsAdBean.setAdPosName(config.getAdPosName());
            mStatisticsAdBean.setvAdPosId(config.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(config.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(config.getVadPosName());
            mStatisticsAdBean.setFillAdpos(fillPositionId);
            if (isAdCodeSharePoolCache()) {
                int fillType = sceneAdId.equals(defaultPositionId) ? 0 :
                        TextUtils.isEmpty(vAdPosId) || !vAdPosId.equals(categoryLog) ? 2 : 1;
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else if (isBottomAdPoolCache()) {
                mStatisticsAdBean.setFillType(4);
            } else {
                mStatisticsAdBean.setFillType((!TextUtils.isEmpty(vAdPosId) && sceneAdId.equals(defaultPositionId)) ? 0 : 1);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * 广告预加载样式修复，cache成品广告源取预加载的样式
     */
    private void fixCacheAdStyle() {
        int cacheAdStyle;
        String cachePositionId;
        AdWorker showCacheWorker = getShowCacheAdWorker();
        if (showCacheWorker != null) {
            cacheAdStyle = -1;
            cachePositionId = showCacheWorker.getDefaultPositionId();
            PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(cachePositionId);
            if (positionConfig != null) {
                if (positionConfig.getAdConfig() != null && positionConfig.getAdConfig().size() > 0) {
                    cacheAdStyle = positionConfig.getAdConfig().get(0).getAdStyle();
                } else if (positionConfig.getBidConfigs() != null && positionConfig.getBidConfigs().size() > 0) {
                    cacheAdStyle = positionConfig.getBidConfigs().get(0).getAdStyle();
                }
            }
        } else {
            cacheAdStyle = -1;
            cachePositionId = "";
        }
        if (cacheAdStyle > 0) {
            String fixLog = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + adStyle + StringDecoder.lookup("") + cachePositionId + StringDecoder.lookup("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }
}
