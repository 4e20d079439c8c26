/*
 * Wraps one AdLoader as a group: it passes the loader's load outcome to the listener on the UI
 * thread, and at show time it can replace that loader with another one before building and showing
 * a live loader. create builds the group and attaches the loader as head and tail. onAdLoadDone
 * and onAdLoadFailed both lead to onLoadResult, which sets hasLoaded from the loader's own
 * loadSucceed flag. showAd and selectLoader only act once hasLoaded is true, so a load result must
 * arrive before either is useful. clearAll replays the head loader's result through the same path
 * on the UI thread.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;

import unnamed.AdStatisticsReporter;

/**
 * Holds at most the attached loader or a replacement swapped in by showAd or canShow, so head and
 * tail usually point at the same member.
 */
public class StratifyAdLoader extends AdLoaderStratifyGroup {

    /**
     * positionName, strategyKey and biddingEnabled are read after super(adLoadState) runs, so
     * groupTag reflects whatever the parent constructor assigned; the segment after strategyKey
     * depends on biddingEnabled.
     */
    public StratifyAdLoader(AdLoadState adLoadState) {
        super(adLoadState);
        String fallback = StringDecoder.decrypt("");
        String supportDualScreen = biddingEnabled ? StringDecoder.decrypt("") : fallback;
        groupTag = StringDecoder.decrypt("") + positionName
                + StringDecoder.decrypt("") + adLoadState.getExtra() + StringDecoder.decrypt("") + strategyKey
                + StringDecoder.decrypt("") + supportDualScreen + StringDecoder.decrypt("");
    }

    /**
     * Both load callbacks end here, so success or failure is decided only by adLoader.loadSucceed,
     * not by which callback fired; an empty group ignores the result.
     */
    private void onLoadResult(AdLoader adLoader) {
        if (isEmpty()) {
            return;
        }
        if (adLoader.loadSucceed) {
            hasLoaded = true;
            // pickLoader is used only to build flowAdData text and does not change which loader is
            // notified or stored.
            AdLoader saveLoader = pickLoader();
            String flowAdData = "";
            if (null != saveLoader) {
                flowAdData = StringDecoder.decrypt("")
                        + saveLoader.getSceneAdId() + StringDecoder.decrypt("") + saveLoader.getPositionId() + StringDecoder.decrypt("") + saveLoader.getEcpmByProperty() + StringDecoder.decrypt("");
            }

            String msg0 = groupTag + StringDecoder.decrypt("")
                    + adLoader.getIndex() + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("") + adLoader.getPositionId();
            String msg01 = groupTag + StringDecoder.decrypt("")
                    + flowAdData;
            // Listener callbacks are posted to the UI thread, so hasLoaded is already updated
            // before the listener runs.
            ThreadUtils.runInUIThread(this::notifyAdLoaded);
        } else {
            hasLoaded = false;
            ThreadUtils.runInUIThread(this::notifyAdFailed);
        }

    }

    /**
     * Does nothing when no listener is set, so a result that arrives before a listener is attached
     * is not delivered later.
     */
    private void notifyAdLoaded() {
        String msg = groupTag + StringDecoder.decrypt("");
        if (null != listener) {
            listener.onAdLoaded();
        }
    }

    /**
     * The constructor leaves the group with no members; attachLoader must run before any load or
     * show call, or isEmpty and pickLoader see nothing.
     */
    public static StratifyAdLoader create(AdLoadState adLoadState, AdLoader adLoader) {
        StratifyAdLoader stratifyAdLoader = new StratifyAdLoader(adLoadState);
        stratifyAdLoader.attachLoader(adLoader);
        return stratifyAdLoader;
    }

