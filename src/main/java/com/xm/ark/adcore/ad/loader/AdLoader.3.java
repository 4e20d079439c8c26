package com.xm.ark.adcore.ad.loader;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;
import androidx.annotation.Nullable;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.statistics.AdStatsReporter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdLoadReporter;

public abstract class AdLoader extends LifeCycleLoader {

    protected int loadingStatus;

    protected Context context;
    protected String positionId;
    private AdSource source;
    private int mode = 0;

    // to do 等待废弃
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;

    protected AdWorkerParams params;
    @Nullable
    protected IAdListener adListener;
    protected int ecpmIndex;
    protected AtomicBoolean isDestroy = new AtomicBoolean(false);
    protected String portionId;
    protected StatisticsAdBean mStatisticsAdBean;

    protected NativeInteractionDialog mNativeInteractionDialog;

    protected boolean isTimeOut;

    private int cacheQuoteCount;


    /**
     * 从广告数据中获取用于统计的相关字段
     */
    private void mergeAdInfoStatistcs() {
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());

        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        // 大图广告图片信息
        List<String> imageList = nativeAdData.getImageUrlList();
        if (imageList != null && imageList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageList.get(0));
        }


    }


    private boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    private void removeMode(int mode) {
        this.mode &= ~mode;
    }

    // 去掉模式 1，标记为模式 2
    private void setIsCache() {
        removeMode(1);
        addMode(2);
    }

    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    protected void addLoadMode(int mode) {
        loadingStatus |= mode;
    }

    private void onAdShowFailed(ErrorInfo info) {
        IAdListener thisListener = adListener;
        if (thisListener == null) {
            return;
        }
        if (thisListener instanceof IAdListener2) {
            ((IAdListener2) thisListener).onAdShowFailed(info);
        } else {
            thisListener.onAdShowFailed();
        }
    }

    void appendAutoStrategyStatistics(AutoStrategyManager.StrategyResult strategyResult,
            @Nullable AutoStrategyConfig.EcpmInterval interval) {
        mStatisticsAdBean.setBidSourceId(!TextUtils.isEmpty(strategyResult.sourceId)
                ? strategyResult.sourceId
                : strategyResult.defaultSourceId);
        mStatisticsAdBean.setBidSourceIdMax(strategyResult.maxSourceId);
        mStatisticsAdBean.setBidPrice(strategyResult.bidPrice);
        mStatisticsAdBean.setBidPriceMax(strategyResult.maxBidPrice);
        mStatisticsAdBean.setAutoStrategyVersion(strategyResult.strategyVersion);
        if (mStatisticsAdBean.getAutoStrategyTypeConfig() >= 0) {
            mStatisticsAdBean.setAutoStrategyType(mStatisticsAdBean.getAutoStrategyTypeConfig());
        } else {
            mStatisticsAdBean.setAutoStrategyType(2);
        }
        AutoStrategyConfig.AutoStrategyConfigItem item = strategyResult.configItem;
        if (item != null) {
            mStatisticsAdBean.setBidLevel(item.getAbscissa());
            mStatisticsAdBean.setBidRange(strategyResult.configItem.getBidPriceLow(),
                    strategyResult.configItem.getBidPriceHigh());
        }
        if (interval != null) {
            mStatisticsAdBean.setWtfLevel(interval.getOrdinate());
            mStatisticsAdBean.setWtfRange(interval.getEcpmGapLow(), interval.getEcpmGapHigh());
        }
    }

    private volatile int tryLoadCount = 0;


    protected void debugToast(String text) {
        if (AdSdkManager.isDebug()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param errorMsg 错误信息
     * @return 错误码与附加参数
     */
    private Pair<Integer, String> getCodeMsgFromMessage(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            int parseCode = -500;
            String uniqueParams = "";
            int seperationChar = errorMsg.indexOf(StringDecoder.decode(""));

            boolean withLine = seperationChar == 0;
            while (seperationChar == 0) {
                errorMsg = errorMsg.replaceFirst(StringDecoder.decode(""), "");
                seperationChar = errorMsg.indexOf(StringDecoder.decode(""));
            }
            String codeText;
            if (seperationChar >= 0) {
                codeText = (withLine ? StringDecoder.decode("") : "") + errorMsg.substring(0, seperationChar);
                uniqueParams = errorMsg.substring(seperationChar + 1);
            } else {
                codeText = (withLine ? StringDecoder.decode("") : "") + errorMsg;
            }
            if (!TextUtils.isEmpty(codeText)) {
                try {
                    parseCode = Integer.parseInt(codeText);
                } catch (Exception e) {

                }
            }
            return new Pair<>(parseCode, uniqueParams);
        }
        return new Pair<>(-500, "");
    }


    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(2);
        this.biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup adLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
        if (adLoaderStratifyGroup instanceof AdChainLink) {
            AdChainLink adPortionLoader = (AdChainLink) adLoaderStratifyGroup;
            adPortionLoader.markLoaderDone(this);
        }
    }


    public void destroy() {
        String lifeCycleKey = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        try {
            if (mNativeInteractionDialog != null) {
                String coreLink = StringDecoder.decode("") + portionId + StringDecoder.decode("");

                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {

        }


        context = null;
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        if (isDestroy.compareAndSet(false, true)) {
            if (nextLoader != null) {
                nextLoader.destroy();
            }
        }
        params = null;
        removeObserver();
    }

    //debug重拍倒计时
    private long getDebugDelay() {
        return AdSdkManager.isDebug() ? 4980L : 0L;
    }

    private Map<String, String> getExtraInfos() {
        Map<String, String> extraInfos = new HashMap<>();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName())) {
            extraInfos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppName());
        }
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName())) {
            extraInfos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppDeveloperName());
        }
        return extraInfos;
    }

    private void onCountdownTimeout() {
        loadNext();
        loadFailStat(StringDecoder.decode(""));
        isTimeOut = true;
    }

    private void onLoadSuccess(boolean isStrategy, String data) {

        loadAfterInit();
        AdLoadReporter.addMode(sessionId, positionId, source.getSourceType());
        if (source != null) {
            AdStatsReporter.getInstance(application)
                    .reportAdEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                            source.getSourceType(), mEcpmPrice, null);
        }

        tryLoadCount++;
    }


    private void onLoadTimeout() {
        boolean isBidding = isBiddingMode();
        boolean isBiddingS2s = isBidding && isBiddingModeS2s();
        int code = isBiddingS2s ? 511 : 500;
        String errorMsg = StringDecoder.decode(isBiddingS2s ? "" : "");
        AdLoadReporter.lookup(sessionId, positionId, source.getSourceType(), code, errorMsg);
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + errorMsg);
        isTimeOut = true;
        String timeoutLog = StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmIndex
                + StringDecoder.decode("");
    }


    protected void biddingECPMLoss(AdLoader other) {
        String loseMes = StringDecoder.decode("") + this.getSource().getSourceType()
                + StringDecoder.decode("") + this.positionId
                + StringDecoder.decode("") + this.getEcpmByProperty()
                + StringDecoder.decode("") + other.getSource().getSourceType()
                + StringDecoder.decode("") + other.getPositionId()
                + StringDecoder.decode("") + other.getEcpmByProperty();

        trackC2SBidResult(false, other);
    }

    protected void biddingECPMWin(@Nullable AdLoader other) {
        if (other != null) {
            String winMeg = StringDecoder.decode("") + this.getSource().getSourceType()
                    + StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("") + this.getEcpmByProperty()
                    + StringDecoder.decode("") + other.getSource().getSourceType()
                    + StringDecoder.decode("") + other.getPositionId()
                    + StringDecoder.decode("") + other.getEcpmByProperty();
        } else {
            String winMeg = StringDecoder.decode("") + this.getSource().getSourceType()
                    + StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("") + this.getEcpmByProperty()
                    + StringDecoder.decode("");
        }

        trackC2SBidResult(true, other);
    }


    private void unregisterNativeView() {
        nativeAdData.unRegisterView();

    }

    private String sessionId;
    protected Application application;
    private AdLoader nextLoader;


    private String mCsjCallbackId;

    protected NativeAd<?> nativeAdData;

    private Double mEcpmPrice;


}
