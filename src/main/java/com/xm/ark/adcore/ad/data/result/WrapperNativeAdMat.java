/*
 * Delegating INativeAdRender: the container getters and the native data, download guide, wrap
 * height and marquee setters all pass unchanged to the wrapped render. The wrapper keeps no state,
 * so every setting lives only in the wrapped render. A null render makes every call throw
 * NullPointerException.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/**
 * 包着另一个原生广告渲染器，所有调用转给它
 */
public class WrapperNativeAdMat implements INativeAdRender {

    private final INativeAdRender render;

    public WrapperNativeAdMat(INativeAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public ViewGroup getBannerContainer() {
        return render.getBannerContainer();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        render.setEnableDownloadGuide(enable);
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        render.setWrapHeight(wrapHeight);
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        render.setDisplayMarquee(displayMarquee);
    }
}
