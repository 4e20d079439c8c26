/*
 * Runs one bidding round for an ad position and picks the loader to show. It weighs bidding
 * results against the loader handed over by a parent waterfall group, or against a minimum eCPM.
 * clearAll starts every loader in the chain from headLoader and arms a timeout on mainHandler.
 * Results arrive through onAdLoadDone, onAdLoadFailed or markLoaderDone and go to
 * handleBiddingResult when autoRetry is set, otherwise to handleLoaderResult. Once enough results
 * are in, the timeout is cancelled, loaderController.start() runs, and selection is posted to the
 * UI thread: chooseBestLoader on the autoRetry path, chooseWinningLoader otherwise. The update
 * callback feeds in the parent group's outcome and new eCPM floors, while the boolean flags and
 * loaderStatusMap carry state between callbacks; server-to-server bids that have a price but no
 * material yet get their own timeouts before the winner is shown.
 */
package com.xm.ark.adcore.ad.loader;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import unnamed.AdStatisticsReporter;

/**
 * Subclasses supply recordBiddingRound. As an Observer, the class receives AdSlotParams pushed
 * from an Observable; update ignores any other argument type.
 */
public abstract class AdChainLink extends AdLoaderStratifyGroup implements Observer {
    /**
     * Set once a winner or fallback has been passed to tryLoadNext, or an S2S material wait has
     * begun. While it is true, both selection methods return early after re-reporting, and
     * updateMinEcpm only stores new floors without acting on them.
     */
    protected boolean requesting;
    /**
     * When true, new results are treated as late: both result handlers only record statistics and
     * call ensureInitialized, and markLoaderDone zeroes the loader's price.
     */
    protected boolean loadingStarted;
    protected boolean roundFinished = false;
    /**
     * Set by onGroupLoaded once the parent waterfall group has reported. Until then, selection
     * needs a met minEcpm (autoRetry) or a head that beats the stratifyGroup tail (otherwise).
     */
    protected boolean biddingRoundDone;
    /**
     * True when the parent group is null or had no loader to pick, so there is no currentLoader to
     * compare against; if no bid wins, selection then calls showFallback.
     */
    protected boolean fallbackAllowed;
    /**
     * Set by both S2S material timeouts; a pending S2S loader that reports after that is only
     * added to loaderList.
     */
    protected boolean finished;
    protected WaterfallAdLoader2 parentStratifyGroup;
    /**
     * Loader picked from the parent waterfall group. A bid must match or beat its eCPM to win, and
     * when the bid loses this loader is moved into this group and shown. Several comparisons
     * dereference it without a check, so they depend on it being set whenever fallbackAllowed is
     * false.
     */
    protected AdLoader currentLoader;
    /**
     * S2S head that lost to currentLoader but reached the async bid limit; if its material later
     * loads, handleLoaderResult reports it through reportLoader.
     */
    private AdLoader delayedLoader;
    protected AdLoaderStratifyGroup stratifyGroup;
    /**
     * Has to be set through setLoaderController before clearAll or any result callback, since
     * those call it without a null check.
     */
    private AdLoadTask loaderController;
    /**
     * Set when the chosen winner is an S2S bid, so the show step first checks whether its material
     * still has to arrive.
     */
    private boolean s2sBiddingWon;
    /**
     * S2S winner whose material is still awaited; handleLoaderResult matches incoming results
     * against it.
     */
    private AdLoader pendingS2sLoader;
    /**
     * Set by finishWithLoader. From then on chooseWinningLoader skips findHighestEcpmLoader, so
     * the pass after a failed or timed-out S2S winner has no head and goes to currentLoader or
     * showFallback.
     */
    private boolean initialRequestDone;
    /**
     * Makes notifyBiddingLoss do its work at most once per instance.
     */
    private boolean priceLossNotified = false;

