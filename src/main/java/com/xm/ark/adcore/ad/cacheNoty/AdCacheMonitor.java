/*
 * Tracks callers that want to hear when cached ads become available, and drives a repeating
 * countdown that dispatches cache work. Callbacks added before initialize() are parked in
 * pendingRecords and replayed by flushPending once initialize has registered this instance with
 * the process lifecycle observer and EventBus. After that, addCallback keeps a callback only when
 * the frequency config switch is on, then posts a StartEvent so checkStartEvent starts the
 * 60-second timer. Removing the last callback posts a stop event. Each timer step hands
 * refreshTask.dispatchCache to a worker thread, and onCacheUpdated fans each cache entry out to
 * every callback on the UI thread.
 */
package com.xm.ark.adcore.ad.cacheNoty;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheEntry;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.core.managers.ProcessLifecycleObserver;
import com.xm.ark.adcore.global.AdPositionType;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdStatisticsReporter;

/**
 * 广告缓存状态监控类
 */
public class AdCacheMonitor implements ProcessLifecycleObserver.Listener, LifecycleHook {

    /**
     * Copy-on-write, so the loop in notifyCallbacks walks a snapshot while lifecycle observers add
     * or remove callbacks on other paths.
     */
    private static final List<AdCacheCallback> callbacks = new CopyOnWriteArrayList<>();
    /**
     * Set only by initialize(); while false, addCallback defers registrations into pendingRecords.
     */
    private static volatile boolean initialized = false;
    /**
     * Set by any post-initialize addCallback, even one rejected by the switch; checkStartEvent
     * starts the timer only when this and initialized are both true.
     */
    private static volatile boolean resumed = false;

    /**
     * A deferred registration; done marks a record whose owner was destroyed before the flush, so
     * flushPending skips it.
     */
    private static final class CallbackRecord {
        private LifecycleOwner owner;
        private AdCacheCallback callback;
        private boolean done;

        public CallbackRecord(LifecycleOwner owner, AdCacheCallback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        private void clear() {
            owner = null;
            callback = null;
        }
    }

    /**
     * Mutated under the class monitor in registerObserver and cancelPending.
     */
    private static List<CallbackRecord> pendingRecords = new ArrayList<>();

