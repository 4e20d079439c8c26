/*
 * Listener for the whole ad lifecycle; an implementer must provide all ten methods, even for
 * events its ad type never raises.
 */
package com.xm.ark.adcore.core;

/**
 * 广告回调：加载、展示、点击、关闭与视频/激励事件
 */
public interface IAdListener {

    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowed();

    void onAdShowFailed();

    void onAdClicked();

    void onAdClosed();

    void onRewardFinish();

    void onSkippedVideo();

    void onStimulateSuccess();

    void onVideoFinish();
}
