/*
 * Wraps one interactive ad bean: getImage passes the bean's image through. bindView makes a click
 * on the given view launch the bean's jump protocol with the clicked view's context, replacing any
 * earlier click listener on that view.
 */
package com.xm.ark.adcore.ad.adsources.hudong_ad.data;

import android.view.View;

import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.common.HdAdBean;

import unnamed.AdLoadListener;

/**
 * 一条互动广告：图标图片，点击后按跳转协议打开页面
 */
public class HdAdData {

    private final HdAdBean bean;
    public HdAdData(HdAdBean bean, AdLoadListener listener) {
        this.bean = bean;
    }

    public String getImage() {
        return bean.getImage();
    }

    public void bindView(View view) {
        view.setOnClickListener(v -> LaunchReflector.launchFromJson(v.getContext(), bean.getJumpProtocol()));
    }
}
