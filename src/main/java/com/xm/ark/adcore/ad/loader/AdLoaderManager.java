/*
 * Coordinates waterfall ad loading around a shared candidate list, using a main-looper Handler and
 * a global worker thread. Loader results and channel timeouts come in through the callback
 * methods; sendLoad hands each loader session to its channel once and posts a request message,
 * which the Handler turns into a work message that calls scheduleLog. scheduleLog runs runTask on
 * the worker thread, which computes an index window from the list and marks unstarted candidates
 * in it as requested, arming a timeout for each. isLoaderValid scans the list in order for the
 * first succeeded candidate, sets busy and detaches loaders that never called load from the
 * strategy's chain; clearCache resets busy.
 */
package com.xm.ark.adcore.ad.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.SourceRouter;
import unnamed.SourceHandler;

/**
 * @Description 广告线程调度管理器
 * 日志文本只做拼接，不做输出。
 */
public class AdLoaderManager implements AdLoaderCallback {

    /**
     * Codes for the main-looper Handler. For REQUEST_LOAD, arg1 is 2 when the cache is full and
     * arg2 carries the ecpmIndex. WORK_LOAD asks for a scheduling pass, and TIME_OUT carries the
     * loader whose wait expired.
     */
    private static final int REQUEST_LOAD_MESSAGE = 2;
    private static final int WORK_LOAD_MESSAGE = 3;
    private static final int TIME_OUT_MESSAGE = 4;

    /**
     * Holds the positionId passed to onReportEvent and prefixes every log string built here.
     */
    private String logTag;
    /**
     * Every message code is posted to this Handler, so destroy and onLoadFinished can cancel all
     * pending requests and timeouts with one call.
     */
    protected final Handler handler;
    /**
     * 渠道的 管理类
     */
    private final SourceRouter channelProvider;
    /**
     * Supplies the destroyed flag, the loader chain from headLoader, timeoutMillis, the load
     * counter and failure handling used below.
     */
    private final WaterfallAdLoader2 strategy;
    /**
     * 已发起加载的 loader 会话 id
     */
    protected final Set<String> sessionIds;
    /**
     * 列表
     */
    protected List<LoadCandidate> loaderItems;

    /**
     * loadingFlag ：是否正在执行 {@link #runTask}
     * deferredFlag：执行期间是否又调用了 {@link #scheduleLog}
     * busy        ：是否已找到加载成功的最优广告
     */
    private final AtomicBoolean loadingFlag;
    /**
     * Set by scheduleLog when a pass is already running, and consumed at most once after that pass
     * ends, so many calls made during one run collapse into a single extra pass.
     */
    protected final AtomicBoolean deferredFlag = new AtomicBoolean(false);
    private final AtomicBoolean busy;

    /**
     * Set by setTag and read only when building the log text for a chosen best ad.
     */
    private String requestId;
    private String sourceTag;
    private String rootTag;

