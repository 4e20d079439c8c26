package com.xm.ark.adcore.ad.loader.cache;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 从缓存池取广告加载器的条件
 */
public final class PoolQuery {

    private final String key;
    private final boolean peek;
    private final String sceneAdId;
    private final String adPosId;
    private final AdLoader loader;
    private final boolean filterEnabled;
    private final boolean ignoreTop;

    private PoolQuery(Builder builder) {
        key = builder.key;
        peek = builder.peek;
        sceneAdId = builder.sceneAdId;
        adPosId = builder.adPosId;
        loader = builder.loader;
        filterEnabled = builder.filterEnabled;
        ignoreTop = builder.ignoreTop;
    }

    /** 池的键 */
    public String getKey() {
        return key;
    }

    /** 是否连最高价的一条也算在内 */
    public boolean isPeek() {
        return peek;
    }

    /** 只要这个广告位的（空时不限） */
    public String getSceneAdId() {
        return sceneAdId;
    }

    /** 只要这个代码位的（空时不限） */
    public String getAdPosId() {
        return adPosId;
    }

    /** 要与之比价或排除的加载器 */
    public AdLoader getLoader() {
        return loader;
    }

    /** 是否过滤掉不合条件的 */
    public boolean isFilterEnabled() {
        return filterEnabled;
    }

    /** 是否不管当前广告的价位 */
    public boolean isIgnoreTop() {
        return ignoreTop;
    }

    public static final class Builder {
        private final String key;
        private boolean peek;
        private String sceneAdId;
        private String adPosId;
        private AdLoader loader;
        private boolean filterEnabled;
        private boolean ignoreTop;

        private Builder(String key) {
            this.key = key;
        }

        public static Builder create(String key) {
            return new Builder(key);
        }

        public Builder peek(boolean peek) {
            this.peek = peek;
            return this;
        }

        public Builder sceneAdId(String sceneAdId) {
            this.sceneAdId = sceneAdId;
            return this;
        }

        public Builder adPosId(String adPosId) {
            this.adPosId = adPosId;
            return this;
        }

        public Builder loader(AdLoader loader) {
            this.loader = loader;
            return this;
        }

        public Builder filterEnabled(boolean filterEnabled) {
            this.filterEnabled = filterEnabled;
            return this;
        }

        public Builder ignoreTop(boolean ignoreTop) {
            this.ignoreTop = ignoreTop;
            return this;
        }

        public PoolQuery build() {
            return new PoolQuery(this);
        }
    }
}