    /**
     * Makes the loader the only member and claims it as this group's child unless another
     * StratifyAdLoader already owns it, in which case its parent is left unchanged.
     */
    private void attachLoader(AdLoader adLoader) {
        headLoader = adLoader;
        tailLoader = adLoader;
        // The condition is true both when the loader has no parent and when its parent is a
        // different kind of group.
        if (null == adLoader.getParentAdLoaderStratifyGroup() || !(adLoader.getParentAdLoaderStratifyGroup() instanceof StratifyAdLoader)) {
            logBuffer.append(StringDecoder.decrypt(""));
            removeLoader(adLoader);
            // Head and tail are set again after removeLoader, so the loader ends up as the only
            // member whatever removeLoader did to them.
            headLoader = adLoader;
            tailLoader = adLoader;
            adLoader.setParentAdLoaderStratifyGroup(this);
        }
    }

    /**
     * Goes through onAdLoadFailed, but onLoadResult still checks headLoader.loadSucceed, so a head
     * that already succeeded is reported as loaded again.
     */
    private void loadCurrent() {
        onAdLoadFailed(headLoader);
    }

    private void notifyAdFailed() {
        if (null != listener) {
            listener.onAdFailed(StringDecoder.decrypt(""));
        }
    }

    @Override
    protected void onAdLoadFailed(AdLoader adLoader) {
        // A null loader ends here, before onLoadResult could dereference it.
        if (null == adLoader) {
            return;
        }
        String msg = groupTag + StringDecoder.decrypt("") + adLoader.getIndex() + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("");
        onLoadResult(adLoader);
    }

    @Override
    protected void initGroup() {
    }

    @Override
    protected void onAdLoadDone(AdLoader adLoader) {
        String msg = groupTag + StringDecoder.decrypt("") + adLoader.getIndex() + StringDecoder.decrypt("") + adLoader.getPositionId() + StringDecoder.decrypt("");
        onLoadResult(adLoader);
    }

