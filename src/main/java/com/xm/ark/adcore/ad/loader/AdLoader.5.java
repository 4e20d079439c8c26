package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.Keep;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Map;
import unnamed.ChannelState;
import unnamed.AdLoadReporter;
import unnamed.AdStatisticsReporter;

/**
 * 加载器
 */
public abstract class AdLoader extends LifeCycleLoader {

    // ----------------- 产品id -----------------
    protected String productADId;
    protected String sceneAdId;
    protected AdWorkerParams params;
    protected StatisticsAdBean mStatisticsAdBean;
    /**
     * 广告位id
     */
    protected String positionId;
    /**
     * 原生信息流使用的
     */
    protected NativeAd<?> nativeAdData;
    protected NativeInteractionDialog mNativeInteractionDialog;
    protected IAdListener adListener;
    protected Application application;
    /**
     * 是否放入共享缓存池
     */
    protected boolean enablePutSharePool;
    // ----------------- 结构、状态参数 -----------------
    /**
     * 加载模式：5 为竞价，2 为多层级
     */
    protected final int property;
    protected boolean mHasLoadResult;

    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    protected int adStyle;
    @Keep
    protected long bestWaiting;
    protected Double thirdEcpm;
    protected Double curADSourceEcpmPrice;

    /**
     * 是否竞价胜出（价格最高）
     */
    protected boolean isBiddingWin;
    protected ChannelState channelState;
    protected int ecpmIndex;
    protected boolean isTimeOut;

    protected int loadingStatus;

    private AdSource source;
    private int priorityS;
    private int weightL;
    private String sessionId;
    private final Handler timeOutHandler;
    private boolean hadCallLoadNext;
    private boolean hasCallLoadFailStat;
    private boolean hasTransferShow;
    private int maxCountDownTime;
    private int errorClickRate;
    private boolean parentHasProcess;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;
    private int mCurrentIndex;
    private String mSessionId;
    private volatile int tryLoadCount = 0;

