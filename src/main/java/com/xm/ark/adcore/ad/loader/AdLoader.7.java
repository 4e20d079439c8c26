package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.RemoveListenerBinder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.loader.manager.CacheStrategyFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.ExtraRewardParamCreator;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdLoader extends LifeCycleLoader {

    private AdSource source;
    protected AdWorkerParams params;
    protected Application application;
    protected StatisticsAdBean mStatisticsAdBean;

    protected String positionId;
    protected String sceneAdId;
    protected int adStyle;
    protected int positionType;
    protected NativeAd<?> nativeAdData;
    /**
     * 该次混合请求产生的唯一会话id
     */
    private String mSessionId;

    //true表示当前广告已经加载完成了
    protected boolean loadSucceed = false;

    protected String AD_LOG_TAG = StringDecoder.decode("");

    private boolean hasTransferShow = false;

    protected String productADId;

    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;

    private int mSpecifyAdStyle = -1;
    private String sessionId;

    /**
     * 实际上是否使用震动渲染视图
     */
    private boolean enableShakeViewNRender;

    @Nullable
    private AdWorker mTargetWorker;

    private AdWorker showCacheAdWorker;
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    protected String makeRewardCallbackExtraData(boolean isUseUserId) {
        ExtraRewardParamCreator creator = AdSdkManager.getSceneParams().getExtraRewardParamCreator();
        if (creator != null) {
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put(StringDecoder.decode(""),
                    source.getSourceType());
            extraMap.put(StringDecoder.decode(""),
                    sceneAdId);
            extraMap.put(StringDecoder.decode(""),
                    positionId);
            extraMap.put(StringDecoder.decode(""),
                    String.valueOf(getEcpm()));
            extraMap.put(StringDecoder.decode(""),
                    mSessionId);
            String extraParams = creator.createParams(extraMap);
            if (!TextUtils.isEmpty(extraParams)) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + extraParams;
                return extraParams;
            }
        }

        JSONObject userIdJSONObj = null;

        try {
            JSONObject jsonObject = new JSONObject();

            String playUserId = Machine.getAndroidId(application);
            jsonObject.put(StringDecoder.decode(""), playUserId);
            jsonObject.put(StringDecoder.decode(""),
                    AdSdkManager.getMdidInfo().getCdid());
            jsonObject.put(StringDecoder.decode(""),
                    getEcpm());
            jsonObject.put(StringDecoder.decode(""),
                    positionId);
            jsonObject.put(StringDecoder.decode(""),
                    positionType);
            jsonObject.put(StringDecoder.decode(""),
                    mSessionId);
            jsonObject.put(StringDecoder.decode(""),
                    mStatisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""),
                    makeRewardCallbackUserid());
            userIdJSONObj = jsonObject;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return userIdJSONObj != null ? userIdJSONObj.toString() : "";
    }


    /**
     * 渲染自渲染View
     */
    protected INativeAdRender renderNativeView(Activity activity) {
        ContextWrapper context = activity;
        if (null == params) {
            return null;
        }

        //activity 为空时使用 application
        if (activity == null) {
            context = application;
        }

        INativeAdRender mAdRender = null;

        ViewGroup container = params.getBannerContainer();

        if (container != null) {

            if (params.getCusStyleRenderFactory() != null) {
                mAdRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, context, container, nativeAdData);
            }

            if (null == mAdRender) {
                mAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, context, container, nativeAdData);
            }

            if (mAdRender instanceof BaseNativeAdRender) {
                BaseNativeAdRender baseNativeAdRender = (BaseNativeAdRender) mAdRender;
                baseNativeAdRender.setAdStyle(adStyle);
                baseNativeAdRender.setShakeEnable(enableShakeViewNRender);
            }

            mAdRender = wrapperRender(mAdRender);

            mAdRender.setEnableDownloadGuide(false);
            mAdRender.setWrapHeight(isWrapHeight());
            mAdRender.setDisplayMarquee(params.isDisPlayMarquee());

            int containerWidth = container.getWidth();

            ViewGroup adContainer = mAdRender.getAdContainer();
            ViewGroup bannerContainer = mAdRender.getBannerContainer();
            if (containerWidth > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(containerWidth);
                bannerContainer.setLeft(0);
                bannerContainer.setRight(containerWidth);
            }

            if (null != adContainer.getParent()) {
                String msg = adContainer + StringDecoder.decode("");
                if (adContainer.getParent() instanceof ViewGroup) {
                    String msg1 = adContainer + StringDecoder.decode("");
                    ViewGroup viewGroup = (ViewGroup) adContainer.getParent();
                    viewGroup.removeView(adContainer);
                }
            }
            container.addView(adContainer);
            if (mAdRender instanceof BaseNativeAdRender) {
                StringDecoder.decode("");
                ((BaseNativeAdRender) mAdRender).setExtraInfos(getExtraInfos());
            }

            mAdRender.setNativeDate(nativeAdData);
            mAdRender.setDisplayMarquee(params.isDisPlayMarquee());


            mAdRender.getAdContainer().setClickable(true);

            RemoveListenerBinder.bindRemoveListener(container, adContainer, () -> onRenderRemoved());
        }
        return mAdRender;

    }

    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    public void show(Activity activity, int specifyAdStyle) {
        mSpecifyAdStyle = specifyAdStyle;

        fillRealStatistics();

        //展示时临时使用指定的样式，结束后恢复
        int showOriInitAdStyle = adStyle;
        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }

        if (loadSucceed) {

            if (hasTransferShow) {
                //已经展示过，不再重复展示
                String msg = this.toString() + StringDecoder.decode("")
                        + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    /**
                     * 如果当前为缓存,则选择复用时广告分组对象
                     */
                    parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(503);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                hasTransferShow = true;

                String sourceId = null;
                String showAdLogKey = null;
                if (null != mTargetWorker) {
                    sourceId = mTargetWorker.getBidSourceId();

                    CacheStrategyFactory.createStrategy(this, mTargetWorker, AD_LOG_TAG)
                            .applyStatistics(mStatisticsAdBean, this);

                    showAdLogKey = StringDecoder.decode("")
                            + getSceneAdId()
                            + StringDecoder.decode("")
                            + getPositionId()
                            + StringDecoder.decode("");
                    String msg = this.toString() + StringDecoder.decode("")
                            + productADId + StringDecoder.decode("") + sceneAdId
                            + StringDecoder.decode("") + positionId;
                    if (parentAdLoaderStratifyGroup != null) {
                        msg = parentAdLoaderStratifyGroup.groupTag + StringDecoder.decode("") + positionId;
                    } else {
                        msg = StringDecoder.decode("") + positionId;
                    }

                }

                AdWorker showWorker;
                if (getShowCacheAdWorker() != null) {
                    showWorker = getShowCacheAdWorker();
                } else {
                    showWorker = getTargetWorker();
                }
                mStatisticsAdBean.setBeforeShowTime(
                        showWorker.getResourceIndex(showWorker.getChainNode().getPositionId())
                );

                preDoShow(activity);

                doShow(activity);

                //上报展示
                BidRecordManager.getInstance().notifyShowed(sessionId, mSessionId, positionType);

                if (null != params) {
                    postDoShow(params.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED, AdSourceType.STREAM});
                }

                checkPushCache(sourceId);
            }
        } else {
            //广告没有加载过了,提示没有准备好
            String msg = this.toString() + StringDecoder.decode("")
                    + productADId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId;
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                /**
                 * 如果当前为缓存,则选择复用时广告分组对象
                 */
                parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(503);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        //恢复初始数据
        adStyle = showOriInitAdStyle;
    }

    protected abstract void doShow(Activity activity);

    protected void loadFailStat(int code, String message) {
        loadFailStat(code + StringDecoder.decode("") + message);
    }


    protected void biddingS2sHadLoadGetNoAD() {
    }


    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }


    private class AdEventListenerProxy implements IAdListenerProxy {
        IAdListener listener;

        AdEventListenerProxy(IAdListener listener) {
            this.listener = listener;
        }

        @Override
        public IAdListener getSourceListener() {
            IAdListener sourceListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sourceListener;
        }
    }


    protected AdSourceType getAdSourceType() {
        return null;
    }

    protected boolean isSupportC2s() {
        return false;
    }

    protected boolean isBiddingModeS2s() {
        return false;
    }

    /**
     * 是否支持ecpm计算
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    public boolean isSupportCache() {
        return true;
    }

    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * 当前广告是否展示
     */
    public boolean isShow() {
        return false;
    }

    protected abstract void loadAfterInit();

    protected void setAdvertisersEvent() {
    }


}
