/*
 * Stand-in for the ByteDance UROI statistics SDK (com.bytedance.uroi), not served by any registry
 * here: only the enums the project's ad events name.
 */
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

/** The values an ad event names. */
public class UROIAdEnum {

    /** The ad network an event is about. */
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }

    /** What happened to the ad. */
    public enum Operate {
        ad_request, ad_fill, ad_show, ad_click
    }

    /** How the ad's price was set. */
    public enum UnionType {
        waterfall_target, unknown_price
    }
}
