/*
 * Decides which ad loader in a waterfall group gets shown, swapping in a replacement or a stronger
 * candidate when needed, and otherwise handing off to the parent group or reporting a show
 * failure. showAd hands the group to showStratifyGroup, which takes the group's current loader
 * from findLoader(true). If that loader was already transfer-shown or its cache expired, a
 * replacement is picked and showAd runs again. Otherwise either stratify or splitLoaders may
 * switch to a higher candidate, and the chosen loader is turned by toEntity into the object that
 * is shown. canShow runs the same lookup but only answers yes or no, and it updates the group's
 * loader list and current loader when it swaps.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;

import java.util.List;

import unnamed.AdStatisticsReporter;

/**
 * 分层广告展示调度器
 * 选出当前层可用的广告加载器并展示，当前层无可用时交给下一层
 */
public class StratifyGroupShowDispatcher extends WaterfallAdLoader2 {

    /**
     * groupLabel is built only after super(loadState) returns, from the sourceId and positionName
     * values set at that point. It is the prefix of every message composed below.
     */
    public StratifyGroupShowDispatcher(AdLoadState loadState) {
        super(loadState);
        groupLabel = StringDecoder.decode("") + sourceId + StringDecoder.decode("") + loadState.getExtra()
                + StringDecoder.decode("") + positionName + StringDecoder.decode("");
    }