    /**
     * Each failure path reports a code: -500 when nothing is loaded or a policy limit blocks the
     * show, 506 when the worker is enabled and a listener exists, 509 when no loader can be
     * picked, and 503 when a used or expired loader has no replacement.
     */
    @Override
    public void showAd(Activity activity, int placeType) {
        String msg00 = groupTag + StringDecoder.decrypt("");
        if (hasLoaded) {
            AdLoader adLoader = pickLoader();
            if (null == adLoader) {
                // With an enabled worker and a listener, the 506 error goes straight to the
                // listener; otherwise it falls through to notifyShowFailed with 509.
                if (null != getWorker() && getWorker().isEnabled()) {
                    if (null != listener) {
                        listener.onAdShowFailed(new ErrorInfo(
                                506, StringDecoder.decrypt("")
                        ));
                        return;
                    }
                }
                String errorMsg = groupTag + StringDecoder.decrypt("");
                notifyShowFailed(new ErrorInfo(
                        509, StringDecoder.decrypt("")
                ));

                return;
            }
            // The picked loader is claimed by this group before showing, so its later callbacks
            // come back here.
            adLoader.setParentAdLoaderStratifyGroup(this);
            String msg = groupTag + StringDecoder.decrypt("");
            boolean hasTransferShow = adLoader.isHasTransferShow();
            boolean normalLoaderOverTime = AdCacheEntry.isLoaderExpired(adLoader);
            // A loader that already transferred its show, or whose cache entry has expired, is
            // replaced rather than shown.
            if (hasTransferShow || normalLoaderOverTime) {
                String descripe = null;
                if (hasTransferShow) {
                    descripe = StringDecoder.decrypt("");
                } else {
                    descripe = StringDecoder.decrypt("");
                }
                String msg1 = groupTag + descripe + StringDecoder.decrypt("") + adLoader.getPositionId();
                removeLoader(adLoader);
                boolean cache = adLoader.isHighEcpmPoolCache();
                // The replacement comes from the same pool as the old loader, chosen by its
                // high-eCPM flag; if the selection returns the same loader, it counts as having no
                // replacement.
                AdLoader loader = selectLoaderInternal(cache, true);
                if (loader == adLoader) {
                    loader = null;
                }
                if (null != loader) {
                    String msg2 = groupTag + StringDecoder.decrypt("") + loader.getPositionId();
                    logBuffer.append(StringDecoder.decrypt(""));
                    detachLoader(adLoader, false);
                    insertLoader(loader);
                    // The recursive call shows the replacement, and it ends once a loader is
                    // neither transferred nor expired, or once no replacement is found.
                    showAd(activity, placeType);
                } else {
                    String msg1_1 = groupTag + StringDecoder.decrypt("");
                    if (null != getWorker() && getWorker().isEnabled() && null != listener) {
                        adLoader.showFailStat(StringDecoder.decrypt(""));
                        listener.onAdShowFailed(new ErrorInfo(
                                506, StringDecoder.decrypt("")
                        ));
                        return;
                    }

                    // The failure stat and the 503 error both carry the same text used to tell a
                    // transferred loader from an expired one.
                    adLoader.showFailStat(StringDecoder.decrypt("") + descripe);
                    notifyShowFailed(new ErrorInfo(
                            503, descripe
                    ));
                }

            } else {
                String msg2 = groupTag + StringDecoder.decrypt("") + adLoader.getPositionId();
                // The isLimited result is passed as the reset flag to stratify or splitLoaders.
                boolean reset = AdLoaderPolicy.isLimited(adLoader);
                AdLoader innerLoader;
                if (!biddingEnabled) {
                    // Without bidding, stratify may return another loader to show instead; it is
                    // swapped in as the member.
                    innerLoader = stratify(adLoader, reset);
                    if (null != innerLoader) {
                        logBuffer.append(StringDecoder.decrypt(""));
                        removeLoader(adLoader);
                        insertLoader(innerLoader);
                        // A non-cache loader is reported and its sourceId becomes the worker tag,
                        // while a cache loader only gives up one quote count.
                        if (!adLoader.isCache()) {
                            reportLoader(sourceId, adLoader);
                            getWorker().setTag(sourceId);
                        } else {
                            adLoader.subCacheQuoteCount();
                        }
                        String msg1_2 = groupTag + StringDecoder.decrypt("") + innerLoader.getEcpm() + StringDecoder.decrypt("") + adLoader.getEcpm() + StringDecoder.decrypt("");
                    } else if (AdLoaderPolicy.isWithinLimit(adLoader)) {
                        StringDecoder.decrypt("");
                        String msg1_3 = groupTag + StringDecoder.decrypt("");
                        if (adLoader.isCache()) {
                            String msg2_3 = groupTag + StringDecoder.decrypt("");
                            adLoader.subCacheQuoteCount();
                        }
                        AdStatisticsReporter.reportAdRequestIndex(adLoader.getStatisticsAdBean(), 1);
                        hasLoaded = false;
                        if (null != listener) {
                            listener.onAdShowFailed(new ErrorInfo(
                                    -500, StringDecoder.decrypt("")
                            ));
                            return;
                        }

                        return;
                    } else {
                        // Outside the limit, the original loader is shown as it is.
                        innerLoader = adLoader;
                        String msg1_4 = groupTag + StringDecoder.decrypt("");
                    }
                } else {
                    // With bidding, splitLoaders returns two slots: index 0 is the loader to show
                    // and index 1 is passed to reportWin.
                    AdLoader[] loaders = splitLoaders(adLoader, reset);
                    innerLoader = loaders[0];
                    AdLoader gdtLoader = loaders[1];
                    if (null != innerLoader) {
                        // Unlike the non-bidding branch, a cache loader here gives up its quote
                        // count before the swap, and the request index is reported only while
                        // within the limit.
                        if (adLoader.isCache()) {
                            adLoader.subCacheQuoteCount();
                        }
                        logBuffer.append(StringDecoder.decrypt(""));
                        removeLoader(adLoader);
                        insertLoader(innerLoader);
                        if (!adLoader.isCache()) {
                            reportLoader(sourceId, adLoader);
                            getWorker().setTag(sourceId);
                        }
                        if (AdLoaderPolicy.isWithinLimit(adLoader)) {
                            AdStatisticsReporter.reportAdRequestIndex(adLoader.getStatisticsAdBean(), 1);
                        }
                        String splitExp = groupTag + StringDecoder.decrypt("") + innerLoader.getEcpm() + StringDecoder.decrypt("") + adLoader.getEcpm() + StringDecoder.decrypt("");
                    } else if (AdLoaderPolicy.isWithinLimit(adLoader)) {
                        StringDecoder.decrypt("");
                        String msg1_5 = groupTag + StringDecoder.decrypt("");
                        if (adLoader.isCache()) {
                            String msg2_5 = groupTag + StringDecoder.decrypt("");
                            adLoader.subCacheQuoteCount();
                        }
                        AdStatisticsReporter.reportAdRequestIndex(adLoader.getStatisticsAdBean(), 1);
                        hasLoaded = false;
                        if (null != listener) {
                            listener.onAdShowFailed(new ErrorInfo(
                                    -500, StringDecoder.decrypt("")
                            ));
                            return;
                        }

                        return;
                    } else {
                        innerLoader = adLoader;
                        String msg1_6 = groupTag + StringDecoder.decrypt("");
                    }
                    // The win is reported with the chosen loader, the original loader and the
                    // second split result, including when the original loader itself is shown.
                    BiddingReporter.reportWin(innerLoader, adLoader, gdtLoader);
                }
                // toEntity builds the loader that actually shows, bound to this group's context,
                // worker, params, session key and listener; setting its parent routes its
                // callbacks back here.
                AdLoader netLoader = innerLoader.toEntity(context, getWorker(), workerParams, sessionKey, listener);
                netLoader.setParentAdLoaderStratifyGroup(this);
                netLoader.show(activity, placeType);
            }
        } else {
            String msg3 = groupTag + StringDecoder.decrypt("");
            notifyShowFailed(new ErrorInfo(-500, StringDecoder.decrypt("")));
        }

    }

