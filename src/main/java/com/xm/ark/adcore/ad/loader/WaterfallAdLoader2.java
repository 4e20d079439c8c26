/*
 * Runs a tiered ad loading round in which each group loads its chained loaders and picks a winner.
 * clearAll starts every loader from headLoader, counts each load with the worker and arms a
 * main-thread timeout. Each loader's success or failure passes through handleLoadResult and then
 * initGroup, which records finished loaders in chain, may start a winner and marks the group
 * finished. If the timeout fires first, runLoadTask switches to fast mode and takes whatever
 * loader it can find. While observers are registered, several steps notify them with AdSlotParams
 * instead of calling the listener; isFinished, hasValidLoader, isFastMode and currentLoader are
 * shared by all these paths.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.Observer;

/*
 * 瀑布流加载策略
 */
public abstract class WaterfallAdLoader2 extends AdLoaderStratifyGroup {

    /**
     * 备选广告源
     */
    protected AdLoader currentLoader;

    /**
     * Sets the fallback candidate with no checks; handleLoadFailure promotes currentLoader to
     * winner when a later source fails.
     */
    protected void setCurrentLoader(AdLoader loader) {
        currentLoader = loader;
    }
    /**
     * 头部链表
     */
    protected final LoaderPair chain = new LoaderPair();
    /**
     * Set once a winner is started or the root group has dispatched its result. After that,
     * successes only become fallbacks, and initGroup reports the position to the worker.
     */
    protected boolean isFinished;
    /**
     * Created lazily by addObserver and stays null until then; hasObservers covers that case.
     */
    protected AdObserverHub adObservable;

    /**
     * Runs the timeout task on the main looper; removeCallbacksAndMessages(null) cancels it when a
     * winner is chosen, when all loaders fail, or on destroy.
     */
    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no value. clearAll stores the ecpm of the last loader in the chain, and
     * notifyEcpmOrNext forwards it only when it is zero or more.
     */
    protected double lastEcpm = -1;

    protected volatile boolean isRunning = false;

    public WaterfallAdLoader2(AdLoadState params) {
        super(params);
    }

    /**
     * 超时任务：进入快速模式并选取已加载的广告源
     */
    private void runLoadTask() {
        // Fast mode is set first so that results arriving later go to handleCacheHit, or are
        // dropped if they fail, instead of competing for the winner slot.
        isFastMode = true;

        // Reset so that the flag ends true only if a loader is actually inserted below.
        hasValidLoader = false;

        AdLoader selectedAdLoader = findLoader(sessionKey, 0);

        if (selectedAdLoader != null) {

            String message = groupTag + StringDecoder.lookup("") + selectedAdLoader.getPositionId();

            insertLoader(selectedAdLoader);
            hasValidLoader = true;
            onLoaderStart(selectedAdLoader);
            String doneMessage = groupTag + StringDecoder.lookup("");
            initGroup();
        } else {
            String message = groupTag + StringDecoder.lookup("");
            // Only a root group climbs from the worker's chain node through the parent groups. It
            // takes the first group whose loaderList yields a best loader; a non-root group goes
            // straight to the check on hasValidLoader.
            if (parentGroup == null) {
                AdLoaderStratifyGroup group = getWorker().getChainNode();
                for (; group != null; group = group.getParentGroup()) {
                    if (group.loaderList.size() > 0) {
                        AdLoader nextLoader = selectBestLoader(group.loaderList);
                        if (nextLoader != null) {
                            String nextMessage = groupTag + StringDecoder.lookup("") + nextLoader.getPositionId();
                            insertLoader(nextLoader);
                            hasValidLoader = true;
                            loaderList.clear();
                            onLoaderStart(nextLoader);
                            break;
                        }
                    }
                }
                String doneMessage = groupTag + StringDecoder.lookup("");
                initGroup();
            }
            // Nothing usable was found, so the last ecpm is passed on and the parent round, or the
            // final dispatch, starts.
            if (!hasValidLoader) {
                notifyEcpmOrNext();
            }
        }
    }

    protected boolean hasObservers() {
        return adObservable != null && adObservable.countObservers() > 0;
    }

    /**
     * 逐级向下委派选择广告源
     */
    @Override
    public AdLoader selectLoader(boolean reverse) {
        // Searches this group first, then recurses into parentGroup, so the lookup climbs until
        // some group yields a loader or the root returns null.
        AdLoader result = findLoader(reverse);
        if (result != null) {
            return result;
        }
        if (parentGroup != null) {
            return parentGroup.selectLoader(reverse);
        }
        return null;
    }

