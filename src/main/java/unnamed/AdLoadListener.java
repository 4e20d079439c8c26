/*
 * Receives an interactive ad's data. onLoaded forwards to onAdLoaded, and onFail ignores failures
 * unless it is overridden.
 */
package unnamed;

import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;

/**
 * 互动广告（HD）请求的结果
 */
public interface AdLoadListener {

    void onAdLoaded(HdAdData adData);

    /** 请求方以这个名字交回结果 */
    default void onLoaded(HdAdData adData) {
        onAdLoaded(adData);
    }

    default void onFail(String message) {
    }
}
