package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;

/**
 * 带保存时间的全局配置，30 分钟内有效
 */
public class GlobalConfigCache {

    private static final long TTL = 30 * 60 * 1000L;

    public long cacheTimestamp;

    public GlobalConfigBean bean;

    public GlobalConfigCache() {
    }

    public GlobalConfigCache(GlobalConfigBean bean) {
        this.bean = bean;
        this.cacheTimestamp = System.currentTimeMillis();
    }

    public boolean isExpired() {
        return bean == null || System.currentTimeMillis() - cacheTimestamp > TTL;
    }
}