    /**
     * Does nothing on an empty group; otherwise it posts loadCurrent to the UI thread, which
     * replays the head loader's current load result.
     */
    @Override
    public void clearAll() {
        if (isEmpty()) {
            return;
        }
        String msg = groupTag + StringDecoder.decrypt("") + headLoader.getPositionId();
        ThreadUtils.runInUIThread(this::loadCurrent, false);

    }

    @Override
    public AdLoader selectLoader(boolean usePolicy) {
        if (hasLoaded) {
            if (null != headLoader) {
                AdLoader adLoader = headLoader.getSucceedLoader();

                return adLoader;
            }
            if (!usePolicy) {
                return null;
            }
            // Only reached when hasLoaded is true but there is no head: a loader chosen by
            // selectWithFlag is inserted, then picked back out as the result.
            AdLoader realLoader = selectWithFlag(false);
            if (null != realLoader) {
                String msg = groupTag + StringDecoder.decrypt("") + realLoader.getPositionId();
                insertLoader(realLoader);
                AdLoader newLoader = pickLoader();

                return newLoader;
            }
        }

        return null;
    }

    @Override
    public boolean canShow() {
        AdLoader adLoader = pickLoader();
        if (adLoader == null) {
            return false;
        }
        if (adLoader.isCache() || adLoader.isVADPosIdRequest() || adLoader.isHighEcpmPoolCache()) {
            if (adLoader.isHasTransferShow()) {
                AdLoader newLoader = selectWithFlag(adLoader.isHighEcpmPoolCache());
                if (newLoader == null) {
                    return false;
                }
                String msg = groupTag + StringDecoder.decrypt("") + newLoader.getPositionId();
                logBuffer.append(StringDecoder.decrypt(""));
                removeLoader(adLoader);
                insertLoader(newLoader);
                // The recursion ends when selectWithFlag finds nothing, which returns false, or
                // when it finds a loader that has not transferred its show.
                return canShow();
            }
        }
        return true;
    }

}
