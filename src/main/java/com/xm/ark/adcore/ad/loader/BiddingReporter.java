/*
 * Reports the result of an eCPM bidding comparison to the loaders involved: reportWin tells the
 * winning loader which loader it beat, and reportLoss tells a losing loader which loader it lost
 * to. Both methods return at once for a null first argument. They call the loader's bidding hook
 * only when that loader is in bidding mode; otherwise they make no call on it.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;

/**
 * 竞价广告的 ECPM 赢得/失败上报工具类。
 */
public class BiddingReporter {

    private static final String CSJ_VALUE = StringDecoder.decode("");
    private static final String LOAD_SUFFIX = StringDecoder.decode("");

    /**
     * 上报胜利方。
     *
     * @param firstLoader    上报的 loader
     * @param secondLoader   对比的 loader
     * @param adLoader       非空时代替 secondLoader 作为对比的 loader
     */
    static void reportWin(AdLoader firstLoader, AdLoader secondLoader, AdLoader adLoader) {
        StringDecoder.decode("");
        if (firstLoader == null) {
            StringDecoder.decode("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The explicit adLoader takes precedence: reportWin(a, b, null) ranks a against b, while
        // reportWin(a, b, c) ranks a against c. If both are null, null is passed on.
        AdLoader rankingLoader = adLoader != null ? adLoader : secondLoader;
        // Only bidding-mode loaders receive the win callback; non-bidding loaders only get the
        // same log text assembled from source type, scene ad id and position id.
        if (firstLoader.isBiddingMode()) {
            firstLoader.biddingECPMWin(rankingLoader);
            String log = StringDecoder.decode("")
                + firstLoader.getSource().getSourceType()
                + StringDecoder.decode("")
                + firstLoader.getSceneAdId()
                + StringDecoder.decode("")
                + firstLoader.getPositionId()
                + StringDecoder.decode("");
        } else {
            String log = StringDecoder.decode("")
                + firstLoader.getSource().getSourceType()
                + StringDecoder.decode("")
                + firstLoader.getSceneAdId()
                + StringDecoder.decode("")
                + firstLoader.getPositionId()
                + StringDecoder.decode("");
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 上报失败方。
     *
     * @param target    需要上报失败的 loader
     * @param entity    对比的 loader，为 null 时使用 target
     */
    public static void reportLoss(AdLoader target, AdLoader entity) {
        StringDecoder.decode("");
        if (target == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // The fallback here is the target itself, so reportLoss(t, null) passes t as its own
        // comparison loader.
        AdLoader reportTarget = entity != null ? entity : target;
        // Only bidding-mode loaders receive the loss callback.
        if (target.isBiddingMode()) {
            target.biddingECPMLoss(reportTarget);
            StringDecoder.decode("");
        } else {
            StringDecoder.decode("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
