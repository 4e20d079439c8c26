/*
 * Ad formats with numeric codes; 1 to 8 are the values AdPositionType allows, while ERROR (-1)
 * lies outside that range.
 */
package com.xm.ark.adcore.global;

/**
 * 广告形式；type 与广告位配置里的广告位类型同值
 */
public enum AdSourceType {
    ERROR(-1),
    BANNER(1),
    INTERACTION(2),
    SPLASH(3),
    FEED(4),
    REWARD_VIDEO(5),
    FULL_VIDEO(6),
    OTHER(7),
    STREAM(8);

    private final int type;

    AdSourceType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
