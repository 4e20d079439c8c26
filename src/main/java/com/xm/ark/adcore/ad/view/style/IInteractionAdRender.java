/*
 * Contract for interstitial-style native ad views: a container to show, a close button, and the ad
 * data to fill them.
 */
package com.xm.ark.adcore.ad.view.style;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 把一条原生广告画成插屏样式（带关闭按钮）
 */
public interface IInteractionAdRender {

    ViewGroup getAdContainer();

    View getCloseBtn();

    void setNativeDate(NativeAd<?> nativeAd);
}
