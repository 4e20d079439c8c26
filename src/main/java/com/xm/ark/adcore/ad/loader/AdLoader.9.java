package com.xm.ark.adcore.ad.loader;

import android.os.Build;
import android.os.SystemClock;
import androidx.annotation.Nullable;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;
import unnamed.AdEventDispatcher2;
import unnamed.AdStatisticsReporter;

public abstract class AdLoader extends LifeCycleLoader {
	protected String AD_LOG_TAG = StringDecoder.lookup("");

	protected int positionType;
	private AdInfo2 mAdInfo;
	protected boolean mIsNotifyShowEvent;

	protected StatisticsAdBean mStatisticsAdBean;
	protected SceneAdRequest mSceneAdRequest;
	@Nullable
	private AdWorker mTargetWorker;

	private final String recordShowCountKey;
	private boolean needRecordShowCount;
	protected String sceneAdId;
	protected String positionId;
	private String sessionId;
	private String mSessionId;

	private class AdEventListenerProxy implements IAdListenerProxy {
		IAdListener listener;

		@Override
		public void onAdShowed() {
			String message = getSource().getSourceType() + StringDecoder.lookup("")
					+ sceneAdId +
					StringDecoder.lookup("") + positionId
					+ StringDecoder.lookup("") + SystemClock.uptimeMillis();
			if (mIsNotifyShowEvent) {
				// Show event already reported
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
				return;
			}
			mAdInfo.setSameResource(mStatisticsAdBean.getIsSameResource());
			DailyAdCounter.getInstance().recordLoad(AdLoader.this);
			mStatisticsAdBean.setTodayImpTimes(DailyAdCounter.getInstance().getPositionCount(positionType));
			mStatisticsAdBean.setTotalImpTimes(DailyAdCounter.getInstance().getLoadCount(positionType));
			AdLoaderPolicy.recordShow(AdLoader.this);
			AdEventDispatcher2.getInstance().dispatchAdShowed(AdLoader.this);
			if (needRecordShowCount) {
				DailyAdCounter.getInstance().recordKey(recordShowCountKey);
			} else {
				StringDecoder.lookup("");
				String countMessage = StringDecoder.lookup("") + recordShowCountKey;
				StringDecoder.lookup("");
				StringDecoder.lookup("");
			}
			mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
			StatisticsAdCache.getInstance().putBean(mSessionId, mStatisticsAdBean);

			if (listener != null) {
				listener.onAdShowed();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			doAdShowStatistics(mSceneAdRequest);
			mIsNotifyShowEvent = true;
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		public void onSkippedVideo() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onSkippedVideo();
			}
			doVideoAdStatistics(StringDecoder.lookup(""));
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		@Override
		public void onVideoFinish() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onVideoFinish();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void onRewardFinish() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onRewardFinish();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		}

		@Override
		public void onAdShowFailed(ErrorInfo errorInfo) {
			String message =
					getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("")
							+ positionId + StringDecoder.lookup("") + errorInfo.toString();
			if (listener != null && listener instanceof IAdListener2) {
				((IAdListener2) listener).onAdShowFailed(errorInfo);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		@Override
		public void onStimulateSuccess() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			mAdInfo.setBusy(true);
			if (mTargetWorker != null) {
				StatisticsAdBean bean = getStatisticsAdBean();
				bean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
				bean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
				AdStatisticsReporter.reportAdReward(mStatisticsAdBean);
			}
			if (listener != null) {
				listener.onStimulateSuccess();
			}
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		@Override
		public void onStimulateFail(ErrorInfo errorInfo) {
			String message =
					getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("")
							+ positionId + StringDecoder.lookup("") + (errorInfo != null ?
							errorInfo.toString() :
							StringDecoder.lookup(""));
			AdStatisticsReporter.reportAdError(mStatisticsAdBean, errorInfo);
			mAdInfo.setBusy(false);
			if (listener != null && listener instanceof IAdListener2) {
				((IAdListener2) listener).onStimulateFail(errorInfo);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}
	}

}