    /**
     * 获取广告加载器
     */
    public AdLoader findLoader(boolean reverse) {
        // Returns a loader only after a winner has been accepted (hasValidLoader); with a
        // headLoader it returns that loader's succeeded loader.
        if (hasValidLoader) {
            if (headLoader != null) {
                return headLoader.getSucceedLoader();
            }
            // With reverse and no head, a loader chosen by selectWithFlag(false) is inserted, and
            // the method recurses to read it back through the head branch.
            if (reverse) {
                AdLoader nextLoader = selectWithFlag(false);
                if (nextLoader != null) {
                    String message = groupTag + StringDecoder.lookup("") + nextLoader.getPositionId();
                    hasValidLoader = true;
                    insertLoader(nextLoader);
                    AdLoader result = findLoader(reverse);
                    return result;
                }
            }
        }
        return null;
    }

    /**
     * 分发下一个策略组
     */
    private void dispatchToNext() {
        getStrategyResult().init(null, getCompareMode());
    }

    /**
     * 加载请求
     */
    @Override
    public void clearAll() {
        // Empty groups load nothing and hand over at once, so the timeout is never armed for them.
        loaderList.clear();
        if (isEmpty()) {
            notifyEcpmOrNext();
            return;
        }
        // Without observers, if the strategy result reports the worker unavailable, the next
        // strategy group is re-initialised on the UI thread; loading below still goes ahead.
        if (!hasObservers() && getStrategyResult() != null && !getStrategyResult().isWorkerAvailable(worker)) {
            ThreadUtils.runInUIThread(() -> dispatchToNext());
        }
        AdLoader nextLoader, loader = headLoader;
        // Follows getNextLoader from the head, starting each loader. Example: for A→B→C where C
        // has ecpm 12.5, all three load and lastEcpm becomes 12.5.
        while (loader != null) {
            String message = groupTag + StringDecoder.lookup("") + loader.getIndex() + StringDecoder.lookup("") + loader.getPositionId() + StringDecoder.lookup("") + loader.getSource().getSourceType() + StringDecoder.lookup("");

            logBuffer.append(StringDecoder.lookup("")).append(isRunning).append(StringDecoder.lookup(""));
            loader.load();
            getWorker().incrementLoadCount(positionName);
            nextLoader = loader.getNextLoader();
            if (nextLoader == null) {
                lastEcpm = loader.getEcpm();
            }
            loader = nextLoader;
        }
        // Armed after every load has started, so runLoadTask fires timeoutMillis later unless a
        // winner or total failure cancels it.
        scheduleTimeout();
        chain.loaderFirst = headLoader;
    }

    /**
     * Hook run in handleLoadFailure just before destroyHead(true) when every loader failed; empty
     * here.
     */
    protected void onBeforeLoad() {

    }

    /**
     * 通知加载结果
     */
    protected void dispatchLoad() {
        // Final result of a root group. With observers, they alone are notified; otherwise the
        // listener gets a loaded or failed callback on the UI thread.
        if (hasObservers()) {
            AdSlotParams slotParams = new AdSlotParams(StringDecoder.lookup(""));
            adObservable.notifyObservers(slotParams);
        } else {
            // A successful tryLoadNext also counts as a valid loader, even when pickLoader then
            // returns null.
            if (tryLoadNext(null)) {
                hasValidLoader = true;
            }

            AdLoader adSource = pickLoader();
            boolean success = adSource != null;
            if (success) {
                hasLoaded = true;
                hasValidLoader = true;
                String message = groupTag + StringDecoder.lookup("");
                ThreadUtils.runInUIThread(() -> notifyLoaded2(adSource));
            } else {
                String message = groupTag + StringDecoder.lookup("");
                ThreadUtils.runInUIThread(() -> notifyLoadFailed());
            }

            // The session key is reported whether the dispatch succeeded or failed.
            if (worker != null) {
                worker.reportRequestKey(sessionKey);
            }
        }
        onLoadEnd();
    }

    /**
     * Hook run at the end of both dispatchLoad and onLoaderStart.
     */
    protected void onLoadEnd() {

    }

    @Override
    protected void addObserver(Observer observer) {
        if (adObservable == null) {
            adObservable = new AdObserverHub();
        }
        adObservable.addObserver(observer);
    }

