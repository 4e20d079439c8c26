package com.xm.ark.adcore.ad.loader;
import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.calvevan.app.StringLookup;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.standard.AdEventLogger;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;
import java.util.Map;
import unnamed.AdStatisticsReporter;

public abstract class AdLoader extends LifeCycleLoader {

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public String getAdPosId() {
        return vAdPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * 自动托管
     */
    protected boolean isAutoStrategy;
    protected SceneAdRequest mSceneAdRequest;
    private AdWorker showCacheAdWorker;
    protected NativeAd<?> nativeAdData;
    protected int adType;
    protected int adStyle;
    protected String positionId;
    protected String sceneAdId;
    private String sessionId;
    protected int positionType;
    protected Double curADSourceEcpmPrice;
    protected Double thirdEcpm;
    private int priorityS;
    protected int ecpmIndex;
    protected final int property;
    protected boolean loadSucceed;

    protected int loadingStatus;

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    private int maxCountDownTime;
    private int cacheQuoteCount;
    private int mCurrentIndex;


    protected IAdListener adListener;

    protected Application application;

    private int errorClickRate;
    private int impressionOrder;
    private AdSource source;

    //由本loader引出的下个Loader
    private AdLoader nextLoader;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    private AdLoader preLoader;
    private final String recordShowCountKey;
    private int cacheExpireTime = 30;
    protected long cacheTime;
    private String mSessionId;

    protected String vAdPosId;
    protected StatisticsAdBean mStatisticsAdBean;
    @Nullable
    private AdWorker mTargetWorker;
    private AdVersionRegistry.VersionConfig mVersionInfo;
    private String mCsjCallbackId;
    private AdInfo2 mAdInfo;
    private Double mEcpmPrice;

    public AdInfo2 getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
        mAdInfo.setPackageName(statisticsAdBean.getAdAppPackageName());
        mAdInfo.setTitle(statisticsAdBean.getAdTitle());
        mAdInfo.setDesc(statisticsAdBean.getAdDesc());
        mAdInfo.setAppName(statisticsAdBean.getAdAppName());
        return mAdInfo;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    public int getIndex() {
        return getWeightL();
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    public double getEcpm() {
        return curADSourceEcpmPrice == null ? (thirdEcpm == null ? 0 : thirdEcpm) : curADSourceEcpmPrice;
    }

    public int getEcpmIndex() {
        return ecpmIndex;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    public double getEcpmByProperty() {
        if (property == 5) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        }

        if (property == 2) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        }

        return thirdEcpm == null ? 0 : thirdEcpm;
    }

    public AdLoader getSucceedLoader() {
        long startTime = System.nanoTime();
        AdLoader[] adLoaders = AdEventLogger.collectLoaderChain(this);
        long endTime = System.nanoTime();
        long costMilliSeconds =  (endTime - startTime);
        String logMsg = StringLookup.lookup("")
                + costMilliSeconds
                + StringLookup.lookup("");
        if (adLoaders != null) {
            AdLoader rightLoader = adLoaders[0] != null ? adLoaders[0] : adLoaders[1];
            if (rightLoader != null) {
                //断开后续链表
                rightLoader.setNextLoader(null);
            }
        }
        return getSucceedLoaderInner();
    }

    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        if (isBiddingMode()) {
            boolean isBiddingModeS2s = isBiddingModeS2s();
            if (isBiddingModeS2s && isBiddingStatusS2sGetPriceSuccess() && !isBiddingStatusS2sHasLoadNoAd()) {
                return this;
            }
        }
        return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
    }

    public AdLoader getSucceedLoaderInner() {
        if (loadSucceed) {
            return this;
        } else {
            return nextLoader != null ? nextLoader.getSucceedLoaderInner() : null;
        }
    }