    /**
     * The record is stored first; with a non-null owner, ON_DESTROY marks it done and detaches the
     * observer. With a null owner the record stays until flushed.
     */
    private static void registerObserver(@Nullable LifecycleOwner owner, @NonNull AdCacheCallback callback) {
        synchronized (AdCacheMonitor.class) {
            pendingRecords.add(new CallbackRecord(owner, callback));
        }

        if (owner != null) {
            // 注册生命周期观察者
            owner.getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // Activity/Fragment销毁时，移除对应的callback
                        cancelPending(owner, callback);
                        owner.getLifecycle().removeObserver(this);
                    }
                }
            });
        }
    }

    /**
     * 移除指定的回调函数
     *
     * @param callback 广告缓存状态回调
     */
    public static void removeCallback(@NonNull AdCacheCallback callback) {
        // Example: with two callbacks, removing one posts nothing; removing the second posts
        // StartEvent(false), which checkStartEvent turns into cancelTimer.
        callbacks.remove(callback);
        if (callbacks.size() == 0) {
            postStatusEvent(false);
        }
    }

    /**
     * 发送缓存状态事件
     *
     * @param value 事件值
     */
    private static void postStatusEvent(boolean value) {
        // Reaches checkStartEvent on the main thread only once initialize has registered this
        // instance with EventBus.
        EventBus.getDefault().post(new StartEvent(value));
    }

    /**
     * 通知所有回调有可用缓存
     *
     * @param value           广告位类型
     * @param ecpm            广告的ECPM
     * @param remainTime      广告剩余时间
     */
    static void notifyCallbacks(@AdPositionType int value, double ecpm, long remainTime) {
        // With no callbacks there is no one to deliver to, so nothing is posted.
        if (callbacks.size() == 0) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Each callback gets its own UI-thread runnable; three callbacks mean three posts carrying
        // the same type, ecpm and remaining time.
        for (AdCacheCallback cb : callbacks) {
            ThreadUtils.runInUIThread(() -> {
                cb.onCacheReady(value, ecpm, remainTime);
            });
        }
    }

    /**
     * 刷新暂存的回调
     */
    private synchronized void flushPending() {
        if (pendingRecords.size() == 0) {
            return;
        }

        StringDecoder.decode("");
        StringDecoder.decode("");
        // initialize sets initialized before calling this, so each replayed record takes
        // addCallback's initialized path and is kept only if the switch is on.
        for (CallbackRecord obj : pendingRecords) {
            if (obj.done) {
                continue;
            }
            addCallback(obj.owner, obj.callback);
        }

        // Records are dropped after replay whether they were added, skipped as done, or rejected
        // by the switch.
        pendingRecords.clear();
    }

    /**
     * Matches by reference on both owner and callback and cancels only the first match, so a pair
     * registered twice leaves one live record.
     */
    private static synchronized void cancelPending(@Nullable LifecycleOwner owner, @NonNull AdCacheCallback callback) {
        for (CallbackRecord obj : pendingRecords) {
            if (obj.owner == owner && obj.callback == callback) {
                obj.done = true;
                obj.clear();
                break;
            }
        }
    }

    /**
     * True only when the global config and its frequency section exist and
     * highPriceUnshowRecycleStatus equals 1; a missing config counts as off.
     */
    private static boolean isFrequencyEnabled() {
        GlobalConfigBean globalConfigBean = AdCacheStore.getGlobalConfigBean();
        if (globalConfigBean == null || globalConfigBean.adFrequencyConfig == null) {
            return false;
        }

        return globalConfigBean.adFrequencyConfig.highPriceUnshowRecycleStatus == 1;
    }

    /**
     * 添加回调函数，并监听生命周期事件
     *
     * @param owner    生命周期所有者，用于在组件销毁时自动移除回调
     * @param callback 广告缓存状态回调
     */
    public static void addCallback(@Nullable LifecycleOwner owner, @NonNull AdCacheCallback callback) {
        if (!initialized) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            registerObserver(owner, callback);
            return;
        }

        resumed = true;
        // With the switch off the callback is discarded rather than queued, so it is not retried
        // later.
        if (!isFrequencyEnabled()) {
            StringDecoder.decode("");
            StringDecoder.decode("");
            return;
        }
        // Duplicates are allowed; adding one callback twice gives it two notifications per cache
        // entry.
        callbacks.add(callback);
        StringDecoder.decode("");
        String addMessage = StringDecoder.decode("") + callback;
        if (owner != null) {
            // 注册生命周期观察者
            owner.getLifecycle().addObserver((LifecycleEventObserver) (lifecycleOwner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Activity/Fragment销毁时，移除对应的callback
                    StringDecoder.decode("");
                    String removeMessage = StringDecoder.decode("") + callback;
                    removeCallback(callback);
                }
            });
        } else {
            StringDecoder.decode("");
            String ownerMessage = StringDecoder.decode("") + callback;
        }
        // Posted on every successful add, so each new callback asks checkStartEvent to start the
        // countdown again.
        postStatusEvent(true);
    }

    /**
     * 处理倒计时启动或停止的事件
     *
     * @param event 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void checkStartEvent(StartEvent event) {
        // A start request needs both flags, while a stop request cancels the timer
        // unconditionally.
        if (event.isStart()) {
            if (initialized && resumed) {
                countdownTimer.start();
            } else if (!initialized) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            } else {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
        } else {
            cancelTimer();
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * 缓存更新时的回调
     *
     * @param hashMapCache 缓存数据
     */
    @Override
    public void onCacheUpdated(HashMap<Integer, AdCacheEntry> hashMapCache) {
        // An empty map means nothing to notify or report.
        if (hashMapCache.size() == 0) {
            return;
        }
        Iterator<Map.Entry<Integer, AdCacheEntry>> entryIterator = hashMapCache.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, AdCacheEntry> entry = entryIterator.next();
            AdCacheEntry caEntry = entry.getValue();
            // The entry is marked consumed before any callback hears of it.
            caEntry.setConsumed(true);
            StringDecoder.decode("");
            String message = StringDecoder.decode("") + caEntry.adLoader.getPositionType()
                    + StringDecoder.decode("") + caEntry.adLoader.getPositionId()
                    + StringDecoder.decode("") + caEntry.adLoader.getEcpm();
            // 通知所有回调有可用缓存
            notifyCallbacks(caEntry.adLoader.getPositionType(), caEntry.adLoader.getEcpm(), caEntry.getRemainingTime());
            // Reported once per entry, even when notifyCallbacks had no callbacks to call.
            AdStatisticsReporter.reportAdRequest(caEntry.adLoader.getStatisticsAdBean());
        }
    }

    @Override
    public void onFrequencyChanged(boolean isSerialScene) {
        // Only when highPriceBackendNotify equals 1 does this stay true; the timer state is then
        // left as it is.
        boolean shouldCancel = false;
        GlobalConfigBean globalConfigBean = AdCacheStore.getGlobalConfigBean();
        if (globalConfigBean != null
                && globalConfigBean.adFrequencyConfig != null
                && globalConfigBean.adFrequencyConfig.highPriceBackendNotify == 1) {
            shouldCancel = true;
        }
        StringDecoder.decode("");
        String message = StringDecoder.decode("") + isSerialScene + StringDecoder.decode("") + shouldCancel;
        // 开关未开启时跟随前后台状态启动或取消倒计时
        if (!shouldCancel) {
            // With the switch off or config missing, an isSerialScene of true tries to start the
            // timer and false cancels it.
            if (isSerialScene) {
                tryStart();
            } else {
                cancelTimer();
            }
        }
    }

    /**
     * Holds this monitor and is run from each countdown step.
     */
    private final AdCacheDispatcher refreshTask = new AdCacheDispatcher(this);

    /**
     * 倒计时器，用于定时触发缓存刷新任务
     */
    private final AdCountdownTimer countdownTimer = new AdCountdownTimer(60000, 1000) {
        /**
         * 倒计时更新
         */
        @Override
        public void onTick(long millisUntilFinished) {
            StringDecoder.decode("");
            // Integer division gives whole seconds, for example 59500 ms becomes 59.
            String message = StringDecoder.decode("") + millisUntilFinished / 1000 + StringDecoder.decode("");
        }

        /**
         * 每次步进时触发
         * @param currentStep 当前步数
         */
        @Override
        protected void onStep(int currentStep) {
            StringDecoder.decode("");
            // Integer.MAX_VALUE is given its own label instead of being printed as a number.
            String message = StringDecoder.decode("")
                    + (currentStep == Integer.MAX_VALUE ? StringDecoder.decode("") : String.valueOf(currentStep))
                    + StringDecoder.decode("") + Thread.currentThread().getName();
            // Cache dispatch runs on a global worker thread rather than on the thread that called
            // onStep.
            ThreadUtils.runInGlobalWorkThread(refreshTask::dispatchCache);
        }

    };

    /**
     * 取消定时器任务
     */
    public void cancelTimer() {
        countdownTimer.cancel();
    }

    /**
     * 开始监控缓存状态
     */
    public void startMonitoring() {
        // The synthetic start event still passes through checkStartEvent, so it also needs
        // initialized and resumed.
        if (isFrequencyEnabled()) {
            checkStartEvent(new StartEvent(true));
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    public void registerListeners() {
        ProcessLifecycleObserver.getInstance().removeListener(this);
        EventBus.getDefault().unregister(this);
    }

    public void tryStart() {
        if (isFrequencyEnabled()) {
            startMonitoring();
        } else {
            StringDecoder.decode("");
            StringDecoder.decode("");
        }
    }

    /**
     * initialized is set first so replayed callbacks are not re-queued into the list being walked,
     * and EventBus registration comes before the flush so the start events they post have a
     * subscriber.
     */
    public void initialize() {
        initialized = true;
        ProcessLifecycleObserver.getInstance().addListener(this);
        EventBus.getDefault().register(this);
        flushPending();
    }
}