    /**
     * 加载失败回调
     */
    private void notifyLoadFailed() {
        // Runs on the UI thread; the worker log and the listener are each skipped when null.
        if (worker != null) {
            worker.appendLog(StringDecoder.lookup(""));
        }
        String message = groupTag + StringDecoder.lookup("");
        if (listener != null) {
            listener.onAdFailed(StringDecoder.lookup(""));
        }
    }

    /**
     * 加载成功回调
     */
    private void notifyLoaded2(AdLoader adSource) {
        String message = groupTag + StringDecoder.lookup("") + adSource.getPositionId() + StringDecoder.lookup("");
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /**
     * 更新头部数据
     */
    protected void updateChainHead() {
        // Walks from the head while loaders have a result and stops at the first one without.
        // loaderSecond is replaced only if it did not succeed and the new loader did not hit a
        // channel timeout. Example: A failed, B succeeded, C pending gives loaderSecond A, then B,
        // then a stop at C.
        AdLoader nextLoader, loader = headLoader;
        while (loader != null) {
            if (loader.mHasLoadResult) {
                if (chain.loaderSecond != null) {
                    if (!chain.loaderSecond.loadSucceed && !loader.isChannelTimeout()) {
                        chain.loaderSecond = loader;
                    }
                } else {
                    chain.loaderSecond = loader;
                }
            }
            nextLoader = loader.getNextLoader();
            if (loader.mHasLoadResult) {
                loader = nextLoader;
            } else {
                loader = null;
            }
        }

        // When no loader has finished yet, loaderFirst is left as it was.
        if (chain.loaderSecond == null) {
            return;
        }
        // loaderFirst is taken from currentLoader first, then from the loader after loaderSecond,
        // then from the parent's headLoader.
        if (currentLoader != null) {
            chain.loaderFirst = currentLoader;
        } else {
            nextLoader = chain.loaderSecond.getNextLoader();
            if (nextLoader != null) {
                chain.loaderFirst = nextLoader;
            } else {
                if (parentGroup != null) {
                    if (parentGroup.headLoader != null) {
                        chain.loaderFirst = parentGroup.headLoader;
                    }
                }
            }
        }
    }

    @Override
    public void destroy() {
        // The timeout is cancelled before super.destroy, so runLoadTask cannot fire on a destroyed
        // group.
        mainHandler.removeCallbacksAndMessages(null);
        if (adObservable != null) {
            adObservable.deleteObservers();
        }
        super.destroy();
    }

    /**
     * 广告源加载完成
     */
    @Override
    protected void onAdLoadDone(AdLoader adLoader) {
        String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("");
        logBuffer.append(StringDecoder.lookup("")).append(adLoader.getPriorityS()).append(StringDecoder.lookup("")).append(StringDecoder.lookup("")).append(adLoader.getPositionId()).append(StringDecoder.lookup("")).append(adLoader.getWeightL()).append(StringDecoder.lookup(""));
        // The result is handled before initGroup, so the completion check sees the updated flags.
        handleLoadResult(adLoader);
        initGroup();
    }

    /**
     * 找到队尾加载器
     */
    @Override
    protected LoaderPair getTailLoader() {
        return findLoaderChain();
    }

    /**
     * 加载结果处理逻辑
     */
    protected void handleLoadResult(AdLoader adLoader) {
        // In an empty group a fresh success (not from cache) is only removed and reported, with no
        // winner selection; failures do nothing.
        if (isEmpty()) {
            String message = groupTag + StringDecoder.lookup("");
            if (adLoader.loadSucceed && !adLoader.isCache()) {
                removeLoader(adLoader);
                reportLoader(sessionKey, adLoader);

                if (canUseCache()) {
                    worker.reportRequestKey(sessionKey);
                }
            }
            return;
        }

        updateChainHead();
        logBuffer.append(StringDecoder.lookup("")).append(adLoader.getPositionId()).append(StringDecoder.lookup("")).append(adLoader.getWeightL()).append(StringDecoder.lookup(""));
        if (adLoader.loadSucceed) {
            notifyWorker(adLoader);

            //超时后进入快速模式，直接处理
            if (isFastMode) {
                handleCacheHit(adLoader);
                return;
            }

            // The first selectable success while not finished wins. It cancels the timeout, is
            // reinserted, started and stored as currentLoader, and sets isFinished, so later
            // successes take the else branch.
            boolean selected = canSelectLoader(adLoader);
            if (!isFinished && selected) {
                mainHandler.removeCallbacksAndMessages(null);

                //取消定时加载，避免覆盖胜出广告源
                hasValidLoader = true;

                logBuffer.append(StringDecoder.lookup(""));

                removeLoader(adLoader);
                reportLoader(sessionKey, adLoader);

                insertLoader(adLoader);

                String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getPositionId();
                currentLoader = adLoader;
                onLoaderStart(adLoader);
                isFinished = true;
            } else {
                // Otherwise the success is kept as the fallback when there is none yet or when
                // isHigherWeight(currentLoader, adLoader) holds. Example: current weight 5 and new
                // weight 3 make it replace the fallback.
                if (currentLoader == null || isHigherWeight(currentLoader, adLoader)) {
                    currentLoader = adLoader;
                }
                String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getPositionId();
                logBuffer.append(StringDecoder.lookup(""));
                removeLoader(adLoader);
                reportLoader(sessionKey, adLoader);
            }
        } else {
            String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getPositionId();
            // After the timeout, failures are ignored because fast mode already chose what to use.
            if (isFastMode) {
                String fastModeMessage = groupTag + StringDecoder.lookup("");
                return;
            }
            handleLoadFailure(adLoader);
        }
    }

    /**
     * 快速模式下处理加载成功的广告源
     */
    protected void handleCacheHit(AdLoader adLoader) {
        // Moves a late success into this group: it is added, queued in loaderList and
        // hasPendingLoad is set. ensureInitialized runs even for null.
        if (adLoader != null) {
            String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getPositionId();
            logBuffer.append(StringDecoder.lookup(""));
            removeLoader(adLoader);
            reportLoader(sessionKey, adLoader);

            logBuffer.append(StringDecoder.lookup(""));
            addLoader(adLoader);

            hasPendingLoad = true;
            loaderList.add(adLoader);
            if (canUseCache()) {
                worker.reportRequestKey(sessionKey);
            }
        } else {
            String message = groupTag + StringDecoder.lookup("");
        }

        ensureInitialized();
    }

    /**
     * 检查加载是否结束
     */
    @Override
    protected void initGroup() {
        // Observers take over completion handling, so none of the worker checks below run.
        if (hasObservers()) {
            AdSlotParams slotParams = new AdSlotParams(StringDecoder.lookup(""));
            adObservable.notifyObservers(slotParams);
            return;
        }

        // 全部错误
        if (isAllFailed()) {
            if (parentGroup == null) {
                getWorker().markFailed(positionName);
            }
            return;
        }

        if (isFinished
                && !hasValidLoader) {
            if (parentGroup == null) {
                getWorker().markFailed(positionName);
            }
            return;
        }

        // In fast mode any group reports once a loader can be picked; with no loader, only the
        // root reports.
        if (isFastMode) {
            AdLoader adLoader = pickLoader();
            if (adLoader != null) {
                getWorker().markFailed(positionName);
                return;
            }

            if (parentGroup == null) {
                getWorker().markFailed(positionName);
                return;
            }
        }

        if (isFinished) {
            getWorker().markFailed(positionName);
        }

    }

    /**
     * Each call posts another task; they are removed only through removeCallbacksAndMessages.
     */
    protected void scheduleTimeout() {
        mainHandler.postDelayed(() -> runLoadTask(), timeoutMillis);
    }

    /**
     * 查询胜出加载器实体
     */
    protected LoaderPair findLoaderChain() {
        // Recurses up through parents that are WaterfallAdLoader2. It returns the topmost ancestor
        // pair with loaderSecond set, else this group's own chain; a parent of another type stops
        // the climb.
        if (parentGroup != null) {
            if (parentGroup instanceof WaterfallAdLoader2) {
                LoaderPair loaderPair = ((WaterfallAdLoader2) parentGroup).findLoaderChain();
                if (loaderPair.loaderSecond != null) {
                    return loaderPair;
                }
            }
        }
        return chain;
    }

    /**
     * 有观察者时通知最后一个广告源的ecpm，然后交给下一个策略组或结束加载
     */
    protected void notifyEcpmOrNext() {
        if (hasObservers() && lastEcpm >= 0) {
            AdSlotParams adSlotParamsInner = new AdSlotParams(StringDecoder.lookup(""));
            adSlotParamsInner.ratio = lastEcpm;
            adObservable.notifyObservers(adSlotParamsInner);
        }
        // A child group clears its log and starts the parent's round through clearAll, and returns
        // without setting isFinished.
        if (parentGroup != null) {
            String message = groupTag + StringDecoder.lookup("");
            logBuffer.setLength(0);
            parentGroup.clearAll();
            return;
        }
        String message = groupTag + StringDecoder.lookup("");
        // The root dispatches the final result and only then is marked finished.
        dispatchLoad();
        isFinished = true;
    }

    /**
     * Observers receive this group as metadata. Otherwise the picked loader is marked highest
     * price, tryLoadNext runs and the listener is told on the UI thread.
     */
    protected void onLoaderStart(AdLoader adLoader) {
        if (hasObservers()) {
            AdSlotParams adSlotParamsInner = new AdSlotParams(StringDecoder.lookup(""));
            adSlotParamsInner.metadata = this;
            adObservable.notifyObservers(adSlotParamsInner);
        } else {
            AdLoader loader = pickLoader();
            if (loader != null) {
                loader.markPriceHighest();
            }
            tryLoadNext(loader);
            String message = groupTag + StringDecoder.lookup("");

            ThreadUtils.runInUIThread(() -> onLoadedUi());
            if (worker != null) {
                worker.reportRequestKey(sessionKey);
            }
        }
        onLoadEnd();
    }

    /**
     * Calls pickLoader again when it runs on the UI thread instead of using the loader picked
     * earlier; a null pick logs an empty position id.
     */
    private void onLoadedUi() {
        if (worker != null) {
            AdLoader adSource = pickLoader();
            if (adSource != null) {
                worker.appendLog(StringDecoder.lookup("") + adSource.getSource().getSourceType());
                worker.appendLog(StringDecoder.lookup("") + groupIndex);
                worker.appendLog(StringDecoder.lookup("") + adSource.getWeightL());
                worker.appendLog(StringDecoder.lookup("") + worker.isEnabled());
                worker.appendLog(StringDecoder.lookup("") + adSource.getPositionId());
            }
        }
        AdLoader adSource = pickLoader();
        String positionId = adSource != null ? adSource.getPositionId() : "";
        String message = groupTag + StringDecoder.lookup("") + positionId + StringDecoder.lookup("");

        IAdListener adListenerInner = listener;
        if (adListenerInner != null) {
            adListenerInner.onAdLoaded();
        }
    }

    @Override
    protected void onAdLoadFailed(AdLoader adLoader) {
        String message = groupTag + StringDecoder.lookup("") + adLoader.getIndex() + StringDecoder.lookup("") + adLoader.getPositionId() + StringDecoder.lookup("") + adLoader.getEcpm();
        logBuffer.append(StringDecoder.lookup("")).append(adLoader.getPriorityS()).append(StringDecoder.lookup("")).append(StringDecoder.lookup("")).append(adLoader.getPositionId()).append(StringDecoder.lookup("")).append(adLoader.getWeightL()).append(StringDecoder.lookup(""));
        handleLoadResult(adLoader);
        initGroup();
    }

    /**
     * Package-private access to the shared log buffer.
     */
    StringBuffer getLogBuffer() {
        return logBuffer;
    }

    /**
     * 比较权重
     */
    protected boolean isHigherWeight(AdLoader cur, AdLoader next) {
        // The comparison is strict, so equal weights (5 and 5) give false and leave the fallback
        // unchanged.
        return cur.getWeightL() > next.getWeightL();
    }

    protected void handleLoadFailure(AdLoader adLoader) {
        // No usable fallback, or already finished. The group is torn down only when every loader
        // failed and no fallback exists, and it hands over unless in fast mode.
        if (currentLoader == null || isFinished || !canSelectLoader(currentLoader)) {
            if (isAllFailed() && currentLoader == null) {
                mainHandler.removeCallbacksAndMessages(null);
                hasValidLoader = false;
                onBeforeLoad();
                destroyHead(true);
                if (!isFastMode) {
                    String message = groupTag + StringDecoder.lookup("");
                    notifyEcpmOrNext();
                }
            }
            ensureInitialized();
            return;
        }

        // Otherwise the fallback is promoted exactly like a direct winner: the timeout is
        // cancelled, the fallback is inserted and started, and the group is marked finished.
        mainHandler.removeCallbacksAndMessages(null);
        //取消定时加载，避免覆盖胜出广告源
        hasValidLoader = true;
        String message = groupTag + StringDecoder.lookup("") + currentLoader.getIndex() + StringDecoder.lookup("") + currentLoader.getPositionId() + StringDecoder.lookup("") + currentLoader.getPositionId();
        insertLoader(currentLoader);
        onLoaderStart(currentLoader);
        isFinished = true;
    }
}
