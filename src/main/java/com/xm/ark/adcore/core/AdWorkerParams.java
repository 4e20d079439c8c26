/*
 * Per-request display options for an ad. Lombok's class-level @Getter gives every field a getter,
 * but only the banner container and the custom render factory get setters.
 */
package com.xm.ark.adcore.core;

import android.content.Context;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

import org.json.JSONObject;

import lombok.Getter;
import lombok.Setter;

/**
 * 一次广告请求的展示参数：容器、场景、事件数据与自定义渲染
 */
@Getter
public class AdWorkerParams {

    /**
     * 调用方自己的原生广告样式
     */
    public interface CusStyleRenderFactory {
        INativeAdRender getNativeAdRender(int adStyle, Context context, ViewGroup container, NativeAd<?> nativeAd);
    }

    @Setter
    private ViewGroup bannerContainer;
    private String adScene;
    private JSONObject eventDataJsonObject;
    private String videoTips;
    private boolean shouldShowTTSplashAnim;
    private boolean disPlayMarquee;
    @Setter
    private CusStyleRenderFactory cusStyleRenderFactory;

    /**
     * 复制出的请求不带原请求的事件数据
     */
    public void resetEventDataJsonObject() {
        // The only method in this class that writes this field; afterwards getEventDataJsonObject
        // returns null.
        eventDataJsonObject = null;
    }
}
