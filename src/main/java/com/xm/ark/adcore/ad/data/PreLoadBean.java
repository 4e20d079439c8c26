/*
 * Preload settings: the preload queue size and the list of positions to preload.
 */
package com.xm.ark.adcore.ad.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 预加载配置：同时预加载的广告位数和要预加载的广告位
 */
public class PreLoadBean {

    public int adLoadQueueSize;

    /**
     * Starts empty rather than null.
     */
    public List<AdConfigBean> positionList = new ArrayList<>();

    public static class AdConfigBean {

        public String adPosId;

        public String vAdPosId;
    }
}
