/*
 * Waterfall loader group with preload off, whose showAd hands the group to
 * StratifyGroupShowDispatcher. canShow takes the first showable loader. If that loader is a cache,
 * VAD position or high-eCPM pool entry that is already transfer-shown or expired, a replacement is
 * swapped in and the check repeats. With no showable loader it defers to the parent group.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

/**
 * 瀑布流方式处理广告流程
 */
public class WaterfallAdLoader extends AdLoaderBase {
    public WaterfallAdLoader(AdLoadState loadState,
                             PositionConfigBean positionConfigBean) {
        super(loadState, positionConfigBean);
        // Built after the super constructor, so sourceId and groupIndex are already set.
        groupTag = StringDecoder.lookup("") + sourceId + StringDecoder.lookup("") + loadState.getExtra() + StringDecoder.lookup("") + groupIndex + StringDecoder.lookup("");
    }

    @Override
    public boolean isPreloadEnabled() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Because this returns false, the AdLoadManager created in the base constructor is built
        // with preload off.
        return false;
    }

    @Override
    public void showAd(Activity activity, int closeDelayTime) {
        StratifyGroupShowDispatcher.showStratifyGroup(this, activity, closeDelayTime);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canShow() {
        // findLoader is called with true; a null result means no loader in this group can show.
        AdLoader loaderCanShow = findLoader(true);
        if (loaderCanShow != null) {
            // Only reusable loader kinds are re-checked; a loader of any other kind is trusted as
            // showable at once.
            if ((loaderCanShow.isCache() || loaderCanShow.isVADPosIdRequest() || loaderCanShow.isHighEcpmPoolCache()) && (loaderCanShow.isHasTransferShow() || AdCacheEntry.isLoaderExpired(loaderCanShow))) {
                // Looks for a replacement using whether the stale loader came from the high-eCPM
                // pool.
                AdLoader nextLoaderCanShow = selectWithFlag(loaderCanShow.isHighEcpmPoolCache());
                if (null != nextLoaderCanShow) {
                    String buildString = groupTag + StringDecoder.lookup("") + nextLoaderCanShow.getPositionId();
                    logBuffer.append(StringDecoder.lookup(""));
                    // The stale loader is removed before the replacement is inserted, and the
                    // recursive canShow then re-evaluates the new chain. Recursion stops once a
                    // loader passes or no replacement is found.
                    removeLoader(loaderCanShow);
                    insertLoader(nextLoaderCanShow);
                    boolean canShow = canShow();
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return canShow;
                } else {
                    if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return false;
                }
            } else {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        } else if (parentGroup != null) {
            boolean canShow = parentGroup.canShow();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return canShow;
        } else {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return false;
        }
    }

}
