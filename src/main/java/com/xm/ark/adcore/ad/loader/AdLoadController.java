/*
 * Drives one load round for an AdChainLink and turns its loaders' outcome into a scheduled choose
 * step. ensureStarted is a one-shot guard called from runLoad, start and cancel. The first call
 * that finds the strategy result reporting the worker unavailable moves eCPM collection and
 * strategy computation onto the global work thread. The Runnable from createRunnable runs runLoad,
 * which picks scheduleChooseAd or scheduleChooseWinner depending on autoRetry. All state lives in
 * the shared adState fields, which every callback reads and writes.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

class AdLoadController implements AdLoadTask {
    private final AdChainLink adState;
    /**
     * Flipped once by compareAndSet, so the strategy check runs at most once per controller even
     * when several threads call in.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);

    public AdLoadController(AdChainLink adState) {
        this.adState = adState;
    }

    private void ensureStarted() {
        // If the flag wins but the worker is available, nothing is reported, and because the flag
        // stays true the check is never repeated.
        if (started.compareAndSet(false, true) && !adState.getStrategyResult().isWorkerAvailable(adState.worker)) {
            ThreadUtils.runInGlobalWorkThread(() -> {
                reportEcpm();
            });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void runLoad() {
        ensureStarted();
        this.adState.loadingStarted = true;
        String buildString = this.adState.groupLabel;
        String buildString2 = this.adState.groupTag + StringDecoder.lookup("") + this.adState.timeoutMillis;
        boolean rewardInAdItem = this.adState.hasWinner;
        // With autoRetry, validity depends only on a loader that already succeeded; otherwise any
        // available loader counts, and a different chooser is scheduled.
        if (this.adState.autoRetry) {
            AdLoader headLoader = this.adState.findBestSucceededLoader();
            AdChainLink adState = this.adState;
            // True only when findBestSucceededLoader returned a loader; the choose step then reads
            // this flag.
            adState.hasValidLoader = headLoader != null;
            adState.scheduleChooseAd();
        } else {
            this.adState.hasValidLoader = this.adState.hasAvailableLoader();
            this.adState.scheduleChooseWinner();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    // 按广告源类型收集最高 eCPM，未取得价格时记为 -1
    private Map<String, Double> collectEcpm() {
        HashMap<String, Double> hashMap = new HashMap<>();
        // Walks the singly linked loader chain from headLoader until getNextLoader returns null.
        for (AdLoader loaderHead2 = this.adState.headLoader; loaderHead2 != null; loaderHead2 = loaderHead2.getNextLoader()) {
            // Only bidding or multilevel loaders are counted; sources with neither mode never
            // appear in the map.
            if (loaderHead2.isBiddingMode() || loaderHead2.isMultilevelMode()) {
                String adSource = loaderHead2.getSource().getSourceType();
                double d = -1.0d;
                // A real price is used only when the server-side price fetch succeeded or the load
                // succeeded; otherwise -1 stands for no price.
                double ecpmByProperty = (loaderHead2.isBiddingStatusS2sGetPriceSuccess() || loaderHead2.loadSucceed) ? loaderHead2.getEcpmByProperty() : -1.0d;
                if (!hashMap.containsKey(adSource)) {
                    hashMap.put(adSource, Double.valueOf(ecpmByProperty));
                } else {
                    Double d2 = hashMap.get(adSource);
                    // A null stored value is compared as -1. Example: a source seen with -1 and
                    // then 3.5 ends at 3.5; seen with 3.5 and then -1 it stays 3.5.
                    if (d2 != null) {
                        d = d2.doubleValue();
                    }
                    if (ecpmByProperty > d) {
                        hashMap.put(adSource, Double.valueOf(ecpmByProperty));
                    }
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return hashMap;
    }

    private void reportEcpm() {
        Map<String, Double> ecpmMap = collectEcpm();
        AdLoaderStratifyGroup stratifyGroup = this.adState.stratifyGroup;
        // With no stratify group, adState itself serves as the group whose strategyResults are
        // filled.
        if (stratifyGroup == null) {
            stratifyGroup = this.adState;
        }
        this.adState.computeStrategy(ecpmMap, 5, stratifyGroup);
        // Must follow computeStrategy, because init reads the strategyResults that call just
        // produced.
        this.adState.getStrategyResult().init(stratifyGroup.strategyResults, this.adState.getCompareMode());
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void start() {
        ensureStarted();
        // roundFinished is set before scheduling, so repeated start calls schedule the choose step
        // only once per round, and never after all bidding is finished.
        if (!this.adState.roundFinished && !this.adState.allBiddingFinished()) {
            this.adState.roundFinished = true;
            String buildString = this.adState.groupLabel;
            String buildString2 = this.adState.groupTag + StringDecoder.lookup("");
            this.adState.scheduleChooseAd();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isReady() {
        AdLoaderStratifyGroup stratifyGroup = this.adState.stratifyGroup;
        // Readiness has side effects: the group is cleared, or without a group the fallback and
        // bidding-done flags are raised.
        if (stratifyGroup != null) {
            stratifyGroup.clearAll();
        } else {
            this.adState.fallbackAllowed = true;
            this.adState.biddingRoundDone = true;
        }
        // An empty chain is cancelled, which still schedules a choose step with no valid loader,
        // and reports not ready.
        if (this.adState.isEmpty()) {
            cancel();
            for (int i = 0; i < 10; i++) {
            }
            return false;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return true;
    }

    @Override
    public Runnable createRunnable() {
        // runLoad runs only when the caller executes the returned Runnable, not when it is
        // created.
        Runnable runnable = () -> {
            runLoad();
        };
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return runnable;
    }

    @Override
    public void release() {
        // Destroys the chain head first, then cancel schedules the final choose step with
        // hasValidLoader false.
        this.adState.destroyHead(true);
        cancel();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void cancel() {
        // Cleared before scheduling so the chooser sees no valid loader; ensureStarted still runs
        // so the strategy report can happen on cancel.
        this.adState.hasValidLoader = false;
        ensureStarted();
        if (this.adState.autoRetry) {
            this.adState.scheduleChooseAd();
        } else {
            this.adState.scheduleChooseWinner();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }
}
