package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum$Operate;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.statistics.AdStatsReporter;
import unnamed.AdStatisticsReporter;

/**
 * 广告请求对象的封装
 * 1.一个对象可以理解成一个广告请求单元
 * 2.和广告渠道是一对一的映射
 *
 */
public abstract class AdLoader extends LifeCycleLoader {
    /**
     * AD 日志 TAG
     */
    protected String AD_LOG_TAG = StringDecoder.lookup("");

    protected String positionId;//请求的广告位id
    protected int adStyle;//请求广告样式
    protected IAdListener adListener;//对外广告回调接口
    protected Context context;//承载广告的上下文
    protected AdWorkerParams params;

    protected NativeAd<?> nativeAdData;
    protected SceneAdRequest mSceneAdRequest;

    @Keep
    protected long bestWaiting;//最长等待时间，超时计时使用
    protected StatisticsAdBean mStatisticsAdBean;

    /**
     * 超时处理
     */
    private final Handler timeOutHandler;

    /**
     * 缓存被引用的次数
     */
    private int cacheQuoteCount;

    /**
     * 是否需要记录展示次数
     */
    private boolean needRecordShowCount;

    /**
     * 展示次序
     */
    private int impressionOrder;
    private String sessionId;//标识创建会话id
    private String mCsjCallbackId;
    private Double mEcpmPrice;

    private long mRequestConfigTimeCost;

    protected Application application;

    private AdSource source;
    private AdLoader preLoader;//上一个
    private AdLoader nextLoader;//下一个

    @Nullable
    private AdWorker mTargetWorker;
    private AdWorker showCacheAdWorker;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    /**
     * 是否已超时
     */
    protected boolean isTimeOut;

    /**
     * 是否已做过展示失败统计
     */
    private boolean hadShowFailStat;

    /**
     * 当前Loader在LoaderStratifyGroup中的位置
     */
    private int mCurrentIndex;

    /**
     * 缓存过期时间
     */
    private int cacheExpireTime = 30;

    /**
     * 缓存开始时间，用于判断广告缓存时间
     */
    protected long cacheTime;

