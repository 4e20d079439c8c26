/*
 * Loads a single ad position whose display is delegated to StratifyGroupShowDispatcher and which
 * never preloads. canShow judges the loader returned by findLoader(true). If that loader fails the
 * checks, canShow swaps in a replacement from selectWithFlag and checks again. If findLoader
 * returns no loader at all, canShow defers to the parent stratify group.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;

/**
 * 单一广告位 Loader：展示交由 StratifyGroupShowDispatcher 处理，
 * 当自身无 loader 时，降级判断父级分层组。
 */
public class PositionLoader extends AbstractPositionLoader {

    public PositionLoader(
        AdLoadState loadState,
        PositionConfigBean configBean) {
        super(loadState, configBean);
        // groupTag combines positionName, the load state's extra value and strategyKey; canShow
        // later uses it as the prefix of its cache key.
        groupTag = StringDecoder.decode("") + positionName + StringDecoder.decode("") + loadState.getExtra()
            + StringDecoder.decode("") + strategyKey + StringDecoder.decode("");
    }

    @Override
    protected boolean isPreloadEnabled() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Always false, which turns preloading off for this loader type.
        return false;
    }

    @Override
    public void showAd(Activity activity, int size) {
        StratifyGroupShowDispatcher.showStratifyGroup(this, activity, size);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean canShow() {
        AdLoader realLoader = findLoader(true);
        if (realLoader != null) {
            // && binds tighter than ||, so this reads (not cache, not VAD request and not
            // high-eCPM pool cache) or (not transferred-shown and not expired). For example, a
            // cached loader that has not been transferred and has not expired still passes.
            if (!realLoader.isCache() && !realLoader.isVADPosIdRequest() && !realLoader.isHighEcpmPoolCache()
                    || !realLoader.isHasTransferShow() && !AdCacheEntry.isLoaderExpired(realLoader)) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return true;
            }
            // 换成另一个 loader 后重新判断
            AdLoader targetLoader = selectWithFlag(realLoader.isHighEcpmPoolCache());
            if (targetLoader != null) {
                String cacheKey = this.groupTag + StringDecoder.decode("") + targetLoader.getPositionId();
                logBuffer.append(StringDecoder.decode(""));
                // The rejected loader is removed before the replacement is inserted, and canShow
                // then runs again on the new state. The rounds continue until a loader passes or
                // selectWithFlag returns null.
                removeLoader(realLoader);
                insertLoader(targetLoader);
                boolean result = canShow();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return result;
            }
            for (int i = 0; i < 10; i++) {}
            // No replacement is available, so the result is false and the parent group is not
            // consulted.
            return false;
        }
        // Reached only when findLoader returns no loader; without a parent group the result is
        // false.
        AdLoaderStratifyGroup group = parentGroup;
        if (group != null) {
            boolean result = group.canShow();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        for (int i = 0; i < 10; i++) {}
        return false;
    }
}