    public AdLoaderManager(WaterfallAdLoader2 strategy) {
        this.strategy = strategy;
        loadingFlag = new AtomicBoolean(false);
        busy = new AtomicBoolean(false);
        sessionIds = new HashSet<>();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // With a full cache, the loader's ecpmIndex becomes the work message's action;
                // otherwise the action is -1. Example: sendLoad with cacheFull true and ecpmIndex
                // 5 posts arg1 2 and arg2 5, which becomes WORK_LOAD with arg1 5.
                if (msg.what == REQUEST_LOAD_MESSAGE) {
                    boolean isCacheFull = msg.arg1 == 2;
                    int targetIndexInSort = isCacheFull ? msg.arg2 : -1;
                    String posId = (String) msg.obj;

                    // Once a best ad has been picked, no further pass is scheduled; tryFinish lets
                    // the strategy reset its group if it reports a cycle.
                    if (busy.get()) {
                        String message = StringDecoder.decode("")
                                + posId
                                + StringDecoder.decode("")
                                + StringDecoder.decode(isCacheFull ? "" : "");
                        String logText = logTag + message + StringDecoder.decode("");
                        tryFinish();
                        return;
                    }
                    // The pass is queued as a second message, so it runs after any messages
                    // already waiting in the main queue.
                    Message msg2 = handler.obtainMessage(WORK_LOAD_MESSAGE,
                            targetIndexInSort, 0, posId);
                    msg2.sendToTarget();
                } else if (msg.what == WORK_LOAD_MESSAGE) {
                    // The action only changes scheduleLog's log text; it does not change which
                    // candidates runTask loads.
                    String posId = msg.obj == null ? null : (String) msg.obj;
                    int action = msg.arg1;
                    //非销毁的
                    if (!strategy.destroyed) {
                        scheduleLog(posId, action);
                    }
                } else if (msg.what == TIME_OUT_MESSAGE) {
                    // The object is the same loader that sendLoadDelayed posted, which is what
                    // lets removeLoadMessage cancel this message by identity.
                    AdLoader loader = (AdLoader) msg.obj;
                    handleChannelTimeout(loader);
                }
            }
        };
        channelProvider = new SourceRouter();
    }

    @Override
    public void destroy() {
        if (handler != null) {
            // Removing every message with a null token also drops armed timeouts, so no
            // handleChannelTimeout runs after destruction.
            handler.removeCallbacksAndMessages(null);
        }
        sessionIds.clear();
        // 在工作线程上置空：正在执行的 runTask 仍在用这份列表
        ThreadUtils.runInGlobalWorkThread(() -> loaderItems = null);
    }

    @Override
    public void onLoadFinished() {
        // Unlike destroy, this keeps loaderItems and the busy flag and only stops pending messages
        // and session deduplication.
        sessionIds.clear();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onLoaderResult(@NonNull AdLoader loader, boolean cacheFull) {
        sendLoad(loader, cacheFull);
    }

    @Override
    public void onCandidatesUpdated(List<LoadCandidate> list) {
        // The list is stored by reference and iterated without null checks by findBestIndex,
        // findLoaderItem, loadRange and isBetterThan, so it must be set before any pass runs.
        loaderItems = list;
    }

    @Override
    public void onDataRefresh() {
        // A refresh schedules a pass with no position id and action -1.
        scheduleLog(null, -1);
    }

    /**
     * 判断 loader 是否排在 other 之后：先比较 ecpmIndex，相同时比较在列表中的位置
     */
    @Override
    public boolean isBetterThan(AdLoader loader, AdLoader other) {
        int ecpmIndex = loader.ecpmIndex;
        int otherEcpmIndex = other.ecpmIndex;
        // When the ecpmIndex values tie, list positions decide. They are counted from 1, and a
        // loader absent from the list keeps 0. Example: loader third and other first gives 3 > 1,
        // so true; if neither is found, 0 > 0 gives false.
        if (ecpmIndex == otherEcpmIndex) {
            int position = 0;
            int loaderPosition = 0;
            int otherPosition = 0;
            for (LoadCandidate loaderItem : loaderItems) {
                position++;
                AdLoader candidate = loaderItem.loader;
                if (candidate == loader) {
                    loaderPosition = position;
                } else if (candidate == other) {
                    otherPosition = position;
                }
                // The scan ends as soon as both loaders have been located.
                if (loaderPosition > 0 && otherPosition > 0) {
                    break;
                }
            }
            return loaderPosition > otherPosition;
        }
        // A higher ecpmIndex counts as ranking later.
        return ecpmIndex > otherEcpmIndex;
    }

    @Override
    public void setTag(String requestId) {
        this.requestId = requestId;
    }

    @Nullable
    protected LoadCandidate findLoaderItem(int maxIndex) {
        for (LoadCandidate loaderItem : loaderItems) {
            if (!loaderItem.loaded.get()) {
                return loaderItem;
            } else if (!loaderItem.loader.mHasLoadResult) {
                return loaderItem;
            }
            if (maxIndex > 0 && loaderItem.index > maxIndex) {
                String logText = logTag + StringDecoder.decode("");
                break;
            }
        }
        return null;
    }

    @Override
    public void onReportEvent(String logTag, String positionId, String rootTag) {
        // The parameters are stored crosswise: positionId becomes the log prefix and the logTag
        // argument goes into sourceTag.
        this.logTag = positionId;
        this.sourceTag = logTag;
        this.rootTag = rootTag;
    }

    /**
     * Returns the index of the first candidate in list order that has a successful result and is
     * not flagged as timed out, or -1 if there is none. Successes after a timeout are therefore
     * ignored.
     */
    private int findBestIndex() {
        for (LoadCandidate loaderItem : loaderItems) {
            AdLoader loader = loaderItem.loader;
            if (loader.mHasLoadResult) {
                if (loader.loadSucceed
                        && !loader.isChannelTimeout()) {
                    String logText = logTag + StringDecoder.decode("")
                            + loader.getEcpm() + StringDecoder.decode("")
                            + loaderItem.index + StringDecoder.decode("");
                    return loaderItem.index;
                }
            }
        }
        return -1;
    }
    /**
     * Runs on the global worker thread and only through scheduleLog, which holds loadingFlag for
     * the duration.
     */
    private void runTask(String posId, int action) {
        try {
            //非销毁的
            if (strategy.destroyed) {
                return;
            }
            // When a best ad is already chosen the pass stops. The return skips the deferred
            // re-post below, leaving deferredFlag set for a later pass.
            if (busy.get()) {
                if (LogUtils.isLogEnable()) {
                    String message = StringDecoder.decode("")
                            + posId
                            + StringDecoder.decode("")
                            + StringDecoder.decode(action > 0 ? "" : "");
                    String logText = logTag + message + StringDecoder.decode("");
                }
                return;
            }

            int[] range = computeLoadRange();
            // Null means no candidate is waiting, so nothing is loaded.
            if (range == null) {
                return;
            }
            loadRange(range[0], range[1]);
            String logText = logTag + StringDecoder.decode("")
                    + posId + StringDecoder.decode("");

        } finally {
            // Releasing the flag in finally keeps a throw or an early return from blocking every
            // later pass.
            loadingFlag.compareAndSet(true, false);
        }
        // 执行期间有新的调度请求时，再补发一次
        if (deferredFlag.compareAndSet(true, false)) {
            if (busy.get()) {
                return;
            }
            String logText = logTag + StringDecoder.decode("");
            // The re-post goes through the main Handler, so the destroyed check in handleMessage
            // applies again before scheduleLog.
            Message msg = handler.obtainMessage(WORK_LOAD_MESSAGE, -1, 0, null);
            msg.sendToTarget();
        }
    }

    protected void scheduleLog(@Nullable String posId, int action) {
        // Only the caller that flips the flag from false to true starts runTask; any other caller
        // just marks a deferred pass.
        if (loadingFlag.compareAndSet(false, true)) {
            if (LogUtils.isLogEnable() && !TextUtils.isEmpty(posId)) {
                String actionText = action > 0
                        ? StringDecoder.decode("") + action + StringDecoder.decode("")
                        : StringDecoder.decode("");
                String logText = logTag + StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + actionText;
            }
            ThreadUtils.runInGlobalWorkThread(() -> runTask(posId, action));
        } else {
            if (LogUtils.isLogEnable() && !TextUtils.isEmpty(posId)) {
                String actionText = action > 0
                        ? StringDecoder.decode("") + action + StringDecoder.decode("")
                        : StringDecoder.decode("");
                String logText = logTag + StringDecoder.decode("") + posId
                        + StringDecoder.decode("") + actionText;
            }
            // A pass is already running, so this request is folded into one follow-up run.
            deferredFlag.set(true);
        }
    }

    protected void tryFinish() {
        // Only when the strategy reports a cycle is its group reinitialised.
        if (strategy.hasCycle()) {
            String logText = logTag + StringDecoder.decode("");
            strategy.initGroup();
        }
    }

    protected SourceHandler getChannel(AdLoader loader) {
        return channelProvider.selectHandler(loader);
    }

    private Handler getHandler() {
        return handler;
    }

    private boolean logEnabled() {
        return LogUtils.isLogEnable();
    }

    /**
     * Deduplicates by source session id. Both the result path and the timeout path call this, so
     * each session reaches its channel at most once until sessionIds is cleared.
     */
    protected void sendLoad(final AdLoader adLoader, boolean cacheFull) {
        if (isSessionAdded(adLoader)) {
            return;
        }
        sessionIds.add(adLoader.getSourceSessionId());
        SourceHandler channel = getChannel(adLoader);
        channel.load(adLoader, cacheFull);
        // The request message carries 2 or 1 in arg1 for the cache state, the ecpmIndex in arg2
        // and the position id as the object.
        Message message = handler.obtainMessage(REQUEST_LOAD_MESSAGE, cacheFull ? 2 : 1, adLoader.ecpmIndex, adLoader.getPositionId());
        message.sendToTarget();
    }

    private void sendLoadDelayed(AdLoader loader) {
        Handler handler = getHandler();
        // The loader itself is the message object, so a later result can cancel exactly this
        // timeout.
        handler.sendMessageDelayed(handler.obtainMessage(TIME_OUT_MESSAGE, loader), strategy.timeoutMillis);
    }

    /**
     * Both bounds are inclusive and compare against each candidate's index field, not its list
     * position.
     */
    protected void loadRange(int start, int end) {
        for (LoadCandidate loaderItem : loaderItems) {
            int index = loaderItem.index;
            if (index >= start) {
                if (index <= end) {
                    // Candidates already requested are only logged and never restarted.
                    if (loaderItem.loaded.get()) {
                        if (LogUtils.isLogEnable()) {
                            String key = getLoaderKey(loaderItem.loader);
                            String logText = logTag + StringDecoder.decode("")
                                    + loaderItem.loader.getPositionId() + StringDecoder.decode("")
                                    + loaderItem.index + StringDecoder.decode("") + key
                                    + StringDecoder.decode("");
                        }
                    } else {
                        SourceHandler channel = getChannel(loaderItem.loader);
                        boolean canHandle = channel.canHandle(loaderItem.loader);
                        // A candidate is marked as requested only when its channel accepts it: the
                        // position's load count is incremented, the flag is set and a timeout is
                        // armed. Rejected candidates stay unmarked and are considered again on
                        // later passes.
                        if (canHandle) {
                            strategy.getWorker().incrementLoadCount(strategy.positionName);
                            loaderItem.loaded.set(true);
                            sendLoadDelayed(loaderItem.loader);
                            String logText = logTag + StringDecoder.decode("")
                                    + loaderItem.loader.getPositionId() + StringDecoder.decode("")
                                    + loaderItem.index + StringDecoder.decode("") + channel.getChannelName()
                                    + StringDecoder.decode("");
                        } else {
                            String logText = logTag + StringDecoder.decode("")
                                    + loaderItem.loader.getPositionId() + StringDecoder.decode("")
                                    + loaderItem.index + StringDecoder.decode("") + channel.getChannelName()
                                    + StringDecoder.decode("");
                        }
                    }
                }
            }
        }

    }

    protected boolean isSessionAdded(AdLoader adLoader) {
        return sessionIds.contains(adLoader.getSourceSessionId());
    }

    @Override
    public boolean isLoaderValid(AdLoader mInvalidLoader) {
        // Returns true early when there is no list or busy is already set, so true does not always
        // mean this call chose an ad.
        String invalidPos = "";
        if (mInvalidLoader != null) {
            invalidPos = mInvalidLoader.getPositionId();
        }
        //进行b判断是否是最合适且加载成功的
        if (logEnabled()) {
            String logText = logTag + StringDecoder.decode("")
                    + invalidPos + StringDecoder.decode("");
        }
        if (loaderItems == null || loaderItems.size() == 0 || busy.get()) {
            if (logEnabled()) {
                String logText = logTag + StringDecoder.decode("")
                        + invalidPos + StringDecoder.decode("");
            }
            return true;
        }
        LoadCandidate bestAd = null;
        // 是否已遇到仍在等待（未请求或未出结果）的 item；加载失败的不算
        boolean hasPending = false;
        int lastIndex = 0;

        //遍历 item
        for (LoadCandidate loaderItem : loaderItems) {
            int index = loaderItem.index;
            if (hasPending) {
                if (logEnabled()) {
                    String logText = logTag + StringDecoder.decode("") + lastIndex
                            + StringDecoder.decode("");
                }
                // After the first pending candidate, the scan continues only through items that
                // share its index. Example: indexes 1 failed, 2 pending, 2 succeeded picks the
                // second index-2 item, but a success at index 3 instead breaks the loop and
                // returns false.
                if (lastIndex != index) {
                    if (logEnabled()) {
                        String logText = logTag + StringDecoder.decode("") + lastIndex
                                + StringDecoder.decode("");
                    }
                    break;
                }
            }
            //当前有发起请求
            if (loaderItem.loaded.get()) {
                //有结果
                if (loaderItem.loader.mHasLoadResult) {
                    if (loaderItem.loader.loadSucceed) {
                        if (logEnabled()) {
                            String key = getLoaderKey(loaderItem.loader);
                            String logText = logTag + StringDecoder.decode("")
                                    + loaderItem.loader.getPositionId()
                                    + StringDecoder.decode("")
                                    + index + StringDecoder.decode("") + key
                                    + StringDecoder.decode("");
                        }
                        bestAd = loaderItem;
                        // The first requested and succeeded candidate in list order becomes the
                        // best ad.
                        break;
                    } else {
                        if (logEnabled()) {
                            String key = getLoaderKey(loaderItem.loader);
                            String logText = logTag + StringDecoder.decode("")
                                    + loaderItem.loader.getPositionId()
                                    + StringDecoder.decode("")
                                    + index + StringDecoder.decode("") + key;
                        }
                    }
                    lastIndex = index;
                    continue;
                } else {
                    if (logEnabled()) {
                        String logText = logTag + StringDecoder.decode("")
                                + loaderItem.loader.getPositionId()
                                + StringDecoder.decode("")
                                + index + StringDecoder.decode("");
                    }
                }
            } else {
                if (logEnabled()) {
                    String logText = logTag + StringDecoder.decode("")
                            + loaderItem.loader.getPositionId()
                            + StringDecoder.decode("")
                            + index + StringDecoder.decode("");
                }
            }
            lastIndex = index;
            hasPending = true;
        }

        // 已经取出最优值准备put的
        if (bestAd != null) {
            AdLoader loader = bestAd.loader;
            // Setting busy stops further scheduling in runTask and in the request message path
            // until clearCache.
            busy.set(true);
            String logText = logTag + requestId
                    + StringDecoder.decode("")
                    + loader.getPositionId()
                    + StringDecoder.decode("") + loader.ecpmIndex
                    + StringDecoder.decode("") + loader.getEcpm()
                    + StringDecoder.decode("");

            // 把 没有完成请求的js成功的取出移除
            for (AdLoader headLoader = strategy.headLoader; headLoader != null; ) {
                // The next link is read before detaching, because detachLoader may change the
                // chain.
                AdLoader tempLoader = headLoader.getNextLoader();
                // Only loaders that never called load are detached; loaders already loading stay
                // in the chain.
                if (!headLoader.hasCallLoad()) {
                    strategy.detachLoader(headLoader, true);
                    if (logEnabled()) {
                        String detachText = logTag + StringDecoder.decode("") + headLoader.getPositionId()
                                + StringDecoder.decode("") + headLoader.ecpmIndex
                                + StringDecoder.decode("");
                    }
                }
                headLoader = tempLoader;
            }
        }

        return bestAd != null;
    }

    @Override
    public void setLoaderActive(AdLoader loader, boolean loadSucceed) {
        // The loader's pending timeout is cancelled first, then selection runs again with the
        // updated state.
        removeLoadMessage(loader);
        isLoaderValid(loader);
    }


    private void removeLoadMessage(AdLoader loader) {
        Handler handler = getHandler();
        handler.removeMessages(TIME_OUT_MESSAGE, loader);
    }

    @Override
    public String getLoaderKey(AdLoader loader) {
        // Builds a status label from fragments: an optional timeout part, then one part for
        // called-without-result, not called, succeeded, or failed. Failure is split by
        // isParentHasProcess.
        String key = "";
        if (loader.isChannelTimeout()) {
            key += StringDecoder.decode("");
        }

        if (!loader.mHasLoadResult) {
            if (loader.hasCallLoad()) {
                key += StringDecoder.decode("");
            } else {
                key += StringDecoder.decode("");
            }
        } else {
            if (loader.loadSucceed) {
                key += StringDecoder.decode("");
            } else {
                if (loader.isParentHasProcess()) {
                    key += StringDecoder.decode("");
                } else {
                    key += StringDecoder.decode("");
                }
            }
        }
        return key;
    }

    private void handleChannelTimeout(AdLoader loader) {
        String logText = logTag + StringDecoder.decode("")
                + loader.getPositionId() + StringDecoder.decode("");
        // Order matters: the loader is flagged as timed out before it goes to its channel.
        // sendLoad ignores it if its session was already sent. Selection runs again, and finally
        // the failure is reported to the strategy.
        loader.onChannelTimeout();
        sendLoad(loader, false);
        isLoaderValid(loader);
        String endText = logTag + StringDecoder.decode("");
        strategy.handleLoadFailure(loader);
    }

    @Override
    public void clearCache() {
        // Resetting busy lets runTask, the request message path and isLoaderValid pick a best ad
        // again.
        busy.set(false);
    }

    @WorkerThread
    protected int[] computeLoadRange() {
        int[] pair = new int[2];
        // There are two modes. With a known success, the range runs from the first unresolved
        // candidate up to that success; otherwise it is a fixed-width window from the first
        // unresolved candidate.
        int bestIndex = findBestIndex();
        LoadCandidate loaderItem = findLoaderItem(bestIndex);
        if (loaderItem == null) {
            if (LogUtils.isLogEnable()) {
                int indexLast = bestIndex == -1
                        ? loaderItems.get(loaderItems.size() - 1).index : bestIndex;

                String tip = bestIndex > 0
                        ? (StringDecoder.decode("") + indexLast + StringDecoder.decode(""))
                        : StringDecoder.decode("");
                String msg = logTag + tip
                        + StringDecoder.decode("");
            }
            // Null tells runTask there is nothing left to request.
            return null;
        }
        // A bestIndex of 0 is not greater than 0, so it falls through to the window mode.
        if (bestIndex > 0) {
            pair[0] = loaderItem.index;
            pair[1] = bestIndex;
            return pair;
        }
        int indexStart = loaderItem.index;
        GlobalConfigBean config = AdCacheStore.getGlobalConfigBean();
        // The width comes from the global config, or 3 when no config is stored.
        int windowSize = config != null ? config.waterfallDropNum : 3;
        int indexEnd = indexStart + windowSize;
        // The end is capped at the last candidate's index. Example: start 4 with width 3 gives end
        // 7; if the last index is 5, the range is 4 to 5.
        indexEnd = Math.min(loaderItems.get(loaderItems.size() - 1).index, indexEnd);
        if (LogUtils.isLogEnable()) {
            String logText = logTag + StringDecoder.decode("")
                    + loaderItem.loader.getPositionId()
                    + StringDecoder.decode("")
                    + loaderItem.loader.getEcpm() + StringDecoder.decode("")
                    + indexStart + StringDecoder.decode("") + windowSize + StringDecoder.decode("")
                    + indexStart + StringDecoder.decode("") + indexEnd + StringDecoder.decode("");
        }
        pair[0] = indexStart;
        pair[1] = indexEnd;
        return pair;
    }
}