    /**
     * Holds the overall load timeout posted by clearAll and the S2S material timeouts;
     * removeCallbacksAndMessages(null) on it cancels all of them together.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Per-loader S2S material timeout for the autoRetry path. Each message uses what 1 with the
     * loader as obj, so removeMessages(1, loader) cancels a single loader's timer.
     */
    protected final Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // The pending S2S material request of this loader timed out
                    AdLoader loader = (AdLoader) msg.obj;
                    // Marking true lets allBiddingFinished count this loader as done even though
                    // it has no load result.
                    loaderStatusMap.put(loader, true);
                    String label = groupLabel;
                    String log = groupTag + StringDecoder.decode("")
                            + loader.getSource().getSourceType() + StringDecoder.decode("")
                            + loader.getPositionId() + StringDecoder.decode("");
                    boolean winner = hasWinner;
                    // 其余竞价已有结果时不再等它的物料，进入选取
                    if (!loadingStarted && allBiddingFinished()) {
                        // Cancels the overall timeout from clearAll before the controller starts,
                        // so that timeout cannot fire once selection has begun.
                        mainHandler.removeCallbacksAndMessages(null);
                        loaderController.start();
                        // loadStarted only becomes true when a loaded loader exists; with none,
                        // chooseBestLoader runs with loadStarted unchanged.
                        if (findBestSucceededLoader() != null) {
                            loadStarted = true;
                        }
                        scheduleChooseAd();
                    }
                    break;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    };

    /**
     * Tracks S2S loaders waiting for material: false while the timeout runs, true once it has
     * fired. The entry is removed when the loader's result is handled, so a missing key means no
     * wait is open.
     */
    private final Map<AdLoader, Boolean> loaderStatusMap = new HashMap<>();
    /**
     * Floor set by updateMinEcpm; -1 means no floor, because chooseBestLoader and updateMinEcpm
     * only act on values of zero or more.
     */
    protected double minEcpm = -1;

    public AdChainLink(AdLoadState adLoadState) {
        super(adLoadState);
    }

    /**
     * Copies the parent group's log buffer into this group's buffer between two marker strings;
     * nothing is copied when the parent or its buffer is null.
     */
    private void appendLogBuffer(WaterfallAdLoader2 loader) {
        StringBuffer buffer = loader != null ? loader.getLogBuffer() : null;
        if (buffer != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(buffer);
            logBuffer.append(StringDecoder.decode(""));
        }
    }

    /**
     * Posted to the UI thread by showAdAndReport. It writes the picked loader's source type,
     * priority, weight, the worker's enabled flag and the position id to the worker log, then
     * calls listener.onAdLoaded, even when no loader is picked.
     */
    private void reportAdLoaded() {
        AdLoader firstLoader = pickLoader();
        if (worker != null && firstLoader != null) {
            worker.appendLog(StringDecoder.decode("") + firstLoader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getPriorityS());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.isEnabled());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getPositionId());
        }

        String positionId = firstLoader != null ? firstLoader.getPositionId() : "";
        String log = groupTag + StringDecoder.decode("") + positionId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * True only when every loader has a load result, none succeeded and none is an S2S bid holding
     * a price; an empty chain also gives true. handleLoaderResult uses this to give up the round.
     */
    private boolean allLoadersFinished() {
        AdLoader cur = headLoader;
        while (cur != null) {
            if (cur.isBiddingMode() && cur.isBiddingModeS2s() && cur.isBiddingStatusS2sGetPriceSuccess()) {
                return false;
            }
            if (!cur.mHasLoadResult) {
                return false;
            }
            if (cur.loadSucceed) {
                return false;
            }
            cur = cur.getNextLoader();
        }
        return true;
    }

    /**
     * Selection for the autoRetry path, run on the UI thread through scheduleChooseAd. It decides
     * between the best bid, currentLoader and the fallback, inserts the winner at the front, then
     * calls showAdAndReport.
     */
    private void chooseBestLoader() {
        // Already handed off; repeated calls only re-report the session key.
        if (requesting) {
            String log = groupTag + StringDecoder.decode("");
            if (getWorker() != null) {
                getWorker().reportRequestKey(sessionKey);
            }
            return;
        }

        if (!loadingStarted && !hasCycle()) {
            String log = groupTag + StringDecoder.decode("");
            return;
        }

        String startLog = groupTag + StringDecoder.decode("");

        // head may be an S2S bid that has only a price, while best must actually have loaded.
        AdLoader head = findHighestEcpmLoader();
        AdLoader best = findBestSucceededLoader();
        if (best == null) {
            String log = groupTag + StringDecoder.decode("");
        } else {
            String log = groupTag + StringDecoder.decode("") + best.getPositionId()
                    + StringDecoder.decode("") + best.getEcpmByProperty();
        }

        boolean replaceKeep = false;
        boolean meetMinEcpm = false;

        // Before the parent group reports, only a floor allows a pick. With minEcpm 2.0, a best at
        // 2.5 passes; a best at 1.5, or minEcpm at -1, leaves selection waiting.
        if (!biddingRoundDone) {
            String log = groupTag + StringDecoder.decode("");
            if (minEcpm >= 0 && best != null) {
                double ecpm = best.getEcpmByProperty();
                if (ecpm >= minEcpm) {
                    String meetLog = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("")
                            + minEcpm + StringDecoder.decode("");
                    meetMinEcpm = true;
                }
            }
            if (!meetMinEcpm) {
                String missLog = groupTag + StringDecoder.decode("");
                return;
            }
        } else if (head != null && !fallbackAllowed && currentLoader.getEcpm() > head.getEcpmByProperty()) {
            replaceKeep = true;
            String log = groupTag + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("")
                    + head.getEcpmByProperty() + StringDecoder.decode("");
        } else if (head == null) {
            String log = groupTag + StringDecoder.decode("");
        }

        if (replaceKeep) {
            String log = groupTag + StringDecoder.decode("") + currentLoader.getEcpm() + StringDecoder.decode("")
                    + head.getEcpmByProperty() + StringDecoder.decode("");
            loadStarted = true;
            AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
            if (currentGroup != null) {
                logBuffer.append(StringDecoder.decode(""));
                // The loader is detached from its own parent group first, then insertLoader adds
                // it to this group.
                currentGroup.detachLoader(currentLoader, false);
            }
            insertLoader(currentLoader);
        } else if (meetMinEcpm) {
            // An S2S winner sets s2sBiddingWon so the block after the branches records it as
            // pendingS2sLoader.
            if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                s2sBiddingWon = true;
            }
            insertLoader(best);
        } else {
            // This branch only runs once biddingRoundDone is true, because otherwise the method
            // already returned above. It still waits for every bid unless loadingStarted is set.
            if (!allBiddingFinished() && !loadingStarted) {
                String waitLog = groupTag + StringDecoder.decode("");
                return;
            }

            if (best != null) {
                String log = groupTag + StringDecoder.decode("");
                if (biddingRoundDone && fallbackAllowed) {
                    String detailLog = groupTag + StringDecoder.decode("");
                    if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                        s2sBiddingWon = true;
                    }
                    insertLoader(best);
                } else {
                    String detailLog = groupTag + StringDecoder.decode("") + best.getEcpmByProperty()
                            + StringDecoder.decode("") + currentLoader.getEcpmByProperty();
                    // Ties go to the bid: a best at 5.0 against a current loader at 5.0 shows the
                    // best.
                    if (best.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String resultLog = groupTag + StringDecoder.decode("");
                        if (best.isBiddingMode() && best.isBiddingModeS2s()) {
                            s2sBiddingWon = true;
                        }
                        insertLoader(best);
                    } else {
                        String resultLog = groupTag + StringDecoder.decode("");
                        loadStarted = true;
                        if (currentLoader != null) {
                            AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                            if (currentGroup != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                currentGroup.detachLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                }
            } else {
                String log = groupTag + StringDecoder.decode("");
                // No loaded bid and no parent loader, so selection hands over to showFallback,
                // which does its own reporting.
                if (fallbackAllowed) {
                    showFallback();
                    return;
                }
                String detailLog = groupTag + StringDecoder.decode("") + sourceId;
                loadStarted = true;
                if (currentLoader != null) {
                    AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                    if (currentGroup != null) {
                        logBuffer.append(StringDecoder.decode(""));
                        currentGroup.detachLoader(currentLoader, false);
                    }
                }
                insertLoader(currentLoader);
            }
        }

        if (s2sBiddingWon) {
            // loadStarted now reflects whether any loaded loader exists, which
            // getSucceedLoaderConsiderS2S needs before it returns anything.
            loadStarted = findBestSucceededLoader() != null;
            AdLoader tail = getSucceedLoaderConsiderS2S();
            if (tail instanceof BiddingAdLoader && tail.isBiddingMode() && tail.isBiddingModeS2s()) {
                pendingS2sLoader = tail;
            }
        }

        // Every path that reaches here has inserted its winner, so showAdAndReport picks it from
        // the front.
        showAdAndReport();
    }

    /**
     * Like allLoadersFinished but ignores S2S prices and examines at most 25 loaders; with 30
     * loaders only the first 25 decide the result.
     */
    private boolean allLoadersLoaded() {
        AdLoader cur = headLoader;
        // Walk at most 25 loaders of the chain
        int count = 25;
        while (cur != null && count > 0) {
            if (!cur.mHasLoadResult) {
                return false;
            }
            if (cur.loadSucceed) {
                return false;
            }
            cur = cur.getNextLoader();
            --count;
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String log = groupTag + StringDecoder.decode("");
            new Throwable();
        }
        return true;
    }

    /**
     * Posted by chooseWinningLoader for delayedLoader. If the material hasn't arrived within
     * timeoutMillis, the loader is dropped and selection runs again.
     */
    private void onS2sTimeout(AdLoader loader) {
        finished = true;
        String log = groupTag + StringDecoder.decode("");
        finishWithLoader(loader);
    }

    /**
     * Tells every other bidding loader that it lost to the winner, then rebuilds the chain with
     * only the winner at its head. Returns without setting priceLossNotified when there is no head
     * or no winner, so a later call can still run.
     */
    private void notifyBiddingLoss() {
        if (priceLossNotified) {
            return;
        }
        String log = groupTag + StringDecoder.decode("");
        if (headLoader == null) return;
        AdLoader winner = getSucceedLoaderConsiderS2S();
        if (winner == null) return;

        AdLoader cur = headLoader;
        while (cur != null) {
            // S2S bidders always get the loss; client bidders only get it when they loaded, so a
            // failed client bid is skipped.
            if (cur != winner && cur.isBiddingMode()) {
                if (cur.isBiddingModeS2s()) {
                    cur.biddingECPMLoss(winner);
                } else if (cur.mHasLoadResult && cur.loadSucceed) {
                    cur.biddingECPMLoss(winner);
                }
            }
            cur = cur.getNextLoader();
        }

        // The winner is read before the head is destroyed and then reinserted, so it survives the
        // teardown.
        destroyHead(false);
        insertLoader(winner);
        String doneLog = groupTag + StringDecoder.decode("");
        priceLossNotified = true;
    }

    /**
     * Posted by chooseWinningLoader. It logs the same loader details as reportAdLoaded and then
     * notifies the listener.
     */
    private void reportShownAd() {
        AdLoader firstLoader = pickLoader();
        if (worker != null && firstLoader != null) {
            worker.appendLog(StringDecoder.decode("") + firstLoader.getSource().getSourceType());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getPriorityS());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getWeightL());
            worker.appendLog(StringDecoder.decode("") + worker.isEnabled());
            worker.appendLog(StringDecoder.decode("") + firstLoader.getPositionId());
        }
        String placementId = firstLoader != null ? firstLoader.getPositionId() : "";
        String log = groupTag + StringDecoder.decode("") + placementId + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Marks the loader's bid statistics as fixed; called on every failure and from markLoaderDone.
     */
    private void fixBidStatistics(AdLoader loader) {
        loader.fixBidAutoStatistics(true);
    }

    /**
     * Used by showFallback on the UI thread when the fallback produced a loader.
     */
    private void notifyListenerLoaded(AdLoader loader) {
        String log = groupTag + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * Handles the parent waterfall group's outcome. It records the parent, takes its picked loader
     * as currentLoader, allows fallback when there is no such loader, and schedules the selection
     * for the current path.
     */
    private void onGroupLoaded(WaterfallAdLoader2 loader2) {
        parentStratifyGroup = loader2;
        biddingRoundDone = true;

        if (loader2 == null) {
            fallbackAllowed = true;
        } else {
            currentLoader = loader2.pickLoader();
            fallbackAllowed = currentLoader == null;
        }

        // When neither loadingStarted nor hasCycle holds, nothing is scheduled; a later result
        // will trigger selection instead.
        boolean cycleExists = hasCycle();
        if (!loadingStarted && !cycleExists) {
            String log = groupTag + StringDecoder.decode("");
        } else if (autoRetry) {
            scheduleChooseAd();
        } else {
            scheduleChooseWinner();
        }
    }

    /**
     * Posted after a pending S2S winner's material arrives. Worker logging and listener
     * notification each run only when their target is non-null.
     */
    private void reportShownLoader() {
        if (worker != null) {
            AdLoader firstLoader = pickLoader();
            if (firstLoader != null) {
                worker.appendLog(StringDecoder.decode("") + firstLoader.getSource().getSourceType());
                worker.appendLog(StringDecoder.decode("") + firstLoader.getPriorityS());
                worker.appendLog(StringDecoder.decode("") + firstLoader.getWeightL());
                worker.appendLog(StringDecoder.decode("") + worker.isEnabled());
                worker.appendLog(StringDecoder.decode("") + firstLoader.getPositionId());
            }
        }

        if (listener != null) {
            AdLoader firstLoader = pickLoader();
            String placeId = firstLoader != null ? firstLoader.getPositionId() : "";
            String log = groupTag + StringDecoder.decode("") + placeId + StringDecoder.decode("");
            listener.onAdLoaded();
        }
    }

    /**
     * autoRetry form of initGroup. It calls markFailed on the worker once results are complete
     * (loadingStarted, or every bid finished) and nothing else remains to wait for: no
     * stratifyGroup, the round ended without a parent, or the parent has a cycle or is in fast
     * mode.
     */
    private void tryNotifyController() {
        String startLog = groupTag + StringDecoder.decode("");
        boolean canNotify = loadingStarted || allBiddingFinished();
        boolean hasNext = stratifyGroup == null
                || (biddingRoundDone && parentStratifyGroup == null)
                || (parentStratifyGroup != null && (parentStratifyGroup.hasCycle() || parentStratifyGroup.isFastMode));

        String stateLog = groupTag + StringDecoder.decode("") + canNotify + StringDecoder.decode("") + hasNext;
        if (canNotify && hasNext) {
            getWorker().markFailed(positionName);
            String doneLog = groupTag + StringDecoder.decode("");
        }
    }

    /**
     * what 1 with the loader as obj pairs with the removeMessages(1, loader) call in
     * handleBiddingResult.
     */
    private void sendTimeoutMessage(AdLoader loader) {
        Message msg = Message.obtain(timeoutHandler, 1, loader);
        timeoutHandler.sendMessageDelayed(msg, timeoutMillis);
    }

    /**
     * Fires when pendingS2sLoader's material misses timeoutMillis; the loader is removed and
     * selection runs again without a head because initialRequestDone becomes true.
     */
    private void onS2sTimeoutCurrent() {
        finished = true;
        String log = groupTag + StringDecoder.decode("");
        finishWithLoader(pendingS2sLoader);
    }

    /**
     * Stores the new floor and shows the best loaded bid at once if it clears the floor. Nothing
     * else happens while requesting, after loadingStarted, or while any bid is outstanding;
     * chooseBestLoader reads the stored floor later.
     */
    private void updateMinEcpm(double ecpm) {
        minEcpm = ecpm;
        if (requesting) {
            String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
            return;
        }
        if (loadingStarted) {
            String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
            return;
        }
        if (!allBiddingFinished()) {
            String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
            return;
        }

        AdLoader best = findBestSucceededLoader();
        if (best != null) {
            double ratio = best.getEcpmByProperty();
            // Example: floor 3.0 and best 3.2 show the best immediately; floor 3.0 and best 2.8,
            // or any negative floor, show nothing.
            if (ratio >= ecpm && ecpm >= 0) {
                String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + ratio
                        + StringDecoder.decode("");
                insertLoader(best);
                showAdAndReport();
            } else {
                String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + ratio
                        + StringDecoder.decode("");
            }
        } else {
            String log = groupTag + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
        }
    }

    /**
     * Runs on the UI thread, posted by update.
     */
    private void onEcpmChanged(AdSlotParams param) {
        updateMinEcpm(param.ratio);
    }

    /**
     * Scans the whole chain with no 25-loader cap and only considers ready loaders. A null price
     * never wins and equal prices keep the earlier loader, so prices 3.0, 5.0, 5.0 pick the second
     * loader.
     */
    private AdLoader findHighestEcpmLoader() {
        AdLoader best = null;
        if (headLoader == null) {
            return null;
        }

        AdLoader cur = headLoader;
        while (cur != null) {
            if (isLoaderReady(cur)) {
                if (best == null && cur.curADSourceEcpmPrice != null
                        || cur.curADSourceEcpmPrice != null && cur.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = cur;
                }
            }
            cur = cur.getNextLoader();
        }
        return best;
    }

    /**
     * Drops a failed or timed-out winner and restarts selection. initialRequestDone makes the next
     * chooseWinningLoader pass skip bids and use currentLoader or the fallback.
     */
    private void finishWithLoader(AdLoader loader) {
        if (loader != null) {
            logBuffer.append(StringDecoder.decode(""));
            removeLoader(loader);
        }
        // Clearing requesting and loadStarted reopens selection; without this both selection
        // methods would return early.
        requesting = false;
        loadStarted = false;
        initialRequestDone = true;
        if (autoRetry) {
            scheduleChooseAd();
        } else {
            scheduleChooseWinner();
        }
    }

    /**
     * Shows whatever is at the front of the chain: bidding or multilevel winners get
     * recordBiddingRound against currentLoader, then tryLoadNext, then the listener is told on the
     * UI thread.
     */
    private void showAdAndReport() {
        final AdLoader first = pickLoader();
        if (first != null) {
            if (first.isBiddingMode() || first.isMultilevelMode()) {
                recordBiddingRound(first, currentLoader);
            }
            first.markPriceHighest();
        }

        String loaderLog = "";
        if (first != null) {
            loaderLog = StringDecoder.decode("") + first.getSceneAdId()
                    + StringDecoder.decode("") + first.getPositionId()
                    + StringDecoder.decode("") + first.getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        String firstLog = groupTag + StringDecoder.decode("") + loaderLog;
        String loadLog = groupTag + StringDecoder.decode("");

        // initGroup runs before tryLoadNext, so its markFailed check still sees requesting as
        // false.
        initGroup();
        tryLoadNext(first);

        AdLoader afterLoad = pickLoader();
        String nextLog = "";
        if (afterLoad != null) {
            nextLog = StringDecoder.decode("") + afterLoad.getSceneAdId()
                    + StringDecoder.decode("") + afterLoad.getPositionId()
                    + StringDecoder.decode("") + afterLoad.getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        String afterLog = groupTag + StringDecoder.decode("") + nextLog;

        ThreadUtils.runInUIThread(this::reportAdLoaded);
        // Set only after the hand-off, so later selection passes see it and return early.
        requesting = true;
        if (worker != null) {
            worker.reportRequestKey(sessionKey);
        }

        AdLoader selected = pickLoader();
        String selectedId = selected != null ? selected.getPositionId() : "";
        String selectedLog = groupTag + StringDecoder.decode("") + selectedId + StringDecoder.decode("");
    }

    /**
     * Logs to the worker and reports failure to the listener; posted by showFallback when it ends
     * with no loader.
     */
    private void notifyAdFailed() {
        if (worker != null) {
            worker.appendLog(StringDecoder.decode(""));
        }
        String log = groupTag + StringDecoder.decode("");
        if (listener != null) {
            listener.onAdFailed(StringDecoder.decode(""));
        }
    }

    /**
     * Finds the loader that `excluded` is said to have beaten. The first S2S bidder with a price
     * higher than the best found so far is returned at once; otherwise the highest-priced loaded
     * loader is returned. Example: loaded 4.0 followed by an S2S at 5.0 returns the S2S; an S2S at
     * 3.0 after the loaded 4.0 is passed over.
     */
    private AdLoader findBiddingCompetitor(AdLoader excluded) {
        AdLoader best = null;
        if (headLoader == null) {
            return null;
        }

        AdLoader cur = headLoader;
        while (cur != null) {
            if (cur != excluded) {
                if (cur.isBiddingMode() && cur.isBiddingModeS2s()) {
                    if (best == null && cur.curADSourceEcpmPrice != null
                            || cur.curADSourceEcpmPrice != null && cur.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                        return cur;
                    }
                }

                if (cur.mHasLoadResult && cur.loadSucceed) {
                    if (best == null && cur.curADSourceEcpmPrice != null
                            || cur.curADSourceEcpmPrice != null && cur.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                        best = cur;
                    }
                }
            }
            cur = cur.getNextLoader();
        }
        return best;
    }

    /**
     * Selection for the non-autoRetry path, run on the UI thread through scheduleChooseWinner. It
     * weighs the highest ready bid against the stratifyGroup tail and currentLoader, sends win and
     * loss notices, waits for S2S material when needed, then shows the winner.
     */
    private void chooseWinningLoader() {
        // Already handed off: if the front loader is not currentLoader, currentLoader is
        // re-reported through its own parent group and target worker.
        if (requesting) {
            if (currentLoader != null) {
                AdLoader firstLoader = pickLoader();
                if (firstLoader != null && firstLoader == currentLoader) {
                    return;
                }
                if (currentLoader.getParentAdLoaderStratifyGroup() != null) {
                    currentLoader.getParentAdLoaderStratifyGroup().reportLoader(sessionKey, currentLoader);
                    if (currentLoader.getTargetWorker() != null) {
                        currentLoader.getTargetWorker().reportRequestKey(sessionKey);
                    }
                }
            }
            return;
        }

        if (!loadingStarted && !finished && !hasCycle()) {
            String log = groupTag + StringDecoder.decode("");
            return;
        }

        String startLog = groupTag + StringDecoder.decode("");

        // After finishWithLoader no bid is considered, forcing the currentLoader or fallback
        // branch.
        AdLoader head = initialRequestDone ? null : findHighestEcpmLoader();
        if (head == null) {
            String log = groupTag + StringDecoder.decode("");
        } else {
            String log = groupTag + StringDecoder.decode("") + head.getPositionId() + StringDecoder.decode("")
                    + head.getEcpmByProperty();
        }

        boolean replaceKeep = false;
        AdLoader bidLoser = null;

        // Before the parent group reports, the head must beat the stratifyGroup's tail pair;
        // bidLoser remembers which of the pair it beat.
        if (!biddingRoundDone) {
            String roundLog = groupTag + StringDecoder.decode("");
            if (head != null && stratifyGroup != null) {
                LoaderPair pair = stratifyGroup.getTailLoader();
                AdLoader cachedLoader = pair.loaderFirst;
                AdLoader secondLoader = pair.loaderSecond;

                // Example: head 5.0 against a first tail loader at 4.0 keeps the head and sets
                // bidLoser to that loader. Against 6.0, the head is only kept if that loader did
                // not load and the second tail loader is at 5.0 or less.
                double headEcpm = head.getEcpm();
                if (cachedLoader != null) {
                    double cachedEcpm = cachedLoader.getEcpm();
                    String cachedLog = groupTag + StringDecoder.decode("") + cachedLoader.getPositionId()
                            + StringDecoder.decode("") + cachedEcpm;
                    if (headEcpm >= cachedEcpm) {
                        String keepLog = groupTag + StringDecoder.decode("");
                        replaceKeep = true;
                        bidLoser = cachedLoader;
                    } else if (!cachedLoader.loadSucceed) {
                        if (secondLoader == null) {
                            String keepLog = groupTag + StringDecoder.decode("");
                            replaceKeep = true;
                        } else {
                            double secondEcpm = secondLoader.getEcpm();
                            String secondLog = groupTag + StringDecoder.decode("") + secondLoader.getPositionId()
                                    + StringDecoder.decode("") + secondEcpm;
                            if (headEcpm >= secondEcpm) {
                                String keepLog = groupTag + StringDecoder.decode("");
                                replaceKeep = true;
                                bidLoser = secondLoader;
                            }
                        }
                    }
                } else if (secondLoader != null) {
                    double secondEcpm = secondLoader.getEcpm();
                    String secondLog = groupTag + StringDecoder.decode("") + secondLoader.getPositionId()
                            + StringDecoder.decode("") + secondEcpm;
                    if (headEcpm >= secondEcpm) {
                        String keepLog = groupTag + StringDecoder.decode("");
                        replaceKeep = true;
                        bidLoser = secondLoader;
                    }
                }
            }

            // Without a kept head, the round waits for the parent group.
            if (!replaceKeep) {
                return;
            }
        }

        if (head != null) {
            String bidLog = groupTag + StringDecoder.decode("");
            // shouldBid ends false only when the worker loads asynchronously and the head is below
            // a non-null bid limit.
            boolean shouldBid = !worker.isAsyncLoad();
            Double bidLimit = worker.getBidLimitEcpm();
            if (worker.isAsyncLoad()) {
                // Example: limit 3.0, head 2.5. Each bidding loader from the head onward gets a
                // loss notice, the head is destroyed, and currentLoader is shown instead.
                if (bidLimit != null && head.getEcpmByProperty() < bidLimit) {
                    String limitLog = groupTag + StringDecoder.decode("") + head.positionId + StringDecoder.decode("")
                            + worker.getBidLimitEcpm() + StringDecoder.decode("");
                    AdLoader loader = head;
                    while (loader != null) {
                        if (loader.isBiddingMode()) {
                            if (loader.isBiddingModeS2s()) {
                                loader.biddingECPMLoss(head);
                            } else if (loader.mHasLoadResult && loader.loadSucceed) {
                                loader.biddingECPMLoss(head);
                            }
                        }
                        loader = loader.getNextLoader();
                    }

                    destroyHead(false);
                    loadStarted = true;
                    s2sBiddingWon = false;
                    if (currentLoader != null) {
                        AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                        if (currentGroup != null) {
                            logBuffer.append(StringDecoder.decode(""));
                            currentGroup.detachLoader(currentLoader, false);
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    String limitLog = groupTag + StringDecoder.decode("") + worker.getBidLimitEcpm();
                    shouldBid = true;
                }
            }

            if (shouldBid) {
                // Since the non-kept case returned earlier while the round was open, this
                // effectively means the round is done and a parent loader exists.
                if (!replaceKeep && (!biddingRoundDone || !fallbackAllowed)) {
                    String compareLog = groupTag + StringDecoder.decode("") + head.getEcpmByProperty()
                            + StringDecoder.decode("") + currentLoader.getEcpmByProperty();
                    // Ties go to the head, as in chooseBestLoader.
                    if (head.getEcpmByProperty() >= currentLoader.getEcpmByProperty()) {
                        String headWinLog = groupTag + StringDecoder.decode("");
                        AdLoader competitor = findBiddingCompetitor(head);
                        // The head's win is reported against the competitor only when the
                        // competitor beats currentLoader. Example: head 8.0, current 5.0,
                        // competitor 6.0 reports against the competitor; a competitor at 5.0
                        // reports against current.
                        AdLoader loseTo = (competitor == null || !(competitor.getEcpmByProperty() > currentLoader.getEcpmByProperty()))
                                ? currentLoader
                                : competitor;
                        head.biddingECPMWin(loseTo);

                        if (head.isBiddingMode() && head.isBiddingModeS2s()) {
                            s2sBiddingWon = true;
                        }
                        insertLoader(head);
                    } else {
                        String headLoseLog = groupTag + StringDecoder.decode("");
                        loadStarted = true;
                        // A losing head that still reached the async bid limit is taken out of the
                        // chain and kept apart, with a win notice and no opponent.
                        if (worker.isAsyncLoad() && worker.getBidLimitEcpm() != null
                                && head.getEcpm() >= worker.getBidLimitEcpm()) {
                            String limitLog = groupTag + StringDecoder.decode("") + worker.getBidLimitEcpm();
                            logBuffer.append(StringDecoder.decode(""));

                            detachLoader(head, false);
                            head.biddingECPMWin(null);

                            // An S2S head without material becomes delayedLoader, and onS2sTimeout
                            // drops it if the material misses timeoutMillis; a client head that
                            // already loaded is reported at once.
                            if (head.isBiddingModeS2s()) {
                                if (!head.loadSucceed) {
                                    requesting = true;
                                    delayedLoader = head;
                                    AdLoader finalHead = head;
                                    mainHandler.postDelayed(() -> onS2sTimeout(finalHead), timeoutMillis);
                                    ((BiddingAdLoader) head).startBidCountdown();
                                }
                            } else if (head.loadSucceed) {
                                String reportLog = groupTag + StringDecoder.decode("");
                                reportLoader(sessionKey, head);
                                notifyWorker(head);
                            }
                        }

                        if (currentLoader != null) {
                            AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                            if (currentGroup != null) {
                                logBuffer.append(StringDecoder.decode(""));
                                currentGroup.detachLoader(currentLoader, false);
                            }
                        }
                        insertLoader(currentLoader);
                    }
                } else {
                    if (replaceKeep) {
                        String keepLog = groupTag + StringDecoder.decode("");
                    }
                    if (biddingRoundDone && fallbackAllowed) {
                        String fallbackLog = groupTag + StringDecoder.decode("");
                    }

                    AdLoader competitor = findBiddingCompetitor(head);
                    // bidLoser is used as the opponent only when it has a load result and either
                    // no competitor exists or it is strictly above the competitor; otherwise the
                    // competitor is used. Example: bidLoser 4.0 with a result against competitor
                    // 3.0 picks bidLoser.
                    AdLoader comparison = bidLoser == null || !bidLoser.mHasLoadResult
                            || competitor != null && !(bidLoser.getEcpmByProperty() > competitor.getEcpmByProperty())
                            ? competitor
                            : bidLoser;
                    head.biddingECPMWin(comparison);
                    if (head.isBiddingMode() && head.isBiddingModeS2s()) {
                        s2sBiddingWon = true;
                    }
                    insertLoader(head);
                }
            }
        } else {
            String emptyLog = groupTag + StringDecoder.decode("");
            // No ready bid and no parent loader, so showFallback does the rest.
            if (fallbackAllowed) {
                showFallback();
                return;
            }
            String sourceLog = groupTag + StringDecoder.decode("") + sourceId;
            loadStarted = true;
            if (currentLoader != null) {
                AdLoaderStratifyGroup currentGroup = currentLoader.getParentAdLoaderStratifyGroup();
                if (currentGroup != null) {
                    logBuffer.append(StringDecoder.decode(""));
                    currentGroup.detachLoader(currentLoader, false);
                }
            }
            insertLoader(currentLoader);
        }

        // Runs before the S2S check, so losers are notified and the chain is rebuilt around the
        // winner even while its material is awaited.
        notifyBiddingLoss();

        if (s2sBiddingWon) {
            String s2sLog = groupTag + StringDecoder.decode("");
            AdLoader tail = getSucceedLoaderConsiderS2S();
            if (tail == null) {
                if (!loadStarted) {
                    String noTailLog = groupTag + StringDecoder.decode("");
                }
            } else {
                tail.markPriceHighest();
            }

            // An S2S winner without material holds the show: requesting blocks reselection, and
            // either its result in handleLoaderResult or onS2sTimeoutCurrent continues.
            if (tail instanceof BiddingAdLoader && tail.isBiddingMode() && tail.isBiddingModeS2s() && !tail.loadSucceed) {
                String pendingLog = groupTag + StringDecoder.decode("");
                pendingS2sLoader = tail;
                requesting = true;
                mainHandler.postDelayed(AdChainLink.this::onS2sTimeoutCurrent, timeoutMillis);
                ((BiddingAdLoader) pendingS2sLoader).startBidCountdown();
                pendingS2sLoader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
                return;
            }
        }

        // Same show steps as showAdAndReport, but initGroup runs before tryLoadNext is logged and
        // the listener is told through reportShownAd.
        AdLoader winLoader = pickLoader();
        if (winLoader != null) {
            if (winLoader.isBiddingMode() || winLoader.isMultilevelMode()) {
                recordBiddingRound(winLoader, currentLoader);
            }
            winLoader.markPriceHighest();
        }
        initGroup();

        String winnerInfo = winLoader != null
                ? StringDecoder.decode("") + winLoader.getSceneAdId()
                + StringDecoder.decode("") + winLoader.getPositionId()
                + StringDecoder.decode("") + winLoader.getEcpmByProperty()
                + StringDecoder.decode("")
                : "";
        String winnerLog = groupTag + StringDecoder.decode("") + winnerInfo;
        String loadLog = groupTag + StringDecoder.decode("");

        tryLoadNext(winLoader);
        AdLoader nextLoader = pickLoader();
        String nextInfo = "";
        if (nextLoader != null) {
            nextInfo = StringDecoder.decode("") + nextLoader.getSceneAdId()
                    + StringDecoder.decode("") + nextLoader.getPositionId()
                    + StringDecoder.decode("") + nextLoader.getEcpmByProperty()
                    + StringDecoder.decode("");
        }
        String nextLoaderLog = groupTag + StringDecoder.decode("") + nextInfo;

        ThreadUtils.runInUIThread(AdChainLink.this::reportShownAd);

        // Set after the hand-off so later selection passes only re-report.
        requesting = true;
        if (worker != null) {
            worker.reportRequestKey(sessionKey);
        }
    }

    @Override
    public void update(Observable o, Object param) {
        if (!(param instanceof AdSlotParams)) {
            return;
        }

        AdSlotParams params = (AdSlotParams) param;
        String key = params.slotId;
        if (StringDecoder.decode("").equals(key)) {
            String log = groupTag + StringDecoder.decode("");
            if (autoRetry) {
                scheduleChooseAd();
            } else {
                scheduleChooseWinner();
            }
            initGroup();
        } else if (StringDecoder.decode("").equals(key)) {
            appendLogBuffer(params.metadata);
            // The parent's log is copied before onGroupLoaded reads the parent's picked loader.
            onGroupLoaded(params.metadata);
        } else if (StringDecoder.decode("").equals(key)) {
            String log = groupTag + StringDecoder.decode("") + params.ratio;
            ThreadUtils.runInUIThread(() -> onEcpmChanged(params));
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void onAdLoadFailed(AdLoader loader) {
        String.format(StringDecoder.decode(""),
                groupTag, loader.getIndex(),
                loader.curADSourceEcpmPrice,
                loader.getPositionId(),
                loader.getSource().getSourceType());

        String weightStr = StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("")
                + loader.getWeightL()
                + StringDecoder.decode("");
        logBuffer.append(weightStr);

        if (autoRetry) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        initGroup();
        fixBidStatistics(loader);
    }

    /**
     * Returns null until loadStarted is set, so notifyBiddingLoss and the S2S checks do nothing
     * before a loader has loaded.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadStarted && headLoader != null) {
            return headLoader.getSucceedLoaderConsiderS2S();
        }
        return null;
    }

    /**
     * Result handler for the non-autoRetry path. Results are matched in order against the pending
     * S2S winner, delayedLoader, late arrivals after loadingStarted, ready loaders, and finally
     * the all-failed case.
     */
    protected void handleLoaderResult(AdLoader loader) {
        if (isEmpty()) return;

        if (pendingS2sLoader != null && loader == pendingS2sLoader) {
            if (finished) {
                String log = groupTag + StringDecoder.decode("");
                if (loader.isBiddingMode() && loader.isBiddingModeS2s() && loader.loadSucceed) {
                    // Material that arrived after its timeout is kept in loaderList, not shown.
                    loaderList.add(loader);
                }
                return;
            }

            if (loader.isBiddingMode() && loader.isBiddingModeS2s()) {
                // Cancels the pending onS2sTimeoutCurrent along with any other posts on
                // mainHandler before starting the controller.
                mainHandler.removeCallbacksAndMessages(null);
                loaderController.start();

                if (loader.loadSucceed) {
                    notifyWorker(loader);
                    recordBiddingRound(loader, currentLoader);

                    // Loss notices and chain rebuilding were already done in chooseWinningLoader;
                    // this only shows the front loader.
                    final AdLoader winner = pickLoader();
                    String winnerLog = winner != null
                            ? StringDecoder.decode("") + winner.getSceneAdId()
                            + StringDecoder.decode("") + winner.getPositionId()
                            + StringDecoder.decode("") + winner.getEcpmByProperty()
                            + StringDecoder.decode("")
                            : "";
                    String winnerInfo = groupTag + StringDecoder.decode("") + winnerLog;
                    String loadLog = groupTag + StringDecoder.decode("");

                    tryLoadNext(winner);
                    AdLoader nextLoader = pickLoader();
                    String nextLog = "";
                    if (nextLoader != null) {
                        nextLog = StringDecoder.decode("") + nextLoader.getSceneAdId()
                                + StringDecoder.decode("") + nextLoader.getPositionId()
                                + StringDecoder.decode("") + nextLoader.getEcpmByProperty()
                                + StringDecoder.decode("");
                    }
                    String nextInfo = groupTag + StringDecoder.decode("") + nextLog;

                    ThreadUtils.runInUIThread(AdChainLink.this::reportShownLoader);
                    requesting = true;
                    if (worker != null) {
                        worker.reportRequestKey(sessionKey);
                    }
                    return;
                }
                String failLog = groupTag + StringDecoder.decode("") + pendingS2sLoader.getPositionId();
                String finishLog = groupTag + StringDecoder.decode("") + pendingS2sLoader.getPositionId();
                // There is no return after this, so the checks below still run for the same
                // loader.
                finishWithLoader(pendingS2sLoader);
            }
        }

        // Both outcomes return here; a failure leaves delayedLoader set and onS2sTimeout still
        // posted.
        if (delayedLoader != null && loader == delayedLoader) {
            if (loader.loadSucceed) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderController.start();
                reportLoader(sessionKey, loader);
                delayedLoader = null;
                String log = groupTag + StringDecoder.decode("");
            } else {
                String log = groupTag + StringDecoder.decode("");
            }
            return;
        }

        if (loadingStarted) {
            // An S2S loader that has a price but never delivered material gets a result report
            // with code 511 and its request times set to now.
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loader.mHasLoadResult) {
                long endTime = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(endTime);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(endTime);
                }
                String log = groupTag + StringDecoder.decode("");
                AdStatisticsReporter.reportAdResult(loader.getStatisticsAdBean(),
                        511,
                        StringDecoder.decode(""));
            } else {
                String log = groupTag + StringDecoder.decode("");
            }
            ensureInitialized();
            return;
        }

        // A ready result moves the highest ready loader to the front of the chain, so later steps
        // read it there.
        if (isLoaderReady(loader)) {
            if (loader.loadSucceed) {
                notifyWorker(loader);
            }
            AdLoader head = findHighestEcpmLoader();
            if (head != null) {
                String log = groupTag + StringDecoder.decode("");
                logBuffer.append(StringDecoder.decode(""));
                detachLoader(head, false);
                insertLoader(head);
            }

            // Selection only starts here when hasCycle holds; otherwise the round keeps waiting.
            if (hasCycle()) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderController.start();
                if (head != null) {
                    loadStarted = true;
                    String log = groupTag + head.getPositionId()
                            + StringDecoder.decode("") + head.getSource().getSourceType();
                }
                scheduleChooseWinner();
            } else {
                String log = groupTag + StringDecoder.decode("");
            }
            return;
        }

        // Handles a non-ready result, such as a failure, while another ready loader exists.
        if (hasCycle() && hasAvailableLoader()) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderController.start();
            loadStarted = true;
            scheduleChooseWinner();
            return;
        }

        // Every loader failed and none holds an S2S price, so the chain is destroyed and the
        // controller is cancelled.
        if (allLoadersFinished()) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderController.start();
            String log = groupTag + StringDecoder.decode("");
            destroyHead(true);
            clearWorkerLoaders();
        }
    }

    /**
     * Counts S2S bids that only have a price as available.
     */
    protected boolean hasAvailableLoader() {
        return findHighestEcpmLoader() != null;
    }

    @Override
    protected void initGroup() {
        if (autoRetry) {
            tryNotifyController();
            return;
        }

        if (parentStratifyGroup != null) {
            if (!biddingRoundDone) {
                String log = groupTag + StringDecoder.decode("");
                return;
            }
            if (!parentStratifyGroup.hasCycle()) {
                String log = groupTag + StringDecoder.decode("");
                return;
            }
        } else if (!biddingRoundDone && !loadingStarted) {
            String log = groupTag + StringDecoder.decode("");
            return;
        }

        // With an S2S winner, markFailed is called early if the winner is already handed off;
        // otherwise it waits until finishWithLoader has run.
        if (s2sBiddingWon) {
            if (requesting && pickLoader() != null) {
                String log = groupTag + StringDecoder.decode("");
                getWorker().markFailed(positionName);
                return;
            }
            if (!initialRequestDone) {
                String log = groupTag + StringDecoder.decode("");
                return;
            }
        }

        if (!loadingStarted && !hasCycle()) {
            String log = groupTag + StringDecoder.decode("");
            return;
        }

        String log = groupTag + StringDecoder.decode("");
        getWorker().markFailed(positionName);
    }

    @Override
    protected void onAdLoadDone(AdLoader loader) {
        String loaderInfo = groupTag + StringDecoder.decode("")
                + loader.getIndex() + StringDecoder.decode("") + loader.getPositionId() + StringDecoder.decode("");

        String weightStr = StringDecoder.decode("")
                + loader.getPositionId()
                + StringDecoder.decode("")
                + loader.getWeightL()
                + StringDecoder.decode("");
        logBuffer.append(weightStr);

        if (autoRetry) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
        initGroup();
    }

    @Override
    public void clearAll() {
        loaderList.clear();
        if (!loaderController.isReady()) {
            return;
        }

        AdLoader cur = headLoader;
        new StringBuilder().append(groupTag)
                .append(StringDecoder.decode(""))
                .append(StringDecoder.decode(autoRetry ? "" : "")).toString();

        while (cur != null) {
            String modeStr = StringDecoder.decode(cur.isMultilevelMode()
                    ? "" : cur.isBiddingModeS2s() ? "" : cur.isBiddingMode() ? "" : "");
            String loaderLog = groupTag + StringDecoder.decode("") + cur.getIndex()
                    + StringDecoder.decode("") + cur.getPositionId()
                    + StringDecoder.decode("") + cur.getSource().getSourceType()
                    + StringDecoder.decode("") + modeStr + StringDecoder.decode("");

            cur.load();
            getWorker().incrementLoadCount(positionName);
            cur = cur.getNextLoader();
        }

        // This post is what the repeated mainHandler.removeCallbacksAndMessages(null) calls cancel
        // once results decide the round.
        mainHandler.postDelayed(this.loaderController.createRunnable(), timeoutMillis);
        new AdWorker.WorkerController(this.worker).releaseResources();
    }

    public void scheduleChooseAd() {
        // Selection always runs on the UI thread, so flags read there aren't changed halfway by
        // another selection pass.
        ThreadUtils.runInUIThread(AdChainLink.this::chooseBestLoader, false);
    }

    @Override
    public AdLoader selectLoader(boolean isClick) {
        if (loadStarted) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            if (!isClick) {
                return null;
            }

            AdLoader candidate = selectWithFlag(false);
            if (candidate != null) {
                String log = groupTag + StringDecoder.decode("") + candidate.getPositionId();
                insertLoader(candidate);
                return pickLoader();
            }
        }
        return null;
    }

    protected void handleBiddingResult(AdLoader loader) {
        // Result handler for the autoRetry path. Late S2S material, late results, async bid
        // limits, S2S material waits and ready loaders are each handled before deciding whether
        // every bid is in.
        if (isEmpty()) return;
        Boolean status = loaderStatusMap.get(loader);
        boolean statusFlag = status != null && status;

        boolean shouldReport = false;
        // An S2S loader whose material timed out (status true) but later loaded is reported
        // directly instead of rejoining selection.
        if (loader.loadSucceed && loader.isBiddingModeS2s() && statusFlag) {
            loaderStatusMap.remove(loader);
            shouldReport = true;
        } else if ((loader.isBiddingMode() || loader.isMultilevelMode()) && loadingStarted) {
            shouldReport = true;
        }

        if (shouldReport && loader.loadSucceed) {
            String log = groupLabel + StringDecoder.decode("") + loader.getPositionId();
            logBuffer.append(StringDecoder.decode(""));
            removeLoader(loader);
            reportLoader(sessionKey, loader);
            if (requesting && worker != null) {
                worker.reportRequestKey(sessionKey);
            }
            return;
        }

        // Late result that wasn't reported above; an S2S price with no open material wait is
        // recorded with code 511.
        if (loadingStarted) {
            if (loader.isBiddingModeS2s() && loader.isBiddingStatusS2sGetPriceSuccess() && !loaderStatusMap.containsKey(loader)) {
                long endTime = SystemClock.uptimeMillis();
                loader.getStatisticsAdBean().setFinishRequestTime(endTime);
                if (loader.isBiddingModeS2s()) {
                    loader.getStatisticsAdBean().setS2sRequestPriceTime(endTime);
                }
                String log = groupTag + StringDecoder.decode("");
                AdStatisticsReporter.reportAdResult(loader.getStatisticsAdBean(),
                        511,
                        StringDecoder.decode(""));
            } else {
                String log = groupTag + StringDecoder.decode("");
            }
            ensureInitialized();
            return;
        }

        // Example: bid limit 3.0 and a bidding loader at 2.5 is marked as a failed result, so it
        // no longer counts as ready or loaded.
        if (worker.isAsyncLoad() && loader.isBiddingMode()) {
            Double bidLimit = worker.getBidLimitEcpm();
            if (bidLimit != null && loader.getEcpmByProperty() < bidLimit) {
                loader.mHasLoadResult = true;
                loader.loadSucceed = false;
                loader.hasCallBackADLoadORADFailed = true;
            }
        }

        if (hasCycle()) {
            mainHandler.removeCallbacksAndMessages(null);
            loaderController.start();
        }

        // A first S2S price without material opens a wait: the map entry becomes false and a
        // timeout message is sent, and the round continues when the material or the timeout
        // arrives.
        if (!loaderStatusMap.containsKey(loader)
                && loader instanceof BiddingAdLoader
                && loader.isBiddingMode()
                && loader.isBiddingModeS2s()
                && !loader.loadSucceed
                && !loader.hasCallBackADLoadORADFailed) {

            loaderStatusMap.put(loader, false);
            sendTimeoutMessage(loader);
            String log = groupTag + StringDecoder.decode("")
                    + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId()
                    + StringDecoder.decode("");
            ((BiddingAdLoader) loader).startBidCountdown();
            loader.mStatisticsAdBean.setS2sStartRequestMaterialTime(SystemClock.uptimeMillis());
            return;
        }

        String resultLog = groupTag + StringDecoder.decode("")
                + loader.getSceneAdId() + StringDecoder.decode("") + loader.getPositionId()
                + StringDecoder.decode("");
        // The loader's wait, if any, is over, so its timer and map entry are removed.
        timeoutHandler.removeMessages(1, loader);
        loaderStatusMap.remove(loader);

        if (isLoaderReady(loader)) {
            if (loader.loadSucceed) {
                notifyWorker(loader);
                logBuffer.append(StringDecoder.decode(""));
                detachLoader(loader, false);
                reportLoader(sessionKey, loader);
                logBuffer.append(StringDecoder.decode(""));
                // A loaded loader is reported and detached, then added back through addLoader.
                addLoader(loader);
            }

            AdLoader best = findBestSucceededLoader();
            if (best != null) {
                // The best loader is claimed for this group and moved to the front unless a winner
                // was already handed off.
                best.setParentAdLoaderStratifyGroup(this);
                String log = groupTag + StringDecoder.decode("") + best.getPositionId() + StringDecoder.decode("")
                        + best.getEcpmByProperty();
                if (!requesting) {
                    logBuffer.append(StringDecoder.decode(""));
                    detachLoader(best, false);
                    insertLoader(best);
                }
            }

            // Selection only starts when every bid has a result or a timed-out S2S wait.
            if (allBiddingFinished()) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderController.start();
                if (best != null) {
                    loadStarted = true;
                    String log = groupTag + best.getPositionId()
                            + StringDecoder.decode("") + best.getSource().getSourceType()
                            + StringDecoder.decode("") + best.getParentAdLoaderStratifyGroup();
                }
                scheduleChooseAd();
            } else {
                String log = groupTag + StringDecoder.decode("");
            }
            return;
        }

        // No selection yet. If every examined loader has failed, the controller is stopped and
        // released.
        if (!allBiddingFinished() || findBestSucceededLoader() == null) {
            if (allLoadersLoaded()) {
                mainHandler.removeCallbacksAndMessages(null);
                loaderController.start();
                String log = groupTag + StringDecoder.decode("");
                loaderController.release();
            }
            return;
        }

        // Reached when every bid is in and some loader loaded, but the loader just handled wasn't
        // ready.
        mainHandler.removeCallbacksAndMessages(null);
        loaderController.start();
        loadStarted = true;
        scheduleChooseAd();
    }

    public void setStratifyGroup(AdLoaderStratifyGroup group) {
        this.stratifyGroup = group;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (stratifyGroup != null) {
            stratifyGroup.destroy();
        }
        mainHandler.removeCallbacksAndMessages(null);
        timeoutHandler.removeCallbacksAndMessages(null);
    }

    public void setLoaderController(AdLoadTask controller) {
        this.loaderController = controller;
        // cacheDisabled is set only for BiddingLoadTask and AdLoadCoordinator controllers.
        cacheDisabled = (controller instanceof BiddingLoadTask) || (controller instanceof AdLoadCoordinator);
    }

    /**
     * Ready means either an S2S bid with a price and no failure callback yet, or a loader that
     * loaded; the two parts are joined by ||, so either one is enough.
     */
    protected boolean isLoaderReady(AdLoader loader) {
        return loader.isBiddingMode() && loader.isBiddingModeS2s()
                && loader.isBiddingStatusS2sGetPriceSuccess()
                && !loader.hasCallBackADLoadORADFailed
                || loader.mHasLoadResult && loader.loadSucceed;
    }

    public void scheduleChooseWinner() {
        // UI-thread counterpart of scheduleChooseAd for the non-autoRetry path.
        ThreadUtils.runInUIThread(AdChainLink.this::chooseWinningLoader, false);
    }

    public AdLoaderStratifyGroup getStratifyGroup() {
        return stratifyGroup;
    }

    /**
     * True when each of the first 25 loaders has a load result or is an S2S loader whose material
     * wait timed out. Loaders past the 25th are not examined, so they can't hold it false; an
     * empty chain gives true.
     */
    protected boolean allBiddingFinished() {
        AdLoader cur = headLoader;
        // Walk at most 25 loaders of the chain
        int count = 25;
        while (cur != null && count > 0) {
            Boolean status = loaderStatusMap.get(cur);
            boolean statusFlag = status != null && status;
            if (!cur.mHasLoadResult && !(cur.isBiddingModeS2s() && statusFlag)) {
                return false;
            }
            cur = cur.getNextLoader();
            --count;
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String log = groupTag + StringDecoder.decode("");
            new Throwable();
        }
        return true;
    }

    protected void showFallback() {
        // Shows whatever tryLoadNext(null) leaves at the front. If a loader is there, loading is
        // set and the listener hears success; otherwise it hears failure. Either way requesting
        // becomes true.
        initGroup();
        tryLoadNext(null);
        AdLoader firstLoader = pickLoader();
        if (firstLoader != null) {
            loading = true;
            String log = groupTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(() -> notifyListenerLoaded(firstLoader));
        } else {
            String log = groupTag + StringDecoder.decode("") + sourceId;
            String failLog = groupTag + StringDecoder.decode("");
            ThreadUtils.runInUIThread(AdChainLink.this::notifyAdFailed);
        }
        requesting = true;
        if (worker != null) {
            worker.reportRequestKey(sessionKey);
        }
    }

    protected void markLoaderDone(AdLoader loader) {
        // Once loading has started, the loader's price is zeroed before it is routed, so it cannot
        // outbid the chosen loader.
        if (loadingStarted) {
            loader.setCurADSourceEcpmPrice(0.0);
        }
        loader.markParentHasProcess();
        fixBidStatistics(loader);
        if (autoRetry) {
            handleBiddingResult(loader);
        } else {
            handleLoaderResult(loader);
        }
    }

    /**
     * Like findHighestEcpmLoader but also requires a successful load and stops after 25 loaders; a
     * null price never wins and ties keep the earlier loader.
     */
    protected AdLoader findBestSucceededLoader() {
        AdLoader best = null;
        if (headLoader == null) {
            return null;
        }

        AdLoader cur = headLoader;
        // Walk at most 25 loaders of the chain
        int count = 25;
        while (cur != null && count > 0) {
            if (isLoaderReady(cur) && cur.mHasLoadResult && cur.loadSucceed) {
                if (best == null && cur.curADSourceEcpmPrice != null
                        || cur.curADSourceEcpmPrice != null && cur.curADSourceEcpmPrice > best.curADSourceEcpmPrice) {
                    best = cur;
                }
            }
            cur = cur.getNextLoader();
            --count;
        }
        if (count == 0 && LogUtils.isLogEnable()) {
            String log = groupTag + StringDecoder.decode("");
            new Throwable();
        }
        return best;
    }

    protected void clearWorkerLoaders() {
        // Used when every loader failed, to cancel the controller for this round.
        loaderController.cancel();
    }

    /**
     * Called with the winning loader and currentLoader before the winner is shown.
     */
    protected abstract void recordBiddingRound(AdLoader winner, AdLoader failed);
}
