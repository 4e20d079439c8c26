package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.AppUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.utils.install.AdEventTracker;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.log.LogUtils;

import unnamed.AdInstallTracker;
import unnamed.AdClickInfo;
import unnamed.AdLoadReporter;
import unnamed.AdStatisticsReporter;

public abstract class AdLoader extends LifeCycleLoader
{

    protected String AD_LOG_TAG = StringDecoder.decode("");

    /**
     * 统计广告实体类
     */
    protected StatisticsAdBean mStatisticsAdBean;

    private AdSource source;

    private String mSessionId;

    private boolean isWriteLog;

    protected boolean mIsClose;

    private @Nullable  AdWorker mTargetWorker;

    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    private String sessionId;

    protected String productADId;
    protected String positionId;
    protected String sceneAdId;
    protected SceneAdRequest mSceneAdRequest;
    private int priorityS;
    private long adLoadedTakeTime; // 广告加载成功耗时
    protected boolean mHasLoadResult;
    protected boolean loadSucceed;
    protected boolean isTimeOut;
    protected int positionType;

    private class AdEventListenerProxy implements IAdListenerProxy {

        IAdListener listener;

        @Override
        public void onAdLoaded() {
            if ( LogUtils.isLogEnable() ) {String tag = AD_LOG_TAG;
                String string = 
                        StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");String string1 = 
                        StringDecoder.decode("") + mSessionId + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + positionType + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source.getRealSourceType() + StringDecoder.decode("") + sessionId;
            }
            // 超时后忽略加载结果
            if ( isTimeOut ) {
                if ( LogUtils.isLogEnable() ) {String t = AD_LOG_TAG;
                    String s = 
                            StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
                }
                if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }

            AdLoadReporter.reportLoadResult( sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            loadSucceed = true;
            setAdvertisersEvent();

            mergeAdInfoStatistcs();
            long finishRequestTime = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(finishRequestTime);
            mStatisticsAdBean.setS2sRequestMaterialTime(finishRequestTime);
            fixBidAutoStatistics(true);

            if ( parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                parentAdLoaderStratifyGroup.getStrategyResult().recordLoader(AdLoader.this,true,priorityS == 0);
            }

            doAdLoadStatistics();

            String tag = AD_LOG_TAG;
            String string = 
                    AdLoader.this.toString() + StringDecoder.decode("") + productADId +
                    StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + adLoadedTakeTime;
            boolean extra = isWriteLog;
            if ( isBiddingMode() ) {
                if ( isBiddingModeS2s()) {
                    addLoadMode(32);
                    removeLoadMode(16);
                }
            }
            if ( parentAdLoaderStratifyGroup != null ) {
                parentAdLoaderStratifyGroup.postReportFailed(AdLoader.this);
            }

            if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onAdFailed(String errorMsg) {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + errorMsg;

            if ( isTimeOut) {
                if ( 67108864L > System.currentTimeMillis() ) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(errorMsg);

            if(listener != null) {
                listener.onAdFailed(errorMsg);
            }

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdShowFailed() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if ( listener != null ) {
                listener.onAdShowFailed();
            }
            if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void onAdExtraReward(com.xm.ark.adcore.core.bean.ReservedBean reservedBean) {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if ( mTargetWorker != null ) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum( mTargetWorker.getCount(sessionId));
                statisticsAdBean.setUnitRequestType( mTargetWorker.resolvePlaceId(sessionId));
                AdStatisticsReporter.commonParams(mStatisticsAdBean);
            }

            if ( listener != null ) {
                if(listener instanceof IAdListener2)
                {
                    ((IAdListener2)listener).onAdExtraReward(reservedBean);
                }
            }

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdClicked() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if ( listener != null ) {
                listener.onAdClicked();
            }
            AdEventTracker.logAdClick(AdSdkManager.getApplication());

            final String pkgName = mStatisticsAdBean.getAdAppPackageName();
            // 点击后若广告应用已安装，则标记为已安装
            if (!TextUtils.isEmpty(pkgName)) {
                boolean isInstall = AppUtils.isAppInstalled(pkgName);
                if (isInstall) {
                    mStatisticsAdBean.setInstall(true);
                }
            }

            doAdClickStatistics( mSceneAdRequest);
            AdInstallTracker.getInstance().onAdClick(AdClickInfo.fromBean(mStatisticsAdBean));

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onAdClosed() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;

            if ( mTargetWorker != null ) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
                AdStatisticsReporter.reportUnitRequest(mStatisticsAdBean);
            }

            if ( listener != null) {
                listener.onAdClosed();
            }

            removeObserver();

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
    }

}
