package com.xm.ark.standard;

import com.xm.ark.adcore.ad.loader.AdLoader;

/**
 * 广告 loader 链表里加载成功的 loader
 */
public class AdEventLogger {

    /**
     * [0] 计入 S2S 竞价取价成功的，[1] 只看加载成功的；都没有时为 null
     */
    public static AdLoader[] collectLoaderChain(AdLoader loader) {
        return new AdLoader[]{loader.getSucceedLoaderConsiderS2S(), loader.getSucceedLoaderInner()};
    }
}
