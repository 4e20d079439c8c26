/*
 * Runs one ad placement request. Each public entry method clears the mode bit mask, sets its own
 * bits and calls startAdRequest, which checks SDK init, the busy state and the closed-position
 * list, then routes by those bits. Async and bidding modes replay a prepared config result on the
 * UI thread. Other modes first try injected or cached loaders and otherwise fetch the position
 * config, whose ConfigLoadListener reports statistics and schedules a retry scaled by the stratify
 * chain length. The group chain in adReporter, the per-session records in statisticsCache and the
 * running and busy atomics are shared by all these paths and by the wrapped listener.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.HighEcpmPositionConfigBean;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderStratifyGroup;
import com.xm.ark.adcore.ad.loader.AdLoadState;
import com.xm.ark.adcore.ad.loader.StratifyAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdCacheContract;
import com.xm.ark.adcore.ad.loader.cache.AdCachePool;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCacheApi;
import com.xm.ark.adcore.ad.loader.cache.ICacheOperate;
import com.xm.ark.adcore.ad.statistics.bean.AdStatisticsRecord;
import com.xm.ark.adcore.core.bean.AdPoolItemHolder;
import com.xm.ark.adcore.core.bean.AdPoolRecord;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdStatisticsReporter;
import com.xm.ark.adcore.ad.loader.HighEcpmAdLoader;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.utils.thread.ThreadUtils;
import android.os.Build;
import android.os.SystemClock;
import com.blankj.utilcode.util.ToastUtils;
import com.xm.ark.adcore.ad.loader.AdChainLink;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.statistics.bean.AdLoadResultBean;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import android.text.TextUtils;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.controller.PositionConfigController;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import android.widget.Toast;
import androidx.annotation.Keep;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.ad.cache.AdLoaderComparator;
import com.xm.ark.adcore.ad.loader.BottomAdLoader;
import java.util.ArrayList;
import java.util.Collections;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import android.os.Looper;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.adcore.ad.listener.AdConfigListener;

public class AdWorker {

    @Deprecated
    public static final String DEFAULT_KEY = StringDecoder.lookup("");
    /**
     * Key under which this worker's cached loaders are stored and registered. selectLoader sets it
     * from the pool that supplied the chosen loader. The loading and setLoader paths set it from
     * resolvePositionId, and onSuccess sets it to the position type text in async and bidding
     * modes.
     */
    protected String adSourceId;

    /**
     * Bound to the main looper. onSuccess posts the delayed retry here, and release removes every
     * pending callback, which cancels that retry.
     */
    private final Handler handler;

    /**
     * Nulled by clearState on destroy, so code running after destroy sees a null context;
     * cloneWorker then falls back to the application.
     */
    private Context context;
    private SceneAdRequest request;
    /**
     * Record passed to setListenerBean. In bit-4 mode markFailed reads its timestamp, code, title,
     * ratio and source, and getPrice returns its ratio, or null when unset.
     */
    private AdPoolRecord adConfig;
    /**
     * Set in the constructor, replaced by showAd only when a non-null value is given, and nulled
     * by clearState.
     */
    private AdWorkerParams params;
    /**
     * Wrapper built by setAdListener. The constructor always calls setAdListener, so the field is
     * assigned from the start even when the caller's listener is null.
     */
    private AdInteractionListener adListener;

    /**
     * Extra listeners handed to the wrapper in setAdListener. As a copy-on-write list, iteration
     * runs over a snapshot while addListener appends.
     */
    private List<IAdListener> listeners = new CopyOnWriteArrayList<>();

    // 状态标记
    volatile boolean released;
    /**
     * Uptime in ms stamped just before the position config lookup in startAdRequest. startLoad
     * subtracts it to get the request time, and onSuccess uses it as the async finish time.
     */
    private long lastLoadTime;
    private long expireTime;
    /**
     * Set to true only by clearState and never cleared. Once a worker is destroyed,
     * startAdRequest, doShowAd and both ConfigLoadListener callbacks stop at their isBusy checks.
     */
    private final AtomicBoolean busy = new AtomicBoolean();

    // 状态位掩码
    private int attemptCount = 0;

    /**
     * High-eCPM config result supplied by configure. The async path replays it through
     * ConfigLoadListener instead of fetching a config, and getBidLimitEcpm reads its limit.
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    /**
     * Product id from the request when AdConfigManager knows it, otherwise null. It is sent as the
     * config tag and used as the requestId of a built loader chain.
     */
    private final String adId;

    // 广告位
    private final String adPositionId;

    /**
     * Pool item given to setConfig. The bidding path feeds its item to ConfigLoadListener on the
     * UI thread.
     */
    private AdPoolItemHolder adParams;

    // 加载器组
    private AdLoaderStratifyGroup adReporter;
    /**
     * Debug log buffer. It is created lazily and replaced by resetLog, and appendLog writes to it
     * only in debug builds.
     */
    private StringBuilder logBuilder;

    // 加载记录
    private final Map<String, AdStatisticsRecord> statisticsCache = new ConcurrentHashMap<>();

    /**
     * Set by prepareLoad, both on this worker and on the loader's target worker; read through
     * isEnabled.
     */
    private boolean enabled;
    /**
     * Cleared by startLoad when it tears down an existing group. It suppresses the debug toast
     * there and is the value WorkerController.hasError returns.
     */
    private boolean autoLoad;
    private boolean loaded;

    /**
     * Created once by getCacheOperate. Later changes to the mode bits or to adSourceId do not
     * replace it.
     */
    private ICacheOperate cacheOperate;

    /**
     * Loader injected by setLoader. The bit-8 paths wrap it with trackLoader.
     */
    private AdLoader adLoader;

    private String adPositionTypeName;

    /**
     * Start time given to configure. The async path stores it as the record's cost time, and
     * onFail uses it as the finish time.
     */
    private long loadStartTime;

    private int retryCount;

    /**
     * Guards against overlapping loads. The loading path claims it with compareAndSet, and the
     * wrapped listener, release and stopRunning clear it, so a second load() before any result
     * returns early.
     */
    private final AtomicBoolean running;

    /**
     * Request controller for this position; it receives scene, strategy and timing updates and
     * handles load failures.
     */
    private final AdRequestController callback;
    /**
     * Tag exposed by getTag and setTag. It defaults to a looked-up prefix followed by adPositionId
     * and appears in the failure message built by ConfigLoadListener.
     */
    private String cacheKey;
    private String extraInfo;

    /**
     * Delegates with no params and no listener, so adListener wraps a null listener until
     * setAdListener is called again.
     */
    public AdWorker(Context ctx, @NonNull SceneAdRequest request) {
        this(ctx, request, null, null);
    }

    /**
     * Wraps a cached loader chosen by selectLoader into a new single-loader stratify group and
     * makes it the head. The state's index is 0 when the loader's priority is 0 and 1 otherwise;
     * for example priority 5 gives 1. If the loader belongs to another worker, that worker is
     * marked enabled. An async-load target gets module and position names copied from the config
     * into the loader's bean, and a target in neither bit-4 nor async mode gets a strategy type
     * picked by whether the config came from local cache.
     */
    private void prepareLoad(PositionConfigBean cfg, AdLoader priority, String posid) {
        AdLoadState adStatus = new AdLoadState();
        adStatus.setWorker(this);
        adStatus.setTag(adPositionId);
        adStatus.setListener(adListener);
        adStatus.setContext(context);
        adStatus.setParams(params);
        adStatus.setExtra(cfg.getStgId());
        adStatus.setTimeout(cfg.getAdPositionType());
        adStatus.setSceneId(posid);
        adStatus.setIndex(priority.getPriorityS() == 0 ? 0 : 1);
        AdWorker wk = priority.getTargetWorker();

        if (wk != null) {
            wk.enabled = true;
            if (wk.isBannerEnabled() || wk.isAsyncLoad()) {
                if (wk.isAsyncLoad()) {
                    priority.getStatisticsAdBean().setAdModule(cfg.getModuleId());
                    priority.getStatisticsAdBean().setAdModuleName(cfg.getModuleName());

                    priority.getStatisticsAdBean().setAdPosName(cfg.getAdPosName());
                    priority.getStatisticsAdBean().setAdPositionType(cfg.getAdPositionType());
                    priority.getStatisticsAdBean().setAdPositionTypeName(cfg.getAdPositionTypeName());
                }
            } else {
                if (cfg.isLocalCacheConfig()) {
                    priority.getStatisticsAdBean().setStgType(StringDecoder.lookup(""));
                } else {
                    priority.getStatisticsAdBean().setStgType(StringDecoder.lookup(""));
                }
            }

        }

        // The previous head is overwritten here and is not destroyed by this method.
        adReporter = StratifyAdLoader.create(adStatus, priority);
        enabled = true;
        // Debug-only trace lines; appendLog ignores them outside debug builds.
        appendLog(StringDecoder.lookup("") + priority.getSource().getSourceType());
        appendLog(StringDecoder.lookup("") + priority.getPriorityS());
        appendLog(StringDecoder.lookup("") + priority.getWeightL());
        appendLog(StringDecoder.lookup(""));
        appendLog(StringDecoder.lookup("") + priority.getPositionId());
        // The auto strategy is applied to the config before the new group is cleared.
        callback.applyAutoStrategy(cfg);
        adReporter.clearAll();
    }

    /**
     * ORs the mask into the mode bits. Every entry method that starts a request calls resetFlags
     * first, so bits from an earlier call do not carry over.
     */
    private void addStateFlag(int mask) {
        attemptCount |= mask;
    }

    private void resetFlags() {
        attemptCount = 0;
    }

    /**
     * Async-mode result on the UI thread. With a high-eCPM item it stamps the cost time from
     * loadStartTime on the default-key record and replays success, or failure with code -1 and the
     * item's message, through ConfigLoadListener. Without an item, failure goes straight to the
     * listener.
     */
    private void handleOnUiThread() {
        if (highEcpmItem != null) {
            String posId = AdStatisticsReporter.defaultString;
            getOrCreateStats(posId).setCostTime(loadStartTime);
            if (highEcpmItem.isSuccess()) {
                new ConfigLoadListener(this, posId).onSuccess(highEcpmItem);
            } else {
                new ConfigLoadListener(this, posId).onFail(-1, highEcpmItem.errorMsg);
            }
        } else {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
        }
    }
    /**
     * True only when every bit of the mask is set; every caller passes a single bit. For example
     * with bits 514, hasFlag(2) and hasFlag(512) are true and hasFlag(32) is false.
     */
    private boolean hasFlag(int mask) {
        return (attemptCount & mask) == mask;
    }

    /**
     * Runs on the UI thread through showAd. It does nothing once the worker is busy or before any
     * group exists; otherwise it records the show start time and the position pair before asking
     * the group to show.
     */
    private void doShowAd(Activity a, int bindId) {
        if (!isBusy() && adReporter != null) {
            callback.recordStartTime(this, adPositionId, adReporter.getPositionId());
            AdStatisticsReporter.recordPair(adPositionId, adReporter.getPositionId());
            adReporter.showAd(a, bindId);
        }
    }
    /**
     * Set by release; stopRunning skips registry removal once it is set.
     */
    private boolean destroyed;

    /**
     * Null-tolerant; only the given loader is destroyed.
     */
    private void destroyLoader(AdLoader adLoader) {
        if (adLoader == null) {
            return;
        }

        adLoader.getParentAdLoaderStratifyGroup();
        adLoader.destroy();
    }

    /**
     * 获取对应缓存广告加载器
     *
     * @param configBean 广告配置信息
     * @return 选中的缓存广告加载器，没有则为 null
     */
    private AdLoader selectLoader(PositionConfigBean configBean) {
        // Three keys are used below. flagCode is resolvePositionId, nativePoolCode is the position
        // type as text, and fixedSlot is the configured adPosId.
        String flagCode = this.resolvePositionId();
        String nativePoolCode = this.getCounterText();
        String fixedSlot = this.getPositionId();
        // The high-eCPM pool is consulted only when HighEcpmAdLoader allows it for this position
        // and config; on a miss that pool is preloaded for later requests.
        boolean enablePoolStrategy = HighEcpmAdLoader.getInstance().shouldLoadForPool(adPositionId, configBean);
        AdLoader highPoolAdLoader;
        if (enablePoolStrategy) {
            StringDecoder.decode("");
            highPoolAdLoader = AdLoaderCachePool.defaultFactory().createLoader(nativePoolCode, false);
            if (highPoolAdLoader != null) {
                String positionText = StringDecoder.decode("") + highPoolAdLoader.getPositionId();
                String ecpmText = StringDecoder.decode("") + highPoolAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
                HighEcpmAdLoader.getInstance().preloadPosition(nativePoolCode);
            }
        } else {
            StringDecoder.decode("");
            highPoolAdLoader = null;
        }


        // Code-share candidate. hasSharedCode separately reports whether this worker's slot is
        // registered, and when the other two pools miss, that flag alone decides whether this
        // candidate may be used.
        AdLoader codeShareCacheAdLoader = AdLoaderCachePool.defaultSlot().buildAdLoader(fixedSlot, getDefaultPositionId(), getStatus(), false);
        boolean hasSharedCode = AdLoaderCachePool.defaultSlot().isWorkerCached(flagCode, fixedSlot);
        if (codeShareCacheAdLoader != null) {
            String positionText = StringDecoder.decode("") + codeShareCacheAdLoader.getPositionId();
            String ecpmText = StringDecoder.decode("") + codeShareCacheAdLoader.getEcpm();
        } else {
            StringDecoder.decode("");
        }

        AdLoader flightReserveAdLoader;
        // The flight-reserve candidate is peeked, not taken, and only when the config enables
        // caching.
        if (configBean.isEnableCache()) {
            StringDecoder.decode("");
            flightReserveAdLoader = AdLoaderCachePool.defaultLogger().peekLoader(flagCode);

            if (flightReserveAdLoader != null) {
                String positionText = StringDecoder.decode("") + flightReserveAdLoader.getPositionId();
                String ecpmText = StringDecoder.decode("") + flightReserveAdLoader.getEcpm();
            } else {
                StringDecoder.decode("");
            }

        } else {
            StringDecoder.decode("");
            flightReserveAdLoader = null;
        }

        // 比较各缓存广告的eCPM
        AdLoader selectAdLoader = this.pickHigherEcpm(flightReserveAdLoader, this.pickHigherEcpm(highPoolAdLoader, codeShareCacheAdLoader));

        // 高阈值缓存和飞行缓存都没有，且代码位共享缓存不可用时不使用缓存
        if (highPoolAdLoader == null && flightReserveAdLoader == null && !hasSharedCode) {
            // A found code-share loader is dropped here when its slot is not registered and both
            // other pools missed.
            StringDecoder.decode("");
            selectAdLoader = null;
        }

        // Example: high pool at 3.0, code share at 5.0 and flight at 4.0. The inner comparison
        // returns the 5.0 loader, and 4.0 >= 5.0 fails, so the code-share loader wins. On equal
        // eCPM the earlier argument wins, so flight beats high pool and high pool beats code
        // share. The winner's quote count is raised, and adSourceId takes the key of the pool it
        // came from.
        if (selectAdLoader != null) {

            // 高阈值缓存池的广告未被选中时，记录其eCPM和胜出的eCPM
            if (highPoolAdLoader != null && selectAdLoader != highPoolAdLoader) {
                double abandonedPricing = highPoolAdLoader.getEcpm();
                highPoolAdLoader.getStatisticsAdBean().setAdPoolCachePlacementEcpm(abandonedPricing);
                double winPricing = selectAdLoader.getEcpm();
                highPoolAdLoader.getStatisticsAdBean().setWinAdPoolCachePlacementEcpm(winPricing);
            }

            String positionText = StringDecoder.decode("") + selectAdLoader.getPositionId();
            // 记录使用次数
            selectAdLoader.addCacheQuoteCount();
            if (selectAdLoader.isHighEcpmPoolCache()) {
                this.adSourceId = nativePoolCode;
            } else if (selectAdLoader.isAdCodeSharePoolCache()) {
                this.adSourceId = fixedSlot;
            } else {
                this.adSourceId = flagCode;
            }
            return selectAdLoader;
        }
        return null;
    }

    /**
     * 克隆
     *
     * @param worker 被克隆的 AdWorker
     * @return 新的 AdWorker
     */
    public static AdWorker cloneWorker(AdWorker worker) {
        // Falls back to the application context when the source worker was destroyed and its
        // context nulled.
        Context context = worker.context != null ? worker.context : AdSdkManager.getApplication();
        AdWorkerParams params = worker.params;
        if (params != null) {
            params.resetEventDataJsonObject();
        }
        // The clone gets the same params object and no listener, so its wrapper wraps null until
        // setAdListener is called again.
        return new AdWorker(context, worker.request, worker.params);
    }

    /**
     * Bidding-mode hop from the executor to the UI thread.
     */
    private void postToUiThread() {
        ThreadUtils.runInUIThread(this::handleLoadResult);
    }

    /**
     * Like prepareLoad, but for the loader injected by setLoader. The scene id is the loader's own
     * session id, the fallback strategy is applied instead of the auto strategy, and the enabled
     * flags are left untouched.
     */
    private void trackLoader(PositionConfigBean configBean, AdLoader adLoader) {
        AdLoadState adResponse = new AdLoadState();
        adResponse.setWorker(this);
        adResponse.setTag(this.adPositionId);
        adResponse.setListener(this.adListener);
        adResponse.setContext(this.context);
        adResponse.setParams(this.params);
        adResponse.setExtra(configBean.getStgId());
        adResponse.setTimeout(configBean.getAdPositionType());
        adResponse.setIndex(adLoader.getPriorityS() == 0 ? 0 : 1);
        adResponse.setSceneId(adLoader.getSessionId());
        this.adReporter = StratifyAdLoader.create(adResponse, adLoader);

        logInfo(StringDecoder.decode("") + adLoader.getSource().getSourceType());
        logInfo(StringDecoder.decode("") + adLoader.getPriorityS());
        logInfo(StringDecoder.decode("") + adLoader.getWeightL());
        logInfo(StringDecoder.decode(""));
        logInfo(StringDecoder.decode("") + adLoader.getPositionId());
        this.callback.applyFallbackStrategy(configBean);
        this.adReporter.clearAll();
    }


    /**
     * Forwards to the controller together with the current loader, which may be null.
     */
    private void notifyError(ErrorInfo errorInfo) {
        this.callback.onLoadFailed(this, this.getLoader(), errorInfo);
    }


    /**
     * Cancels pending handler work, including the delayed retry from onSuccess. It also frees the
     * running lock if held and marks the worker destroyed so stopRunning leaves the registry
     * alone.
     */
    private void release() {
        this.handler.removeCallbacksAndMessages(null);
        this.running.compareAndSet(true, false);
        this.destroyed = true;
    }
    /**
     * Preload type by mode: 3 for bit 4 and 4 for async. In prepare or video mode it is 1 for
     * direct, 2 for comp and 0 for neither; otherwise 0. For example restart (256 and 2) gives 1,
     * pause (512 and 32) gives 2, and prepare alone gives 0.
     */
    private void fillPreloadType(StatisticsAdBean adBean, AdLoadResultBean result) {
        adBean.setMSessionId(result.getSessionId());
        if (isBannerEnabled()) {
            adBean.setPreloadType(3);
        }
        else if (isAsyncLoad()) {
            adBean.setPreloadType(4);
        }
        else if (isSecondaryEnabled() || isVideoEnabled()) {
            if (isDirectStrategy()) {
                adBean.setPreloadType(1);
            }
            else if (isCompStrategy()) {
                adBean.setPreloadType(2);
            }
            else {
                adBean.setPreloadType(0);
            }
        }
        else {
            adBean.setPreloadType(0);
        }
        for (int i = 0; i < 10; i++) {}
    }
    /**
     * Frees the running lock and unregisters the worker, except after release has marked it
     * destroyed.
     */
    private void stopRunning() {
        this.running.compareAndSet(true, false);
        if (!this.destroyed) {
            AdWorkerRegistry.getInstance().removeWorker(this);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Builds a fresh loader chain only when the config carries an ad config or a bid strategy;
     * otherwise the current head is left alone. An existing head is destroyed first. In debug
     * builds a toast warns when its loader was never shown, unless autoLoad was set.
     */
    private void startLoad(String str, PositionConfigBean positionConfigBean) {
        if (positionConfigBean.getAdConfig() != null || positionConfigBean.isBidStrategy()) {
            if (adReporter != null) {
                if (AdSdkManager.isDebug()) {
                    AdLoader loader = this.getLoader();
                    if (loader != null && !loader.isHasTransferShow()) {
                        if (!this.autoLoad) {
                            StringDecoder.lookup("");
                            StringDecoder.lookup("");
                            ToastUtils.showShort(StringDecoder.lookup(""));
                        }
                    }
                }
                this.autoLoad = false;
                adReporter.destroy();
            }
            // Time since startAdRequest stamped lastLoadTime, handed to the factory as the request
            // time.
            long spendTime = SystemClock.uptimeMillis() - lastLoadTime;
            // Any mode other than a plain load (prepare, bit 4, video, async or bidding) makes the
            // chain a bidding one.
            boolean isEnabledBid = isSecondaryEnabled() || isBannerEnabled() || isVideoEnabled()
                || this.isAsyncLoad() || this.isFromBidding();
            AdLoaderFactory.LoadContext loadContext = new AdLoaderFactory.LoadContext();
            loadContext.sessionId = str;
            loadContext.requestId = this.adId;
            loadContext.bidding = isEnabledBid;
            loadContext.context = this.context;
            loadContext.worker = this;
            loadContext.positionConfig = positionConfigBean;
            loadContext.sceneRequest = this.request;
            loadContext.requestTime = spendTime;
            this.adReporter = AdLoaderFactory.buildLoaderChain(loadContext);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }

    private void postError(ErrorInfo errorInfo) {
        ThreadUtils.runInUIThread(() -> this.notifyError(errorInfo));
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns the non-null argument when one is null and null when both are. Otherwise it returns
     * the higher eCPM, and prevLoader keeps ties; for example 2.5 against 2.5 returns prevLoader.
     */
    private AdLoader pickHigherEcpm(AdLoader prevLoader, AdLoader nextLoader) {
        if (nextLoader != null) {
            if (prevLoader != null) {
                if (prevLoader.getEcpm() >= nextLoader.getEcpm()) {
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    return prevLoader;
                }
                for (int i = 0; i < 10; i++) {}
                return nextLoader;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return nextLoader;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return prevLoader;
    }

    /**
     * Destroy step on the UI thread. Setting busy first makes later requests and config callbacks
     * bail out, and the close callback also marks the worker released. The current loader is
     * destroyed only if the worker is still registered and the loader has been shown. An unshown
     * loader is left alive, and the wrapped onAdLoaded may return it to a pool. Context and params
     * are nulled last.
     */
    private void clearState() {
        String str = this + StringDecoder.lookup("");
        this.busy.set(true);

        if (this.adListener != null) {
            this.adListener.onAdClosed();
        }

        AdLoader loader = this.getLoader();
        if (loader != null) {
            AdWorkerRegistry registry = AdWorkerRegistry.getInstance();
            boolean contains = registry.containsWorker(this);
            if (!contains) {
                String str2 = this + StringDecoder.lookup("");
            } else if (loader.isHasTransferShow()) {
                String str3 = this + StringDecoder.lookup("") + loader;
                destroyLoader(loader);
            }
        }

        this.context = null;
        this.params = null;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Tags the record for str with one of four looked-up labels. The label depends on whether the
     * head is a chain link and whether any group in the chain holds two or more loaders. The walk
     * stops once both a single-loader and a multi-loader group have been seen, since nothing
     * further can change the result.
     */
    private void reportLoaderState(String str) {
        boolean isChain = adReporter instanceof AdChainLink;
        boolean hasSingleLoader = false;
        boolean hasMultiLoader = false;
        AdLoaderStratifyGroup group = adReporter;

        // Walk the group chain until both a single-loader and a multi-loader group are seen
        while (group != null) {
            int loaderCount = group.getLoaderCount();
            if (loaderCount < 2) {
                if (!hasSingleLoader) {
                    hasSingleLoader = true;
                }
            } else {
                if (!hasMultiLoader) {
                    hasMultiLoader = true;
                }
            }

            if (hasSingleLoader && hasMultiLoader) {
                break;
            }
            group = group.getParentGroup();
        }

        String stateTag = !hasMultiLoader
            ? (!isChain
                    ? StringDecoder.lookup("")
                    : StringDecoder.lookup(""))
            : (!isChain
                    ? StringDecoder.lookup("")
                    : StringDecoder.lookup(""));

        this.getOrCreateStats(str).setStatsTag(stateTag);
    }
    private String adPosId;
    private int adPositionType;

    /**
     * 启动广告请求的完整流程
     */
    private void startAdRequest() {
        // Stops before any work when the SDK is not initialized, reporting failure to the
        // listener.
        if (!AdSdkManager.isInitializedFlag()) {
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // A destroyed worker never requests again, because busy is never cleared.
        if (isBusy()) {
            StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        // 配置
        boolean configLoaded = AdConfigManager.getInstance().isConfigLoaded();
        // A missing or expired global config starts a background fetch unless one is already
        // running. The request does not wait; it continues with whatever config is cached now.
        boolean needFetchConfig = !configLoaded || AdCacheStore.isGlobalConfigExpired();
        if (needFetchConfig) {
            if (!configLoaded) {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
            if (!AdConfigManager.getInstance().isLoading()) {
                AdConfigManager.getInstance().fetchGlobalConfig();
            } else {
                StringDecoder.lookup("");
                StringDecoder.lookup("");
            }
        }
        released = false;

        // 关闭位置判断
        GlobalConfigBean globalCfg = AdCacheStore.getGlobalConfigBean();
        // A position in the global close list fails at once; a null config or an empty list lets
        // the request through.
        List<String> closePositions = globalCfg != null ? globalCfg.closePositionList : null;
        String closeLogTag = StringDecoder.lookup("") + GlobalConfigBean.listToString(closePositions);
        if (closePositions != null && closePositions.size() > 0 && closePositions.contains(adPositionId)) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
            String str2 = Build.BRAND;
            if (str2.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        // The controller is reset only after all the early exits for init, busy and closed
        // positions.
        callback.reset();

        // 检查异步加载标记
        if (isAsyncLoad()) {
            String asyncLogTag = StringDecoder.lookup("") + adPositionId;
            // Async mode skips the config fetch: the executor hops to the UI thread, where the
            // high-eCPM item from configure is replayed as the config result. This and the bidding
            // path set neither lastLoadTime nor the running lock.
            CommonCachedExecutors.getInstance().execute(() -> runAsyncLoad());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        if (isFromBidding()) {
            String biddingLogTag = StringDecoder.lookup("") + adPositionId;
            // Bidding mode does the same with the pool item from setConfig, through
            // handleLoadResult.
            CommonCachedExecutors.getInstance().execute(() -> postToUiThread());
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        lastLoadTime = SystemClock.uptimeMillis();
        PositionConfigBean posCfg = AdCacheStore.getPositionConfig(adPositionId);
        // Without a stored config the strategy type is 0.
        int strategyType = posCfg != null ? posCfg.getBidStrategyType() : 0;
        String strategyLogTag = StringDecoder.lookup("") + getDefaultPositionId() + StringDecoder.lookup("") + AdConfig.titleForCode(strategyType);
        String sessionId = AdStatisticsReporter.createSessionId();

        // Only load() sets bit 1. This path reports a strategy event, may hand the position to
        // AdLoaderFactory, and then claims the running lock before trying cached loaders.
        if (isLoadingFlag()) {
            StatisticsAdBean statsBean = new StatisticsAdBean();
            statsBean.setAdPosId(adPositionId);
            statsBean.setSessionId(sessionId);
            AdStatisticsReporter.reportAdStrategy(statsBean);

            if (posCfg != null) {
                adPosId = posCfg.getVAdPosId();
                adPositionType = posCfg.getAdPositionType();
                adPositionTypeName = posCfg.getAdPositionTypeName();
                callback.applyPositionConfig(posCfg, sessionId);
                adSourceId = resolvePositionId();
                if (!TextUtils.isEmpty(adPosId)) {
                    // When the factory takes the position, loading continues there and this worker
                    // returns before claiming the running lock.
                    if (AdLoaderFactory.getInstance().loadPosition(adPosId, this)) {
                        String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                        return;
                    }

                    String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                }
            }

            // 状态锁，避免重复加载
            boolean acquired = running.compareAndSet(false, true);
            if (!acquired) {
                StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            // Registered so that stopRunning and clearState can find this worker.
            AdWorkerRegistry.getInstance().addWorker(this);
            // If some group in the chain has not fully failed and its picked loader has not been
            // shown, that ad is reported as loaded instead of requesting again. The wrapped
            // onAdLoaded also frees the running lock.
            if (!isAllReady()) {
                AdLoader loader = getLoader();
                if (loader != null && !loader.isHasTransferShow()) {
                    StringDecoder.lookup("");
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("i am a java");
                    }
                    return;
                }
            }
            String adScene = getParams() != null ? getParams().getAdScene() : null;
            // The scene from params is tracked before loader selection.
            callback.trackScene(adScene);

            if (posCfg != null) {
                adPosId = posCfg.getVAdPosId();
                adPositionType = posCfg.getAdPositionType();
                adPositionTypeName = posCfg.getAdPositionTypeName();
                // A cached loader from selectLoader is used directly. Unless AdConfig.isOne
                // accepts the strategy type, the position config is still fetched in the
                // background with no listener attached.
                AdLoader loader = selectLoader(posCfg);
                if (loader != null) {
                    prepareLoad(posCfg, loader, sessionId);
                    if (!AdConfig.isOne(strategyType)) {
                        AdConfig adConfig = AdConfig.builder()
                                .setLabel(sessionId)
                                .setTitle(adPositionId)
                                .setTag(adId)
                                .setPrice(getPrice())
                                .setLevel(getAdType())
                                .setCount(strategyType)
                                .build();
                        PositionConfigController.getInstance(context).fetchPositionConfig(adConfig);
                    }
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    return;
                }
            }
        }

        // In setLoader mode with a stored config, the injected loader is wrapped. With no injected
        // loader it returns without loading or notifying.
        if (isCacheEnabled2() && posCfg != null) {
            adPosId = posCfg.getVAdPosId();
            adPositionType = posCfg.getAdPositionType();
            adPositionTypeName = posCfg.getAdPositionTypeName();

            adSourceId = resolvePositionId();
            if (adLoader != null) {
                trackLoader(posCfg, adLoader);
                String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }

        if (isCacheEnabled() && posCfg != null) {
            adPosId = posCfg.getVAdPosId();
            String cacheKey = resolvePositionId();

            // Push-cache mode reports loaded at once when the task pool already holds a loader for
            // the resolved position id; otherwise it falls through to a full config fetch.
            if (AdLoaderCachePool.defaultTask().getLoaderByPosition(cacheKey) != null) {
                String logMsg = adPositionId + " " + adPosId + StringDecoder.lookup("");
                callback.applyAutoStrategy(posCfg);
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
        }

        String loadLogTag = StringDecoder.lookup("") + adPositionId + StringDecoder.lookup("");

        // 后台配置拉取
        getOrCreateStats(sessionId).setStartTime(SystemClock.uptimeMillis());
        AdConfig adConfig = AdConfig.builder()
                .setLabel(sessionId)
                .setTitle(adPositionId)
                .setTag(adId)
                .setPrice(getPrice())
                .setLevel(getAdType())
                .setCount(strategyType)
                .setListener(new ConfigLoadListener(this, sessionId))
                .build();
        PositionConfigController.getInstance(context).fetchPositionConfig(adConfig);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Hop from the executor thread to the UI thread for the async result.
     */
    private void dispatchResult() {
        ThreadUtils.runInUIThread(() -> handleOnUiThread());
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Bidding-mode result on the UI thread. It stamps the start time on a record keyed by the
     * reporter's request id and replays the pool item's success, or failure with code -1, through
     * ConfigLoadListener. With no item the listener gets a failure.
     */
    private void handleLoadResult() {
        StringDecoder.lookup("");
        AdPoolItemHolder adParams = this.adParams;
        if (adParams != null && adParams.getItem() != null) {
            String requestId = AdStatisticsReporter.getRequestId();
            getOrCreateStats(requestId).setStartTime(SystemClock.uptimeMillis());
            if (this.adParams.getItem().isSuccess()) {
                new ConfigLoadListener(this, requestId)
                        .onSuccess(this.adParams.getItem());
            } else {
                new ConfigLoadListener(this, requestId)
                        .onFail(-1, this.adParams.getItem().errorMsg);
            }

        } else {
            AdInteractionListener adListener = this.adListener;
            if (adListener != null) {
                adListener.onAdFailed(StringDecoder.lookup(""));
            }
        }

        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Keep
    public boolean isReady() {
        // True only when a head group exists and reports that it can show.
        AdLoaderStratifyGroup reporter = this.adReporter;
        if (reporter != null) {
            boolean canShow = reporter.canShow();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return canShow;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    @Keep
    public void loadPushCacheSafe() {
       // 缓存填充
        resetFlags();
        addStateFlag(2);
        addStateFlag(128);
        startAdRequest();

        for (int i = 0; i < 10; i++) {
        }
    }

    @Keep
    public void trackMGet() {
        // Asks the controller to load. If a load already holds the running lock, it also posts a
        // 500 error to the controller on the UI thread.
        callback.performLoad(this);
        if (running.get()) {
            postError(new ErrorInfo(500, StringDecoder.lookup("")));
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Keep
    @Deprecated
    public void trackMPrepare() {
        // Debug builds show a toast; every build passes the scene from params to the controller.
        if (AdSdkManager.isDebug()) {
            Toast.makeText(context, StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
        }

        AdWorkerParams adParams = params;
        callback.setScene(adParams != null ? adParams.getAdScene() : null);

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    public Double getBidLimitEcpm() {
        // Null until configure has supplied a high-eCPM item.
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        Double result = item.bidLimitEcpm;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    public String getBidSourceIdMaxText() {
        // Position type as text, for example type 7 gives "7"; buildLoader uses it as the key of
        // the logger pool.
        String typeText = String.valueOf(adPositionType);
        for (int i = 0; i < 10; i++) {
        }
        return typeText;
    }

    /**
     * Copies the chosen auto-strategy into the statistics bean of that key. A null strategy or a
     * record without a bean changes nothing. The strategy type comes from the bean's own config
     * when that is 0 or more, otherwise 2.
     */
    public void applyBidInfo(String requestId, AutoStrategyManager.SelectedStrategy selectedStrategy) {
        if (selectedStrategy == null) {
            for (int i = 0; i < 10; i++) {
            }
            return;
        }
        StatisticsAdBean adBean = getOrCreateStats(requestId).getAdBean();
        if (adBean != null) {
            adBean.setBidSourceId(selectedStrategy.slotId);
            adBean.setBidSourceIdMax(selectedStrategy.platform);
            adBean.setBidPrice(selectedStrategy.ecpm);
            adBean.setBidPriceMax(selectedStrategy.bidPrice);
            adBean.setAutoStrategyVersion(selectedStrategy.strategyId);
            if (adBean.getAutoStrategyTypeConfig() >= 0) {
                adBean.setAutoStrategyType(adBean.getAutoStrategyTypeConfig());
            } else {
                adBean.setAutoStrategyType(2);
            }
            AutoStrategyConfig.AutoStrategyConfigItem strategyConfigItem = selectedStrategy.item;
            if (strategyConfigItem != null) {
                adBean.setBidLevel(strategyConfigItem.getAbscissa());
                adBean.setBidRange(selectedStrategy.item.getBidPriceLow(), selectedStrategy.item.getBidPriceHigh());
            }
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    public AdInfo2 getAdInfo() {
        // Info of the loader the head group picks, or null without a group.
        AdLoader loader = getLoader();
        if (loader != null) {
            AdInfo2 info = loader.getAdInfo();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return info;
        }
        for (int i = 0; i < 10; i++) {
        }
        return null;
    }


    public String getBidSourceId() {
        String result = adSourceId;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    public String getBuilderText() {
        // Creates the buffer if needed, so it never returns null. Only appendLog fills it, and
        // only in debug builds, so other builds get an empty string.
        if (logBuilder == null) {
            logBuilder = new StringBuilder("");
        }
        String text = logBuilder.toString();
        for (int i = 0; i < 10; i++) {
        }
        return text;
    }

    public boolean handleWithStrategy(AdLoader adLoader) {
        // False without a head group; otherwise whether the head group has selected that loader.
        AdLoaderStratifyGroup reporter = this.adReporter;
        if (reporter != null) {
            boolean selected = reporter.isSelected(adLoader);
            for (int i = 0; i < 10; i++) {
            }
            return selected;
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    public void resetLoad() {
        // Bit 32 only. Neither direct nor comp is set, so fillPreloadType gives 0.
        resetFlags();
        addStateFlag(32);
        startAdRequest();

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Lazily creates the cache operate for the current ad source, picked by load mode.
    public ICacheOperate getCacheOperate() {
        ICacheOperate operate = cacheOperate;
        if (operate != null) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return operate;
        }

        // The kind of operate is fixed at the first call: a holder for async, a message wrapper
        // for bidding and a task otherwise. Each is keyed by whatever adSourceId holds at that
        // moment.
        if (isAsyncLoad()) {
            cacheOperate = AdLoaderCachePool.newHolder(adSourceId);
        } else if (isFromBidding()) {
            cacheOperate = AdLoaderCachePool.wrapMessage(adSourceId);
        } else {
            cacheOperate = AdLoaderCachePool.newTask(adSourceId);
        }
        ICacheOperate created = cacheOperate;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return created;
    }

    public void refreshCache() {
        // Bits 256 and 32: direct strategy in video mode, so fillPreloadType gives 1 and getAdType
        // gives 4.
        resetFlags();
        addStateFlag(256);
        addStateFlag(32);
        startAdRequest();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public boolean isBusy() {
        boolean result = busy.get();
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }
    /**
     * Named bit values used by some entry methods. isSecondaryEnabled tests 2, and isClosedFlag
     * and isBannerEnabled both test 4.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_CLOSED = 2;
    private static final int STATE_BANNER = 4;
    private static final int STATE_PREFETCH = 16;
    private static final int STATE_VIDEO = 32;
    private static final int STATE_CACHED = 128;
    private static final int STATE_AUTO = 1024;

    public String getPositionId() {

        // Id from the position config. It is null before a config has been applied, unlike
        // resolvePositionId, which falls back to adPositionId.
        return adPosId;

    }

    public void updateStats(String key, int position) {

        getOrCreateStats(key).setPosition(position);

    }

    public boolean isSecondaryEnabled() {

        return hasFlag(STATE_CLOSED);

    }

    public AdWorkerParams getParams() {

        return params;

    }

    public Double getPrice() {

        if (adConfig != null) {

            return adConfig.getRatio();

        }

        return null;

    }

    void addListener(IAdListener listener) {

        listeners.add(listener);

    }

    public void setConfig(AdPoolItemHolder poolItem) {

        // Bit 1024 sends startAdRequest down the bidding path, which replays this item's result.
        resetFlags();
        adParams = poolItem;
        addStateFlag(STATE_AUTO);
        startAdRequest();

    }

    public boolean isPreloadEnabled() {

        return hasFlag(STATE_PREFETCH);

    }

    public void setTag(String tag) {

        this.cacheKey = tag;

    }

    public String getTag() {

        return cacheKey;

    }

    public boolean isCacheEnabled() {

        return hasFlag(STATE_CACHED);

    }

    /**
     * True with no head group. Otherwise it walks from the head through the parent groups and
     * returns false at the first group that has not all failed, so true means every group in the
     * chain has failed.
     */
    public boolean isAllReady() {

        AdLoaderStratifyGroup rpt = this.adReporter;

        if (rpt == null) {

            return true;

        }

        // Walk the chain of groups; any group that has not finished means not ready
        while (rpt != null) {

            if (!rpt.isAllFailed()) {

                return false;

            }

            rpt = rpt.getParentGroup();

        }

        return true;

    }

    public AdLoader getLoader() {

        // Loader the head group picks; null before any group is built.
        if (adReporter != null) {

            return adReporter.pickLoader();

        }

        return null;

    }

    public String getCounterText() {

        return String.valueOf(adPositionType);

    }

    /**
     * A new record's success flag comes from AdConfigManager.shouldLoadAd for this position, and
     * isCacheValid and hasListeners read that flag back. Every read through this method creates
     * the record if it is absent.
     */
    AdStatisticsRecord getOrCreateStats(String key) {

        AdStatisticsRecord stats;

        if (statisticsCache.containsKey(key)) {

            stats = statisticsCache.get(key);

        } else {

            stats = new AdStatisticsRecord();
            stats.setSuccess(AdConfigManager.getInstance().shouldLoadAd(adPositionId));
            statisticsCache.put(key, stats);

        }

        return stats;

    }

    public int getCount(String key) {

        // Request count incremented by incrementLoadCount; markFailed reports it as the unit
        // request number.
        return getOrCreateStats(key).getStatus();

    }

    public boolean isVideoEnabled() {

        return hasFlag(STATE_VIDEO);

    }

    public boolean isBannerEnabled() {

        return hasFlag(STATE_BANNER);

    }

    public void cacheLoader(String key, AdLoader adLoader) {

        // 按池的类型放入本次加载的缓存池
        ICacheOperate operate = getCacheOperate();
        // An operate of any other type leaves the loader uncached, with no error.
        if (operate instanceof AdCacheContract) {
            ((AdCacheContract) operate).cacheLoader(key, adLoader);
        } else if (operate instanceof AdCachePool) {
            ((AdCachePool) operate).saveLoader(key, adLoader);
        } else if (operate instanceof AdLoaderCacheApi) {
            ((AdLoaderCacheApi) operate).addLoader(key, adLoader);
        }

    }

    public void load() {

        // Bit 1 only. It selects the loading path of startAdRequest, which tries the factory and
        // the cached loaders before fetching config.
        String description = this + StringDecoder.lookup("");

        resetFlags();
        addStateFlag(STATE_IDLE);
        startAdRequest();

    }

    public void incrementStatsCount(String key) {

        // Uses the record's error code as a counter; markFailed reports it as the fill count.
        AdStatisticsRecord stats = getOrCreateStats(key);

        stats.setErrorCode(stats.getErrorCode() + 1);

    }

    public void destroy() {

        // Destruction is one-way, because the busy flag that clearState sets is never reset.
        ThreadUtils.runInUIThread(() -> clearState(), false);

    }

    public void show(Activity activity) {

        // Shows with binding id -1 and keeps the current params.
        showAd(activity, -1, null);

    }

    public int getAdType() {

        // The first matching mode wins: bit 4 gives 2, direct 4, comp 5 and bidding 6, otherwise
        // -1. For example restart (256 and 2) gives 4 and load gives -1.
        if (isClosedFlag()) {

            return 2;

        }

        if (isBannerEnabled()) {

            return 3;

        }

        if (isDirectStrategy()) {

            return 4;

        }

        if (isCompStrategy()) {

            return 5;

        }

        if (isFromBidding()) {

            return 6;

        }

        return -1;

    }

    public AdLoader buildLoader(boolean loadCache, boolean isPreload) {

        // Collects candidates from the high-eCPM factory (only when loadCache is set), the
        // code-share slot, the task pool and, when BottomAdLoader allows this position, the logger
        // pool. Entries may be null. After sorting with AdLoaderComparator the first entry is
        // returned; at least two entries are always added, so get(0) has an element.
        String posId = resolvePositionId();
        String countText = getCounterText();
        String mode = getStatus();
        String template = getBidSourceIdMaxText();

        List<AdLoader> candidates = new ArrayList<>();

        if (loadCache) {

            AdLoader cacheLoader = AdLoaderCachePool.defaultFactory().createLoader(countText, isPreload);

            candidates.add(cacheLoader);

        }

        AdLoader fetchLoader = AdLoaderCachePool.defaultSlot().buildAdLoader(mode, getDefaultPositionId(), getPositionId(), isPreload);

        candidates.add(fetchLoader);

        AdLoader taskLoader = AdLoaderCachePool.defaultTask().getLoaderWithFlag(posId, isPreload);

        candidates.add(taskLoader);

        PositionConfigBean configBean = AdCacheStore.getPositionConfig(adPositionId);
        if (BottomAdLoader.getInstance().canLoadPosition(adPositionId, configBean)) {

            AdLoader loggerLoader = AdLoaderCachePool.defaultLogger().takeLoader(template, isPreload);

            candidates.add(loggerLoader);

        }

        // The first loader after sorting is the preferred one
        Collections.sort(candidates, new AdLoaderComparator());

        AdLoader picked = candidates.get(0);

        return picked;

    }

    public long getResourceIndex(String actionKey) {

        // Start time the controller recorded for that key.
        return callback.resolveStartTime(actionKey);

    }

    public String getDefaultPositionId() {

        return adPositionId;

    }

    public String resolvePositionId() {

        // Prefers the config's adPosId and falls back to adPositionId when it is null or empty.
        if (TextUtils.isEmpty(adPosId)) {

            return adPositionId;

        }

        return adPosId;

    }
    private boolean adClosed;

    public int chainLength() {
        // Counts groups from the head through getParentGroup, unwrapping an AdChainLink head to
        // its stratify group first, and gives 0 without a head. onSuccess multiplies the group
        // timeout by it; for example 3 groups at 2000 ms delay the retry by 6000 ms.
        int nodeChainLength = 0;

        AdLoaderStratifyGroup currentNode;
        if (adReporter instanceof AdChainLink) {
            currentNode = ((AdChainLink) adReporter).getStratifyGroup();
        } else {
            currentNode = adReporter;
        }

        while (currentNode != null) {
            nodeChainLength += 1;
            currentNode = currentNode.getParentGroup();
        }
        return nodeChainLength;
    }

    public boolean isFromBidding() {
        return hasFlag(1024);
    }

    public String resolvePlaceId(String positionId) {
        // Creates the record if absent; returns null while the record has no statistics bean.
        StatisticsAdBean adBean = getOrCreateStats(positionId).getAdBean();
        return adBean != null ? adBean.getPlacementId() : null;
    }

    /**
     * 广告加载器
     */
    public void setLoader(AdLoader adLoader) {
        // Bit 8. The loader must be stored before startAdRequest, which reads it to wrap with
        // trackLoader once a position config exists.
        resetFlags();
        addStateFlag(8);

        this.adLoader = adLoader;
        startAdRequest();
    }

    public void setAdListener(IAdListener adListener) {
        // Wraps the caller's listener so that each callback also updates this worker's state
        // before or after delegating.
        this.adListener = new AdInteractionListener(adListener,listeners) {
            @Override
            public void onAdLoaded() {
                // Freeing the running lock first lets a new load start once a result is in.
                refreshState(AdWorker.this);
                super.onAdLoaded();
                // Busy here means the worker was destroyed. A fresh loader that is unshown, not
                // from cache and of nonzero priority is put back, keyed by adSourceId, into the
                // factory pool in async mode or the task pool otherwise, so a later request can
                // use it.
                if (AdWorker.this.isBusy()) {
                    AdLoader adLoader = AdWorker.this.getLoader();
                    if (adLoader != null && !adLoader.isHasTransferShow() && !adLoader.isCache()) {
                        final int priorityS = adLoader.getPriorityS();
                        if (priorityS != 0) {
                            if (AdWorker.this.isAsyncLoad()) {
                                AdLoaderCachePool.defaultFactory().cacheLoader(AdWorker.this.adSourceId, adLoader);
                            } else {
                                AdLoaderCachePool.defaultTask().addLoader(AdWorker.this.adSourceId, adLoader);
                            }
                        }
                    }
                }
            }

            @Override
            public void onAdFailed(String msg) {
                refreshState(AdWorker.this);
                // One specific looked-up message also marks the worker released.
                if (StringDecoder.lookup("").equals(msg)) {
                    AdWorker.this.released = true;
                }
                super.onAdFailed(msg);
            }

            // ad show 后，修改 当前adWorker 状态标识
            private void notifyShown() {
                // Tells the controller that the current loader was shown; onAdShowed runs this on
                // the UI thread.
                AdRequestController controller = getRequestController(AdWorker.this);
                controller.onAdLoaded(AdWorker.this, AdWorker.this.getLoader());
            }

            @Override
            public void onAdShowed() {
                ThreadUtils.runInUIThread(() -> notifyShown());
                super.onAdShowed();
            }

            @Override
            public void onAdClosed() {
                // Closing marks the worker released before delegating.
                markReleased(AdWorker.this, true);
                super.onAdClosed();
            }

            @Override
            public void onAdShowFailed(ErrorInfo errorInfo) {
                // A show failure reaches the controller with the current loader before the caller
                // hears of it.
                handleShowError(AdWorker.this, errorInfo);
                super.onAdShowFailed(errorInfo);
            }
        };
    }

    /**
     * 获取链上广告位聚合组头部对象
     */
    public AdLoaderStratifyGroup getChainNode() {
        return adReporter;
    }

    public String appendLog(String message) {
        // Outside debug builds nothing is recorded and a fixed looked-up string is returned. In
        // debug builds it appends the message and a newline and returns the whole log so far.
        if (!AdSdkManager.isDebug()) {
            return StringDecoder.lookup("");
        }
        if (null == logBuilder) {
            logBuilder = new StringBuilder("");
        }
        logBuilder.append(message);
        logBuilder.append("\n");
        return logBuilder.toString();
    }

    public void setAutoConfig(String adPositionId,boolean result){
        // The record for that key must already hold a statistics bean, which onSuccess stores
        // under the session id.
        getOrCreateStats(adPositionId).getAdBean().setHasAutoConfig(result);
    }

    public boolean hasListeners(String adRationId) {
        // Returns the record's success flag, seeded from shouldLoadAd when the record was created.
        return getOrCreateStats(adRationId).isSuccess();
    }

    public boolean isAsyncLoad() {
        return hasFlag(64);
    }

    public boolean isDirectStrategy() {
        return hasFlag(256);
    }

    public String getStatus() {
        return String.valueOf(adPositionType);
    }


    public boolean isCacheEnabled2() {
        return hasFlag(8);
    }

    public synchronized void markFailed(String sessionId) {

        // Reports the outcome of one session at most once: the record's cached flag is checked
        // first and set after reporting, and synchronized keeps two threads from both passing the
        // check. The counters kept on the record (fill count, auto-config retries, request count)
        // and its local-strategy details are copied into whichever bean is reported. The request
        // key is registered with the cache pools on every call, including a skipped one.
        AdStatisticsRecord adStatisticsRecord = getOrCreateStats(sessionId);
        boolean cached = adStatisticsRecord.isCached();

        int finalAdRetry = (int) adStatisticsRecord.getErrorCode();
        int finalAutoConfigRetry = adStatisticsRecord.getPosition();
        int finalAdRequestNum = adStatisticsRecord.getStatus();
        String finalSessionId = adStatisticsRecord.getSessionId();
        StatisticsAdBean currentStatisticsAdBean = adStatisticsRecord.getAdBean();
        boolean finalUseLocalStg = currentStatisticsAdBean.isUseLocalStg();
        String finalFetchLocalStgReason = currentStatisticsAdBean.getFetchLocalStgReason();
        // The controller's session id is stamped on the record's bean even when reporting is
        // skipped.
        currentStatisticsAdBean.setMSessionId(callback.getSessionId());

        // 不应该存在上报两次的情况
        if (!cached) {
            AdLoader adLoader = getLoader();
            StatisticsAdBean statisticsAdBean = currentStatisticsAdBean;

            long startRequestTime = statisticsAdBean.getStartRequestTime();
            long finalRequestTime = SystemClock.uptimeMillis();
            // 计算使用缓存池中的耗时
            if (adLoader != null) {
                // A code-share loader from another session keeps the record's bean, copying its
                // placement into the current fields in bit-4 mode. Any other loader switches to
                // the loader's own bean, which is filled from the loader.
                if (adLoader.isAdCodeSharePoolCache() && !adLoader.getSessionId().equals(sessionId)) {
                    StringDecoder.decode("");
                    String cacheMessage = StringDecoder.decode("") + adPositionId;
                    StringDecoder.decode("");
                    if (isBannerEnabled()) {
                        statisticsAdBean.setCurrentPlacementId(statisticsAdBean.getPlacementId());
                        statisticsAdBean.setCurrentSourceId(statisticsAdBean.getSourceId());
                        statisticsAdBean.setCurrentPlacementEcpm(statisticsAdBean.getAdEcpm());
                        statisticsAdBean.setCurrentPlacementPriority(statisticsAdBean.getPriority());
                        statisticsAdBean.setCacheTake(SystemClock.elapsedRealtime() - adConfig.getTimestamp());
                    }

                } else {
                    statisticsAdBean = adLoader.getStatisticsAdBean();
                    statisticsAdBean.setPlacementId(adLoader.getPositionId());
                    if (isBannerEnabled()) {
                        statisticsAdBean.setCurrentPlacementId(adLoader.getPositionId());
                        statisticsAdBean.setCurrentSourceId(adLoader.getSource().getSourceType());
                        statisticsAdBean.setCurrentPlacementEcpm(adLoader.getEcpm());
                        statisticsAdBean.setCurrentPlacementPriority(adLoader.getStatisticsAdBean().getPriority());
                        statisticsAdBean.setCacheTake(adLoader.getCacheTime() - adConfig.getTimestamp());
                    }
                }
                String positionMessage = StringDecoder.decode("") + adPositionId;
                String placementMessage = StringDecoder.decode("") + statisticsAdBean.getPlacementId()
                        + StringDecoder.decode("") + statisticsAdBean.getAdPosId()
                        + StringDecoder.decode("") + statisticsAdBean.getAdEcpm();

                fillPreloadType(statisticsAdBean, createStatisticsBean());

                // Strategy type precedence is bit 4, then async, bidding, direct and comp; a plain
                // load keeps the bean's existing type.
                if (isBannerEnabled()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                    statisticsAdBean.setCachePlacementId(adConfig.getCode());
                    statisticsAdBean.setCacheSourceId(adConfig.getTitle());
                    statisticsAdBean.setCachePlacementEcpm(adConfig.getRatio());
                    statisticsAdBean.setCachePlacementPriority(adConfig.getSource());
                } else if (isAsyncLoad()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isFromBidding()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isDirectStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isCompStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }

                if (adLoader.getTargetWorker() != null) {
                    statisticsAdBean.setTargetAdWorkerHashCode(adLoader.getTargetWorker().hashCode());
                }
                // the auto-config flag always comes from the record's own bean
                statisticsAdBean.setHasAutoConfig(currentStatisticsAdBean.getHasAutoConfig());
                statisticsAdBean.setFillCount(finalAdRetry);
                statisticsAdBean.setAutoConfigWtfCount(finalAutoConfigRetry);
                statisticsAdBean.setUnitRequestNum(finalAdRequestNum);
                statisticsAdBean.setUnitRequestType(finalSessionId);
                statisticsAdBean.setUseLocalStg(finalUseLocalStg);
                statisticsAdBean.setFetchLocalStgReason(finalFetchLocalStgReason);

                long registerRequestTime = adStatisticsRecord.getEventTime();
                // Time from the eventTime stamped by onSuccess to now; for example stamped at
                // 10000 and finished at 10750 gives 750 ms. A non-positive value is recomputed
                // from the clock once more.
                long sdkRequestTake = finalRequestTime - registerRequestTime;
                if (sdkRequestTake <= 0) {
                    sdkRequestTake = SystemClock.uptimeMillis() - registerRequestTime;
                }
                callback.setElapsedTime(sdkRequestTake);

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String takeMessage = StringDecoder.decode("") + statisticsAdBean.getPlacementId()
                        + StringDecoder.decode("") + sdkRequestTake;
                StringDecoder.decode("");
                StringDecoder.decode("");
                // When the head group has a strategy result, that result collects the report;
                // otherwise it goes straight to AdStatisticsReporter.
                if (adReporter != null && adReporter.getStrategyResult() != null) {
                    adReporter.getStrategyResult().recordBid(statisticsAdBean, registerRequestTime, finalRequestTime, sdkRequestTake);
                } else {
                    AdStatisticsReporter.reportAdStats(statisticsAdBean, registerRequestTime, finalRequestTime, sdkRequestTake);
                }

                adStatisticsRecord.setCached(true);

                // A pending click flag is consumed once and tells the controller that the load
                // finished.
                if (adStatisticsRecord.isClicked()) {
                    adStatisticsRecord.setClicked(false);
                    callback.finishLoad(adReporter);
                }

                StatisticsAdBean reportBiddingRequestKeyAdBean = adLoader.getStatisticsAdBean();
                // The bid record manager learns that this load succeeded, with the loader's
                // sessions, position, type, true eCPM and source.
                BidRecordManager.getInstance().notifyLoaded(true, reportBiddingRequestKeyAdBean.getSessionId(), adLoader.getSourceSessionId(), reportBiddingRequestKeyAdBean.getAdPosId(), adLoader.getPositionId(), adLoader.getPositionType(), reportBiddingRequestKeyAdBean.getTrueEcpm(), reportBiddingRequestKeyAdBean.getSourceId(), false, System.currentTimeMillis());
            } else {
                // Without a loader the bean's own request timing is reported, with this worker's
                // hash code as the target.
                fillPreloadType(statisticsAdBean, createStatisticsBean());
                if (isBannerEnabled()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isAsyncLoad()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isFromBidding()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isDirectStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                } else if (isCompStrategy()) {
                    statisticsAdBean.setStgType(StringDecoder.decode(""));
                }

                statisticsAdBean.setTargetAdWorkerHashCode(this.hashCode());
                statisticsAdBean.setFillCount(finalAdRetry);
                statisticsAdBean.setAutoConfigWtfCount(finalAutoConfigRetry);
                statisticsAdBean.setUnitRequestNum(finalAdRequestNum);
                statisticsAdBean.setUnitRequestType(finalSessionId);
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                if (adReporter != null && adReporter.getStrategyResult() != null) {
                    adReporter.getStrategyResult().recordBid(statisticsAdBean, startRequestTime, finalRequestTime, statisticsAdBean.getAdRequestTake());
                } else {
                    AdStatisticsReporter.reportAdStats(statisticsAdBean, startRequestTime, finalRequestTime, statisticsAdBean.getAdRequestTake());
                }

                StringDecoder.decode("");
                StringDecoder.decode("");
                StringDecoder.decode("");
                String requestTakeMessage = StringDecoder.decode("") + adPositionId
                        + StringDecoder.decode("") + statisticsAdBean.getAdRequestTake();
                StringDecoder.decode("");
                StringDecoder.decode("");

                callback.setElapsedTime(statisticsAdBean.getAdRequestTake());
                adStatisticsRecord.setCached(true);
                if (adStatisticsRecord.isClicked()) {
                    adStatisticsRecord.setClicked(false);
                    callback.finishLoad(adReporter);
                }
            }

            // The strategy result is flushed only when this call actually reported.
            if (adReporter != null && adReporter.getStrategyResult() != null) {
                adReporter.getStrategyResult().flush();
            }
        } else {
            String skipMessage = StringDecoder.decode("") + adPositionId;
            StringDecoder.decode("");
        }
        reportRequestKey(adSourceId);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    public void prepare() {
        // Bit 2 only. Neither the loading nor the cache shortcuts apply, so a full config fetch
        // follows, and fillPreloadType gives 0.
        resetFlags();
        addStateFlag(2);
        startAdRequest();
    }
    public void fillStatistics(String cacheKey, AdLoader loader) {
        // Copies the identifying and price fields from the loader's bean into the record's bean,
        // with the true eCPM stored as the revealed eCPM; nothing happens when the record has no
        // bean.
        AdStatisticsRecord record = getOrCreateStats(cacheKey);
        StatisticsAdBean from = loader.getStatisticsAdBean();
        StatisticsAdBean to = record.getAdBean();
        if (to != null) {
            to.setCsjRequestId(from.getCsjRequestId());
            to.setPlacementRequestId(from.getPlacementRequestId());
            to.setSourceId(from.getSourceId());
            to.setPlacementId(from.getPlacementId());
            to.setAdEcpm(from.getAdEcpm());
            to.setAdEcpmReveal(from.getTrueEcpm());
            to.setOpenShare(from.isOpenShare());
        }
    }
    public void refresh() {
        // Bits 512 and 2 (value 514): comp strategy in prepare mode, so fillPreloadType gives 2
        // and getAdType gives 5.
        resetFlags();
        addStateFlag(512);
        addStateFlag(2);
        startAdRequest();
    }

    public void reportRequestKey(String cacheKey) {
        // Registers the operate under cacheKey with the pool that matches the mode: the factory
        // for async, the logger for bidding and the task share pool otherwise. The operate is
        // created here on first use.
        ICacheOperate operate = getCacheOperate();
        // 按加载方式登记到对应的缓存池
        if (isAsyncLoad()) {
            AdLoaderCachePool.defaultFactory().putCacheSetFrom(cacheKey, operate);
        } else if (isFromBidding()) {
            AdLoaderCachePool.defaultLogger().putAll(cacheKey, operate);
        } else {
            AdLoaderCachePool.defaultTask().pushToSharePool(cacheKey, operate);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public AdLoader createLoader(String cacheKey, String sourceId, int attempt) {
        // Obtains a loader from this worker's operate, creating the operate if needed.
        AdLoader loader = getCacheOperate().obtainLoader(cacheKey, sourceId, attempt);
        return loader;
    }

    public void setWaitingState() {
        // Adds bit 16 without clearing other bits or starting a request.
        addStateFlag(16);
    }

    public String getLoadMode() {
        // Mode bits in binary, reported as the load mode; for example restart's 258 gives
        // 100000010.
        return Integer.toBinaryString(attemptCount);
    }
    public AdLoadResultBean createStatisticsBean() {
        // The controller's current load result; fillPreloadType copies its session id into the
        // bean.
        return callback.getStatistics();
    }

    public void configure(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item, long loadStartTime, long expireTime) {
        // Bit 64. startAdRequest takes the async path and replays this item on the UI thread, and
        // loadStartTime later serves as the cost time and the failure finish time.
        resetFlags();
        addStateFlag(64);
        this.highEcpmItem = item;
        this.loadStartTime = loadStartTime;
        this.expireTime = expireTime;
        startAdRequest();
    }

    public boolean isLoadingFlag() {
        return hasFlag(1);
    }

    public boolean isCompStrategy() {
        return hasFlag(512);
    }


    public void showAd(Activity act, int shortcut, AdWorkerParams params) {
        // A null params keeps the current one; the swap happens before the hop, so doShowAd sees
        // the new value.
        if (params != null) {
            this.params = params;
        }
        //必须在主线程
        ThreadUtils.runInUIThread(()->doShowAd(act, shortcut));
    }

    public void incrementLoadCount(String cacheKey) {
        // Request counter kept in the record's status field.
        AdStatisticsRecord adStatisticsRecord = getOrCreateStats(cacheKey);
        adStatisticsRecord.setStatus(adStatisticsRecord.getStatus() + 1);
    }


    public void restart() {
        // Bits 256 and 2 (value 258): direct strategy in prepare mode, so fillPreloadType gives 1
        // and getAdType gives 4.
        resetFlags();
        addStateFlag(256);
        addStateFlag(2);
        startAdRequest();
    }

    /**
     * 广告关闭
     */
    public void handleAdClosed() {
        // Notifies close, which marks the worker released, then destroys the current loader
        // whether or not it was shown, unlike clearState.
        AdInteractionListener listener = adListener;
        if (listener != null) {
            listener.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null) {
            destroyLoader(loader);
        }
    }

    public boolean isClosedFlag() {
        return hasFlag(4);
    }

    public boolean isCacheValid(String cacheKey) {
        AdStatisticsRecord record = getOrCreateStats(cacheKey);

        return record.isSuccess();
    }

    public void pause() {
        // Bits 512 and 32: comp strategy in video mode, so the preload type is 2 and the ad type
        // is 5.
        resetFlags();
        addStateFlag(512);
        addStateFlag(32);
        startAdRequest();
    }
    public void showAdWithoutParams(Activity activity, int shortcut) {
        showAd(activity, shortcut, null);
    }

    public void setListenerBean(AdPoolRecord listenerBean) {
        // Bit 4, with the record stored before the request because markFailed and getPrice read it
        // in this mode.
        resetFlags();
        addStateFlag(4);
        this.adConfig = listenerBean;
        startAdRequest();
    }

    public IAdListener2 getListener() {
        return adListener;
    }


    /**
     * 广告加载类构造访问口
     *
     * @param context  上下文
     * @param request  广告请求
     * @param params   加载类的属性参数
     */
    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params) {
        this(context, request, params, null);
    }

    public AdWorker(Context context, @NonNull SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        // A product id known to AdConfigManager becomes adId and is mapped to its position id. An
        // unknown one is used as the position id itself, with adId left null.
        this.context = context;
        this.handler = new Handler(Looper.getMainLooper());
        if (AdConfigManager.getInstance().containsPosition(request.getAdProductId())) {
            this.adId = request.getAdProductId();
            this.adPositionId = AdConfigManager.getInstance().getPositionId(adId);
        } else {
            this.adId = null;
            this.adPositionId = request.getAdProductId();
        }
        this.params = params;
        // setAdListener runs before request, cacheKey, running and callback are assigned; the
        // wrapper's overrides read worker state only when a callback fires.
        setAdListener(listener);
        this.request = request;
        this.cacheKey = StringDecoder.lookup("") + adPositionId;
        this.running = new AtomicBoolean(false);
        this.callback = new AdRequestController(adPositionId);
        this.released = false;
    }

    /**
     * Thin handle that forwards strategy results and config events to the worker's request
     * controller.
     */
    public static final class WorkerController {
        private final AdWorker worker;

        public WorkerController(final AdWorker worker) {
            this.worker = worker;
        }

        public void onResultReady(AutoStrategyManager.SelectedStrategy result) {
            AdWorker.getRequestController(worker)
                    .updateScene(result);
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        public void releaseResources() {
            AdWorker.getRequestController(worker).handleSingleConfig();
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        public void refreshConfig() {
            AdWorker.getRequestController(worker).handleEmptyConfig();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        public boolean hasError() {
            // Returns the worker's autoLoad flag.
            boolean result = AdWorker.isAutoLoad(worker);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return result;
        }

        public void updateBidPrice(double ecpm, String sourceId, String key) {
            // Writes the same eCPM and source id as both the bid and the maximum bid on the key's
            // bean; nothing happens without a bean.
            StatisticsAdBean stats = worker.getOrCreateStats(key).getAdBean();
            if (stats != null) {
                stats.setBidPriceMax(ecpm);
                stats.setBidPrice(ecpm);
                stats.setBidSourceIdMax(sourceId);
                stats.setBidSourceId(sourceId);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }



    /**
     * Receives the position config result for one session id and drives the worker's next step.
     * Both callbacks ignore a null or destroyed (busy) worker.
     */
    private static class ConfigLoadListener implements AdConfigListener {

        private final String sessionId;

        private final AdWorker worker;

        public ConfigLoadListener(AdWorker worker, final String sessionId) {
            this.sessionId = sessionId;
            this.worker = worker;
        }


        /**
         * 广告位配置获取结果回调
         */
        @Override
        public void onFail(int code, String msg) {
            if (worker == null || worker.isBusy()) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            // Builds and reports a failure statistics event for this session, then passes the
            // message to the listener on the UI thread.
            final long startTime = worker.getOrCreateStats(sessionId).getStartRequestTime();

            if (code == -2) {
                com.calvevan.app.StringDecoder.lookup("");
                String logMsg = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + code + " " + msg + com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
                com.calvevan.app.StringDecoder.lookup("");
            } else {
                String logMsg = AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + code + " " + msg;
            }

            long permissionTime = SystemClock.uptimeMillis() - startTime;
            String log = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("") + permissionTime;
            StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
            statisticsAdBean.setTargetAdWorkerHashCode(worker.hashCode());
            statisticsAdBean.setSessionId(sessionId);
            statisticsAdBean.setAdPosId(AdWorker.getAdPosId(worker));
            statisticsAdBean.setStartRequestTime(startTime);
            // Async mode takes the finish time from configure's loadStartTime; other modes use the
            // current uptime.
            if (worker.isAsyncLoad()) {
                statisticsAdBean.setFinishRequestTime(AdWorker.getStartTime(worker));
            } else {
                statisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
            }
            // Strategy type precedence is bit 4, async, bidding, direct and comp, then a default.
            if (worker.isBannerEnabled()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isAsyncLoad()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isFromBidding()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isDirectStrategy()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else if (worker.isCompStrategy()) {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            } else {
                statisticsAdBean.setStgType(com.calvevan.app.StringDecoder.lookup(""));
            }
            statisticsAdBean.setConfigResultCode(code);
            statisticsAdBean.setConfigResultMessage(msg);
            statisticsAdBean.setLoadMode(worker.getLoadMode());
            if (AdWorker.getParams(worker) != null) {
                statisticsAdBean.setEventDataJsonObject(AdWorker.getParams(worker).getEventDataJsonObject());
            }
            AdStatisticsReporter.reportStrategy(statisticsAdBean);
            // Also sends a raw event of type 3 with the position id and the message.
            AdStatsReporter.getInstance(AdWorker.getContext(worker))
                    .reportRaw(3, AdWorker.getAdPosId(worker), "", "", msg);

            ThreadUtils.runInUIThread(() -> handleFailure(msg));
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Used when onSuccess finds no head group after applying the config. In bit-4 mode the
         * records are cleared and markFailed runs with a new record for the session; then the
         * listener gets a failure naming the tag and the position id.
         */
        private void handleLoadResult() {
            if (worker.isBannerEnabled()) {
                AdWorker.clearStats(worker);
                com.calvevan.app.StringDecoder.lookup("");
                worker.markFailed(sessionId);
            }
            if (AdWorker.getListener(worker) != null) {
                String errorMsg = com.calvevan.app.StringDecoder.lookup("") + AdWorker.getCacheKey(worker) + com.calvevan.app.StringDecoder.lookup("") + AdWorker.getAdPosId(worker) + com.calvevan.app.StringDecoder.lookup("");
                AdWorker.getListener(worker).onAdFailed(errorMsg);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        /**
         * Fails the request for an empty position config, with the config's position name in the
         * message.
         */
        private void handlePositionFailure(final PositionConfigBean bean) {
            worker.appendLog(bean.getAdPosName());


            if (AdWorker.getListener(worker) != null) {
                final String adName = bean.getAdPosName() + com.calvevan.app.StringDecoder.lookup("");
                AdWorker.getListener(worker).onAdFailed(adName);
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Logs the raw failure message and forwards it unchanged.
         */
        private void handleFailure(String msg) {
            worker.appendLog(msg);
            if (AdWorker.getListener(worker) != null) {
                AdWorker.getListener(worker).onAdFailed(msg);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void onSuccess(PositionConfigBean positionConfig) {
            if (worker == null || worker.isBusy()) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }
            // The config's ids and type are applied first, so resolvePositionId and the cache keys
            // below already see them.
            setAdPosId(worker,positionConfig.getVAdPosId());
            setAdPositionType(worker,positionConfig.getAdPositionType());
            setAdPositionTypeName(worker,positionConfig.getAdPositionTypeName());
            getStrategyManager(worker).applyPositionConfig(positionConfig, sessionId);
            // Async and bidding modes key the caches by position type text; for example type 5
            // gives "5".
            if (worker.isAsyncLoad() || worker.isFromBidding()) {
                worker.adSourceId = String.valueOf(positionConfig.getAdPositionType());
            } else {
                worker.adSourceId = worker.resolvePositionId();
            }
            if (positionConfig.isAutoStrategy() || positionConfig.isBidStrategy()) {
                String adId1 = AdStatisticsReporter.defaultString;
                String a = worker.getDefaultPositionId() + StringDecoder.lookup("");
                // Auto or bid strategies disable the ad source in AdConfigManager.
                AdConfigManager.getInstance().disableAdSource();
            }
            // Load mode mirrors startAdRequest: first the factory, then a cached loader through
            // selectLoader.
            if (worker.isLoadingFlag()) {
                if (!TextUtils.isEmpty(getAdPosId(worker))) {
                    boolean canLoad = AdLoaderFactory.getInstance().loadPosition(getAdPosId(worker), worker);
                    if (canLoad) {
                        resetLog(worker);
                        String a = StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + getAdPositionId(worker) + StringDecoder.lookup("");
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                        return;
                    }
                    resetLog(worker);
                    String a = StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + getAdPositionId(worker) + StringDecoder.lookup("");
                }
                AdLoader adLoader = findLoader(worker, positionConfig);
                if (adLoader != null) {
                    handleLoadedLoader(worker, positionConfig, adLoader, sessionId);
                    for (int i = 0; i < 10; i++) {}
                    return;
                }
            }
            // setLoader mode wraps the injected loader. Push-cache mode reports loaded when the
            // task pool holds a loader under adSourceId. Anything else reports the config and
            // schedules loading.
            if (worker.isCacheEnabled2() && getFallbackLoader(worker) != null) {
                applyFallback(worker, positionConfig, getFallbackLoader(worker));
                resetLog(worker);
                String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            } else if (worker.isCacheEnabled() && AdLoaderCachePool.defaultTask().getLoaderByPosition(worker.adSourceId) != null) {
                resetLog(worker);
                String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                getStrategyManager(worker).applyAutoStrategy(positionConfig);
                if (getEventCallback(worker) != null) {
                    getEventCallback(worker).onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return;
            } else {
                getStrategyManager(worker).applyFallbackStrategy(positionConfig);
                int adPositionType = positionConfig.getAdPositionType();
                // Best waiting time is the overTime configured for this position type.
                int bestWaitingTime = AdConfigManager.getInstance().getConfig(adPositionType).overTime;
                AdStatisticsRecord record = worker.getOrCreateStats(sessionId);
                // The record's cost time (loadStartTime in async mode) becomes the start time of
                // the second bean below.
                long delta = record.getCostTime();
                // An empty config that still has a strategy id is reported with result code 0 and
                // then fails the request on the UI thread.
                if (positionConfig.isEmpty() && !TextUtils.isEmpty(positionConfig.getStgId())) {
                    StatisticsAdBean adBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    adBean.setTargetAdWorkerHashCode(worker.hashCode());
                    AdStatisticsReporter.applyPositionLimits(adBean, positionConfig);
                    adBean.setSessionId(sessionId);
                    adBean.setAdPosId(getAdPosId(worker));
                    adBean.setStartRequestTime(SystemClock.uptimeMillis());
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean.setUseLocalStg(positionConfig.isConfigFromCache());
                    if (worker.isAsyncLoad()) {
                        adBean.setFinishRequestTime(getRequestFinishTime(worker));
                    } else {
                        adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    adBean.setFinishRequestTime(SystemClock.uptimeMillis());
                    adBean.setConfigResultCode(0);
                    adBean.setStratifyBestWaiting(bestWaitingTime);
                    adBean.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    AdStatisticsReporter.reportStrategy(adBean);
                    resetLog(worker);
                    String a = getAdPosId(worker) + " " + getAdPositionId(worker) + StringDecoder.lookup("");
                    ThreadUtils.runInUIThread(() -> handlePositionFailure(positionConfig));
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                } else {
                    // Stamps eventTime, which markFailed later subtracts to compute the SDK
                    // request time.
                    long uptimeMillis = SystemClock.uptimeMillis();
                    record.setEventTime(uptimeMillis);
                    StatisticsAdBean adBean = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    adBean.setSessionId(sessionId);
                    adBean.setAdPosId(getAdPosId(worker));
                    adBean.setStartRequestTime(uptimeMillis);
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean.setStratifyBestWaiting(bestWaitingTime);
                    adBean.setUseLocalStg(positionConfig.isConfigFromCache());
                    adBean.setFetchLocalStgReason(positionConfig.getUseLocalStgReason());
                    //请求方式
                    adBean.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    adBean.setCachePrice(worker.getPrice());
                    AdStatisticsReporter.applyPositionLimits(adBean, positionConfig);
                    // The first bean is kept on the record for later reporting; the second is
                    // reported now as the strategy event.
                    record.setAdBean(adBean);
                    StatisticsAdBean adBean2 = StatisticsAdBean.makeCommonStatisticsAdBean(positionConfig);
                    AdStatisticsReporter.applyPositionLimits(adBean2, positionConfig);
                    adBean2.setSessionId(sessionId);
                    adBean2.setTargetAdWorkerHashCode(worker.hashCode());
                    adBean2.setAdPosId(getAdPosId(worker));
                    adBean2.setStartRequestTime(delta);
                    //策略类型
                    if (worker.isBannerEnabled()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isAsyncLoad()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isFromBidding()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isDirectStrategy()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else if (worker.isCompStrategy()) {
                        adBean2.setStgType(StringDecoder.lookup(""));
                    } else {
                        adBean2.setStgType(positionConfig.isConfigFromCache() ? StringDecoder.lookup("") : StringDecoder.lookup(""));
                    }
                    adBean2.setUseLocalStg(positionConfig.isConfigFromCache());
                    //返回本地配置原因
                    adBean2.setFetchLocalStgReason(positionConfig.getUseLocalStgReason());
                    if (worker.isAsyncLoad()) {
                        adBean2.setFinishRequestTime(getRequestFinishTime(worker));
                    } else {
                        adBean2.setFinishRequestTime(SystemClock.uptimeMillis());
                    }
                    adBean2.setConfigResultCode(0);
                    adBean2.setStratifyBestWaiting(bestWaitingTime);
                    adBean2.setLoadMode(worker.getLoadMode());
                    if (getLoadResult(worker) != null) {
                        adBean2.setEventDataJsonObject(getLoadResult(worker).getEventDataJsonObject());
                    }
                    AdStatisticsReporter.reportStrategy(adBean2);
                    worker.appendLog(StringDecoder.lookup("") + getAdId(worker));
                    worker.appendLog(StringDecoder.lookup("") + getAdPosId(worker));
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getCpAdPosId());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getVAdPosId());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getAdPosName());
                    worker.appendLog(StringDecoder.lookup("") + positionConfig.getStgId());

                    resetLog(worker);
                    String a = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("");
                    resetLog(worker);
                    String b = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("") + positionConfig.getVAdPosId();
                    reportConfig(worker, sessionId, positionConfig);

                    // With no head group there is nothing to load from, so failure is reported on
                    // the UI thread.
                    if (getStratifyGroup(worker) == null) {
                        resetLog(worker);
                        String c = StringDecoder.lookup("") + getAdId(worker) + StringDecoder.lookup("") + getAdPosId(worker) + StringDecoder.lookup("");
                        ThreadUtils.runInUIThread(() -> handleLoadResult());
                        for (int i = 0; i < 10; i++) {}
                        return;
                    }
                    // Stores the session as the controller's scene and clears the load bit, so the
                    // retry takes the plain config path; then it resets the group chain.
                    setSessionId(worker, sessionId);
                    resetLog(worker);
                    String c = StringDecoder.lookup("") + getAdPosId(worker);
                    setLoadingFlag(worker, false);
                    getStratifyGroup(worker).clearAll();
                    int chainLength = worker.chainLength();
                    // Any earlier retry is cancelled, then startAdRequest is scheduled after the
                    // group timeout times chainLength; for example 3000 ms and 2 groups give 6000
                    // ms. release cancels it.
                    getHandler(worker).removeCallbacksAndMessages(null);
                    getHandler(worker).postDelayed(() -> {
                                retryLoad(worker);
                                for (int i = 0; i < 10; i++) {}
                            },
                            getStratifyGroup(worker).getTimeoutMillis() * chainLength);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }

            }
        }
}
    private String configName;

    // Accessors for the nested ConfigLoadListener and the listeners created in this class.

    private static String getAdPosId(AdWorker worker) {
        // Static accessors that let the nested listener and the wrapper reach worker state.
        return worker.adPosId;
    }

    private static void setAdPosId(AdWorker worker, String adPosId) {
        worker.adPosId = adPosId;
    }

    private static String getAdPositionId(AdWorker worker) {
        return worker.adPositionId;
    }

    private static String getAdId(AdWorker worker) {
        return worker.adId;
    }

    private static void setAdPositionType(AdWorker worker, int adPositionType) {
        worker.adPositionType = adPositionType;
    }

    private static void setAdPositionTypeName(AdWorker worker, String adPositionTypeName) {
        worker.adPositionTypeName = adPositionTypeName;
    }

    private static void setSessionId(AdWorker worker, String sessionId) {
        worker.callback.setScene(sessionId);
    }

    /**
     * Clearing uses a bitwise and with ~1, which keeps the other mode bits; for example 3 becomes
     * 2.
     */
    private static void setLoadingFlag(AdWorker worker, boolean loading) {
        if (loading) {
            worker.addStateFlag(1);
        } else {
            worker.attemptCount &= ~1;
        }
    }

    private static AdLoaderStratifyGroup getStratifyGroup(AdWorker worker) {
        return worker.adReporter;
    }

    private static AdRequestController getStrategyManager(AdWorker worker) {
        return worker.callback;
    }

    private static AdRequestController getRequestController(AdWorker worker) {
        return worker.callback;
    }

    private static IAdListener getEventCallback(AdWorker worker) {
        return worker.adListener;
    }

    private static AdInteractionListener getListener(AdWorker worker) {
        return worker.adListener;
    }

    private static AdWorkerParams getParams(AdWorker worker) {
        return worker.params;
    }

    /**
     * Returns params, the same object as getParams.
     */
    private static AdWorkerParams getLoadResult(AdWorker worker) {
        return worker.params;
    }

    private static AdLoader getFallbackLoader(AdWorker worker) {
        return worker.adLoader;
    }

    private static void applyFallback(AdWorker worker, PositionConfigBean config, AdLoader loader) {
        worker.trackLoader(config, loader);
    }

    private static AdLoader findLoader(AdWorker worker, PositionConfigBean config) {
        return worker.selectLoader(config);
    }

    private static void handleLoadedLoader(AdWorker worker, PositionConfigBean config, AdLoader loader, String sessionId) {
        worker.prepareLoad(config, loader, sessionId);
    }

    private static void reportConfig(AdWorker worker, String sessionId, PositionConfigBean config) {
        worker.callback.applyPositionConfig(config, sessionId);
    }

    /**
     * Returns lastLoadTime, the uptime stamped before the config lookup.
     */
    private static long getRequestFinishTime(AdWorker worker) {
        return worker.lastLoadTime;
    }

    /**
     * Returns loadStartTime from configure.
     */
    private static long getStartTime(AdWorker worker) {
        return worker.loadStartTime;
    }

    private static Handler getHandler(AdWorker worker) {
        return worker.handler;
    }

    private static Context getContext(AdWorker worker) {
        return worker.context;
    }

    private static String getCacheKey(AdWorker worker) {
        return worker.cacheKey;
    }

    private static boolean isAutoLoad(AdWorker worker) {
        return worker.autoLoad;
    }

    /**
     * Re-enters startAdRequest with the current mode bits.
     */
    private static void retryLoad(AdWorker worker) {
        worker.startAdRequest();
    }

    /**
     * Discards the debug log gathered so far.
     */
    private static void resetLog(AdWorker worker) {
        worker.logBuilder = new StringBuilder();
    }

    /**
     * Drops every record, so later reads recreate them with fresh counters and flags.
     */
    private static void clearStats(AdWorker worker) {
        worker.statisticsCache.clear();
    }

    /**
     * Frees the running lock so that a later load() can claim it.
     */
    private static void refreshState(AdWorker worker) {
        worker.running.set(false);
    }

    private static void markReleased(AdWorker worker, boolean released) {
        worker.released = released;
    }

    /**
     * Routes show errors to notifyError, which reaches the controller.
     */
    private static void handleShowError(AdWorker worker, ErrorInfo errorInfo) {
        worker.notifyError(errorInfo);
    }

    private void logInfo(String msg) {
        appendLog(msg);
    }

    /**
     * Executor-side step of the async path; it only schedules the UI-thread handling.
     */
    private void runAsyncLoad() {
        dispatchResult();
    }
}
