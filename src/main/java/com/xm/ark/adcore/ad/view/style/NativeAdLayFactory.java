/*
 * Every call builds a fresh BaseNativeAdRender, whatever the style, and only records the style
 * number on it, so no render object is reused between calls.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;

/**
 * 按广告样式给出原生广告的渲染器；各样式都用基本样式
 */
public class NativeAdLayFactory {

    public static INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd) {
        BaseNativeAdRender render = new BaseNativeAdRender(context);
        render.setAdStyle(adStyle);
        return render;
    }
}