    /**
     * 当前广告资源的ecpm
     */
    protected Double curADSourceEcpmPrice;

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(curADSourceEcpmPrice);
        }
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    //高ecpm池
    public void setHighEcpmPoolCache() {
        removeMode(16);
        removeMode(32);
        addMode(8);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setLimitConfig(PositionConfigBean limitConfig) {
        AdStatisticsReporter.applyPositionLimits(mStatisticsAdBean, limitConfig);
        mStatisticsAdBean.setUseLocalStg(limitConfig.isConfigFromCache());
        mStatisticsAdBean.setPredict(limitConfig.isAlgStrategy());
        mStatisticsAdBean.setPredictEcpm(limitConfig.getPredictEcpmMap());
        mStatisticsAdBean.setPredictId(limitConfig.getPredictId());
        //自动策略类型
        mStatisticsAdBean.setAutoStrategyType(limitConfig.getAutoStrategyType());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup parentAdLoaderStratifyGroup) {
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        AD_LOG_TAG = parentAdLoaderStratifyGroup.groupLabel + StringDecoder.lookup("") + source.getSourceType();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long mRequestConfigTimeCost) {
        this.mRequestConfigTimeCost = mRequestConfigTimeCost;
    }

    public void setSceneAdRequest(SceneAdRequest mSceneAdRequest) {
        this.mSceneAdRequest = mSceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        mStatisticsAdBean = statisticsAdBean;
    }

    public void setTargetWorker(AdWorker targetWorker, String sessionId) {
        this.mTargetWorker = targetWorker;
        if (mTargetWorker.isBannerEnabled()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isAsyncLoad()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isFromBidding()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isDirectStrategy()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isCompStrategy()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        }
        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());
        mStatisticsAdBean.setLoadMode(mTargetWorker.getLoadMode());
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isCacheValid(sessionId));
        mStatisticsAdBean.setCachePrice(mTargetWorker.getPrice());
    }

    public void setVADPosIdRequest() {
        addMode(4);
    }

    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * 展示失败统计
     *
     * @param error
     */
    protected void showFailStat(String error) {
        if (!isTimeOut && !hadShowFailStat) {
            hadShowFailStat = true;
            if (mTargetWorker != null && getSource() != null) {
                Pair<Integer, String> codeMsgPair = getCodeMsgFromMessage(error);
                int code = codeMsgPair.first;
                String msg = codeMsgPair.second;

                fillRealStatistics();

                String type = StringDecoder.lookup(mTargetWorker.isEnabled() ? "" : "");
                int order = getImpressionOrder();
                mStatisticsAdBean.setImpressionType(type);
                mStatisticsAdBean.setImpressionOrder(order);

                mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());

                // 有展示缓存的AdWorker时以它为准
                AdWorker adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                AdStatisticsReporter.reportAdState(mStatisticsAdBean, adWorker.createStatisticsBean(), code, msg);
            }
        }
    }

    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> onCountTimeout(), bestWaiting);
    }

    void subCacheQuoteCount() {
        cacheQuoteCount--;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    public AdLoader toCache() {
        // 解除关联的广告数据和context
        context = null;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        params = null;
        setIsCache();
        getStatisticsAdBean()
                .setStgType(StringDecoder.lookup(""));
        if (mTargetWorker != null) {
            if (mTargetWorker.isBannerEnabled()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isAsyncLoad()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isFromBidding()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isDirectStrategy()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isCompStrategy()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isEnabled()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            }
        }
        return this;
    }

    public AdLoader toEntity(Context context, AdWorker adWorker, AdWorkerParams params, String sessionId, IAdListener2 listener) {

        String uniqueSessionId = StringDecoder.lookup("") + sessionId + StringDecoder.lookup("") + this.sessionId;

        mStatisticsAdBean.setReqSessionId(sessionId);

        //校验是否为缓存广告执行相应回调
        if (!isCache() && !isVADPosIdRequest()) {
            return this;
        }

        //赋值
        this.context = context;

        this.adListener = new AdEventListenerProxy(listener);

        if (nativeAdData != null) {
            nativeAdData.setAdListener((AdEventListenerProxy) adListener);
        }
        this.params = params;

        this.showCacheAdWorker = adWorker;
        if (isHighEcpmPoolCache() && this.showCacheAdWorker != null) {
            mStatisticsAdBean.setAdpoolAdposId(showCacheAdWorker.getDefaultPositionId());
        }

        return this;
    }

    protected void trackC2SBidResult(boolean isSuccess, AdLoader adLoader) {
        if (isBiddingMode() && !isBiddingModeS2s()) {
            int price = adLoader != null ? (int) (adLoader.getEcpm() * 100) : 0;
            AdStatisticsReporter.reportAdRequest(mStatisticsAdBean, isSuccess, price);
        }
    }

    protected void doAdClickStatistics(SceneAdRequest uniqueKey, String extraTag, String positionId) {
        if (getSource() != null) {
            try {
                AdStatsReporter.getInstance(application).forwardAdRequest(uniqueKey, positionId, extraTag, adStyle, getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    final StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
                    AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
                }

                AdStatsReporter.getInstance(application)
                        .reportAdEvent(
                                mCsjCallbackId,
                                this.positionId,
                                UROIAdEnum$Operate.ad_click,
                                getSource().getSourceType(),
                                mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void doAdShowStatistics(SceneAdRequest uniqueKey, String extraTag, String positionId) {
        if (getSource() != null) {
            try {
                AdStatsReporter.getInstance(application).reportAdRequest(uniqueKey, positionId, extraTag, adStyle, getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    String type = StringDecoder.lookup(mTargetWorker.isEnabled() ? "" : "");
                    int order = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(type);
                    mStatisticsAdBean.setImpressionOrder(order);

                    // 有展示缓存的AdWorker时以它为准
                    AdWorker adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                    AdStatisticsReporter.reportAdState(mStatisticsAdBean, adWorker.createStatisticsBean(), 200, "");
                }

                AdStatsReporter.getInstance(application)
                        .reportAdEvent(
                                mCsjCallbackId,
                                this.positionId,
                                UROIAdEnum$Operate.ad_show,
                                getSource().getSourceType(),
                                mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);

                if (AdSdkManager.isLoginDisabled()) {
                    AdSdkManager.getAuthProvider();
                    AdStatsReporter.getInstance(application);
                    throw null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