    /**
     * @return 透传信息
     */
    protected Map<String, Object> getTransparentStatistics() {
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""),
                getThridPartAdSdkVn());
        map.put(StringDecoder.decode(""),
                getThridPartAdSdkVc());
        map.put(StringDecoder.decode(""),
                mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringDecoder.decode(""),
                    curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringDecoder.decode(""),
                    thirdEcpm);
        }
        map.put(StringDecoder.decode(""),
                mSessionId);
        // 获取广告位上报的字段
        map.put(StringDecoder.decode(""),
                mStatisticsAdBean.getAdPositionType());

        AdSourceType adSourceType = getAdSourceTypeSafe();

        if (adSourceType != null) {
            map.put(StringDecoder.decode(""),
                    adSourceType.getType());
        }
        return map;
    }

    protected boolean hasCallLoad() {
        return tryLoadCount > 0;
    }

    protected boolean hasLoadMode(int loadMode) {
        return (loadingStatus & loadMode) == loadMode;
    }

    /**
     * 是否处于广告位请求
     *
     * @return true: 广告位请求方式    false: 非广告位请求方式
     */
    public boolean isVADPosIdRequest() {
        return hasMode(4);
    }

    /**
     * 判断加载成功的广告属性是否是通过加载池获取到的广告
     *
     * @return true: 已就绪广告
     */
    protected boolean isOneOfCacheAd() {
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache() || isBottomAdPoolCache();
    }

    protected boolean isVideo() {
        AdSourceType sourceType = getAdSourceType();
        return sourceType == AdSourceType.REWARD_VIDEO || sourceType == AdSourceType.FULL_VIDEO;
    }

    public void load() {
        String loadDesc = toString()
                + StringDecoder.decode("")
                + productADId
                + StringDecoder.decode("")
                + sceneAdId
                + StringDecoder.decode("")
                + positionId;
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }

        if (tryLoadCount >= 1) {
            // 已经加载过，不再重复加载
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            timeOutHandler.postDelayed(() -> onLoadTimeout(), bestWaiting);
            String timeoutDesc = StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + ecpmIndex
                    + StringDecoder.decode("")
                    + bestWaiting
                    + StringDecoder.decode("");
            mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
            int blockCode = AdLoadReporter.getLoadBlockCode(positionId,
                    source.getSourceType(), mStatisticsAdBean.getCrowdId(), property == 5 || property == 2,
                    mStatisticsAdBean.getAdEcpm() == 0.0);
            // 请求被拦截时直接上报并加载下一个
            if (blockCode != 0) {
                mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportLoadBlocked(mStatisticsAdBean, blockCode);
                loadNext();
                return;
            }
            checkAndInit((success, msg) -> onCheckAndInitResult(success, msg));
        }
    }

    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""),
                AdSdkManager.getPrdid(),
                Machine.getAndroidId(application)
        );
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * 是否支持预加载，取决于是否支持缓存
     */
    public boolean isSupportPreLoad() {
        boolean supportCache = isSupportCache();
        if (!supportCache) {
            return false;
        }

        return true;
    }

    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(4);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(8);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(2);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(32);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(16);
    }

    protected void loadFailStat(String desc) {
        String failDesc = getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + desc;
        // 只统计一次

        if (!isTimeOut && !hasCallLoadFailStat) {
            hasCallLoadFailStat = true;

            if (getSource() != null) {

                Pair<Integer, String> codeMsgPair = getCodeMsgFromMessage(desc);
                int code = codeMsgPair.first;
                String msg = codeMsgPair.second;

                fillRealStatistics();
                long curTime = SystemClock.uptimeMillis();
                mStatisticsAdBean.setFinishRequestTime(curTime);
                if (isBiddingMode() && isBiddingModeS2s()) {
                    if (mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
                        mStatisticsAdBean.setS2sRequestPriceTime(curTime);
                    }

                }
                mStatisticsAdBean.setS2sRequestMaterialTime(curTime);
                fixBidAutoStatistics(false);

                if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                    parentAdLoaderStratifyGroup.getStrategyResult().tryLoadNextFlagged(this, false, priorityS == 0);

                    parentAdLoaderStratifyGroup.getStrategyResult().reportFailure(mStatisticsAdBean, code, msg);
                } else {
                    AdStatisticsReporter.reportLoadError(mStatisticsAdBean, code, msg);
                }

                AdLoadReporter.reportLoadFail(sessionId, positionId, getSource().getSourceType(), code, msg);
            }
        }
    }

    protected void loadNext() {
        if (!isTimeOut && !hadCallLoadNext) {
            hadCallLoadNext = true;

            mHasLoadResult = true;

            // S2S 竞价模式下标记为已加载但无广告
            if (isBiddingMode() && isBiddingModeS2s()) {
                addLoadMode(16);
                removeLoadMode(32);
                biddingS2sHadLoadGetNoAD = true;
                biddingS2sHadLoadGetNoAD();
            }


            resetLoadAdTimeOutHandler();
            if (parentAdLoaderStratifyGroup != null) {

                StringDecoder.decode("");

                parentAdLoaderStratifyGroup.postMarkFailed(this);
            }
        }
    }

    protected void removeLoadMode(int loadMode) {
        loadingStatus = loadingStatus & (~loadMode);
    }

    protected void renderNativeInteraction(Activity activity) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(application, adStyle, params, nativeAdData, new AdLoadListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClosed() {
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }

                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender render2) {
                IInteractionAdRender render = AdLoader.this.wrapperRender(render2);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return render;
            }
        };

        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.render();
        if (activity != null) {

            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    protected void resetLoadAdTimeOutHandler() {
        // 清空超时轮询
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    public boolean isCurrentLoadHighestEcpm() {

        return isBiddingWin;
    }

    boolean isChannelTimeout() {
        return channelState != null && channelState.timeout;
    }

    protected void onLoadAdFailed(String errorMsg) {
        String tag = AdLoader.class.getSimpleName();
        String failDesc = tag + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorMsg;
    }

    /**
     * 是否已经将该广告实例转交给用户使用，
     *
     * @return
     */
    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * 是否已经父容器处理过了，
     */
    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        this.parentHasProcess = true;
    }

    /**
     * 标识是否支持渲染方法
     *
     * @return True 支持
     */
    public boolean isSupportNativeRender() {
        return nativeAdData != null;
    }

    /**
     * 将 三方竞价设置为 最高
     */
    public void markPriceHighest() {
        isBiddingWin = true;
        String priceDesc = StringDecoder.decode("") + getPositionId() + StringDecoder.decode("") + getEcpmByProperty();
    }

    public boolean isBiddingMode() {
        return property == 5;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    void onChannelTimeout() {
        channelState.timeout = true;
        mHasLoadResult = true;
    }

    /**
     * 多层级
     */
    public boolean isMultilevelMode() {

        return property == 2;
    }

    /**
     * 是否是进程共享的广告池获取的
     */
    public boolean isAdCodeSharePoolCache() {
        return hasMode(16);
    }

    /**
     * 是否是高eCPM的广告池获取的
     */
    public boolean isHighEcpmPoolCache() {
        return hasMode(8);
    }

    /**
     * 是否是兜底广告池获取的
     */
    public boolean isBottomAdPoolCache() {
        return hasMode(32);
    }

    /**
     * 是否是预拉取的
     */
    public boolean isCache() {
        return hasMode(2);
    }

    public void setAdCodeSharePoolCache() {
        removeMode(8);
        removeMode(32);
        addMode(16);
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setBottomAdPoolCache() {
        removeMode(8);
        removeMode(16);
        addMode(32);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    /**
     * @return 获取权重
     */
    public int getWeightL() {
        return weightL;
    }

}
