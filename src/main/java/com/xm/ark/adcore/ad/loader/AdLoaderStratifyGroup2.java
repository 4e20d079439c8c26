/*
 * Shows an ad from this group's loader queue and answers whether one can be shown. showAd takes
 * the current loader and, if it was already forwarded or its cache has expired, swaps in another
 * loader and calls itself again. Otherwise it compares the current loader with a stratified or
 * bidding result and turns the chosen loader into an entity that is shown. canShow runs the same
 * forwarded check and calls itself after each swap. All three methods share the inherited queue,
 * logBuffer, sessionKey and listener, and every swap is a removeLoader followed by an
 * insertLoader.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import unnamed.AdStatisticsReporter;

/**
 * 分层逻辑
 * - 取当前层的loader，与分层结果比较后决定展示哪个
 */
public class AdLoaderStratifyGroup2 extends AdChainLink {

    /**
     * groupTag is built after super(), so sourceId, groupIndex and the extra value come from the
     * inherited fields and the given load state.
     */
    public AdLoaderStratifyGroup2(AdLoadState loadState) {
        super(loadState);
        // 日志 - 填充加载群组名
        groupTag = StringDecoder.lookup("") + sourceId + StringDecoder.lookup("") + loadState.getExtra() + StringDecoder.lookup("") + groupIndex + StringDecoder.lookup("");
    }
    
