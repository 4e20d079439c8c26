package com.xm.ark.adcore.ad.source;

/**
 * 加载器没有拿到广告平台时的占位：没有名字，不能加载广告
 */
public class PlaceholderAdSource extends AdSource {

    @Override
    public String getSourceType() {
        return "";
    }
}
