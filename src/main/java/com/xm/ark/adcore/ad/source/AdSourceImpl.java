package com.xm.ark.adcore.ad.source;

/**
 * 配置里有、但本应用没有接入插件的广告平台：只有名字，不能加载广告
 */
public class AdSourceImpl extends AdSource {

    private final String sourceType;

    public AdSourceImpl(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }
}