    @Override
    public void showAd(Activity activity, int pos) {
        String _logStart = groupTag + StringDecoder.lookup("");
        AdLoader curLoader = pickLoader();
        // nextLoader is the first queue entry, or null when the queue is empty.
        AdLoader nextLoader = (loaderList.size() > 0) ? loaderList.get(0) : null;
        if (curLoader != null) {
            // 设置loader的父分层组
            curLoader.setParentAdLoaderStratifyGroup(this);
            String _logCur = groupTag + StringDecoder.lookup("");
            // 已转发过 或者 过期的缓存 走异常流程
            boolean hasTransferShow = curLoader.isHasTransferShow();
            boolean loaderExpired = AdCacheEntry.isLoaderExpired(curLoader);
            // A loader that was already forwarded or whose cache has expired must not be shown, so
            // a replacement is sought.
            if (hasTransferShow || loaderExpired) {
                String errorLogExtra = hasTransferShow ? StringDecoder.lookup("") : StringDecoder.lookup("");
                String _logNode = groupTag + errorLogExtra + StringDecoder.lookup("") + curLoader.getPositionId();
                if (nextLoader != null) {
                    String _logNext = groupTag + StringDecoder.lookup("") + nextLoader.getPositionId();
                } else {
                    // 重新选择
                    removeLoader(curLoader);
                    // The replacement comes from the same kind of pool as the failed loader. If
                    // selection hands back the same loader, it counts as no replacement, which
                    // stops the recursion below from looping on it.
                    nextLoader = selectLoaderInternal(curLoader.isHighEcpmPoolCache(), true);
                    if (nextLoader == curLoader) {
                        nextLoader = null;
                    }
                    if (nextLoader != null) {
                        String _logNext = groupTag + StringDecoder.lookup("") + nextLoader.getPositionId();
                    }
                }
                // Each retry detaches the bad loader before inserting the replacement, so the
                // recursive showAd starts from a queue without it.
                if (nextLoader != null) {
                    logBuffer.append(StringDecoder.lookup(""));
                    detachLoader(curLoader, false);
                    insertLoader(nextLoader);
                    showAd(activity, pos);
                } else {
                    String _logFail = groupTag + StringDecoder.lookup("");
                    curLoader.showFailStat(StringDecoder.lookup("") + errorLogExtra);
                    // With no replacement left, the show fails with code 503 and the reason text
                    // chosen above.
                    notifyShowFailed(new ErrorInfo(503, errorLogExtra));
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }

            String _log1 = groupTag + StringDecoder.lookup("") + curLoader.getPositionId();
            boolean stratifiable = AdLoaderPolicy.isLimited(curLoader);
            AdLoader stratifyLoader;

            // Without bidding, a negative compareLoaders result means nextLoader ranks above the
            // current loader. It is removed and reinserted, and then it becomes the current
            // loader.
            if (!biddingEnabled) {
                if (compareLoaders(curLoader, nextLoader) < 0) {
                    logBuffer.append(StringDecoder.lookup(""));
                    removeLoader(nextLoader);
                    insertLoader(nextLoader);
                    curLoader = nextLoader;
                }
                // stratify returns a loader to show in place of the current one, or null when the
                // current loader stays.
                stratifyLoader = stratify(curLoader, stratifiable);
                if (stratifyLoader != null) {
                    // 分层结果替换当前loader
                    logBuffer.append(StringDecoder.lookup(""));
                    removeLoader(curLoader);
                    insertLoader(stratifyLoader);
                    // The replaced loader is still accounted for. A non-cache loader is reported
                    // and counted for the session, while a cached one only has its cache quote
                    // count lowered.
                    if (!curLoader.isCache()) {
                        reportLoader(sessionKey, curLoader);
                        getWorker().incrementStatsCount(sessionKey);
                    } else {
                        curLoader.subCacheQuoteCount();
                    }
                    // 日志 - 分层广告ecpm + 被替换的广告ecpm
                    String stratifyLog = groupTag + StringDecoder.lookup("") + stratifyLoader.getEcpm() + StringDecoder.lookup("") + curLoader.getEcpm() + StringDecoder.lookup("");
                } else {
                    // With no stratified result, a loader within its limit is not shown.
                    // loadStarted is cleared, the request index is reported, the loader is
                    // accounted for, and the listener gets error -500.
                    if (AdLoaderPolicy.isWithinLimit(curLoader)) {
                        StringDecoder.lookup("");
                        String _logEnd = groupTag + StringDecoder.lookup("");
                        loadStarted = false;
                        AdStatisticsReporter.reportAdRequestIndex(curLoader.getStatisticsAdBean(), 1);
                        if (!curLoader.isCache()) {
                            reportLoader(sessionKey, curLoader);
                            getWorker().incrementStatsCount(sessionKey);
                        } else {
                            String _logCache = groupTag + StringDecoder.lookup("");
                            curLoader.subCacheQuoteCount();
                        }
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.lookup("")));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                    // 展示当前
                    String _logShowCur = groupTag + StringDecoder.lookup("");
                    // Past the limit check, the current loader itself is shown.
                    stratifyLoader = curLoader;
                }
            } else {
                // With bidding, splitLoaders returns a pair: index 0 is the loader to show, or
                // null, and index 1 is the losing loader.
                AdLoader[] stratifyResult = splitLoaders(curLoader, stratifiable);
                stratifyLoader = stratifyResult[0];
                AdLoader biddingLoser = stratifyResult[1];
                if (stratifyLoader != null) {
                    // In this branch the cache quote count is lowered before the swap, and a
                    // non-cache loader is reported afterwards.
                    if (curLoader.isCache()) {
                        curLoader.subCacheQuoteCount();
                    }
                    logBuffer.append(StringDecoder.lookup(""));
                    removeLoader(curLoader);
                    insertLoader(stratifyLoader);
                    if (!curLoader.isCache()) {
                        reportLoader(sessionKey, curLoader);
                        getWorker().incrementStatsCount(sessionKey);
                    }
                    // The request index is reported for the replaced loader when it is within its
                    // limit, even though the stratified loader is shown.
                    if (AdLoaderPolicy.isWithinLimit(curLoader)) {
                        AdStatisticsReporter.reportAdRequestIndex(curLoader.getStatisticsAdBean(), 1);
                    }
                    String stratifyLog = groupTag + StringDecoder.lookup("") + stratifyLoader.getEcpm() + StringDecoder.lookup("") + curLoader.getEcpm() + StringDecoder.lookup("");
                } else {
                    if (AdLoaderPolicy.isWithinLimit(curLoader)) {
                        StringDecoder.lookup("");
                        String _logEnd = groupTag + StringDecoder.lookup("");
                        loadStarted = false;
                        AdStatisticsReporter.reportAdRequestIndex(curLoader.getStatisticsAdBean(), 1);
                        if (!curLoader.isCache()) {
                            reportLoader(sessionKey, curLoader);
                            getWorker().incrementStatsCount(sessionKey);
                        } else {
                            String _logCache = groupTag + StringDecoder.lookup("");
                            curLoader.subCacheQuoteCount();
                        }
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.lookup("")));
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                        return;
                    }
                    String _logShowCur = groupTag + StringDecoder.lookup("");
                    stratifyLoader = curLoader;
                }
    
                // The win is reported with the shown loader, the original current loader and the
                // loser, which may be null.
                BiddingReporter.reportWin(stratifyLoader, curLoader, biddingLoser);
            }
            // The loader that actually shows the ad is the one toEntity returns, so this group is
            // set as its parent before show.
            AdLoader loader = stratifyLoader.toEntity(context, getWorker(), workerParams, positionName, listener);
            loader.setParentAdLoaderStratifyGroup(this);
            loader.show(activity, pos);
        } else {
            // 没有可展示的loader
            String _logEmpty = groupTag + StringDecoder.lookup("");
            loadStarted = false;
            int errorCode;
            String errorMsg;
            // The error code tells the two empty cases apart. If the worker still holds a valid
            // cache for this position the code is 509, otherwise it is 500.
            if (getWorker().isCacheValid(positionName)) {
                errorCode = 509;
                errorMsg = StringDecoder.lookup("");
            } else {
                errorCode = 500;
                errorMsg = StringDecoder.lookup("");
            }
            notifyShowFailed(new ErrorInfo(errorCode, errorMsg));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean canShow() {
        // Only the current loader is checked. A null loader means nothing can be shown.
        AdLoader curLoader = pickLoader();
        if (curLoader != null) {
            // The forwarded check applies only to cache, VAD position-id and high-ecpm pool
            // loaders. Any other loader returns true at once.
            if (curLoader.isCache() || curLoader.isVADPosIdRequest() || curLoader.isHighEcpmPoolCache()) {
                // 已转发过的缓存不可展示 换下一个loader
                if (curLoader.isHasTransferShow()) {
                    // A forwarded loader is swapped for one picked with the same high-ecpm flag,
                    // and canShow runs again on the new head. The recursion stops when the head is
                    // not forwarded or no replacement is found.
                    AdLoader nextLoader = selectWithFlag(curLoader.isHighEcpmPoolCache());
                    if (nextLoader != null) {
                        String _log1 = groupTag + StringDecoder.lookup("") + nextLoader.getPositionId();
                        logBuffer.append(StringDecoder.lookup(""));
                        removeLoader(curLoader);
                        insertLoader(nextLoader);
                        boolean canShowTemp = canShow();
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return canShowTemp;
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return false;
                }
            }
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Override
    protected void recordBiddingRound(AdLoader winner, AdLoader loser) {
        // The loser is removed from whatever group it belongs to, which need not be this one, and
        // it is reported only when it is not a cache.
        if (loser != null) {
            if (loser.getParentAdLoaderStratifyGroup() != null) {
                logBuffer.append(StringDecoder.lookup(""));
                loser.getParentAdLoaderStratifyGroup().removeLoader(loser);
            }
            if (!loser.isCache()) {
                reportLoader(sessionKey, loser);
            }
        }
        // winner is dereferenced without a null check, so callers must pass one. A non-cache
        // winner is reported and reinserted, which resets its place in the queue, while a cached
        // winner is left untouched.
        if (!winner.isCache()) {
            logBuffer.append(StringDecoder.lookup(""));
            removeLoader(winner);
            reportLoader(sessionKey, winner);
            // 重新插回队列
            insertLoader(winner);
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
