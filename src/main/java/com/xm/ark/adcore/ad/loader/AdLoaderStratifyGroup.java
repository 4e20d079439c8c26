/*
 * Keeps one ad position's loaders in a doubly linked chain held by head and tail fields, where
 * each loader points to its pre and next loader and to its owning group. Subclasses supply
 * initGroup, selectLoader, onAdLoadDone, onAdLoadFailed, canShow, showAd and clearAll, and build
 * on the chain editing, ordering, lookup and strategy helpers given here. Load outcomes come back
 * on the UI thread through postMarkFailed and postReportFailed. Both guard on the loader's
 * hasCallBackADLoadORADFailed flag, so each loader reports once. Groups of the same class can link
 * through parentGroup, and destroy and strategy results travel up that link. Text from chain edits
 * collects in logBuffer and is sent with a statistics event when hasCycle finds a loop.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.loader.manager.BidCacheManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Observer;
import java.util.Set;

import unnamed.AdStatisticsReporter;

public abstract class AdLoaderStratifyGroup {
    public String groupTag;
    @Nullable
    protected final String strategyKey;
    protected final int groupIndex;
    protected AdLoaderStratifyGroup parentGroup;
    protected final int positionIndex;

    /**
     * Maps a platform key to its resolved strategy. It is set by computeStrategy, is null when
     * that call gets an empty eCPM map, and is also copied into the notice group and each of its
     * ancestors.
     */
    protected Map<String, AutoStrategyManager.SelectedStrategy> strategyResults;
    protected boolean autoLoad;
    protected boolean loading;
    protected boolean loadStarted;
    protected boolean biddingEnabled;
    protected boolean hasWinner;
    protected boolean cacheDisabled;

    protected long timeoutMillis;
    protected boolean stratified;
    protected boolean ready;

    @Nullable
    protected IAdListener2 listener;

    /**
     * Filled from the load state's getTimeout() and passed as the compare argument of
     * AutoStrategyManager.resolveStrategy.
     */
    private final int compareMode;
    public String groupLabel;
    protected AdLoader headLoader;
    protected AdLoader tailLoader;
    protected final String sourceId;
    protected final String adType;
    protected final AdWorker worker;

    protected final Context context;
    protected final String sessionKey;
    protected String positionName;
    protected List<AdLoader> loaderList;
    protected boolean autoRetry;
    /**
     * Collects the trace text from chain edits. hasCycle sends its whole contents with the report
     * event.
     */
    protected StringBuffer logBuffer;
    protected boolean destroyed;
    protected final AdWorkerParams workerParams;
    protected AdLoadState.SceneLoadState host;
    protected boolean hasLoaded;
    protected boolean hasValidLoader;
    protected boolean hasPendingLoad;
    protected boolean isFastMode;

    /**
     * Takes every identity and config value from the load state. The worker must be non-null,
     * because the constructor calls it for sessionKey and groupLabel.
     */
    public AdLoaderStratifyGroup(AdLoadState state) {
        this.worker = state.getWorker();
        this.adType = state.getSceneName();
        this.positionName = state.getSceneId();
        this.sourceId = state.getTag();
        this.listener = state.getListener();
        this.strategyKey = state.getPlacementId();
        this.sessionKey = worker.getBidSourceId();
        this.positionIndex = state.getLoadCount();
        this.workerParams = state.getParams();
        this.groupIndex = state.getIndex();
        this.context = state.getContext();
        this.compareMode = state.getTimeout();
        this.host = state.getSceneLoadState();
        this.loading = false;
        this.groupLabel = worker.getTag() + StringDecoder.decode("");
        this.loaderList = new ArrayList<>();
        this.autoRetry = AdConfigManager.getInstance().isBlocked();
        this.logBuffer = new StringBuffer();
        this.stratified = state.isLoaded();
        ready = state.isClosed();
        cacheDisabled = false;
    }

    /**
     * Runs at most once per loader. It marks the loader processed before onAdLoadDone, so a
     * subclass that calls hasCycle or ensureInitialized from that callback sees this loader as
     * done.
     */
    private void markLoadFailed(AdLoader loader) {
        if (!loader.hasCallBackADLoadORADFailed) {
            loader.markParentHasProcess();
            loader.hasCallBackADLoadORADFailed = true;
            onAdLoadDone(loader);
        }
    }

    /**
     * Removes the loader from the chain of the group that owns it. If that is another group, the
     * call is passed on to it. An unowned loader that still has links is only logged. A loader
     * that is not found in the chain has no links changed, but it is still disconnected when
     * clearChain is set.
     */
    private void unlinkLoader(AdLoader loader, boolean clearChain) {
        if (loader == null) return;
        AdLoaderStratifyGroup parent = loader.getParentAdLoaderStratifyGroup();
        if (parent == this) {
            AdLoader cursor = headLoader;
            AdLoader target = cursor;
            if (loader != cursor) {
                target = null;
                while (cursor != null) {
                    if (cursor != loader) {
                        cursor = cursor.getNextLoader();
                    } else {
                        target = cursor;
                        break;
                    }
                }
                if (target == headLoader) target = null;
            }
            // Head, tail and middle positions need different relinking, so each case has its own
            // branch.
            if (target != null) {
                if (target == headLoader) {
                    headLoader = target.getNextLoader();
                } else if (target == tailLoader) {
                    tailLoader = target.getPreLoader();
                    if (target.getPreLoader() != null) {
                        target.getPreLoader().setNextLoader(null);
                    }
                } else {
                    if (target.getPreLoader() != null) {
                        target.getPreLoader().setNextLoader(target.getNextLoader());
                    }
                    if (target.getNextLoader() != null) {
                        target.getNextLoader().setPreLoader(target.getPreLoader());
                    }
                }
                // Clears both links so that insertLoader can put the detached loader back at the
                // head without keeping its old neighbours.
                target.setPreLoader(null);
                target.setNextLoader(null);
            }
            // removeLoader passes true and insertLoader passes false, so only a removal
            // disconnects the loader.
            if (clearChain) loader.disconnect();
        } else if (parent != null) {
            parent.unlinkLoader(loader, clearChain);
        } else if (loader.getPreLoader() != null || loader.getNextLoader() != null) {
            logBuffer.append(StringDecoder.decode(""));
            logBuffer.append(StringDecoder.decode(""));
        }
    }

    /**
     * Uses the same flag as markLoadFailed, so whichever of the two runs first wins and the other
     * does nothing. With bidding enabled, it also sends the failed load to BidRecordManager with
     * the current time.
     */
    private void reportLoadFailed(AdLoader loader) {
        if (!loader.hasCallBackADLoadORADFailed) {
            loader.markParentHasProcess();
            loader.hasCallBackADLoadORADFailed = true;
            onAdLoadFailed(loader);
            if (biddingEnabled) {
                BidRecordManager.getInstance().notifyLoaded(
                        false, loader.getStatisticsAdBean().getSessionId(),
                        loader.getSourceSessionId(), loader.getStatisticsAdBean().getAdPosId(),
                        loader.getPositionId(), loader.getPositionType(),
                        loader.getStatisticsAdBean().getTrueEcpm(),
                        loader.getStatisticsAdBean().getSourceId(),
                        false, System.currentTimeMillis()
                );
            }
        }
    }

    public boolean isBiddingEnabled() {
        return biddingEnabled;
    }

    protected abstract void onAdLoadFailed(AdLoader adLoader);

    /**
     * The stats counter is keyed by this group's positionName, and the loader argument is not
     * read.
     */
    protected void notifyWorker(AdLoader adPositionLoader) {
        getWorker().incrementStatsCount(positionName);
    }

    /**
     * Returns true only when every loader has a result and none succeeded. An empty chain gives
     * true. For example, chain A (failed) then B (no result yet) returns false when it reaches B.
     */
    public boolean isAllFailed() {
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (!cursor.mHasLoadResult) return false;
            if (cursor.loadSucceed) return false;
            cursor = cursor.getNextLoader();
        }
        return true;
    }

    @Nullable
    public BidCacheManager getStrategyResult() {
        return host != null ? host.getLoader() : null;
    }

    public boolean isEmpty() {
        return headLoader == null;
    }

    /**
     * Only the head reference is dropped. Tail and the rest of the chain stay as they were, and
     * the loader is destroyed only when released is true.
     */
    public void destroyHead(boolean released) {
        if (headLoader == null) return;
        if (released) headLoader.destroy();
        headLoader = null;
    }

    protected abstract void initGroup();

    protected boolean isProcessed(AdLoader adPositionLoader) {
        return adPositionLoader.isParentHasProcess();
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    /**
     * Posts to the UI thread, so onAdLoadFailed and the bid record run there rather than on the
     * caller's thread.
     */
    protected void postReportFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> reportLoadFailed(loader), false);
    }

    protected void addObserver(Observer observer) {
    }

    protected void applyStrategy(Map<String, Double> ecpmMap, AdLoaderStratifyGroup noticeGroup) {
        computeStrategy(ecpmMap, positionIndex, noticeGroup);
    }

    /**
     * Appends position ids from start to end, both included. Stopping at end lets hasCycle log a
     * looping chain without walking it forever.
     */
    protected void logLoaderChain(AdLoader start, AdLoader end) {
        while (start != null) {
            logBuffer.append(start.getPositionId());
            logBuffer.append(StringDecoder.decode(""));
            if (start == end) {
                start = null;
            } else {
                start = start.getNextLoader();
            }
        }
    }

    /**
     * Picks the succeeded loader that has not been passed on for show, ranked by eCPM, then
     * priorityS, then weightL. When all three tie, the earlier loader stays. For example, A (eCPM
     * 5, priority 1) and B (eCPM 5, priority 2) gives B. A null or empty list, or no loader that
     * qualifies, gives null.
     */
    protected AdLoader selectBestLoader(List<AdLoader> loaders) {
        AdLoader best = null;
        if (loaders != null && loaders.size() != 0) {
            for (AdLoader candidate : loaders) {
                if (!candidate.isHasTransferShow() && candidate.loadSucceed && (best == null || best.getEcpm() < candidate.getEcpm() || best.getEcpm() == candidate.getEcpm() && (best.getPriorityS() < candidate.getPriorityS() || best.getPriorityS() == candidate.getPriorityS() && best.getWeightL() < candidate.getWeightL()))) {
                    best = candidate;
                }
            }
        }
        return best;
    }

    protected AdLoader findLoader(String sceneId, int posIndex) {
        return worker.createLoader(sceneId, positionName, posIndex);
    }

    protected abstract void onAdLoadDone(AdLoader adPositionLoader);

    /**
     * Returns a 0-based position, or -1 for an empty chain. A loader not in the chain gives the
     * chain length: for a chain of 3 without it, the result is 3.
     */
    protected int indexOfLoader(AdLoader loader) {
        AdLoader cursor = headLoader;
        if (cursor == null) return -1;
        int idx = 0;
        while (cursor != null && cursor != loader) {
            cursor = cursor.getNextLoader();
            idx++;
        }
        return idx;
    }

    public abstract boolean canShow();

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getCompareMode() {
        return compareMode;
    }

    /**
     * The parent must have exactly this runtime class, so a subclass and its superclass cannot be
     * linked. A null parent throws from getClass.
     */
    public void setParentGroup(AdLoaderStratifyGroup parent) {
        if (parent.getClass() == getClass()) {
            parentGroup = parent;
            return;
        }
        throw new IllegalArgumentException(StringDecoder.decode(""));
    }

    /**
     * Only a top-level group (no parent) initialises, and only once hasCycle reports every loader
     * processed. hasCycle also cuts any loop it finds as a side effect.
     */
    protected void ensureInitialized() {
        if (parentGroup == null && hasCycle()) {
            String key = groupTag + StringDecoder.decode("");
            initGroup();
        }
    }

    /**
     * destroy clears the listener, so after destroy a show failure goes unreported.
     */
    protected void notifyShowFailed(ErrorInfo errorInfo) {
        IAdListener2 adListener = listener;
        if (adListener == null) {
            return;
        }
        adListener.onAdShowFailed(errorInfo);
    }

    // False while any loader is still unprocessed; a loop in the chain is cut and reported.
    public boolean hasCycle() {
        AdLoader cursor = headLoader;
        Set<AdLoader> visited = new HashSet<>();
        while (cursor != null) {
            if (!isProcessed(cursor)) return false;
            // A loader seen twice means the chain loops. The loop is logged up to the repeated
            // loader, broken at that loader's predecessor and reported, and the walk then ends
            // with true.
            if (visited.contains(cursor)) {
                logBuffer.append(StringDecoder.decode(""));
                logLoaderChain(headLoader, cursor);
                logBuffer.append(StringDecoder.decode(""));
                AdLoader p = cursor.getPreLoader();
                if (p != null) p.setNextLoader(null);
                AdStatisticsReporter.reportEvent(1, logBuffer.toString());
                cursor = null;
            } else {
                visited.add(cursor);
                cursor = cursor.getNextLoader();
            }
        }
        return true;
    }

    /**
     * Walks from the head toward the loader. Any earlier loader with no result yet, or that
     * succeeded without timing out, blocks selection. The walk ends with true early when it
     * reaches the end or a loader whose weightL is above the target's. It expects a non-empty
     * chain. For example, A (failed, w1), B (pending, w2), target C (w3): A lets the walk pass,
     * and B returns false.
     */
    protected boolean canSelectLoader(AdLoader loader) {
        AdLoader cursor = headLoader;
        while (cursor != loader) {
            if (cursor.mHasLoadResult) {
                if (!cursor.loadSucceed || cursor.isTimeOut) {
                    cursor = cursor.getNextLoader();
                    if (cursor == null || cursor.getWeightL() > loader.getWeightL()) {
                        break;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    public void insertLoader(AdLoader newLoader) {
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(newLoader.getPositionId());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(newLoader.getWeightL());
        logBuffer.append(StringDecoder.decode(""));
        // Reinserting the current head would link it to itself, so that case returns early.
        if (newLoader == headLoader) return;
        logBuffer.append(StringDecoder.decode(""));
        // Detaches without disconnecting, so a loader that is already linked somewhere is moved
        // rather than duplicated.
        detachLoader(newLoader, false);
        if (headLoader != null) {
            headLoader.setPreLoader(newLoader);
            newLoader.setNextLoader(headLoader);
            // If detaching the new loader removed the old tail, the old head may now be last.
            // Example: chain [A, B] and insertLoader(B) leaves A with no next, so A becomes tail.
            if (headLoader.getNextLoader() == null) {
                tailLoader = headLoader;
            }
        } else {
            newLoader.setPreLoader(null);
            newLoader.setNextLoader(null);
            tailLoader = newLoader;
        }
        headLoader = newLoader;
        newLoader.setParentAdLoaderStratifyGroup(this);
        // Only the inserted loader's index is stored (always 0 here). The indexes kept by the
        // loaders behind it are not updated.
        newLoader.setCurrentIndex(indexOfLoader(newLoader));
    }

    public AdLoader pickLoader() {
        return selectLoader(true);
    }

    /**
     * Returns true only when the chain has been replaced by a single loader taken from the shared
     * cache pools. Nothing happens unless the worker is in its loading state.
     */
    protected boolean tryLoadNext(AdLoader page) {
        AdWorker targetAd = worker;
        if (targetAd == null) return false;
        if (!targetAd.isLoadingFlag()) {
            String message = groupTag + StringDecoder.decode("");
            return false;
        }
        AdLoader adPositionLoader = AdLoaderCachePool.defaultSlot().buildAdLoader(targetAd.getStatus(), targetAd.getDefaultPositionId(), targetAd.getPositionId(), false);
        if (adPositionLoader != null) {
            // The built loader belongs to another worker. Whether its cached counterpart is used
            // depends on whether a current loader (page) exists and on how its eCPM compares.
            if (adPositionLoader.getTargetWorker() != targetAd) {
                String message2 = groupTag + StringDecoder.decode("");
                // With no current loader, the cached loader becomes the only loader and loading
                // counts as started.
                if (page == null) {
                    AdLoader fallback = AdLoaderCachePool.defaultSlot().getAdLoader(targetAd.getStatus(), targetAd.getDefaultPositionId(), targetAd.getPositionId());
                    if (fallback != null) {
                        String message3 = groupTag + StringDecoder.decode("");
                        logBuffer.append(StringDecoder.decode(""));
                        setSingleLoader(fallback);
                        loadStarted = true;
                        return true;
                    }
                } else if (page.getEcpm() < adPositionLoader.getEcpm()) {
                    String message4 = groupTag + StringDecoder.decode("");
                    AdLoader fallback = AdLoaderCachePool.defaultSlot().getAdLoader(targetAd.getStatus(), targetAd.getDefaultPositionId(), targetAd.getPositionId());
                    if (fallback != null) {
                        logBuffer.append(StringDecoder.decode(""));
                        removeLoader(page);
                        reportLoader(sessionKey, page);
                        if (page.getTargetWorker() != null) {
                            page.getTargetWorker().fillStatistics(page.getSessionId(), page);
                        }
                        logBuffer.append(StringDecoder.decode(""));
                        setSingleLoader(fallback);
                        return true;
                    }
                }
            } else {
                String message5 = groupTag + StringDecoder.decode("");
            }
        } else {
            String message6 = groupTag + StringDecoder.decode("");
            // With nothing built, the default position must pass the bottom loader's check before
            // a loader is peeked from the other pool, keyed by the worker's bid source text.
            boolean canLoad = BottomAdLoader.getInstance().canLoadPosition(targetAd.getDefaultPositionId(), AdCacheStore.getPositionConfig(targetAd.getDefaultPositionId()));
            if (page == null && canLoad) {
                String message7 = groupTag + StringDecoder.decode("");
                AdLoader newLoader = AdLoaderCachePool.defaultLogger().peekLoader(targetAd.getBidSourceIdMaxText());
                if (newLoader != null) {
                    String message8 = groupTag + StringDecoder.decode("") + newLoader.getPositionId() + StringDecoder.decode("") + newLoader.getEcpmByProperty();
                    logBuffer.append(StringDecoder.decode(""));
                    setSingleLoader(newLoader);
                    loadStarted = true;
                    return true;
                }
            } else if (!canLoad) {
                String message9 = StringDecoder.decode("") + targetAd.getDefaultPositionId() + StringDecoder.decode("");
            }
        }
        return false;
    }

    /**
     * Runs selectLoader(false) on each call rather than reading a stored selection.
     */
    public boolean isSelected(AdLoader loader) {
        AdLoader selected = selectLoader(false);
        return selected != null && selected == loader;
    }

    /**
     * Returns the first loader in chain order that has no result, or null when all have results or
     * the chain is empty.
     */
    public AdLoader getFirstUnloadedLoader() {
        AdLoader cursor = headLoader;
        while (cursor != null) {
            if (!cursor.mHasLoadResult) return cursor;
            cursor = cursor.getNextLoader();
        }
        return null;
    }

    public abstract AdLoader selectLoader(boolean deep);

    protected LoaderPair getTailLoader() {
        return null;
    }

    public boolean isAutoLoad() {
        return autoLoad;
    }

    public void setTimeoutMillis(long timeout) {
        timeoutMillis = timeout;
    }

    public boolean isCacheDisabled() {
        return cacheDisabled;
    }

    // Builds per-platform strategy results from the eCPM map and shares them along the group chain.
    protected void computeStrategy(Map<String, Double> ecpmMap, int currentPositionIndex, AdLoaderStratifyGroup noticeGroup) {
        double avg = 0.0;
        String topPlatform = StringDecoder.decode("");
        AutoStrategyManager.SelectedStrategy primary = null;
        double topEcpm = 0.0;
        AdWorker.WorkerController controller = new AdWorker.WorkerController(worker);
        Map<String, AutoStrategyManager.SelectedStrategy> result;
        // An empty map sets strategyResults to null and leaves a synthesized primary strategy as
        // the only result.
        if (ecpmMap.size() > 0) {
            result = new HashMap<>();
            double sum = 0.0;
            int count = 0;
            Set<Map.Entry<String, Double>> entries = ecpmMap.entrySet();
            for (Map.Entry<String, Double> entry : entries) {
                double value = entry.getValue();
                String key = entry.getKey();
                // Negative eCPMs are left out of count, sum and the top pick, though they still
                // get an entry in the second loop.
                if (value < 0) continue;
                count++;
                // The strict comparison keeps the first maximum in map iteration order. If no
                // value is above 0, topPlatform keeps its initial value.
                if (topEcpm < value) {
                    topPlatform = key;
                    topEcpm = value;
                }
                sum += value;
            }
            // Example: {a: 2, b: -1, c: 4} gives count 2, sum 6, avg 3, and top platform c at 4. A
            // zero sum leaves avg at 0.
            if (sum > 0) {
                avg = sum / count;
            }
            // Writes the average into the caller's map under a fixed key. The caller sees this
            // change, and the second loop also resolves a strategy for that key.
            ecpmMap.put(StringDecoder.decode(""), avg);
            Set<Map.Entry<String, Double>> entries2 = ecpmMap.entrySet();
            for (Map.Entry<String, Double> entry : entries2) {
                String key = entry.getKey();
                String displayKey = key;
                if (StringDecoder.decode("").equals(key)) {
                    displayKey = StringDecoder.decode("");
                }
                AutoStrategyManager.SelectedStrategy strategy = null;
                // Without a notice group nothing is resolved, and every key maps to null.
                if (noticeGroup != null) {
                    double ecpm = entry.getValue();
                    boolean isTopEntry = false;
                    // A negative entry is resolved at the top eCPM and is flagged so its
                    // adPlatform is set to the top platform.
                    if (ecpm < 0) {
                        ecpm = topEcpm;
                        isTopEntry = true;
                    }
                    String trace = groupTag + StringDecoder.decode("") + strategyKey + StringDecoder.decode("") + displayKey + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + compareMode + StringDecoder.decode("");
                    strategy = AutoStrategyManager.resolveStrategy(currentPositionIndex, strategyKey, compareMode, ecpm, key);
                    // Until the top platform's entry is reached, the first non-null result is
                    // kept. After that, the top platform's strategy wins whenever it is non-null.
                    if (primary == null || key.equals(topPlatform)) {
                        primary = strategy;
                    }
                    // An entry that resolves to nothing makes the config manager load the notice
                    // group's source position.
                    if (strategy == null) {
                        String trace2 = groupTag + StringDecoder.decode("") + strategyKey + StringDecoder.decode("") + displayKey + StringDecoder.decode("") + ecpm + StringDecoder.decode("");
                        AdConfigManager.getInstance().loadPosition(noticeGroup.getSourceId2());
                    } else {
                        // Every resolved strategy gets the same bid (top eCPM), floor (average)
                        // and platform (top platform).
                        strategy.bidPrice = topEcpm;
                        strategy.ecpmFloor = avg;
                        strategy.platform = topPlatform;
                        if (isTopEntry) {
                            strategy.adPlatform = topPlatform;
                        }
                        String trace3 = groupTag + StringDecoder.decode("") + strategyKey + StringDecoder.decode("") + displayKey + StringDecoder.decode("") + ecpm + StringDecoder.decode("") + strategy.describe();
                        controller.onResultReady(strategy);
                    }
                }
                result.put(key, strategy);
            }
            // Only group index 0 attaches statistics to each loader. A loader whose source type
            // has no entry gets a synthesized strategy.
            if (groupIndex == 0) {
                AdLoader cursor = headLoader;
                while (cursor != null) {
                    AutoStrategyManager.SelectedStrategy selected = result.get(cursor.getSource().getSourceType());
                    if (selected == null) {
                        selected = AutoStrategyManager.SelectedStrategy.create(strategyKey, topEcpm, avg, topPlatform);
                    }
                    cursor.appendAutoStrategyStatistics(selected, null);
                    cursor = cursor.getNextLoader();
                }
            }
        } else {
            result = null;
        }
        strategyResults = result;
        // The fallback ensures the worker's bid info always receives a non-null strategy.
        if (primary == null) {
            primary = AutoStrategyManager.SelectedStrategy.create(strategyKey, topEcpm, avg, topPlatform);
        }
        if (getWorker() != null) {
            getWorker().applyBidInfo(positionName, primary);
        }
        // The notice group and each ancestor share the same map object. Only the ancestors, not
        // the notice group itself, are checked for AbstractPositionLoader and given the primary
        // strategy.
        AdLoaderStratifyGroup parent = noticeGroup;
        while (parent != null) {
            parent.strategyResults = result;
            parent = parent.parentGroup;
            if (parent instanceof AbstractPositionLoader) {
                ((AbstractPositionLoader) parent).observable = primary;
            }
        }
    }

    protected AdLoader selectWithFlag(boolean deep) {
        return selectLoaderInternal(deep, false);
    }

    public abstract void showAd(Activity activity, int containerId);

    public abstract void clearAll();

    /**
     * Public entry for unlinking. It logs the loader's id and weight, then delegates to the owning
     * group.
     */
    public void detachLoader(AdLoader adPositionLoader, boolean clearChain) {
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(adPositionLoader.getPositionId());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(adPositionLoader.getWeightL());
        logBuffer.append(StringDecoder.decode(""));
        unlinkLoader(adPositionLoader, clearChain);
    }

    /**
     * Marks this group and every ancestor destroyed and drops their listeners. Loaders in the
     * chain are not destroyed here.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        if (parentGroup != null) {
            parentGroup.destroy();
        }
    }

    protected AdLoader stratify(AdLoader loaderA, boolean deep) {
        return AdLoaderSelector.fetchBestLoaderCounted(sourceId, worker, loaderA, deep);
    }

    public boolean isLoadStarted() {
        return loadStarted;
    }

    public String getPositionId() {
        return positionName;
    }

    public AdWorker getWorker() {
        return worker;
    }

    /**
     * Hands the loader to the worker's cache with the given reason text.
     */
    public void reportLoader(String reason, AdLoader loader) {
        worker.cacheLoader(reason, loader);
    }

    public boolean isLoading() {
        return loading;
    }

    /**
     * Orders loaders by eCPM, then priorityS, then weightL. Two non-null loaders never compare
     * equal: a full tie returns -1. A null loader sorts below a non-null one, and two nulls give
     * 0.
     */
    protected int compareLoaders(AdLoader a, AdLoader b) {
        if (a != null && b != null) {
            if (a.getEcpm() != b.getEcpm()) return a.getEcpm() > b.getEcpm() ? 1 : -1;
            else if (a.getPriorityS() != b.getPriorityS())
                return a.getPriorityS() > b.getPriorityS() ? 1 : -1;
            else return a.getWeightL() > b.getWeightL() ? 1 : -1;
        }
        if (a != null && b == null) {
            return 1;
        }
        if (a == null && b != null) return -1;
        return 0;
    }

    /**
     * Appends at the tail without detaching first, so the loader must not already be in a chain.
     * Tail must be non-null whenever head is.
     */
    public void addLoader(AdLoader newLoader) {
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(newLoader.getPositionId());
        logBuffer.append(StringDecoder.decode(""));
        logBuffer.append(newLoader.getWeightL());
        logBuffer.append(StringDecoder.decode(""));
        if (headLoader == null) {
            headLoader = newLoader;
        } else {
            tailLoader.setNextLoader(newLoader);
            newLoader.setPreLoader(tailLoader);
        }
        tailLoader = newLoader;
        newLoader.setParentAdLoaderStratifyGroup(this);
        newLoader.setCurrentIndex(indexOfLoader(newLoader));
    }

    protected boolean canUseCache() {
        return getWorker() != null && getWorker().hasListeners(positionName);
    }

    protected AdLoader selectLoaderInternal(boolean checkReady, boolean deep) {
        return worker.buildLoader(checkReady, deep);
    }

    protected void postMarkFailed(AdLoader loader) {
        ThreadUtils.runInUIThread(() -> markLoadFailed(loader), false);
    }

    public String getSourceId2() {
        return sourceId;
    }

    /**
     * Walks the whole chain, so it relies on the chain having no loop; hasCycle cuts loops when it
     * finds them.
     */
    public int getLoaderCount() {
        int size = 0;
        AdLoader cursor = headLoader;
        while (cursor != null) {
            cursor = cursor.getNextLoader();
            size++;
        }
        return size;
    }

    /**
     * Same as detachLoader, but the loader is also disconnected.
     */
    public void removeLoader(AdLoader adPositionLoader) {
        detachLoader(adPositionLoader, true);
    }

    public AdLoaderStratifyGroup getParentGroup() {
        return parentGroup;
    }

    protected AdLoader[] splitLoaders(AdLoader lastSelected, boolean allLoaded) {
        return AdLoaderSelector.fetchBestLoaders(sourceId, worker, lastSelected, allLoaded, false);
    }

    /**
     * Points head and tail at the loader without unlinking the loaders that were there before.
     */
    public void setSingleLoader(AdLoader loader) {
        logBuffer.append(StringDecoder.decode(""));
        headLoader = loader;
        tailLoader = loader;
        if (loader.getParentAdLoaderStratifyGroup() == null) {
            logBuffer.append(StringDecoder.decode(""));
            // For an unowned loader this only logs leftover links, because unlinkLoader
            // disconnects only loaders this group owns. Ownership is then set to this group.
            removeLoader(loader);
            headLoader = loader;
            tailLoader = loader;
            loader.setParentAdLoaderStratifyGroup(this);
        }
    }
}
