/*
 * Holds one ad slot's id, which is fixed at construction, next to a mutable ratio and a
 * WaterfallAdLoader2 reference. The three static key strings are resolved through StringDecoder
 * once, when the class loads.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;

/**
 * 广告位参数容器。
 * <p>
 * 持有单个广告位的 ID 及相关参数。
 */
public class AdSlotParams {
    public static final String codeKey = StringDecoder.lookup("");
    public static final String nameKey = StringDecoder.lookup("");
    public static final String listKey = StringDecoder.lookup("");
    public final String slotId;
    public double ratio;
    public WaterfallAdLoader2 metadata;

    public AdSlotParams(String slotId) {
        this.slotId = slotId;
    }
}
