/*
 * Runs one bidding round for an ad chain link. It takes the best eCPM per source type from the
 * chain's bidding or multilevel loaders and sends that map through a delayed task. The task
 * completes at once when the auto strategy is enabled; otherwise it is queued with
 * LoadTaskController. On completion the strategy is applied on a worker thread, and then cancel is
 * posted to the UI thread. start, the empty branch of isReady and the runnable from createRunnable
 * all lead into loadAds, and every method reads and writes state through the shared AdChainLink.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.Consumer;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CallbackWrapper;
import unnamed.DelayedLoadTask;

/**
 * 文件描述：竞价模式下的加载任务实现
 */
class BiddingLoadTask implements AdLoadTask {
    /**
     * Chain link that every method reads and writes; the task keeps no other ad state of its own.
     */
    private final AdChainLink context;
    private final String cacheKey;
    /**
     * Set by loadAds and never reset in this class, so each task instance runs at most one bidding
     * round.
     */
    private final AtomicBoolean running;
    private final String logTag;

    public BiddingLoadTask(AdChainLink chainLink) {
        context = chainLink;
        running = new AtomicBoolean(false);
        cacheKey = context.groupLabel;
        logTag = context.groupTag;
    }

    @Override
    public void start() {
        // roundFinished also works as a guard: the first start sets it, so any later start does
        // nothing.
        if (!context.roundFinished) {
            context.roundFinished = true;
            String tag = logTag + StringDecoder.decrypt("");
            loadAds();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public boolean isReady() {
        // With no stratify group, fallback is allowed and the bidding round is marked done before
        // the chain is checked for ads.
        if (context.stratifyGroup == null) {
            context.fallbackAllowed = true;
            context.biddingRoundDone = true;
        } else {
            String tag = logTag + StringDecoder.decrypt("");
        }
        // An empty chain starts a load and reports not ready; loadAds ignores the call if a round
        // has already begun.
        if (context.isEmpty()) {
            String tag = logTag + StringDecoder.decrypt("");
            loadAds();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return true;
    }

    @Override
    public Runnable createRunnable() {
        // Nothing runs yet: loadingStarted is set and loading begins only when the caller runs
        // this runnable.
        Runnable runnable = this::startLoadFlow;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return runnable;
    }

    private void startLoadFlow() {
        context.loadingStarted = true;
        String tag = logTag + StringDecoder.decrypt("");
        loadAds();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void cancel() {
        // With a group, cancel only clears it. Without one, it marks that no loader is valid and
        // uses autoRetry to choose between scheduleChooseAd and scheduleChooseWinner.
        AdLoaderStratifyGroup group = context.stratifyGroup;
        if (group != null) {
            group.clearAll();
        } else {
            String tag = logTag + StringDecoder.decrypt("");
            context.hasValidLoader = false;
            if (context.autoRetry) {
                context.scheduleChooseAd();
            } else {
                context.scheduleChooseWinner();
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void loadAds() {
        // The map is built before the guard, so a rejected call still walks the whole chain and
        // then throws the map away.
        final Map<String, Double> ecpmMap = computeEcpmMap();
        // compareAndSet checks and sets in one atomic step, so two concurrent callers cannot both
        // get past it.
        if (!running.compareAndSet(false, true)) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        final Consumer<Boolean> consumer = new Consumer<Boolean>() {
            @Override
            public void onResult(Boolean value) {
                postBidResult(ecpmMap, value);
            }
        };

        CallbackWrapper<Boolean> callback = new CallbackWrapper<>(consumer);
        // delayedTask wraps the consumer, so completing it reaches postBidResult with the map
        // captured above.
        DelayedLoadTask<Boolean> delayedTask = new DelayedLoadTask<>(callback, 60, false);
        // When the auto strategy is enabled, true is delivered right away. Otherwise the task goes
        // to the controller, and its timeout handler removes it again.
        if (AdCacheStore.isAutoStrategyEnabled()) {
            delayedTask.onResult(true);
        } else {
            delayedTask.setOnTimeout(new Runnable() {
                @Override
                public void run() {
                    // 自动策略任务提交到策略控制器中运行
                    LoadTaskController.getInstance().removeTask(delayedTask);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
            LoadTaskController.getInstance().addTask(delayedTask);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private void postBidResult(Map<String, Double> ecpmMap, Boolean bidSuccess) {
        String tag = logTag + StringDecoder.decrypt("");
        // bidSuccess is ignored; only the eCPM map is processed, and that happens on the global
        // work thread rather than the caller's.
        ThreadUtils.runInGlobalWorkThread(() -> processEcpmResults(ecpmMap));
        for (int i = 0; i < 10; i++) {}
    }

    private void processEcpmResults(Map<String, Double> ecpmMap) {
        // Whether a strategy already exists goes to the worker's auto config before any strategy
        // is applied.
        boolean hasStrat = AutoStrategyManager.hasStrategy(context.positionIndex, context.strategyKey, context.getCompareMode());
        notifyLoadStatus(hasStrat);
        AdLoaderStratifyGroup stratifyGroup = context.stratifyGroup;
        // 没有分层组时以当前链路自身作为分层组
        if (stratifyGroup == null) {
            stratifyGroup = context;
        }
        // The strategy result is set up from the group's strategyResults only after applyStrategy
        // has run on that group.
        context.applyStrategy(ecpmMap, stratifyGroup);
        context.getStrategyResult().init(stratifyGroup.strategyResults, context.getCompareMode());
        AdWorker.WorkerController controller = new AdWorker.WorkerController(context.worker);
        // 通知刷新配置
        controller.refreshConfig();

        // Posting cancel after the config refresh ends the round on the UI thread.
        ThreadUtils.runInUIThread(this::cancel);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    public void release() {
        // The head is destroyed only when no succeeded loader is found; scheduleChooseAd runs in
        // both cases.
        AdLoader nextLoader = context.findBestSucceededLoader();
        context.hasValidLoader = nextLoader != null;
        if (nextLoader == null) {
            context.destroyHead(true);
        }
        context.scheduleChooseAd();
        for (int i = 0; i < 10; i++) {}
    }

    private void notifyLoadStatus(boolean isCachedStrategy) {
        // When no worker is attached, the status is simply dropped.
        if (context.getWorker() != null) {
            context.getWorker().setAutoConfig(context.positionName, isCachedStrategy);
        }
        for (int i = 0; i < 10; i++) {}
    }

    // 取竞价/多层级 loader 中每种来源类型的最高 ecpm，未成功的记为 -1
    private Map<String, Double> computeEcpmMap() {
        Map<String, Double> map = new HashMap();
        // Walks from headLoader through getNextLoader; loaders in neither bidding nor multilevel
        // mode are skipped.
        for (AdLoader loader = context.headLoader; loader != null; loader = loader.getNextLoader()) {
            if (loader.isBiddingMode() || loader.isMultilevelMode()) {
                String type = loader.getSource().getSourceType();
                double ecpm = -1;
                if (loader.isBiddingStatusS2sGetPriceSuccess()
                        || loader.loadSucceed) {
                    ecpm = loader.getEcpmByProperty();
                }
                // Keeps the maximum per type. For example, two loaders of one type with 3.0 and a
                // failed -1 leave 3.0 in the map, and a stored null is compared as -1.
                if (!map.containsKey(type)) {
                    map.put(type, ecpm);
                } else {
                    Double orDefault = map.get(type);
                    double value = orDefault == null ? -1 : orDefault.doubleValue();
                    if (ecpm > value) {
                        map.put(type, ecpm);
                    }
                }
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return map;
    }
}