    /**
     * Static and taking the group as a parameter, so any WaterfallAdLoader2 can be driven through
     * it. Each path ends in exactly one outcome: showing a loader, calling showAd again, deferring
     * to parentGroup, or one onAdShowFailed call.
     */
    protected static void showStratifyGroup(WaterfallAdLoader2 waterfallLoader, Activity activity, int waitingTime) {
        String positionName = waterfallLoader.groupLabel;
        String groupLabel = waterfallLoader.groupLabel + StringDecoder.decode("");
        final AdLoader currentLoader = waterfallLoader.findLoader(true);
        // The best candidate is computed over the whole loaderList before anything is removed, so
        // it can be any entry, the current loader included.
        final AdLoader bestLoader = selectBestLoader2(waterfallLoader.loaderList);
        // The session key is reported once here for any non-empty list, before any branch; the
        // give-up and swap paths below may report it again.
        if (waterfallLoader.loaderList.size() > 0) {
            waterfallLoader.getWorker().reportRequestKey(waterfallLoader.sessionKey);
        }
        int counter = 0;
        if (currentLoader != null) {
            // 设置父容器
            currentLoader.setParentAdLoaderStratifyGroup(waterfallLoader);
            String currentPrefix = waterfallLoader.groupLabel + StringDecoder.decode("");
            final boolean manualHasTransferedShow = currentLoader.isHasTransferShow();
            boolean expired = AdCacheEntry.isLoaderExpired(currentLoader);
            // 若加载器已被手动展示或者缓存失效，缓存直接废弃
            if (manualHasTransferedShow || expired) {
                // A loader that was already transfer-shown or whose cache entry expired is never
                // shown itself. failReason records which of the two cases applied and is reused in
                // the failure report.
                String failReason = StringDecoder.decode(manualHasTransferedShow ? "" : "");
                String msg = waterfallLoader.groupLabel + failReason + StringDecoder.decode("") + currentLoader.getPositionId();
                AdLoader transferLoader = bestLoader;
                if (transferLoader != null) {
                    // The pre-computed best loader is taken out of the list so later selections
                    // cannot return it again.
                    waterfallLoader.loaderList.remove(transferLoader);
                    msg = waterfallLoader.groupLabel + StringDecoder.decode("") + transferLoader.getPositionId();
                } else {
                    waterfallLoader.removeLoader(currentLoader);
                    // Without a best loader, the current loader is removed and a new one is
                    // selected in the same pool as the current loader, based on its high-eCPM-pool
                    // flag. Getting the current loader back counts as no replacement.
                    transferLoader = waterfallLoader.selectLoaderInternal(currentLoader.isHighEcpmPoolCache(), true);
                    if (transferLoader == currentLoader) {
                        transferLoader = null;
                    }
                    if (transferLoader != null) {
                        msg = waterfallLoader.groupLabel + StringDecoder.decode("") + transferLoader.getPositionId();
                    }
                }
                if (transferLoader != null) {
                    msg = waterfallLoader.groupLabel + StringDecoder.decode("") + transferLoader.getPositionId();
                    waterfallLoader.logBuffer.append(StringDecoder.decode(""));
                    // The replacement becomes current, and showAd is called again so it goes
                    // through these same checks, including the expiry test.
                    waterfallLoader.detachLoader(currentLoader, false);
                    waterfallLoader.setCurrentLoader(transferLoader);
                    waterfallLoader.showAd(activity, waitingTime);
                } else {
                    msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                    // 上报广告展示失败
                    currentLoader.showFailStat(StringDecoder.decode("") + failReason);
                    IAdListener2 listener = waterfallLoader.listener;
                    if (listener != null) {
                        // No replacement exists, so showing fails with code 503 and the reason
                        // chosen above; the listener may be null and is checked first.
                        listener.onAdShowFailed(new ErrorInfo(503, failReason));
                    }
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            }
            String msg = waterfallLoader.groupLabel + StringDecoder.decode("") + currentLoader.getPositionId();
            // preferCache comes from AdLoaderPolicy.isLimited and is passed to whichever candidate
            // search runs next.
            boolean preferCache = AdLoaderPolicy.isLimited(currentLoader);
            if (!waterfallLoader.autoRetry) {
                // Without autoRetry, stratify returns one rival candidate or null.
                AdLoader transferLoader = waterfallLoader.stratify(currentLoader, preferCache);
                if (transferLoader == null) {
                    // With no rival and isWithinLimit true, the show is abandoned. A non-cache
                    // loader is removed and reported, while a cached one only has its quote count
                    // lowered and stays in the list. The listener then gets -500.
                    if (AdLoaderPolicy.isWithinLimit(currentLoader)) {
                        StringDecoder.decode("");
                        msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                        AdStatisticsReporter.reportAdRequestIndex(currentLoader.getStatisticsAdBean(), 1);
                        if (!currentLoader.isCache()) {
                            // 非缓存源发回广告日志
                            waterfallLoader.logBuffer.append(StringDecoder.decode(""));
                            waterfallLoader.removeLoader(currentLoader);
                            waterfallLoader.reportLoader(waterfallLoader.sessionKey, currentLoader);
                            waterfallLoader.getWorker().reportRequestKey(waterfallLoader.sessionKey);
                        } else {
                            msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                            // 释放缓存引用计数
                            currentLoader.subCacheQuoteCount();
                        }
                        waterfallLoader.hasValidLoader = false;
                        IAdListener2 listener = waterfallLoader.listener;
                        if (listener != null) {
                            listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                        return;
                    } else {
                        // 竞价失败，继续展示当前广告
                        msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                        // When the limit check fails, the current loader is shown as it is.
                        transferLoader = currentLoader;
                    }
                } else {
                    msg = waterfallLoader.groupLabel + StringDecoder.decode("") + transferLoader.getEcpm()
                            + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                    waterfallLoader.logBuffer.append(StringDecoder.decode(""));
                    // A rival replaces the current loader. The old loader is reported if it is
                    // non-cache, or releases its cache quote otherwise, the same split as the
                    // give-up path.
                    waterfallLoader.removeLoader(currentLoader);
                    waterfallLoader.setCurrentLoader(transferLoader);
                    if (!currentLoader.isCache()) {
                        // 非缓存源发回广告日志
                        waterfallLoader.reportLoader(waterfallLoader.sessionKey, currentLoader);
                        waterfallLoader.getWorker().reportRequestKey(waterfallLoader.sessionKey);
                    } else {
                        // 释放缓存引用计数
                        currentLoader.subCacheQuoteCount();
                    }
                }
                // The loader that is actually shown is built from the chosen one with the group's
                // context, worker, params, position and listener. It is given the group as parent
                // before show so it can refer back to it.
                AdLoader virtualLoader = transferLoader.toEntity(waterfallLoader.context, waterfallLoader.getWorker(), waterfallLoader.workerParams, waterfallLoader.positionName, waterfallLoader.listener);
                virtualLoader.setParentAdLoaderStratifyGroup(waterfallLoader);
                virtualLoader.show(activity, waitingTime);
                for (; counter < 10; counter++) {}
                return;
            }
            // 开启竞价选择候补
            AdLoader[] loaders = waterfallLoader.splitLoaders(currentLoader, preferCache);
            AdLoader leftLoader = loaders[0];
            AdLoader rightLoader = loaders[1];
            AdLoader transferLoader;
            if (leftLoader == null) {
                // 竞价失败
                if (AdLoaderPolicy.isWithinLimit(currentLoader)) {
                    // 过滤被拦截的广告
                    StringDecoder.decode("");
                    msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                    AdStatisticsReporter.reportAdRequestIndex(currentLoader.getStatisticsAdBean(), 1);
                    if (!currentLoader.isCache()) {
                        // 非缓存源发回广告日志
                        waterfallLoader.logBuffer.append(StringDecoder.decode(""));
                        waterfallLoader.removeLoader(currentLoader);
                        waterfallLoader.reportLoader(waterfallLoader.sessionKey, currentLoader);
                        waterfallLoader.getWorker().reportRequestKey(waterfallLoader.sessionKey);
                    } else {
                        msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                        // 释放缓存引用计数
                        currentLoader.subCacheQuoteCount();
                    }
                    waterfallLoader.hasValidLoader = false;

                    IAdListener2 listener = waterfallLoader.listener;
                    if (listener != null) {
                        listener.onAdShowFailed(new ErrorInfo(-500, StringDecoder.decode("")));
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
                // 竞价失败
                msg = waterfallLoader.groupLabel + StringDecoder.decode("");
                // Keeping the current loader means reportWin below receives the same object as
                // both winner and current loader.
                transferLoader = currentLoader;
            } else {
                // 竞价成功，获取分裂广告数据，清除当前广告数据,发回竞价数据
                if (currentLoader.isCache()) {
                    // 释放缓存引用计数
                    currentLoader.subCacheQuoteCount();
                }
                waterfallLoader.logBuffer.append(StringDecoder.decode(""));
                waterfallLoader.removeLoader(currentLoader);
                waterfallLoader.setCurrentLoader(leftLoader);
                if (!currentLoader.isCache()) {
                    waterfallLoader.reportLoader(waterfallLoader.sessionKey, currentLoader);
                    waterfallLoader.getWorker().reportRequestKey(waterfallLoader.sessionKey);
                }
                if (AdLoaderPolicy.isWithinLimit(currentLoader)) {
                    AdStatisticsReporter.reportAdRequestIndex(currentLoader.getStatisticsAdBean(), 1);
                }
                msg = waterfallLoader.groupLabel + StringDecoder.decode("") + leftLoader.getEcpm()
                        + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("");
                transferLoader = leftLoader;
            }

            // 上报竞价数据
            BiddingReporter.reportWin(transferLoader, currentLoader, rightLoader);
            AdLoader virtualLoader = transferLoader.toEntity(waterfallLoader.context, waterfallLoader.getWorker(), waterfallLoader.workerParams, waterfallLoader.positionName, waterfallLoader.listener);
            virtualLoader.setParentAdLoaderStratifyGroup(waterfallLoader);
            virtualLoader.show(activity, waitingTime);
        } else if (waterfallLoader.parentGroup != null) {
            // 当前广告源管理器并未存在可用广告，尝试去展示下一分层管理器
            String msg = waterfallLoader.groupLabel + StringDecoder.decode("");
            // This group has no usable loader, so the next tier up gets the whole show request
            // with the same activity and wait time.
            waterfallLoader.parentGroup.showAd(activity, waitingTime);
        } else {
            String msg = waterfallLoader.groupLabel + StringDecoder.decode("");
            waterfallLoader.hasValidLoader = false;
            // 无加载器，但未展示，通知展示失败
            int errorCode;
            String errorMsg;
            // At the top tier with nothing to show, the code is 509 if the worker still has
            // listeners for this position, and 500 otherwise.
            if (waterfallLoader.getWorker().hasListeners(waterfallLoader.positionName)) {
                errorCode = 509;
                errorMsg = StringDecoder.decode("");
            } else {
                errorCode = 500;
                errorMsg = StringDecoder.decode("");
            }
            IAdListener2 listener = waterfallLoader.listener;
            if (listener != null) {
                listener.onAdShowFailed(new ErrorInfo(errorCode, errorMsg));
            }
        }
        for (; counter < 10; counter++) {}
    }

    /**
     * Linear scan ordering by getEcpm, then getPriorityS, then getWeightL, with higher values
     * winning. Because the comparison is strict, a full tie keeps the earlier loader, and an empty
     * list returns null. Example: A(ecpm 10, priority 1) against B(ecpm 10, priority 2) gives B;
     * A(ecpm 12) against B(ecpm 10, priority 9) gives A.
     */
    private static AdLoader selectBestLoader2(List<AdLoader> loaders) {
        AdLoader bestLoader = null;
        for (AdLoader loader : loaders) {
            if (bestLoader == null) {
                bestLoader = loader;
            } else {
                boolean isBetter;
                if (bestLoader.getEcpm() == loader.getEcpm()) {
                    if (bestLoader.getPriorityS() == loader.getPriorityS()) {
                        isBetter = bestLoader.getWeightL() < loader.getWeightL();
                    } else {
                        isBetter = bestLoader.getPriorityS() < loader.getPriorityS();
                    }
                } else {
                    isBetter = bestLoader.getEcpm() < loader.getEcpm();
                }
                if (isBetter) {
                    bestLoader = loader;
                }
            }
        }
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return bestLoader;
    }

    @Override
    public void showAd(Activity activity, int waitingTime) {
        // Delegates to the shared static routine, passing this group.
        showStratifyGroup(this, activity, waitingTime);
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean canShow() {
        // Uses the same current-loader lookup as showStratifyGroup, so the answer matches what a
        // show would start from.
        AdLoader currentAdLoader = findLoader(true);
        if (currentAdLoader != null) {
            // Only cached, VAD position-id or high-eCPM-pool loaders that were already
            // transfer-shown trigger a swap; any other current loader counts as showable.
            if ((currentAdLoader.isCache() || currentAdLoader.isVADPosIdRequest() || currentAdLoader.isHighEcpmPoolCache())
                    && currentAdLoader.isHasTransferShow()) {
                AdLoader transferLoader = selectWithFlag(currentAdLoader.isHighEcpmPoolCache());
                if (transferLoader != null) {
                    String msg = groupLabel + StringDecoder.decode("") + transferLoader.getPositionId();
                    logBuffer.append(StringDecoder.decode(""));
                    // Checking has a side effect: the stale loader is removed and the replacement
                    // becomes current, then canShow runs again on the new state.
                    removeLoader(currentAdLoader);
                    setCurrentLoader(transferLoader);
                    boolean result = canShow();
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return result;
                }
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            // Also reached when a stale loader has no replacement, so true does not mean the
            // current loader can be shown directly; showAd then fails or swaps.
            return true;
        }
        if (parentGroup != null) {
            // Without a loader here, the answer is whatever the parent tier reports; with no
            // parent, false.
            boolean result = parentGroup.canShow();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return result;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }
}
