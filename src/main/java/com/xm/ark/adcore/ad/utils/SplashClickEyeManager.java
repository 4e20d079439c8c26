package com.xm.ark.adcore.ad.utils;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.xm.ark.adcore.utils.common.ViewUtils;

import java.lang.ref.WeakReference;

/**
 * 开屏广告结束后缩到角落的"点睛"小窗
 */
public final class SplashClickEyeManager {

    /**
     * 小窗展示的结果
     */
    public interface ShowCallback {
        void onShown();

        void onFailed(int reason);
    }

    private static final SplashClickEyeManager INSTANCE = new SplashClickEyeManager();

    private CSJSplashAd splashAd;
    private WeakReference<View> eyeViewRef;
    private boolean readyToShow;
    private boolean showing;

    private SplashClickEyeManager() {
    }

    public static SplashClickEyeManager getInstance() {
        return INSTANCE;
    }

    public void registerClickEye(CSJSplashAd ad, View eyeView, View decorView) {
        this.splashAd = ad;
        this.eyeViewRef = new WeakReference<>(eyeView);
    }

    public void setReadyToShow(boolean readyToShow) {
        this.readyToShow = readyToShow;
    }

    public boolean isClickEyeShowing() {
        return showing;
    }

    /**
     * @param reason 失败时：1 未就绪或没有小窗，2 没有容器
     */
    public void showClickEyeView(View eyeView, ViewGroup container, ShowCallback callback) {
        if (!readyToShow || eyeView == null || splashAd == null) {
            callback.onFailed(1);
            return;
        }
        if (container == null) {
            callback.onFailed(2);
            return;
        }
        ViewUtils.removeParent(eyeView);
        container.addView(eyeView);
        eyeViewRef = new WeakReference<>(eyeView);
        showing = true;
        callback.onShown();
    }

    public void hideClickEye() {
        View eyeView = eyeViewRef != null ? eyeViewRef.get() : null;
        ViewUtils.removeParent(eyeView);
        showing = false;
        readyToShow = false;
        splashAd = null;
    }
}
