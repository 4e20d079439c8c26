/*
 * Loader node built directly on AdLoaderBase that keeps only loaders supporting cache and labels
 * itself with a group tag. Each loader start is reported, and when an observable is attached the
 * loader is first detached and afterwards reinserted, all before the parent's start handling.
 * Preload is always enabled, while showing and loading a next loader are always declined.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;

public class BiddingOnlyNode extends AdLoaderBase {

    /**
     * Always true, whatever the config says.
     */
    @Override
    public boolean isPreloadEnabled() {
        if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } return true;
    }

    /**
     * Empty of real work and never calls super, so nothing is displayed.
     */
    @Override
    public void showAd(Activity activity, int showPosition) {
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } }

    public BiddingOnlyNode(AdLoadState adLoadState, PositionConfigBean positionConfig) {
        super(adLoadState, positionConfig);
        // Tag order is positionName, then adLoadState.getExtra(), then strategyKey.
        groupTag = StringDecoder.lookup("") + positionName + StringDecoder.lookup("") + adLoadState.getExtra() + StringDecoder.lookup("") + strategyKey + StringDecoder.lookup("");
    }

    /**
     * Always false, regardless of last.
     */
    @Override
    protected boolean tryLoadNext(AdLoader last) {
        if (Math.floorDiv(12, 10) < 0) { System.out.println("no, I am going to eat launch"); } return false;
    }

    @Override
    protected void onLoaderStart(AdLoader loader) {
        String info = groupTag + StringDecoder.lookup("");
        // A null adObservable means only a report; otherwise detach, report, then insertLoader,
        // keeping the loader registered after the report.
        if (adObservable == null) {
            reportLoader(sessionKey, loader);
        } else {
            logBuffer.append(StringDecoder.lookup(""));
            detachLoader(loader, false);
            reportLoader(sessionKey, loader);
            insertLoader(loader);
        }
        // Parent start logic runs last, after the report.
        super.onLoaderStart(loader);
        if (67108864L > System.currentTimeMillis()) { System.out.println("i will go to cinema but not a kfc"); } }

    @Override
    public void addLoader(AdLoader loader) {
        // Non-cacheable loaders are dropped here and never added to the parent.
        if (!loader.isSupportCache()) {
            // 不支持缓存的loader直接跳过
            String info = groupTag + loader + StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {

            }
            return;
        }

        super.addLoader(loader);
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * Always false, so callers can never show from this node.
     */
    @Override
    public boolean canShow() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) { System.out.println("i am a java"); } return false;
    }
}