    void fixBidAutoStatistics(boolean isBidMode) {
        if (!isAutoStrategy || !isBiddingMode() && !isMultilevelMode()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        double mECpmPrice = isBidMode ? getEcpmByProperty() : 0;
        double uroiPrice = isBidMode ? getEcpmByProperty() : -1;
        String adSourceType = getSource() != null ? getSource().getSourceType() : StringLookup.lookup("");
        AutoStrategyManager.SelectedStrategy strategy = AutoStrategyManager.selectStrategy(mStatisticsAdBean.getAutoStrategyType(),
                mStatisticsAdBean.getAutoStrategyVersion(), mStatisticsAdBean.getAdPositionType(), mECpmPrice, adSourceType);
        if (LogUtils.isLogEnable()) {
            String log = StringLookup.lookup("") + getPositionId() + StringLookup.lookup("") + (isBidMode ? StringLookup.lookup("") : StringLookup.lookup("")) + StringLookup.lookup("") + JSON.toJSONString(strategy);
        }
        strategy.ecpm = uroiPrice;
        AdWorker.WorkerController mController = new AdWorker.WorkerController(getTargetWorker());
        mController.onResultReady(strategy);
        appendAutoStrategyStatistics(strategy, null);
        long costTime = System.currentTimeMillis() - startTime;
        String logMsg = StringLookup.lookup("") + costTime + StringLookup.lookup("");
    }

    void fixBidAlgorithmStatistics(long selectWaitTime) {
        mStatisticsAdBean.setAutoStrategyType(4);
        mStatisticsAdBean.setStratifyBestWaiting(selectWaitTime);
    }

    public void disconnect() {
        IAdListener adListener = this.adListener;
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        NativeAd<?> nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    protected String[] getConfigAdIds(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.contains(StringLookup.lookup(""))) {
            String[] split = adId.split(StringLookup.lookup(""));
            if (split.length > 1) {
                return split;
            }
        }
        return new String[]{adId, ""};
    }

    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                parentAdLoaderStratifyGroup.getStrategyResult().reportAdResult(mStatisticsAdBean, 200, "");
            } else {
                AdStatisticsReporter.reportAdFillStatus(mStatisticsAdBean, 200, "");
            }

            AdStatsReporter.getInstance(application).reportAdEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    protected void doAdShowStatistics(SceneAdRequest adRequest) {
        doAdShowStatistics(adRequest, positionId, getSource().getSourceType());
    }

    public int getPriorityS() {
        return priorityS;
    }

    protected void doAdClickStatistics(SceneAdRequest adRequest) {
        doAdClickStatistics(adRequest, positionId, getSource().getSourceType());
    }

    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            map.put(StringLookup.lookup(""), nativeAdData.isIsApp());
            map.put(StringLookup.lookup(""), nativeAdData.getTitle());
        }
        map.put(StringLookup.lookup(""), StringLookup.lookup(""));
        return map;
    }

    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    protected String getThridPartAdSdkVn() {
        String ret = source.getVersionName();
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        if (mVersionInfo == null) {
            AdVersionRegistry.VersionConfig versionConfig = AdVersionRegistry.loadConfig(source.getSourceType());
            mVersionInfo = versionConfig;
        }
        return mVersionInfo != null ? mVersionInfo.getTargetName(): StringLookup.lookup("") ;
    }

    protected int getThridPartAdSdkVc() {
        int ret = source.getVersionCode();
        if (ret > 0) {
            return ret;
        }
        if (mVersionInfo == null) {
            AdVersionRegistry.VersionConfig versionConfig = AdVersionRegistry.loadConfig(source.getSourceType());
            mVersionInfo = versionConfig;
        }
        return mVersionInfo != null ? mVersionInfo.getTargetCode() : 0;
    }


    public AdSource getSource() {
        return source;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    protected IAdListener getSourceListener() {
        IAdListener iAdListener = this.adListener;
        if (iAdListener != null && iAdListener instanceof AdEventListenerProxy) {
            return ((AdEventListenerProxy) iAdListener).getSourceListener();
        }
        return null;
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }
}
