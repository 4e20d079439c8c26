/*
 * Data holder for one loaded ad; Lombok @Data generates getters, setters, equals, hashCode and
 * toString for the fields.
 */
package com.xm.ark.adcore.ad.data;

import com.xm.ark.adcore.global.AdSourceType;

import lombok.Data;

/**
 * 一条已加载广告的信息，交给调用方和缓存通知
 */
@Data
public class AdInfo2 {
    private String sourceType;
    private AdSourceType adSourceType;
    private int positionType;
    private String positionId;
    private String stgId;
    private String sessionId;
    /**
     * Boxed Double, so a missing third-party eCPM stays null and is not confused with ecpm's 0.
     */
    private Double thirdEcpm;
    private double ecpm;
    /**
     * autoShow starts true; the other fields start as null, 0 or false.
     */
    private boolean autoShow = true;
    private boolean busy;
    private Boolean sameResource;
    private String packageName;
    private String title;
    private String desc;
    private String appName;

    /** Kotlin callers (RewardAdManager) see no Lombok getters */
    public AdSourceType getAdSourceType() {
        return adSourceType;
    }
}
