/*
 * Runs one ad-source request and its later display as a node in a chain of loaders, and reports
 * statistics at each stage. The constructor copies a position config item into fields, a
 * StatisticsAdBean and an AdInfo2. load() arms a timeout on a main-thread Handler, checks a block
 * code, initialises the AdSource under a lock and then calls the subclass hook loadAfterInit.
 * Results come back through AdEventListenerProxy, which wraps the caller's listener, marks success
 * or failure and tells the parent AdLoaderStratifyGroup. show() runs only for a loaded ad that has
 * not been shown yet, then calls preDoShow, doShow and postDoShow and refills cache pools. Two
 * bitmasks carry shared state: mode records where the loader came from, and loadingStatus records
 * bidding progress.
 */
package com.xm.ark.adcore.ad.loader;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.AdInfo2;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.ad.view.NativeInteractionDialog;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;
import com.xm.ark.base.common.ad.SceneAdRequest;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import unnamed.AdStatisticsReporter;
import unnamed.ChannelState;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.statistics.AdStatsReporter;
import java.util.HashMap;
import java.util.Map;
import android.util.Pair;
import android.widget.Toast;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import com.xm.ark.adcore.ad.data.AutoStrategyConfig;
import com.xm.ark.adcore.ad.loader.manager.AutoStrategyManager;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import java.util.List;
import unnamed.AdLoadReporter;
import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringLookup;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.standard.AdEventLogger;
import android.app.Activity;
import android.os.Build;
import android.os.SystemClock;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.view.NativeInteractionView2;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.base.utils.device.Machine;
import com.bytedance.uroi.sdk.stats.sdk.ad.enums.UROIAdEnum;
import android.content.ContextWrapper;
import android.view.ViewGroup;
import com.xm.ark.adcore.ad.controller.RemoveListenerBinder;
import com.xm.ark.adcore.ad.loader.manager.CacheStrategyFactory;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;
import com.xm.ark.adcore.ad.view.style.NativeAdLayFactory;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.ExtraRewardParamCreator;
import com.xm.ark.adcore.core.managers.BidRecordManager;
import org.json.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.xm.ark.adcore.utils.install.AdEventTracker;
import unnamed.AdInstallTracker;
import unnamed.AdClickInfo;
import com.xm.ark.adcore.ad.loader.cache.AuditModeHandler;
import com.xm.ark.adcore.ad.loader.cache.AdLoaderCachePool;
import unnamed.AdEventDispatcher2;

/**
 * Subclasses supply doShow and loadAfterInit and may override the hooks near the end of the class.
 * The proxy, the timeout Handler and the statistics bean all read and write the same instance
 * fields, so the order of the state changes below matters.
 */
public abstract class AdLoader extends LifeCycleLoader {

    /**
     * Failure codes used here: 500 or 511 on a load timeout, 503 when show() cannot display, and
     * -500 as the fallback from getCodeMsgFromMessage when no number parses.
     * SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY and FAIL_ALL_AD_LOAD_FAIL both equal 509, so a
     * receiver cannot tell them apart by number.
     */
    public static final int FAILED_DEFAULT = -500;
    public static final int FAILED_AD_SOURCE_LOADING_TIMEOUT = 500;
    public static final int FAILED_NOT_CONFIGURED_SOURCE_ID = 501;
    public static final int FAILED_NOT_SOURCE_SDK = 502;
    public static final int FAILED_AD_HAS_SHOW = 503;
    public static final int GDT_S2S_GET_TOKEN_FAILED = 504;
    public static final int GDT_S2S_BIDDING_FAILED = 505;
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    public static final int SCENEAD_AD_NOT_SUPPORT_PRE_LOAD = 508;
    public static final int SCENEAD_AD_NOT_SUPPORT_LOADSHOW_DIFF_ACTIVITY = 509;

    public static final int GDT_S2S_GET_SERVER_FAILED = 510;

    public static final int GDT_S2S_GET_SERVER_TIMEOUT = 511;
    public static final int GDT_S2S_GET_SERVER_PRICE_FAILED = 512;
    public static final int FAIL_ALL_AD_LOAD_FAIL = 509;
    public static final int SCENEAD_AD_CONTAINER_ERROR = 601;

    public static int debugTimeout;

    /**
     * Bit flags held in mode. The code uses the literal numbers 1, 2, 4, 8, 16 and 32 rather than
     * these names. setIsCache clears 1 and sets 2. The three pool setters keep at most one of 8,
     * 16 and 32 set, and leave bits 2 and 4 alone.
     */
    private static final int MODE_NORMAL = 1;

    private static final int MODE_CACHE = 2;

    private static final int MODE_VAD_POS_ID_REQUEST = 4;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 8;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 16;
    private static final int MODE_BOTTOM_AD_POOL_CACHE = 32;

    private static final int ERROR_THRESHOLD = 1;

    /**
     * Compared with property. isBiddingMode tests 5 and isMultilevelMode tests 2, and both are
     * written as literals in those methods.
     */
    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;


    /**
     * Replaced in setParentAdLoaderStratifyGroup by the group label joined to the source type, and
     * read by the proxy callbacks and by CacheStrategyFactory in show().
     */
    protected String AD_LOG_TAG = StringDecoder.lookup("");

    /**
     * When true, onAdShowed records a show under recordShowCountKey in DailyAdCounter. When false,
     * that key is only put into a local string.
     */
    private boolean needRecordShowCount;
    private int impressionOrder;

    /**
     * Third-party eCPM scaled by 100000 in the constructor, for example 1.5 becomes 150000.0. It
     * is sent with the request, fill, click and show events.
     */
    private Double mEcpmPrice;
    /**
     * A random UUID made once per loader. It is passed as the first argument of every
     * reportAdEvent call, so the request, fill, click and show events of one loader share it.
     */
    private String mCsjCallbackId;

    /**
     * Price reported by the ad source at runtime through setCurADSourceEcpmPrice. When it is
     * non-null, getEcpm prefers it to thirdEcpm. getEcpmByProperty uses only this value in bidding
     * and multilevel mode.
     */
    protected Double curADSourceEcpmPrice;
    /**
     * Legacy mirrors of loadingStatus bits 2 and 16. They are set next to those bits and are never
     * cleared in this class.
     */
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    protected long cacheTime;

    /**
     * Links of the loader chain. getSucceedLoaderInner and getSucceedLoaderConsiderS2S walk
     * nextLoader recursively, and destroy() cascades along it.
     */
    private AdLoader preLoader;
    private AdLoader nextLoader;

    /**
     * Receives postMarkFailed from loadNext and postReportFailed from a successful load.
     * checkPushCache and show() also use it to reuse cached ads. toCache sets it to null.
     */
    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    private boolean parentHasProcess;
    /**
     * Filled in by subclasses. Its listener is cleared by destroy, disconnect and toCache, and
     * toEntity points it at the new proxy. unregisterNativeView and renderNativeView assume it is
     * set.
     */
    protected NativeAd<?> nativeAdData;

    /**
     * Lazily filled from AdVersionRegistry when the source reports no version. If the registry
     * returns null, it is looked up again on every call.
     */
    private AdVersionRegistry.VersionConfig mVersionInfo;
    @Nullable
    private AdWorker mTargetWorker;


    protected Application application;
    protected Context context;
    private AdSource source;
    protected int adType;
    protected IAdListener adListener;
    protected SceneAdRequest mSceneAdRequest;

    protected AdWorkerParams params;
    protected String sceneAdId;
    protected String vAdPosId;
    private boolean isWriteLog;


    /**
     * Position within the group. getTransparentStatistics reports it 1-based, so index 0 is sent
     * as 1.
     */
    private int mCurrentIndex;
    /**
     * Cache lifetime. It defaults to 30 and is changed only through setCacheExpireTime; the unit
     * is set by whoever reads it.
     */
    private int cacheExpireTime = 30;

    /**
     * In this class it is set only by the proxy's onAdLoaded. show() displays nothing unless it is
     * true, and the succeed-loader searches stop at the first loader that has it.
     */
    protected boolean loadSucceed;
    private int mode = 0;
    /**
     * Style passed to show(). A value of 0 or more replaces adStyle until show() returns, and -1
     * means use the configured style.
     */
    private int mSpecifyAdStyle = -1;

    /**
     * Incremented in the init completion callback, not in load() itself, so the repeat-load guard
     * counts completed init attempts. Volatile because the callback may arrive on another thread.
     */
    private volatile int tryLoadCount = 0;

    /**
     * compareAndSet in destroy() lets only the first destroy call cascade to nextLoader.
     */
    protected AtomicBoolean isDestroy = new AtomicBoolean(false);
    protected NativeInteractionDialog mNativeInteractionDialog;
    private int maxCountDownTime;

    protected String positionId;

    private int weightL;
    private int priorityS;

    private boolean enableShakeViewNRender;

    /**
     * Worker that took this loader out of a cache in toEntity. The statistics methods and
     * checkPushCache prefer it to mTargetWorker.
     */
    private AdWorker showCacheAdWorker;
    /**
     * Counts how many times this loader is referenced from caches. subCacheQuoteCount never lets
     * it go below 0, and checkPushCache acts only when it is greater than 1.
     */
    private int cacheQuoteCount;

    /**
     * One-shot guards. They keep show-failure statistics, load-failure statistics and loadNext to
     * one run each, and together with hasTransferShow they keep one show per loader.
     */
    private boolean hadShowFailStat;

    private boolean hasCallLoadFailStat;

    private boolean hasTransferShow;

    protected boolean mIsNotifyShowEvent;
    private boolean hadCallLoadNext;

    /**
     * mSessionId is created per loader in the constructor and tags statistics and reward data.
     * sessionId below is the request-level id set from outside and used for worker counts and load
     * reporting.
     */
    private String mSessionId;
    private long adLoadedTakeTime;
    private String sessionId;

    /**
     * Delay in milliseconds for both timeouts posted on timeOutHandler, in load() and in
     * startCountTime.
     */
    @Keep
    protected long bestWaiting;
    protected String productADId;
    protected int adStyle;
    /**
     * Set by the timeout callbacks after they have called loadNext and loadFailStat. From then on
     * the proxy ignores load results, and loadNext, loadFailStat and showFailStat do nothing.
     */
    protected boolean isTimeOut;
    /**
     * Bound to the main Looper, so the timeout lambdas run on the main thread.
     * removeCallbacksAndMessages(null) in resetLoadAdTimeOutHandler clears both kinds of timeout
     * at once.
     */
    private final Handler timeOutHandler;
    private int errorClickRate;
    private long mRequestConfigTimeCost;
    /**
     * 位置类型
     */
    protected int positionType;
    protected boolean isAutoStrategy;

    private final String recordShowCountKey;
    protected final int property;
    protected boolean enablePutSharePool;
    protected ChannelState channelState;

    protected final int mutedConfig;
    protected boolean mIsClick;
    protected boolean mIsClose;
    protected boolean mHasLoadResult;
    protected boolean hasCallBackADLoadORADFailed;
    /**
     * Bitmask that starts at STATUS_NONE (1) and gets the BIDDING_STATUS bits ORed in. getLoadMode
     * prints it in binary, for example 1|2|32 = 35 gives "100011".
     */
    protected int loadingStatus = STATUS_NONE;

    protected final String ip;
    protected String portionId;
    protected String portionId2;

    protected Double thirdEcpm;
    private AdInfo2 mAdInfo;
    protected StatisticsAdBean mStatisticsAdBean;
    protected boolean isBiddingWin;
    protected int ecpmIndex;
    protected int randomCsjSeqId;
    protected String targetCSJPrimeId;

    /**
     * The bidding status bits are single powers of two from 2 to 32, so hasLoadMode can test each
     * one on its own. loadNext and onAdLoaded swap bits 16 and 32 so that only one of them is set.
     */
    protected static final int STATUS_NONE = 1;
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 1 << 1;
    protected static final int BIDDING_STATUS_SUCCESS = 1 << 2;
    protected static final int BIDDING_STATUS_LOSS = 1 << 3;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 1 << 4;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 1 << 5;

    /**
     * Calls adInfo.complete(true, null) at once when there is no source or the source is already
     * ready. Otherwise it initialises the source and lets the source call complete when it
     * finishes. The context is the application context of this.context, or the SDK application
     * when this.context is null.
     */
    private void checkAndInit(final AdSource.AdInfo2 adInfo) {
        Context context = this.context != null ? this.context.getApplicationContext()
                : AdSdkManager.getApplication();
        if (source == null || source.isReady()) {
            adInfo.complete(true, null);
            return;
        }

        // The monitor is the object getSourceType returns, so only callers that receive the
        // identical object are serialised. The second isReady check stops a waiting caller from
        // initialising again after another caller finished.
        synchronized (source.getSourceType()) {
            // 加锁后需要判断一次，是为了确保上一个初始化完成后，才能进行下一个
            if (source.isReady()) {
                adInfo.complete(true, null);
                return;
            }

            StringDecoder.lookup("");
            String s1 =  source.getSourceType() + StringDecoder.lookup("");
            // adInfo is the completion callback. In load() it is the lambda that starts the
            // subclass request, so that request begins only when the source reports completion.
            source.init(context, AdSdkManager.getSceneParams(), adInfo);
            StringDecoder.lookup("");
            String s3 = source.getSourceType()  + StringDecoder.lookup("");
        }
    }

    private void addMode(int mode) {

        this.mode = this.mode | mode;
    }

    /**
     * Uses the subclass type, or the table lookup when the subclass returns null. Throwing here
     * aborts the constructor, so no loader exists for a source whose type resolves to OTHER.
     */
    private void assertAdSourceType() {
        AdSourceType adSourceType = getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeTable.resolveSourceType(this);
        }
        if (adSourceType == AdSourceType.OTHER) {
            StringDecoder.lookup("");
            throw new NullPointerException(StringDecoder.lookup(""));
        }
    }

    /**
     * Reads everything from positionConfigItem and needs source to be non-null. Fields that later
     * methods depend on are set before assertAdSourceType runs, and the statistics bean is built
     * after it, so a rejected source throws before any statistics exist.
     */
    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.application = AdSdkManager.getApplication();
        this.context = context;
        this.source = source;
        this.adType = positionConfigItem.getAdType();
        // Every callback from the ad source passes through the proxy first, so timeouts,
        // statistics and detaching can act before the caller's listener is reached.
        this.adListener = new AdEventListenerProxy(adListener);

        this.params = params;
        this.productADId = positionConfigItem.getAdProductID();
        this.sceneAdId = sceneAdId;
        vAdPosId = positionConfigItem.getVAdPosId();
        this.adStyle = positionConfigItem.getAdStyle();
        this.errorClickRate = positionConfigItem.getErrorClickRate();
        this.maxCountDownTime = positionConfigItem.getScreenAdCountDown();
        this.positionId = positionConfigItem.getAdId();
        this.bestWaiting = positionConfigItem.getBestWaiting();
        this.isAutoStrategy = PositionConfigBean.isAutoStrategy(positionConfigItem.getAutoStrategyType());
        this.positionType = positionConfigItem.getAdPositionType();
        this.recordShowCountKey = positionConfigItem.getRecordShowCountKey();
        this.property = positionConfigItem.getProperty();
        this.enablePutSharePool = positionConfigItem.isOpenShare();
        this.ip = positionConfigItem.getIp();
        // getConfigAdIds always returns at least two entries, which makes index 1 safe to read
        // here. Entries past the second are dropped.
        String[] configAdIds = getConfigAdIds(positionConfigItem.getAdId());
        this.portionId = configAdIds[0];
        this.portionId2 = configAdIds[1];

        this.mRequestConfigTimeCost = 0;
        // A null third eCPM gives 0. Otherwise the value is scaled, for example 2.0 becomes
        // 200000.0.
        this.mEcpmPrice = positionConfigItem.getThirdEcpm() != null ? (positionConfigItem.getThirdEcpm() * 100000) : 0;
        this.mCsjCallbackId = UUID.randomUUID().toString();
        // A missing or zero third eCPM falls back to the reveal eCPM. For example, null third with
        // reveal 3.0 gives thirdEcpm 3.0.
        this.thirdEcpm = positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm();
        if (this.thirdEcpm == 0) {
            this.thirdEcpm = positionConfigItem.getRevealEcpm();
        }
        this.priorityS = positionConfigItem.getPriorityS();
        this.weightL = positionConfigItem.getWeightL();
        timeOutHandler = new Handler(Looper.getMainLooper());
        assertAdSourceType();
        // 数据埋点Bean
        StatisticsAdBean adBean = new StatisticsAdBean();
        adBean.setPositionId(productADId);
        adBean.setAdPosId(this.sceneAdId);
        adBean.setOpenShare(enablePutSharePool);
        adBean.setSingleAdOpenShare(enablePutSharePool);
        adBean.setAdPosDbId(positionConfigItem.getCpAdPosId());
        adBean.setvAdPosId(positionConfigItem.getVAdPosId());
        adBean.setvAdPosName(positionConfigItem.getVadPosName());
        adBean.setAdPosName(positionConfigItem.getAdPosName());
        adBean.setAdPositionType(positionConfigItem.getAdPositionType());
        adBean.setAdPositionTypeName(positionConfigItem.getAdPositionTypeName());
        adBean.setSourceId(source.getSourceType());
        adBean.setPlacementId(this.positionId);
        adBean.setMediation(StringDecoder.lookup("").toString());
        adBean.setMediationId(sceneAdId);
        // A priority of 0 is sent as a decoded constant instead of the number "0".
        String priorityS = this.priorityS == 0 ? StringDecoder.lookup("") : String.valueOf(this.priorityS);
        adBean.setPriority(priorityS);
        adBean.setWeight(positionConfigItem.getWeightL());
        adBean.setAdType(this.adType);

        // A style of 0 or less is sent as an empty string.
        String adStyle = this.adStyle > 0 ? String.valueOf(this.adStyle) : "";
        adBean.setAdStyle(adStyle);


        adBean.setAdMode(StringDecoder.lookup(TextUtils.equals(source.getRealSourceType(), StringDecoder.lookup("")) ? "" : ""));
        double ecpm = positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm();
        adBean.setAdEcpm(ecpm);
        // The reported eCPM is the raw config value, or 0 when it is null. The reveal value
        // depends on the mode. Example: third null and reveal 3.0 give a reveal of 0 in bidding or
        // multilevel mode and 3.0 otherwise.
        if ((property == PROPERTY_IS_BIDDING_MODE) || (property == PROPERTY_IS_MULTILEVEL_MODE)) {
            adBean.setAdEcpmReveal(ecpm);
        } else {
            adBean.setAdEcpmReveal(thirdEcpm);
        }
        adBean.setStgType(StringDecoder.lookup(""));
        adBean.setStgId(positionConfigItem.getStgId());
        adBean.setStgName(positionConfigItem.getStgName());
        adBean.setCrowdId(positionConfigItem.getCrowdId());
        adBean.setAdModule(positionConfigItem.getModuleId());
        adBean.setAdModuleName(positionConfigItem.getModuleName());
        adBean.setAdStyleName(positionConfigItem.getAdTypeName());
        adBean.setAdSdkVersionCode(getThridPartAdSdkVc());
        adBean.setAdSdkVersionName(getThridPartAdSdkVn());
        adBean.setEcpmLimit(positionConfigItem.getEcpmLimit());
        adBean.setShowLimit(positionConfigItem.getMaxShowCount());
        adBean.setAutoStrategyVersion(positionConfigItem.getAutoStrategyId());
        adBean.setAutoStrategyType(positionConfigItem.getAutoStrategyType());
        adBean.setAutoStrategyTypeConfig(positionConfigItem.getAutoStrategyType());
        if (params != null) {
            adBean.setEventDataJsonObject(params.getEventDataJsonObject());
        }
        mSessionId = AdStatisticsReporter.createSessionId();
        adBean.setSourceSessionId(mSessionId);
        boolean isBidding;
        // The bid type is set only for bidding and multilevel positions. One real source type
        // takes its bidding flag from config and every other source asks isBiddingModeS2s. The
        // global bid switch and isSupportC2s then choose between two labels.
        if (isBiddingMode() || isMultilevelMode()) {
            if (StringDecoder.lookup("").equals(source.getRealSourceType())) {
                isBidding = (1 == positionConfigItem.getBiddingTypeByDefault());
            } else {
                isBidding = isBiddingModeS2s();
            }
            if (isBidding) {
                boolean v1BidEnabled = AdConfigManager.getInstance().getBidEnabled();
                String bidEnableLog = StringDecoder.lookup("") + v1BidEnabled;

                if (v1BidEnabled && isSupportC2s()) {
                    adBean.setBidType(StringDecoder.lookup(""));
                } else {
                    adBean.setBidType(StringDecoder.lookup(""));
                }
            } else {
                adBean.setBidType(StringDecoder.lookup(""));
            }
        }
        mStatisticsAdBean = adBean;
        mAdInfo = new AdInfo2();
        mAdInfo.setSourceType(source.getSourceType());
        mAdInfo.setPositionType(positionType);
        mAdInfo.setThirdEcpm(thirdEcpm);
        mAdInfo.setStgId(positionConfigItem.getStgId());
        mAdInfo.setSessionId(mSessionId);
        mAdInfo.setPositionId(positionId);

        // Position type 6 stops the AdInfo from being marked for automatic display.
        if (positionType == 6) {
            mAdInfo.setAutoShow(false);
        }
        this.mutedConfig = positionConfigItem.getMuted();
        this.enableShakeViewNRender = positionConfigItem.isShakeStatus();
        channelState = new ChannelState();
    }

    /**
     * 检查并补充广告所在的缓存池
     */
    private void checkPushCache(String requester) {
        // Called at the end of a successful show() with the target worker's bid source id.
        // Bottom-pool loaders refetch the bottom config, and high-eCPM loaders refresh the
        // requester when it has no cache. All other loaders ask a share-pool or preload path for a
        // replacement and end with cacheAdFromWorker, except on the two early returns below.
        String logPrefix = StringDecoder.lookup("");
        if (isBottomAdPoolCache()) {
            String bottomAdKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
            BottomAdLoader.getInstance().fetchConfig();
        } else if (isHighEcpmPoolCache()) {
            String sharePoolKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
            // A null requester is passed through as given, because sourceId stays null in show()
            // when there is no target worker.
            if (!AdLoaderCachePool.defaultFactory().hasCache(requester)) {
                String requesterKey = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + requester + StringDecoder.lookup("");
                HighEcpmAdLoader.getInstance().refreshPosition(requester);
            }
        } else {
            String cacheRefreshLog = StringDecoder.lookup("");
            // Uses the cache worker when this ad came from a cache, because that worker's position
            // is the one whose supply was just used.
            AdWorker adWorkerSource = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : getTargetWorker();
            if (adWorkerSource != null) {
                // If another loader is already cached for that position, this branch only logs and
                // falls through to cacheAdFromWorker.
                AdLoader cachedChild = AdLoaderCachePool.defaultTask().getLoaderByPosition(adWorkerSource.resolvePositionId());
                String cachedChildLog = StringDecoder.lookup("") + (cachedChild != null);
                if (cachedChild != null) {
                    String reuseLog = StringDecoder.lookup("");
                } else {
                    // Preloading the parent group is skipped when the slot reports a cached worker
                    // for this position and status.
                    if (!AdLoaderCachePool.defaultSlot().isWorkerCached(adWorkerSource.resolvePositionId(), adWorkerSource.getStatus())) {
                        String noReuseLog = StringDecoder.lookup("");
                        AdPreLoadManager.getInstance().preload(parentAdLoaderStratifyGroup);
                    } else {
                        String reuseLog2 = StringDecoder.lookup("");
                    }
                    // For share-pool ads with an empty slot, a cache loader referenced more than
                    // once hands its chain node, or else the parent group, to handleCachedAd and
                    // returns. When cacheQuoteCount is 1 or less it only logs.
                    if (isAdCodeSharePoolCache()) {
                        String shareCodeLog = StringDecoder.lookup("");
                        boolean slotFilled = AdLoaderCachePool.defaultSlot().isAdAvailable(adWorkerSource.getStatus(), this.sceneAdId, this.vAdPosId);
                        String slotFilledLog = StringDecoder.lookup("") + slotFilled;
                        if (!slotFilled) {
                            String adCacheSelfLog = StringDecoder.lookup("") + isCache();
                            if (isCache()) {
                                if (cacheQuoteCount <= 1) {
                                    String cacheQuotePortionLog = StringDecoder.lookup("") + portionId + StringDecoder.lookup("");
                                } else {
                                    // Because of the return below, cacheAdFromWorker at the end is
                                    // skipped on this path.
                                    String cacheQuoteCountLog = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + cacheQuoteCount + (cacheQuoteCount > 1 ? StringDecoder.lookup("") : "");
                                    if (getTargetWorker() != null) {
                                        AdPreLoadManager.getInstance().handleCachedAd(getTargetWorker().getChainNode(), false);
                                    } else {
                                        AdPreLoadManager.getInstance().handleCachedAd(parentAdLoaderStratifyGroup, false);
                                    }
                                    return;
                                }
                            } else {
                                String adCacheSelfLog2 = StringDecoder.lookup("") + cacheQuoteCount;
                            }
                        } else {
                            String reuseLog3 = StringDecoder.lookup("");
                        }
                    } else if (isVADPosIdRequest()) {
                        // Virtual-position requests also return early after handleCachedAd, so
                        // they skip cacheAdFromWorker as well.
                        String vadPosIdLog = StringDecoder.lookup("") + portionId + StringDecoder.lookup("");
                        AdPreLoadManager.getInstance().handleCachedAd(parentAdLoaderStratifyGroup, false);
                        return;
                    }
                }
            }
            // Runs on every path that did not return early, including the case where a cached
            // child loader already exists.
            if (adWorkerSource != null) {
                String preloadLog = StringDecoder.lookup("");
                AdPreLoadManager.getInstance().cacheAdFromWorker(adWorkerSource);
            }
        }
    }

    /**
     * 视频广告的相关事件上报方法
     */
    private void doVideoAdStatistics(String eventName) {
        // Merges the event name with the transparent statistics. A failure while reporting is
        // printed and swallowed so that it cannot break the ad callback.
        if (getSource() != null) {
            try {
                Map<String, Object> extraMap = new HashMap<>();
                extraMap.put(StringDecoder.lookup(""), eventName);
                //透传业务数据
                if (getTransparentStatistics() != null) {
                    extraMap.putAll(getTransparentStatistics());
                }
                AdStatsReporter.getInstance(application).reportWithExtras(sceneAdId, getSource().getSourceType(), positionId, adStyle, extraMap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same lookup as assertAdSourceType without the throw. The result can still be null if the
     * table returns null.
     */
    private AdSourceType getAdSourceTypeSafe() {
        AdSourceType adSourceType = this.getAdSourceType();
        if (adSourceType == null) {
            adSourceType = AdSourceTypeTable.resolveSourceType(this);
        }
        return adSourceType;
    }

    /**
     * 填充真实的统计数据
     */
    private void fillRealStatistics() {
        // Makes the statistics describe the worker that actually shows the ad. The cache worker
        // wins over the target worker, and its params also replace this.params. The position
        // config of the worker's default position then supplies names and ids, and sets a fill
        // type: 0 to 4 as chosen below.
        String categoryLog;
        AdWorker showCacheWorker = getShowCacheAdWorker();
        String defaultPositionId = null;
        // categoryLog ends up holding the worker's position id, and the fill-type rule below
        // compares vAdPosId against it.
        if (showCacheWorker != null) {
            if (showCacheWorker.getParams() != null) {
                this.params = showCacheWorker.getParams();
                mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
            }
            categoryLog = showCacheWorker.getPositionId();
            defaultPositionId = showCacheWorker.getDefaultPositionId();
            mStatisticsAdBean.setLoadMode(showCacheWorker.getLoadMode());
        } else {
            AdWorker targetWorker = getTargetWorker();
            if (targetWorker != null) {
                categoryLog = targetWorker.getPositionId();
                defaultPositionId = targetWorker.getDefaultPositionId();
                if (targetWorker.getParams() != null) {
                    this.params = targetWorker.getParams();
                    mStatisticsAdBean.setEventDataJsonObject(this.params.getEventDataJsonObject());
                }
            } else {
                categoryLog = null;
            }
        }
        String fillLog = StringDecoder.lookup("") + mStatisticsAdBean.getReqSessionId();
        String fillPositionId = mStatisticsAdBean.getAdPosId();
        // The ad position id is overwritten even when no config is found. With no worker at all it
        // becomes null.
        PositionConfigBean config = AdCacheStore.getPositionConfig(defaultPositionId);
        mStatisticsAdBean.setAdPosId(defaultPositionId);
        if (config != null) {
            mStatisticsAdBean.setAdPosName(config.getAdPosName());
            mStatisticsAdBean.setvAdPosId(config.getVAdPosId());
            mStatisticsAdBean.setAdPosDbId(config.getCpAdPosId());
            mStatisticsAdBean.setvAdPosName(config.getVadPosName());
            mStatisticsAdBean.setFillAdpos(fillPositionId);
            // Share-pool example: scene "A" with default "A" gives 0. Scene "A" with default "B"
            // and an empty vAdPosId, or a vAdPosId different from the worker's position, gives 2,
            // and otherwise 1. The other pools give 3 or 4. A normal load gives 0 only when
            // vAdPosId is set and the scene equals the default.
            if (isAdCodeSharePoolCache()) {
                int fillType = sceneAdId.equals(defaultPositionId) ? 0 :
                        TextUtils.isEmpty(vAdPosId) || !vAdPosId.equals(categoryLog) ? 2 : 1;
                mStatisticsAdBean.setFillType(fillType);
            } else if (isHighEcpmPoolCache()) {
                mStatisticsAdBean.setFillType(3);
            } else if (isBottomAdPoolCache()) {
                mStatisticsAdBean.setFillType(4);
            } else {
                mStatisticsAdBean.setFillType((!TextUtils.isEmpty(vAdPosId) && sceneAdId.equals(defaultPositionId)) ? 0 : 1);
            }
        }
        fixCacheAdStyle();
    }

    /**
     * 广告预加载样式修复，cache成品广告源取预加载的样式
     */
    private void fixCacheAdStyle() {
        // Only loaders shown through a cache worker are changed. They take the style of the first
        // ad config of the default position, or of its first bid config. A result of 0 or less
        // keeps the current adStyle.
        int cacheAdStyle;
        String cachePositionId;
        AdWorker showCacheWorker = getShowCacheAdWorker();
        if (showCacheWorker != null) {
            cacheAdStyle = -1;
            cachePositionId = showCacheWorker.getDefaultPositionId();
            PositionConfigBean positionConfig = AdCacheStore.getPositionConfig(cachePositionId);
            if (positionConfig != null) {
                if (positionConfig.getAdConfig() != null && positionConfig.getAdConfig().size() > 0) {
                    cacheAdStyle = positionConfig.getAdConfig().get(0).getAdStyle();
                } else if (positionConfig.getBidConfigs() != null && positionConfig.getBidConfigs().size() > 0) {
                    cacheAdStyle = positionConfig.getBidConfigs().get(0).getAdStyle();
                }
            }
        } else {
            cacheAdStyle = -1;
            cachePositionId = "";
        }
        // This assignment is permanent. show() saves adStyle after fillRealStatistics has run, so
        // the restore at its end keeps the corrected style.
        if (cacheAdStyle > 0) {
            String fixLog = StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("") + adStyle + StringDecoder.lookup("") + cachePositionId + StringDecoder.lookup("") + cacheAdStyle;
            mStatisticsAdBean.setAdStyle(String.valueOf(cacheAdStyle));
            adStyle = cacheAdStyle;
        }
    }


    /**
     * 从广告数据中获取用于统计的相关字段
     */
    private void mergeAdInfoStatistcs() {
        // Does nothing before the subclass has set nativeAdData, so a load reported before that
        // carries no creative fields.
        if (nativeAdData == null) {
            return;
        }
        mStatisticsAdBean.setAdvertiser(nativeAdData.getSource());
        mStatisticsAdBean.setAdTitle(nativeAdData.getTitle());
        mStatisticsAdBean.setAdDesc(nativeAdData.getDescription());

        mStatisticsAdBean.setAdIcon(nativeAdData.getIconUrl());
        // 大图广告图片信息
        List<String> imageList = nativeAdData.getImageUrlList();
        // Only the first image of a multi-image ad is reported.
        if (imageList != null && imageList.size() > 0) {
            mStatisticsAdBean.setAdImage(imageList.get(0));
        }


    }


    /**
     * Every bit of the argument must be set. Example: mode 6 with hasMode(2) gives true, and
     * hasMode(10) gives false.
     */
    private boolean hasMode(int mode) {
        return (this.mode & mode) == mode;
    }

    /**
     * Clears only the given bits and leaves the others as they are.
     */
    private void removeMode(int mode) {
        this.mode &= ~mode;
    }

    // 去掉模式 1，标记为模式 2
    private void setIsCache() {
        removeMode(1);
        addMode(2);
    }

    /**
     * Paired with subCacheQuoteCount. The count is only read by checkPushCache and
     * getCacheQuoteCount.
     */
    public void addCacheQuoteCount() {
        cacheQuoteCount++;
    }

    protected void addLoadMode(int mode) {
        loadingStatus |= mode;
    }

    /**
     * Does nothing once the listener is gone, for example after toCache. The ErrorInfo overload is
     * used only for IAdListener2 implementations; other listeners get the call without details.
     */
    private void onAdShowFailed(ErrorInfo info) {
        IAdListener thisListener = adListener;
        if (thisListener == null) {
            return;
        }
        if (thisListener instanceof IAdListener2) {
            ((IAdListener2) thisListener).onAdShowFailed(info);
        } else {
            thisListener.onAdShowFailed();
        }
    }

    void appendAutoStrategyStatistics(AutoStrategyManager.SelectedStrategy strategyResult,
            @Nullable AutoStrategyConfig.EcpmInterval interval) {
        // Bid source id is the slot id when one exists, otherwise the ad platform.
        mStatisticsAdBean.setBidSourceId(!TextUtils.isEmpty(strategyResult.slotId)
                ? strategyResult.slotId
                : strategyResult.adPlatform);
        mStatisticsAdBean.setBidSourceIdMax(strategyResult.platform);
        mStatisticsAdBean.setBidPrice(strategyResult.bidPrice);
        mStatisticsAdBean.setBidPriceMax(strategyResult.ecpm);
        mStatisticsAdBean.setAutoStrategyVersion(strategyResult.strategyId);
        // A configured strategy type of 0 or more is kept, and a negative one is reported as 2.
        // The bid-level and interval fields are filled only when those optional parts exist.
        if (mStatisticsAdBean.getAutoStrategyTypeConfig() >= 0) {
            mStatisticsAdBean.setAutoStrategyType(mStatisticsAdBean.getAutoStrategyTypeConfig());
        } else {
            mStatisticsAdBean.setAutoStrategyType(2);
        }
        AutoStrategyConfig.AutoStrategyConfigItem item = strategyResult.item;
        if (item != null) {
            mStatisticsAdBean.setBidLevel(item.getAbscissa());
            mStatisticsAdBean.setBidRange(strategyResult.item.getBidPriceLow(),
                    strategyResult.item.getBidPriceHigh());
        }
        if (interval != null) {
            mStatisticsAdBean.setWtfLevel(interval.getOrdinate());
            mStatisticsAdBean.setWtfRange(interval.getEcpmGapLow(), interval.getEcpmGapHigh());
        }
    }


    /**
     * Shows the toast only in debug builds of the SDK and uses this.context, so it must not run
     * after destroy or toCache have set context to null.
     */
    protected void debugToast(String text) {
        if (AdSdkManager.isDebug()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param errorMsg 错误信息
     * @return 错误码与附加参数
     */
    private Pair<Integer, String> getCodeMsgFromMessage(String errorMsg) {
        // Splits a failure description into a numeric code and the text after the first separator.
        // Example: text before the separator that parses as 500 gives (500, rest). Text with no
        // separator and no number gives (-500, ""), and an empty message gives (-500, "").
        if (!TextUtils.isEmpty(errorMsg)) {
            int parseCode = -500;
            String uniqueParams = "";
            // A separator at index 0 means the message starts with it. The loop strips all leading
            // separators, and withLine then adds a decoded prefix to the code text before parsing.
            int seperationChar = errorMsg.indexOf(StringDecoder.decode(""));

            boolean withLine = seperationChar == 0;
            // The isEmpty test keeps the loop from spinning when the separator is an empty string,
            // since indexOf of an empty string is always 0.
            while (seperationChar == 0 && !StringDecoder.decode("").isEmpty()) {
                errorMsg = errorMsg.replaceFirst(StringDecoder.decode(""), "");
                seperationChar = errorMsg.indexOf(StringDecoder.decode(""));
            }
            String codeText;
            if (seperationChar >= 0) {
                codeText = (withLine ? StringDecoder.decode("") : "") + errorMsg.substring(0, seperationChar);
                uniqueParams = errorMsg.substring(seperationChar + 1);
            } else {
                codeText = (withLine ? StringDecoder.decode("") : "") + errorMsg;
            }
            // When parsing fails the exception is swallowed and the code stays at -500, while any
            // text after the separator is still returned.
            if (!TextUtils.isEmpty(codeText)) {
                try {
                    parseCode = Integer.parseInt(codeText);
                } catch (Exception e) {

                }
            }
            return new Pair<>(parseCode, uniqueParams);
        }
        return new Pair<>(-500, "");
    }


    /**
     * Marks bit 2 so that getSucceedLoaderConsiderS2S can treat this loader as a winner before any
     * material has loaded. Only an AdChainLink parent is told, through markLoaderDone.
     */
    protected void biddingS2SGetPriceSuccess() {
        addLoadMode(2);
        this.biddingS2sGetPriceSucceed = true;
        AdLoaderStratifyGroup adLoaderStratifyGroup = getParentAdLoaderStratifyGroup();
        if (adLoaderStratifyGroup instanceof AdChainLink) {
            AdChainLink adPortionLoader = (AdChainLink) adLoaderStratifyGroup;
            adPortionLoader.markLoaderDone(this);
        }
    }


    /**
     * Dismisses the interaction dialog, ignoring errors, and drops the context and the caller's
     * listener. The proxy stays in place but forwards to nobody, and destroy then cascades along
     * the chain once.
     */
    public void destroy() {
        String lifeCycleKey = this + StringDecoder.decode("") + portionId + StringDecoder.decode("");
        try {
            if (mNativeInteractionDialog != null) {
                String coreLink = StringDecoder.decode("") + portionId + StringDecoder.decode("");

                mNativeInteractionDialog.dismiss();
            }
        } catch (Exception e) {

        }


        context = null;
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }

        // The flag makes repeated destroy calls, or a cycle in the chain, stop after the first
        // pass.
        if (isDestroy.compareAndSet(false, true)) {
            if (nextLoader != null) {
                nextLoader.destroy();
            }
        }
        params = null;
        removeObserver();
    }

    //debug重拍倒计时
    private long getDebugDelay() {
        return AdSdkManager.isDebug() ? 4980L : 0L;
    }

    /**
     * Only non-empty app name and developer name are included, so an ad that is not an app gets an
     * empty map.
     */
    private Map<String, String> getExtraInfos() {
        Map<String, String> extraInfos = new HashMap<>();
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppName())) {
            extraInfos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppName());
        }
        if (!TextUtils.isEmpty(mStatisticsAdBean.getAdAppDeveloperName())) {
            extraInfos.put(StringDecoder.decode(""), mStatisticsAdBean.getAdAppDeveloperName());
        }
        return extraInfos;
    }

    /**
     * Posted by startCountTime. loadNext and loadFailStat run before isTimeOut is set because both
     * become no-ops once it is true.
     */
    private void onCountdownTimeout() {
        loadNext();
        loadFailStat(StringDecoder.decode(""));
        isTimeOut = true;
    }

    /**
     * Completion callback of checkAndInit. Both of its arguments are ignored, so the subclass
     * request starts after every completion, and the request event and tryLoadCount follow it.
     */
    private void onLoadSuccess(boolean isStrategy, String data) {

        loadAfterInit();
        AdLoadReporter.addMode(sessionId, positionId, source.getSourceType());
        if (source != null) {
            AdStatsReporter.getInstance(application)
                    .reportAdEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_request,
                            source.getSourceType(), mEcpmPrice, null);
        }

        // This is the only place tryLoadCount grows, so load() rejects a repeat only after one
        // init has completed.
        tryLoadCount++;
    }


    /**
     * Posted from load() with bestWaiting. An S2S bidding loader reports 511 and any other reports
     * 500. The failure string is built as code, separator, message so that loadFailStat can split
     * it back.
     */
    private void onLoadTimeout() {
        boolean isBidding = isBiddingMode();
        boolean isBiddingS2s = isBidding && isBiddingModeS2s();
        // Example: property 5 with isBiddingModeS2s true gives 511. A multilevel loader always
        // gives 500 because isBiddingMode is false for it.
        int code = isBiddingS2s ? 511 : 500;
        String errorMsg = StringDecoder.decode(isBiddingS2s ? "" : "");
        AdLoadReporter.lookup(sessionId, positionId, source.getSourceType(), code, errorMsg);
        loadNext();
        loadFailStat(code + StringDecoder.decode("") + errorMsg);
        isTimeOut = true;
        String timeoutLog = StringDecoder.decode("") + positionId + StringDecoder.decode("") + ecpmIndex
                + StringDecoder.decode("");
    }


    /**
     * Compares prices only for logging. The actual effect is trackC2SBidResult with false, which
     * reports only in C2S bidding mode.
     */
    protected void biddingECPMLoss(AdLoader other) {
        String loseMes = StringDecoder.decode("") + this.getSource().getSourceType()
                + StringDecoder.decode("") + this.positionId
                + StringDecoder.decode("") + this.getEcpmByProperty()
                + StringDecoder.decode("") + other.getSource().getSourceType()
                + StringDecoder.decode("") + other.getPositionId()
                + StringDecoder.decode("") + other.getEcpmByProperty();

        trackC2SBidResult(false, other);
    }

    /**
     * other is null when no rival is known. trackC2SBidResult then reports a price of 0.
     */
    protected void biddingECPMWin(@Nullable AdLoader other) {
        if (other != null) {
            String winMeg = StringDecoder.decode("") + this.getSource().getSourceType()
                    + StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("") + this.getEcpmByProperty()
                    + StringDecoder.decode("") + other.getSource().getSourceType()
                    + StringDecoder.decode("") + other.getPositionId()
                    + StringDecoder.decode("") + other.getEcpmByProperty();
        } else {
            String winMeg = StringDecoder.decode("") + this.getSource().getSourceType()
                    + StringDecoder.decode("") + this.positionId
                    + StringDecoder.decode("") + this.getEcpmByProperty()
                    + StringDecoder.decode("");
        }

        trackC2SBidResult(true, other);
    }


    /**
     * Bound in renderNativeView to run when the ad container is removed from its parent. It needs
     * nativeAdData to be non-null.
     */
    private void unregisterNativeView() {
        nativeAdData.unRegisterView();

    }

    public int getImpressionOrder() {
        return this.impressionOrder;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getCacheExpireTime() {
        return cacheExpireTime;
    }

    public String getAdPosId() {
        return vAdPosId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    /**
     * Refreshes and returns the same mutable AdInfo2 on every call. The runtime price replaces the
     * eCPM only when one exists, and the text fields are copied from the statistics bean.
     */
    public AdInfo2 getAdInfo() {
        if (curADSourceEcpmPrice != null) {
            mAdInfo.setEcpm(curADSourceEcpmPrice);
        }
        mAdInfo.setAdSourceType(getAdSourceTypeSafe());
        StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
        mAdInfo.setPackageName(statisticsAdBean.getAdAppPackageName());
        mAdInfo.setTitle(statisticsAdBean.getAdTitle());
        mAdInfo.setDesc(statisticsAdBean.getAdDesc());
        mAdInfo.setAppName(statisticsAdBean.getAdAppName());
        return mAdInfo;
    }

    public NativeAd<?> getNativeADData() {
        return nativeAdData;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public String getSourceSessionId() {
        return mSessionId;
    }

    public String getRecordShowCountKey() {
        return recordShowCountKey;
    }

    public AdLoader getNextLoader() {
        return nextLoader;
    }

    /**
     * The index is the configured weight, not mCurrentIndex.
     */
    public int getIndex() {
        return getWeightL();
    }

    public AdLoader getPreLoader() {
        return preLoader;
    }

    /**
     * Runtime price first, then thirdEcpm, then 0. Example: a runtime price of null with thirdEcpm
     * 4.2 gives 4.2.
     */
    public double getEcpm() {
        return curADSourceEcpmPrice == null ? (thirdEcpm == null ? 0 : thirdEcpm) : curADSourceEcpmPrice;
    }

    public int getEcpmIndex() {
        return ecpmIndex;
    }

    @Keep
    public StatisticsAdBean getStatisticsAdBean() {
        return mStatisticsAdBean;
    }

    /**
     * Bidding and multilevel loaders never fall back to thirdEcpm; with no runtime price they
     * report 0. All other loaders report the configured thirdEcpm, or 0 when it is null.
     */
    public double getEcpmByProperty() {
        if (property == 5) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        }

        if (property == 2) {
            return curADSourceEcpmPrice == null ? 0 : curADSourceEcpmPrice;
        }

        return thirdEcpm == null ? 0 : thirdEcpm;
    }

    /**
     * The collected array supplies the first non-null of entries 0 and 1. That loader's next link
     * is set to null to cut the chain after it, and the search then walks from this loader.
     */
    public AdLoader getSucceedLoader() {
        long startTime = System.nanoTime();
        AdLoader[] adLoaders = AdEventLogger.collectLoaderChain(this);
        long endTime = System.nanoTime();
        long costMilliSeconds =  (endTime - startTime);
        String logMsg = StringLookup.lookup("")
                + costMilliSeconds
                + StringLookup.lookup("");
        if (adLoaders != null) {
            AdLoader rightLoader = adLoaders[0] != null ? adLoaders[0] : adLoaders[1];
            if (rightLoader != null) {
                //断开后续链表
                rightLoader.setNextLoader(null);
            }
        }
        return getSucceedLoaderInner();
    }

    /**
     * A loaded ad wins. An S2S bidding loader also wins once it has a price and has not been
     * marked as having no ad. Otherwise the search continues down the chain.
     */
    public AdLoader getSucceedLoaderConsiderS2S() {
        if (loadSucceed) {
            return this;
        }
        if (isBiddingMode()) {
            boolean isBiddingModeS2s = isBiddingModeS2s();
            // The no-ad bit is set by loadNext, so a later load failure takes this loader out of
            // the running.
            if (isBiddingModeS2s && isBiddingStatusS2sGetPriceSuccess() && !isBiddingStatusS2sHasLoadNoAd()) {
                return this;
            }
        }
        return nextLoader != null ? nextLoader.getSucceedLoaderConsiderS2S() : null;
    }

    /**
     * Searches by loadSucceed alone, without the S2S price rule of the method above.
     */
    public AdLoader getSucceedLoaderInner() {
        if (loadSucceed) {
            return this;
        } else {
            return nextLoader != null ? nextLoader.getSucceedLoaderInner() : null;
        }
    }

    /**
     * Runs only for auto-strategy positions in bidding or multilevel mode. A failed load, passed
     * false, selects a strategy with price 0 and reports an eCPM of -1. A successful load uses
     * getEcpmByProperty for both.
     */
    void fixBidAutoStatistics(boolean isBidMode) {
        if (!isAutoStrategy || !isBiddingMode() && !isMultilevelMode()) {
            return;
        }
        long startTime = System.currentTimeMillis();
        // The selection price and the value stored into strategy.ecpm differ on failure: 0 is used
        // to choose the strategy and -1 is written into it.
        double mECpmPrice = isBidMode ? getEcpmByProperty() : 0;
        double uroiPrice = isBidMode ? getEcpmByProperty() : -1;
        String adSourceType = getSource() != null ? getSource().getSourceType() : StringLookup.lookup("");
        AutoStrategyManager.SelectedStrategy strategy = AutoStrategyManager.selectStrategy(mStatisticsAdBean.getAutoStrategyType(),
                mStatisticsAdBean.getAutoStrategyVersion(), mStatisticsAdBean.getAdPositionType(), mECpmPrice, adSourceType);
        if (LogUtils.isLogEnable()) {
            String log = StringLookup.lookup("") + getPositionId() + StringLookup.lookup("") + (isBidMode ? StringLookup.lookup("") : StringLookup.lookup("")) + StringLookup.lookup("") + JSON.toJSONString(strategy);
        }
        // The target worker's controller receives the strategy before the statistics are appended.
        // The constructor is given a null worker when no target worker is set.
        strategy.ecpm = uroiPrice;
        AdWorker.WorkerController mController = new AdWorker.WorkerController(getTargetWorker());
        mController.onResultReady(strategy);
        appendAutoStrategyStatistics(strategy, null);
        long costTime = System.currentTimeMillis() - startTime;
        String logMsg = StringLookup.lookup("") + costTime + StringLookup.lookup("");
    }

    /**
     * Type 4 marks statistics from the algorithm strategy and records how long the selection
     * waited.
     */
    void fixBidAlgorithmStatistics(long selectWaitTime) {
        mStatisticsAdBean.setAutoStrategyType(4);
        mStatisticsAdBean.setStratifyBestWaiting(selectWaitTime);
    }

    /**
     * Detaches the caller's listener and the native ad listener without destroying the chain or
     * clearing the context, unlike destroy.
     */
    public void disconnect() {
        IAdListener adListener = this.adListener;
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        NativeAd<?> nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
    }

    public int getCurrentIndex() {
        return this.mCurrentIndex;
    }

    /**
     * Example: adId "x" followed by the separator and "y" gives ["x", "y"]. "x" gives ["x", ""]. A
     * null adId gives [null, ""].
     */
    protected String[] getConfigAdIds(String adId) {
        if (!TextUtils.isEmpty(adId) && adId.contains(StringLookup.lookup(""))) {
            String[] split = adId.split(StringLookup.lookup(""));
            if (split.length > 1) {
                return split;
            }
        }
        return new String[]{adId, ""};
    }

    /**
     * Reports a fill with code 200 and an empty message, then sends the fill event with the scaled
     * price.
     */
    protected void doAdLoadStatistics() {
        if (getSource() != null) {
            AdStatisticsReporter.reportAdResult(mStatisticsAdBean, 200, "");

            AdStatsReporter.getInstance(application).reportAdEvent(mCsjCallbackId, positionId, UROIAdEnum.Operate.ad_fill, getSource().getSourceType(), mEcpmPrice, null);
        }
    }

    /**
     * Passes the loader's positionId as the second argument and the source type as the third,
     * which the three-argument overload receives as extraTag and positionId.
     */
    protected void doAdShowStatistics(SceneAdRequest adRequest) {
        doAdShowStatistics(adRequest, positionId, getSource().getSourceType());
    }

    public int getPriorityS() {
        return priorityS;
    }

    protected void doAdClickStatistics(SceneAdRequest adRequest) {
        doAdClickStatistics(adRequest, positionId, getSource().getSourceType());
    }

    /**
     * Creative fields are added only after nativeAdData exists. One constant entry is always
     * present.
     */
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> map = new HashMap<>();
        if (nativeAdData != null) {
            map.put(StringLookup.lookup(""), nativeAdData.isIsApp());
            map.put(StringLookup.lookup(""), nativeAdData.getTitle());
        }
        map.put(StringLookup.lookup(""), StringLookup.lookup(""));
        return map;
    }

    /**
     * Example: a loadingStatus of 1|4 = 5 gives "101".
     */
    protected String getLoadMode() {
        return Integer.toBinaryString(loadingStatus);
    }

    public int getAdType() {
        return adType;
    }

    public int getAdStyle() {
        return adStyle;
    }

    public int getCacheQuoteCount() {
        return cacheQuoteCount;
    }

    protected int getErrorClickRate() {
        return errorClickRate;
    }

    protected int getMaxCountDownTime() {
        return maxCountDownTime;
    }

    public SceneAdRequest getSceneAdRequest() {
        return mSceneAdRequest;
    }

    /**
     * The source's own version name wins. Otherwise the registry config is used, and a decoded
     * default covers the case where the registry has no entry.
     */
    protected String getThridPartAdSdkVn() {
        String ret = source.getVersionName();
        if (!TextUtils.isEmpty(ret)) {
            return ret;
        }
        if (mVersionInfo == null) {
            AdVersionRegistry.VersionConfig versionConfig = AdVersionRegistry.loadConfig(source.getSourceType());
            mVersionInfo = versionConfig;
        }
        return mVersionInfo != null ? mVersionInfo.getTargetName(): StringLookup.lookup("") ;
    }

    /**
     * A version code of 0 or less from the source counts as unknown, so the registry config is
     * tried, then 0.
     */
    protected int getThridPartAdSdkVc() {
        int ret = source.getVersionCode();
        if (ret > 0) {
            return ret;
        }
        if (mVersionInfo == null) {
            AdVersionRegistry.VersionConfig versionConfig = AdVersionRegistry.loadConfig(source.getSourceType());
            mVersionInfo = versionConfig;
        }
        return mVersionInfo != null ? mVersionInfo.getTargetCode() : 0;
    }


    public AdSource getSource() {
        return source;
    }

    public AdLoaderStratifyGroup getParentAdLoaderStratifyGroup() {
        return parentAdLoaderStratifyGroup;
    }

    public AdWorker getShowCacheAdWorker() {
        return showCacheAdWorker;
    }

    /**
     * Returns the caller's listener held by the proxy. The result is null after destroy,
     * disconnect or toCache cleared it.
     */
    protected IAdListener getSourceListener() {
        IAdListener iAdListener = this.adListener;
        if (iAdListener != null && iAdListener instanceof AdEventListenerProxy) {
            return ((AdEventListenerProxy) iAdListener).getSourceListener();
        }
        return null;
    }

    public AdWorker getTargetWorker() {
        return mTargetWorker;
    }

    /**
     * @return 透传信息
     */
    protected Map<String, Object> getTransparentStatistics() {
        // Values added to every click, show and video event. The runtime price wins over
        // thirdEcpm, and neither is added when both are null.
        HashMap<String, Object> map = new HashMap<>();
        map.put(StringDecoder.decode(""),
                getThridPartAdSdkVn());
        map.put(StringDecoder.decode(""),
                getThridPartAdSdkVc());
        // Reported 1-based, so mCurrentIndex 0 is sent as 1.
        map.put(StringDecoder.decode(""),
                mCurrentIndex + 1);
        if (curADSourceEcpmPrice != null) {
            map.put(StringDecoder.decode(""),
                    curADSourceEcpmPrice);
        } else if (thirdEcpm != null) {
            map.put(StringDecoder.decode(""),
                    thirdEcpm);
        }
        map.put(StringDecoder.decode(""),
                mSessionId);
        // 获取广告位上报的字段
        map.put(StringDecoder.decode(""),
                mStatisticsAdBean.getAdPositionType());

        AdSourceType adSourceType = getAdSourceTypeSafe();

        if (adSourceType != null) {
            map.put(StringDecoder.decode(""),
                    adSourceType.getType());
        }
        return map;
    }

    /**
     * True once an init completion has run, even if the load that followed failed.
     */
    protected boolean hasCallLoad() {
        return tryLoadCount > 0;
    }

    protected boolean hasLoadMode(int loadMode) {
        return (loadingStatus & loadMode) == loadMode;
    }

    /**
     * 是否处于广告位请求
     *
     * @return true: 广告位请求方式    false: 非广告位请求方式
     */
    public boolean isVADPosIdRequest() {
        return hasMode(4);
    }

    /**
     * 判断加载成功的广告属性是否是通过加载池获取到的广告
     *
     * @return true: 已就绪广告
     */
    protected boolean isOneOfCacheAd() {
        // True for a preloaded loader or one taken from any of the three pools. A loader with only
        // the virtual-position bit does not count.
        return isCache() || isHighEcpmPoolCache() || isAdCodeSharePoolCache() || isBottomAdPoolCache();
    }

    protected boolean isVideo() {
        AdSourceType sourceType = getAdSourceType();
        return sourceType == AdSourceType.REWARD_VIDEO || sourceType == AdSourceType.FULL_VIDEO;
    }

    /**
     * Cache loaders are never requested again, and a second load after a completed init also fails
     * at once. Otherwise the timeout is armed, the block check runs, and the source is
     * initialised. On a block, loadNext clears that timeout before it can fire.
     */
    public void load() {
        String loadDesc = toString()
                + StringDecoder.decode("")
                + productADId
                + StringDecoder.decode("")
                + sceneAdId
                + StringDecoder.decode("")
                + positionId;
        // In this path loadNext runs before loadFailStat, so the parent group hears of the failure
        // first.
        if (isCache()) {
            loadNext();
            loadFailStat(StringDecoder.decode(""));
            return;
        }

        if (tryLoadCount >= 1) {
            // 已经加载过，不再重复加载
            loadNext();
            loadFailStat(StringDecoder.decode(""));
        } else {
            // Armed before the block check and before init, so bestWaiting covers source init as
            // well as the subclass request.
            timeOutHandler.postDelayed(() -> onLoadTimeout(), bestWaiting);
            String timeoutDesc = StringDecoder.decode("")
                    + positionId
                    + StringDecoder.decode("")
                    + ecpmIndex
                    + StringDecoder.decode("")
                    + bestWaiting
                    + StringDecoder.decode("");
            mStatisticsAdBean.setStartRequestTime(SystemClock.uptimeMillis());
            // Gets the crowd id, whether the loader bids (property 5 or 2), and whether the
            // reported eCPM is exactly 0.
            int blockCode = AdLoadReporter.getLoadBlockCode(positionId,
                    source.getSourceType(), mStatisticsAdBean.getCrowdId(), property == 5 || property == 2,
                    mStatisticsAdBean.getAdEcpm() == 0.0);
            // 请求被拦截时直接上报并加载下一个
            if (blockCode != 0) {
                // A blocked request is reported as request detail only, without loadFailStat, so
                // no load-result statistics are sent for it.
                mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());
                AdStatisticsReporter.reportRequestDetail(mStatisticsAdBean, blockCode);
                loadNext();
                return;
            }
            // The lambda runs when the source reports that init is done, which may be later and on
            // another thread.
            checkAndInit((success, msg) -> onLoadSuccess(success, msg));
        }
    }

    /**
     * Formats the product id and the device's Android id with a decoded pattern.
     * makeRewardCallbackExtraData adds the result to its JSON.
     */
    protected String makeRewardCallbackUserid() {
        return String.format(StringDecoder.decode(""),
                AdSdkManager.getPrdid(),
                Machine.getAndroidId(application)
        );
    }

    protected String makeRewardCallbackExtraData() {
        return makeRewardCallbackExtraData(false);
    }

    /**
     * 是否支持预加载，取决于是否支持缓存
     */
    public boolean isSupportPreLoad() {
        // Preloading is allowed exactly when caching is, and isSupportCache defaults to true.
        boolean supportCache = isSupportCache();
        if (!supportCache) {
            return false;
        }

        return true;
    }

    /**
     * Each check needs its bit set, for example 8 for a lost bid. A status of 1|8 = 9 makes
     * isBiddingStatusLoss true.
     */
    protected boolean isBiddingStatusSuccess() {
        return hasLoadMode(4);
    }

    protected boolean isBiddingStatusLoss() {
        return hasLoadMode(8);
    }

    protected boolean isBiddingStatusS2sGetPriceSuccess() {
        return hasLoadMode(2);
    }

    protected boolean isBiddingStatusS2sHasLoadAd() {
        return hasLoadMode(32);
    }

    protected boolean isBiddingStatusS2sHasLoadNoAd() {
        return hasLoadMode(16);
    }

    protected void loadFailStat(String desc) {
        // Reports a load failure at most once and nothing after a timeout. It parses code and
        // message, fills the real statistics and times, runs the auto-strategy statistics with
        // false, records the loss in the group's strategy result and reports it. It reads
        // getSource() before its null check, so the source must be set.
        String failDesc = getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + desc;
        // 只统计一次

        if (!isTimeOut && !hasCallLoadFailStat) {
            hasCallLoadFailStat = true;

            if (getSource() != null) {

                // The code is parsed out of desc, so callers that pass a plain text without a
                // leading number report -500.
                Pair<Integer, String> codeMsgPair = getCodeMsgFromMessage(desc);
                int code = codeMsgPair.first;
                String msg = codeMsgPair.second;

                fillRealStatistics();
                long curTime = SystemClock.uptimeMillis();
                mStatisticsAdBean.setFinishRequestTime(curTime);
                // The S2S price time is kept if already set and filled with the finish time
                // otherwise, so it is never left at 0.
                if (isBiddingMode() && isBiddingModeS2s()) {
                    if (mStatisticsAdBean.getS2sRequestPriceTime() <= 0) {
                        mStatisticsAdBean.setS2sRequestPriceTime(curTime);
                    }

                }
                mStatisticsAdBean.setS2sRequestMaterialTime(curTime);
                fixBidAutoStatistics(false);

                // The last argument says whether this loader has priority 0.
                if (parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                    parentAdLoaderStratifyGroup.getStrategyResult().recordLoader(this, false, priorityS == 0);
                }
                AdStatisticsReporter.reportAdResult(mStatisticsAdBean, code, msg);

                AdLoadReporter.reportLoadFail(sessionId, positionId, getSource().getSourceType(), code, msg);
            }
        }
    }

    /**
     * Runs at most once and not after a timeout. An S2S bidding loader is marked as having no ad,
     * with bit 16 set and bit 32 cleared, and the subclass hook runs. Both timeouts are cleared
     * and the parent group is told of the failure.
     */
    protected void loadNext() {
        if (!isTimeOut && !hadCallLoadNext) {
            hadCallLoadNext = true;

            mHasLoadResult = true;

            // S2S 竞价模式下标记为已加载但无广告
            if (isBiddingMode() && isBiddingModeS2s()) {
                // Setting 16 takes this loader out of getSucceedLoaderConsiderS2S even if a price
                // was received earlier.
                addLoadMode(16);
                removeLoadMode(32);
                biddingS2sHadLoadGetNoAD = true;
                biddingS2sHadLoadGetNoAD();
            }


            // Both the load timeout and the countdown share the Handler, so both are cancelled
            // here.
            resetLoadAdTimeOutHandler();
            if (parentAdLoaderStratifyGroup != null) {

                StringDecoder.decode("");

                parentAdLoaderStratifyGroup.postMarkFailed(this);
            }
        }
    }

    protected void removeLoadMode(int loadMode) {
        loadingStatus = loadingStatus & (~loadMode);
    }

    /**
     * Builds and renders the interaction view whether or not an activity is given. The dialog is
     * created and shown only with an activity, so with a null activity the rendered view has no
     * host.
     */
    protected void renderNativeInteraction(Activity activity) {
        NativeInteractionView2 interactionView = new NativeInteractionView2(application, adStyle, params, nativeAdData, new AdLoadListener() {
            @Override
            public void onAdShowed() {
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                for (int i = 0; i < 10; i++) {}
            }

            @Override
            public void onAdClosed() {
                // Closing dismisses the dialog before the caller hears onAdClosed.
                if (mNativeInteractionDialog != null && mNativeInteractionDialog.isShowing()) {
                    mNativeInteractionDialog.dismiss();
                }

                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onVideoFinish() {
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }) {
            @Override
            protected IInteractionAdRender wrapRender(IInteractionAdRender render2) {
                // The anonymous view hands its render to the loader's IInteractionAdRender hook,
                // so subclasses can wrap it.
                IInteractionAdRender render = AdLoader.this.wrapperRender(render2);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return render;
            }
        };

        interactionView.setErrorClickRate(errorClickRate);
        interactionView.setTotalCountdownTime(maxCountDownTime);
        interactionView.render();
        if (activity != null) {

            mNativeInteractionDialog = new NativeInteractionDialog(activity);
            mNativeInteractionDialog.setContentView(interactionView);
            mNativeInteractionDialog.show();
        }
    }

    protected void renderNativeView() {
        renderNativeView(null);
    }

    protected void resetLoadAdTimeOutHandler() {
        // 清空超时轮询
        timeOutHandler.removeCallbacksAndMessages(null);
    }

    /**
     * True only after markPriceHighest; nothing in this class sets it back to false.
     */
    public boolean isCurrentLoadHighestEcpm() {

        return isBiddingWin;
    }

    /**
     * False when channelState is null or its timeout flag is unset.
     */
    boolean isChannelTimeout() {
        return channelState != null && channelState.timeout;
    }

    /**
     * In this class it only builds a description. The proxy calls it in onAdFailed before
     * forwarding, and does not call loadNext or loadFailStat there.
     */
    protected void onLoadAdFailed(String errorMsg) {
        String tag = AdLoader.class.getSimpleName();
        String failDesc = tag + StringDecoder.decode("") + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + errorMsg;
    }

    /**
     * 是否已经将该广告实例转交给用户使用，
     *
     * @return
     */
    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    /**
     * 是否已经父容器处理过了，
     */
    public boolean isParentHasProcess() {
        return parentHasProcess;
    }

    public void markParentHasProcess() {
        this.parentHasProcess = true;
    }

    /**
     * 标识是否支持渲染方法
     *
     * @return True 支持
     */
    public boolean isSupportNativeRender() {
        // Only checks that nativeAdData exists; it says nothing about whether the data can be
        // rendered.
        return nativeAdData != null;
    }

    /**
     * 将 三方竞价设置为 最高
     */
    public void markPriceHighest() {
        isBiddingWin = true;
        String priceDesc = StringDecoder.decode("") + getPositionId() + StringDecoder.decode("") + getEcpmByProperty();
    }

    public boolean isBiddingMode() {
        return property == 5;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }

    /**
     * Unlike isTimeOut, this flag does not stop load results or statistics. It only marks the
     * channel and that a result arrived.
     */
    void onChannelTimeout() {
        channelState.timeout = true;
        mHasLoadResult = true;
    }

    /**
     * 多层级
     */
    public boolean isMultilevelMode() {

        return property == 2;
    }

    /**
     * 是否是进程共享的广告池获取的
     */
    public boolean isAdCodeSharePoolCache() {
        return hasMode(16);
    }

    /**
     * 是否是高eCPM的广告池获取的
     */
    public boolean isHighEcpmPoolCache() {
        return hasMode(8);
    }

    /**
     * 是否是兜底广告池获取的
     */
    public boolean isBottomAdPoolCache() {
        return hasMode(32);
    }

    /**
     * 是否是预拉取的
     */
    public boolean isCache() {
        return hasMode(2);
    }

    /**
     * Clears the other two pool bits so that only one pool origin holds. The cache and
     * virtual-position bits are left as they are.
     */
    public void setAdCodeSharePoolCache() {
        removeMode(8);
        removeMode(32);
        addMode(16);
    }

    public void setBestWaiting(long bestWaiting) {
        this.bestWaiting = bestWaiting;
    }

    public void setBottomAdPoolCache() {
        removeMode(8);
        removeMode(16);
        addMode(32);
    }

    public void setAdWorkerParams(AdWorkerParams params) {
        this.params = params;
    }

    /**
     * @return 获取权重
     */
    public int getWeightL() {
        return weightL;
    }

    public void setCacheExpireTime(int cacheExpireTime) {
        this.cacheExpireTime = cacheExpireTime;
    }

    public void setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
    }

    /**
     * A non-null price also overwrites both the reported and the revealed eCPM in the statistics
     * bean. A null price only clears the field and leaves the bean unchanged.
     */
    protected void setCurADSourceEcpmPrice(Double curADSourceEcpmPrice) {
        this.curADSourceEcpmPrice = curADSourceEcpmPrice;
        if (mStatisticsAdBean != null && curADSourceEcpmPrice != null) {
            mStatisticsAdBean.setAdEcpm(curADSourceEcpmPrice);
            mStatisticsAdBean.setAdEcpmReveal(curADSourceEcpmPrice);
        }
    }

    public void setCurrentIndex(int mCurrentIndex) {
        this.mCurrentIndex = mCurrentIndex;
    }

    //高ecpm池
    public void setHighEcpmPoolCache() {
        removeMode(16);
        removeMode(32);
        addMode(8);
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    /**
     * limitConfig must not be null. The strategy type set here replaces the one the constructor
     * took from the position item.
     */
    public void setLimitConfig(PositionConfigBean limitConfig) {
        AdStatisticsReporter.applyPositionLimits(mStatisticsAdBean, limitConfig);
        mStatisticsAdBean.setUseLocalStg(limitConfig.isConfigFromCache());
        mStatisticsAdBean.setPredict(limitConfig.isAlgStrategy());
        mStatisticsAdBean.setPredictEcpm(limitConfig.getPredictEcpmMap());
        mStatisticsAdBean.setPredictId(limitConfig.getPredictId());
        //自动策略类型
        mStatisticsAdBean.setAutoStrategyType(limitConfig.getAutoStrategyType());
    }

    public void setNeedRecordShowCount(boolean needRecordShowCount) {
        this.needRecordShowCount = needRecordShowCount;
    }

    public void setNextLoader(AdLoader nextLoader) {
        this.nextLoader = nextLoader;
    }

    public void setParentAdLoaderStratifyGroup(AdLoaderStratifyGroup parentAdLoaderStratifyGroup) {
        // Needs a non-null group and source. The log tag is rebuilt every time the group changes.
        this.parentAdLoaderStratifyGroup = parentAdLoaderStratifyGroup;
        AD_LOG_TAG = parentAdLoaderStratifyGroup.groupLabel + StringDecoder.lookup("") + source.getSourceType();
    }

    public void setPreLoader(AdLoader preLoader) {
        this.preLoader = preLoader;
    }

    public void setRequestConfigTimeCost(long mRequestConfigTimeCost) {
        this.mRequestConfigTimeCost = mRequestConfigTimeCost;
    }

    public void setSceneAdRequest(SceneAdRequest mSceneAdRequest) {
        this.mSceneAdRequest = mSceneAdRequest;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticsAdBean(StatisticsAdBean statisticsAdBean) {
        mStatisticsAdBean = statisticsAdBean;
    }

    public void setTargetWorker(AdWorker targetWorker, String sessionId) {
        // targetWorker must not be null. The strategy type label comes from the first matching
        // predicate in the order banner, async, bidding, direct, comp, with a default label
        // otherwise.
        this.mTargetWorker = targetWorker;
        if (mTargetWorker.isBannerEnabled()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isAsyncLoad()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isFromBidding()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isDirectStrategy()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else if (mTargetWorker.isCompStrategy()) {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        } else {
            mStatisticsAdBean.setStgType(StringDecoder.lookup(""));
        }
        mStatisticsAdBean.setTargetAdWorkerHashCode(mTargetWorker.hashCode());
        mStatisticsAdBean.setLoadMode(mTargetWorker.getLoadMode());
        mStatisticsAdBean.setSourceRequestUpload(mTargetWorker.isCacheValid(sessionId));
        mStatisticsAdBean.setCachePrice(mTargetWorker.getPrice());
    }

    public void setVADPosIdRequest() {
        addMode(4);
    }

    public void show(Activity activity) {
        show(activity, -1);
    }

    /**
     * 展示失败统计
     *
     * @param error
     */
    protected void showFailStat(String error) {
        // Runs at most once, not after a timeout, and only with a target worker and a source. The
        // code and message are parsed like load failures, and the impression is reported against
        // the cache worker when there is one.
        if (!isTimeOut && !hadShowFailStat) {
            hadShowFailStat = true;
            if (mTargetWorker != null && getSource() != null) {
                Pair<Integer, String> codeMsgPair = getCodeMsgFromMessage(error);
                int code = codeMsgPair.first;
                String msg = codeMsgPair.second;

                fillRealStatistics();

                String type = StringDecoder.lookup(mTargetWorker.isEnabled() ? "" : "");
                int order = getImpressionOrder();
                mStatisticsAdBean.setImpressionType(type);
                mStatisticsAdBean.setImpressionOrder(order);

                mStatisticsAdBean.setFinishRequestTime(SystemClock.uptimeMillis());

                // 有展示缓存的AdWorker时以它为准
                AdWorker adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                // The impression statistics come from the worker that actually supplied the ad.
                AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, adWorker.createStatisticsBean(), code, msg);
            }
        }
    }

    /**
     * Clears any pending timeout first, so repeated calls leave one countdown, again bestWaiting
     * milliseconds long.
     */
    protected void startCountTime() {
        resetLoadAdTimeOutHandler();
        timeOutHandler.postDelayed(() -> onCountdownTimeout(), bestWaiting);
    }

    /**
     * Example: a count of 0 goes to -1 and is clamped back to 0.
     */
    void subCacheQuoteCount() {
        cacheQuoteCount--;
        if (cacheQuoteCount < 0) {
            cacheQuoteCount = 0;
        }
    }

    /**
     * Prepares the loader to sit in a cache. It drops the context, the listeners, the parent group
     * and the params so the loader no longer holds its creator. It then switches mode to cache and
     * relabels the strategy type for reporting.
     */
    public AdLoader toCache() {
        // 解除关联的广告数据和context
        context = null;
        // The native ad stops calling into the old proxy, which would otherwise reach a listener
        // that has just been cleared.
        if (nativeAdData != null) {
            nativeAdData.setAdListener(null);
        }
        if (adListener instanceof AdEventListenerProxy) {
            ((AdEventListenerProxy) adListener).listener = null;
        }
        adListener = null;
        parentAdLoaderStratifyGroup = null;
        params = null;
        // After this, load() refuses to request again, and show() of an ad that is not displayable
        // defers to the parent group when one exists. That group is null here until it is set
        // again.
        setIsCache();
        getStatisticsAdBean()
                .setStgType(StringDecoder.lookup(""));
        // Same predicate order as setTargetWorker, but with an isEnabled branch added and no final
        // default. A worker that matches none keeps the label set just above.
        if (mTargetWorker != null) {
            if (mTargetWorker.isBannerEnabled()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isAsyncLoad()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isFromBidding()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isDirectStrategy()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isCompStrategy()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            } else if (mTargetWorker.isEnabled()) {
                getStatisticsAdBean()
                        .setStgType(StringDecoder.lookup(""));
            }
        }
        return this;
    }

    /**
     * Binds a cached or virtual-position loader to a new caller. The request session id is
     * recorded for every loader. Other loaders return unchanged, so their context, listener and
     * params stay as they were.
     */
    public AdLoader toEntity(Context context, AdWorker adWorker, AdWorkerParams params, String sessionId, IAdListener2 listener) {

        String uniqueSessionId = StringDecoder.lookup("") + sessionId + StringDecoder.lookup("") + this.sessionId;

        mStatisticsAdBean.setReqSessionId(sessionId);

        //校验是否为缓存广告执行相应回调
        if (!isCache() && !isVADPosIdRequest()) {
            return this;
        }

        //赋值
        this.context = context;

        // A new proxy is made so the listener of the earlier owner, cleared in toCache, is never
        // reused.
        this.adListener = new AdEventListenerProxy(listener);

        if (nativeAdData != null) {
            nativeAdData.setAdListener((AdEventListenerProxy) adListener);
        }
        this.params = params;

        // Replaces any earlier cache worker. Later statistics and checkPushCache follow this one.
        this.showCacheAdWorker = adWorker;
        if (isHighEcpmPoolCache() && this.showCacheAdWorker != null) {
            mStatisticsAdBean.setAdpoolAdposId(showCacheAdWorker.getDefaultPositionId());
        }

        return this;
    }

    /**
     * Reports only for client-side bidding, meaning bidding mode without S2S.
     */
    protected void trackC2SBidResult(boolean isSuccess, AdLoader adLoader) {
        if (isBiddingMode() && !isBiddingModeS2s()) {
            // The rival price is scaled by 100 and truncated. Example: 12.345 gives 1234, and a
            // null rival gives 0.
            int price = adLoader != null ? (int) (adLoader.getEcpm() * 100) : 0;
            AdStatisticsReporter.reportAdRequest(mStatisticsAdBean, isSuccess, price);
        }
    }

    /**
     * Named parameters do not match their contents. The one-argument overload passes the loader's
     * position id as extraTag and the source type as positionId, so forwardAdRequest receives the
     * source type before the position id. The click event below uses the field this.positionId.
     */
    protected void doAdClickStatistics(SceneAdRequest uniqueKey, String extraTag, String positionId) {
        if (getSource() != null) {
            try {
                DailyAdCounter.getInstance().recordClick();
                AdStatsReporter.getInstance(application).forwardAdRequest(uniqueKey, positionId, extraTag, adStyle, getExtraStatistics(), getTransparentStatistics());

                if (mTargetWorker != null) {
                    final StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                    statisticsAdBean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
                    statisticsAdBean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
                    AdStatisticsReporter.reportAdClick(mStatisticsAdBean);
                }

                AdStatsReporter.getInstance(application)
                        .reportAdEvent(
                                mCsjCallbackId,
                                this.positionId,
                                UROIAdEnum.Operate.ad_click,
                                getSource().getSourceType(),
                                mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same parameter order as the click overload. The impression type and order are refreshed on
     * every call, and errors are printed and swallowed.
     */
    protected void doAdShowStatistics(SceneAdRequest uniqueKey, String extraTag, String positionId) {
        if (getSource() != null) {
            try {
                AdStatsReporter.getInstance(application).reportAdRequest(uniqueKey, positionId, extraTag, adStyle, getExtraStatistics(), getTransparentStatistics());

                // Without a target worker no impression is reported, but the show event below is
                // still sent.
                if (mTargetWorker != null) {
                    String type = StringDecoder.lookup(mTargetWorker.isEnabled() ? "" : "");
                    int order = getImpressionOrder();
                    mStatisticsAdBean.setImpressionType(type);
                    mStatisticsAdBean.setImpressionOrder(order);

                    // 有展示缓存的AdWorker时以它为准
                    AdWorker adWorker = getShowCacheAdWorker() != null ? getShowCacheAdWorker() : mTargetWorker;
                    AdStatisticsReporter.reportAdImpression(mStatisticsAdBean, adWorker.createStatisticsBean(), 200, "");
                }

                AdStatsReporter.getInstance(application)
                        .reportAdEvent(
                                mCsjCallbackId,
                                this.positionId,
                                UROIAdEnum.Operate.ad_show,
                                getSource().getSourceType(),
                                mEcpmPrice,
                                nativeAdData != null ? nativeAdData.getTitle() : null);

                if (AdSdkManager.isLoginDisabled()) {
                    AdSdkManager.getAuthProvider();
                    AdStatsReporter.getInstance(application);
                    throw null;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A host-supplied creator gets first choice, and its non-empty result is returned as is.
     * Otherwise a JSON object of device, price, position and session fields is built, and a JSON
     * failure yields an empty string. isUseUserId is not read.
     */
    protected String makeRewardCallbackExtraData(boolean isUseUserId) {
        ExtraRewardParamCreator creator = AdSdkManager.getSceneParams().getExtraRewardParamCreator();
        // The creator's map carries source type, scene id, position id, eCPM as text and the
        // loader session id.
        if (creator != null) {
            Map<String, String> extraMap = new HashMap<>();
            extraMap.put(StringDecoder.decode(""),
                    source.getSourceType());
            extraMap.put(StringDecoder.decode(""),
                    sceneAdId);
            extraMap.put(StringDecoder.decode(""),
                    positionId);
            extraMap.put(StringDecoder.decode(""),
                    String.valueOf(getEcpm()));
            extraMap.put(StringDecoder.decode(""),
                    mSessionId);
            String extraParams = creator.createParams(extraMap);
            if (!TextUtils.isEmpty(extraParams)) {
                StringDecoder.decode("");
                String msg = StringDecoder.decode("") + extraParams;
                return extraParams;
            }
        }

        // userIdJSONObj stays null if any put throws, and the method then returns "".
        JSONObject userIdJSONObj = null;

        try {
            JSONObject jsonObject = new JSONObject();

            String playUserId = Machine.getAndroidId(application);
            jsonObject.put(StringDecoder.decode(""), playUserId);
            jsonObject.put(StringDecoder.decode(""),
                    AdSdkManager.getMdidInfo().getCdid());
            jsonObject.put(StringDecoder.decode(""),
                    getEcpm());
            jsonObject.put(StringDecoder.decode(""),
                    positionId);
            jsonObject.put(StringDecoder.decode(""),
                    positionType);
            jsonObject.put(StringDecoder.decode(""),
                    mSessionId);
            jsonObject.put(StringDecoder.decode(""),
                    mStatisticsAdBean.getSessionId());
            jsonObject.put(StringDecoder.decode(""),
                    makeRewardCallbackUserid());
            userIdJSONObj = jsonObject;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return userIdJSONObj != null ? userIdJSONObj.toString() : "";
    }


    /**
     * 渲染自渲染View
     */
    protected INativeAdRender renderNativeView(Activity activity) {
        // Returns null when params are missing. With no banner container it also returns null
        // without rendering. The host's render factory is tried before the built-in one.
        ContextWrapper context = activity;
        if (null == params) {
            return null;
        }

        //activity 为空时使用 application
        if (activity == null) {
            // The render then uses the application as its context.
            context = application;
        }

        INativeAdRender mAdRender = null;

        ViewGroup container = params.getBannerContainer();

        if (container != null) {

            // A custom factory may return null for a style, and the built-in factory then takes
            // over.
            if (params.getCusStyleRenderFactory() != null) {
                mAdRender = params.getCusStyleRenderFactory().getNativeAdRender(adStyle, context, container, nativeAdData);
            }

            if (null == mAdRender) {
                mAdRender = NativeAdLayFactory.getNativeAdRender(adStyle, context, container, nativeAdData);
            }

            if (mAdRender instanceof BaseNativeAdRender) {
                BaseNativeAdRender baseNativeAdRender = (BaseNativeAdRender) mAdRender;
                baseNativeAdRender.setAdStyle(adStyle);
                baseNativeAdRender.setShakeEnable(enableShakeViewNRender);
            }

            // The subclass hook wraps the render before any setters run, so a wrapper receives all
            // of the settings below.
            mAdRender = wrapperRender(mAdRender);

            mAdRender.setEnableDownloadGuide(false);
            mAdRender.setWrapHeight(isWrapHeight());
            mAdRender.setDisplayMarquee(params.isDisPlayMarquee());

            // The width is copied only when the container has been laid out. Before layout
            // getWidth is 0 and the bounds are left to layout.
            int containerWidth = container.getWidth();

            ViewGroup adContainer = mAdRender.getAdContainer();
            ViewGroup bannerContainer = mAdRender.getBannerContainer();
            if (containerWidth > 0) {
                adContainer.setLeft(0);
                adContainer.setRight(containerWidth);
                bannerContainer.setLeft(0);
                bannerContainer.setRight(containerWidth);
            }

            // A View can have only one parent, and addView throws if the child already has one.
            // Removing it from its old parent lets a cached render be shown again.
            if (null != adContainer.getParent()) {
                String msg = adContainer + StringDecoder.decode("");
                if (adContainer.getParent() instanceof ViewGroup) {
                    String msg1 = adContainer + StringDecoder.decode("");
                    ViewGroup viewGroup = (ViewGroup) adContainer.getParent();
                    viewGroup.removeView(adContainer);
                }
            }
            container.addView(adContainer);
            if (mAdRender instanceof BaseNativeAdRender) {
                StringDecoder.decode("");
                ((BaseNativeAdRender) mAdRender).setExtraInfos(getExtraInfos());
            }

            mAdRender.setNativeDate(nativeAdData);
            mAdRender.setDisplayMarquee(params.isDisPlayMarquee());


            mAdRender.getAdContainer().setClickable(true);

            // When the container later drops adContainer, the native view is unregistered, which
            // needs nativeAdData to still be set.
            RemoveListenerBinder.bindRemoveListener(container, adContainer, () -> unregisterNativeView());
        }
        return mAdRender;

    }

    /**
     * Default wrapping hook for native renders. Subclasses may return a decorated render, which
     * must not be null because renderNativeView calls its methods at once.
     */
    protected INativeAdRender wrapperRender(INativeAdRender render) {
        return render;
    }

    /**
     * Interaction-view counterpart of the hook above, called from the view built in
     * renderNativeInteraction.
     */
    protected IInteractionAdRender wrapperRender(IInteractionAdRender render) {
        return render;
    }

    /**
     * Fills the real statistics, then applies the requested style for this call only. A loaded ad
     * that has not been shown is displayed and the cache is refilled. Any other ad is passed to
     * the parent group if it is a cached loader, or else fails with 503.
     */
    public void show(Activity activity, int specifyAdStyle) {
        mSpecifyAdStyle = specifyAdStyle;

        // Runs before the style is saved, so a style corrected by fixCacheAdStyle survives the
        // restore at the end.
        fillRealStatistics();

        //展示时临时使用指定的样式，结束后恢复
        int showOriInitAdStyle = adStyle;
        // Example: with adStyle 3, show(activity, 7) renders with 7 and puts 3 back afterwards.
        // show(activity, -1) keeps 3.
        if (mSpecifyAdStyle >= 0) {
            adStyle = mSpecifyAdStyle;
        }

        if (loadSucceed) {

            // hasTransferShow makes a second show fail or delegate instead of displaying the same
            // ad twice.
            if (hasTransferShow) {
                //已经展示过，不再重复展示
                String msg = this.toString() + StringDecoder.decode("")
                        + productADId + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId;

                // A cached loader lets its group pick another ad. The group is null right after
                // toCache, and the 503 path is then taken.
                if (isCache() && parentAdLoaderStratifyGroup != null) {
                    /**
                     * 如果当前为缓存,则选择复用时广告分组对象
                     */
                    parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(503);
                    errorInfo.setMessage(StringDecoder.decode(""));
                    onAdShowFailed(errorInfo);
                }
            } else {
                // Set before doShow, so a show that fails inside the subclass still counts as
                // transferred.
                hasTransferShow = true;

                String sourceId = null;
                String showAdLogKey = null;
                if (null != mTargetWorker) {
                    sourceId = mTargetWorker.getBidSourceId();

                    // The cache strategy chosen for this loader and worker records the show before
                    // the subclass displays anything.
                    CacheStrategyFactory.createStrategy(this, mTargetWorker, AD_LOG_TAG)
                            .onAdShow(mStatisticsAdBean, this);

                    showAdLogKey = StringDecoder.decode("")
                            + getSceneAdId()
                            + StringDecoder.decode("")
                            + getPositionId()
                            + StringDecoder.decode("");
                    String msg = this.toString() + StringDecoder.decode("")
                            + productADId + StringDecoder.decode("") + sceneAdId
                            + StringDecoder.decode("") + positionId;
                    if (parentAdLoaderStratifyGroup != null) {
                        msg = parentAdLoaderStratifyGroup.groupTag + StringDecoder.decode("") + positionId;
                    } else {
                        msg = StringDecoder.decode("") + positionId;
                    }

                }

                AdWorker showWorker;
                // Needs at least one worker, because the next step reads the worker's chain node
                // without a null check.
                if (getShowCacheAdWorker() != null) {
                    showWorker = getShowCacheAdWorker();
                } else {
                    showWorker = getTargetWorker();
                }
                mStatisticsAdBean.setBeforeShowTime(
                        showWorker.getResourceIndex(showWorker.getChainNode().getPositionId())
                );

                // Pre-show work, the subclass display and post-show work run in this order.
                preDoShow(activity);

                doShow(activity);

                //上报展示
                BidRecordManager.getInstance().notifyShowed(sessionId, mSessionId, positionType);

                // Post-show handling gets the banner container, the position type and the banner,
                // feed and stream source types, and is skipped when params were cleared.
                if (null != params) {
                    postDoShow(params.getBannerContainer(), positionType, new AdSourceType[]{AdSourceType.BANNER, AdSourceType.FEED, AdSourceType.STREAM});
                }

                // Runs after display so the pool refill starts only once this ad is in use.
                checkPushCache(sourceId);
            }
        } else {
            //广告没有加载过了,提示没有准备好
            String msg = this.toString() + StringDecoder.decode("")
                    + productADId + StringDecoder.decode("") + sceneAdId
                    + StringDecoder.decode("") + positionId;
            // An ad that never loaded follows the same rule as a repeat show: delegate when
            // cached, otherwise fail with 503.
            if (isCache() && parentAdLoaderStratifyGroup != null) {
                /**
                 * 如果当前为缓存,则选择复用时广告分组对象
                 */
                parentAdLoaderStratifyGroup.showAd(activity, specifyAdStyle);
            } else {
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.setCode(503);
                errorInfo.setMessage(StringDecoder.decode(""));
                onAdShowFailed(errorInfo);
            }
        }
        //恢复初始数据
        adStyle = showOriInitAdStyle;
    }

    /**
     * Subclasses put the ad on screen here. show() has already marked the loader as transferred
     * and done the pre-show work.
     */
    protected abstract void doShow(Activity activity);

    /**
     * Joins code and message with the separator that getCodeMsgFromMessage splits on.
     */
    protected void loadFailStat(int code, String message) {
        loadFailStat(code + StringDecoder.decode("") + message);
    }


    /**
     * Empty hook called from loadNext after an S2S bidding loader is marked as having no ad.
     */
    protected void biddingS2sHadLoadGetNoAD() {
    }


    /**
     * Default returns null. Subclasses may return information about the advertiser.
     */
    protected Object getAdvertisersInformation() throws Throwable {
        return null;
    }


    /**
     * Placed between the ad source and the caller's listener. It drops late load results after a
     * timeout, fills statistics, notifies the parent group and forwards the events. Its listener
     * field is set to null by destroy, disconnect and toCache, so each forward checks it first.
     */
    private class AdEventListenerProxy implements IAdListenerProxy {
        /**
         * Package-visible so the enclosing loader can set it to null when detaching.
         */
        IAdListener listener;

        AdEventListenerProxy(IAdListener listener) {
            this.listener = listener;
        }

        /**
         * Returns the caller's listener, or null once the proxy has been detached.
         */
        @Override
        public IAdListener getSourceListener() {
            IAdListener sourceListener = listener;
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return sourceListener;
        }

        /**
         * Ignored once isTimeOut is set. Otherwise it cancels both timeouts, marks success, merges
         * creative fields, runs the auto-strategy statistics with true, records the win and
         * reports the fill. Unlike the other callbacks it does not call the wrapped listener; the
         * group hears of the result through postReportFailed.
         */
        @Override
        public void onAdLoaded() {
            if ( LogUtils.isLogEnable() ) {String tag = AD_LOG_TAG;
                String string = 
                        StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");String string1 = 
                        StringDecoder.decode("") + mSessionId + StringDecoder.decode("") + getEcpm() + StringDecoder.decode("") + positionType + StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("") + source.getRealSourceType() + StringDecoder.decode("") + sessionId;
            }
            // 超时后忽略加载结果
            if ( isTimeOut ) {
                if ( LogUtils.isLogEnable() ) {String t = AD_LOG_TAG;
                    String s = 
                            StringDecoder.decode("") + sceneAdId + StringDecoder.decode("") + positionId + StringDecoder.decode("");
                }
                if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                return;
            }

            // Reported before the timeouts are cleared, so the load result is logged even if a
            // later step throws.
            AdLoadReporter.reportLoadResult( sessionId, positionId, getSource().getSourceType(), 200, "");
            resetLoadAdTimeOutHandler();
            mHasLoadResult = true;
            // From here show() can display, and the succeed-loader searches stop at this loader.
            loadSucceed = true;
            setAdvertisersEvent();

            mergeAdInfoStatistcs();
            long finishRequestTime = SystemClock.uptimeMillis();
            mStatisticsAdBean.setFinishRequestTime(finishRequestTime);
            mStatisticsAdBean.setS2sRequestMaterialTime(finishRequestTime);
            // Passing true makes the strategy use the actual bid price instead of 0 and -1.
            fixBidAutoStatistics(true);

            // The last argument says whether this loader has priority 0, as in loadFailStat.
            if ( parentAdLoaderStratifyGroup != null && parentAdLoaderStratifyGroup.getStrategyResult() != null) {
                parentAdLoaderStratifyGroup.getStrategyResult().recordLoader(AdLoader.this,true,priorityS == 0);
            }

            doAdLoadStatistics();

            String tag = AD_LOG_TAG;
            String string = 
                    AdLoader.this.toString() + StringDecoder.decode("") + productADId +
                    StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("") + adLoadedTakeTime;
            boolean extra = isWriteLog;
            // An S2S bidding loader that returns material gets bit 32 and loses 16, the reverse of
            // loadNext.
            if ( isBiddingMode() ) {
                if ( isBiddingModeS2s()) {
                    addLoadMode(32);
                    removeLoadMode(16);
                }
            }
            // Called on success as well, so the group uses it to collect results of both kinds.
            if ( parentAdLoaderStratifyGroup != null ) {
                parentAdLoaderStratifyGroup.postReportFailed(AdLoader.this);
            }

            if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Ignored after a timeout. Otherwise it cancels the timeouts, runs the onLoadAdFailed hook
         * and forwards the message. loadNext and loadFailStat are left to the subclass.
         */
        @Override
        public void onAdFailed(String errorMsg) {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") + sceneAdId +
                    StringDecoder.decode("") + positionId +
                    StringDecoder.decode("") + errorMsg;

            // After a timeout, loadNext and loadFailStat have already run, so a late failure is
            // dropped.
            if ( isTimeOut) {
                if ( 67108864L > System.currentTimeMillis() ) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                return;
            }
            resetLoadAdTimeOutHandler();
            onLoadAdFailed(errorMsg);

            if(listener != null) {
                listener.onAdFailed(errorMsg);
            }

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Forwards without error details and sends no statistics.
         */
        @Override
        public void onAdShowFailed() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            if ( listener != null ) {
                listener.onAdShowFailed();
            }
            if ( System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        /**
         * Reports the extra reward with the worker's request counts when a target worker exists.
         * Only IAdListener2 listeners receive the call.
         */
        @Override
        public void onAdExtraReward(com.xm.ark.adcore.core.bean.ReservedBean reservedBean) {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");

            // Request count and type come from the worker for the request-level sessionId.
            if ( mTargetWorker != null ) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum( mTargetWorker.getCount(sessionId));
                statisticsAdBean.setUnitRequestType( mTargetWorker.resolvePlaceId(sessionId));
                AdStatisticsReporter.reportStatistics(mStatisticsAdBean);
            }

            if ( listener != null ) {
                if(listener instanceof IAdListener2)
                {
                    ((IAdListener2)listener).onAdExtraReward(reservedBean);
                }
            }

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * The caller hears the click before the install check and the click statistics run.
         */
        @Override
        public void onAdClicked() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");

            if ( listener != null ) {
                listener.onAdClicked();
            }
            AdEventTracker.logAdClick(AdSdkManager.getApplication());

            // An ad whose app is already installed on the device is flagged as installed in the
            // statistics before they are sent.
            final String pkgName = mStatisticsAdBean.getAdAppPackageName();
            // 点击后若广告应用已安装，则标记为已安装
            if (!TextUtils.isEmpty(pkgName)) {
                boolean isInstall = AppUtils.isAppInstalled(pkgName);
                if (isInstall) {
                    mStatisticsAdBean.setInstall(true);
                }
            }

            // Sends click events with the scene request captured in setSceneAdRequest, which may
            // be null.
            doAdClickStatistics( mSceneAdRequest);
            AdInstallTracker.getInstance().onAdClick(AdClickInfo.fromBean(mStatisticsAdBean));

            if ( 67108864L > System.currentTimeMillis() ) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        /**
         * Marks the ad as closed, reports with the worker's request counts, forwards, and then
         * removes the lifecycle observer.
         */
        @Override
        public void onAdClosed() {
            String tag = AD_LOG_TAG;
            String string = 
                    getSource().getSourceType() + StringDecoder.decode("") +
                    sceneAdId +
                    StringDecoder.decode("") + positionId + StringDecoder.decode("");
            mIsClose = true;

            // Without a target worker no close statistics are sent, but the caller is still told.
            if ( mTargetWorker != null ) {
                StatisticsAdBean statisticsAdBean = getStatisticsAdBean();
                statisticsAdBean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
                statisticsAdBean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
                AdStatisticsReporter.reportUnitRequest(mStatisticsAdBean);
            }

            if ( listener != null) {
                listener.onAdClosed();
            }

            // Stops lifecycle observation as destroy does, but keeps the rest of the loader's
            // state.
            removeObserver();

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

		/**
		 * Handles only the first show callback. Daily counters, the show policy, the dispatcher
		 * and the optional key count are updated before the caller is told, and the show
		 * statistics follow. The flag is set only at the end.
		 */
		@Override
		public void onAdShowed() {
			String message = getSource().getSourceType() + StringDecoder.lookup("")
					+ sceneAdId +
					StringDecoder.lookup("") + positionId
					+ StringDecoder.lookup("") + SystemClock.uptimeMillis();
			// Set at the end of this method, so any later duplicate callback from the source is
			// ignored.
			if (mIsNotifyShowEvent) {
				// Show event already reported
				if (67108864L > System.currentTimeMillis()) {
					System.out.println("i will go to cinema but not a kfc");
				}
				return;
			}
			mAdInfo.setSameResource(mStatisticsAdBean.getIsSameResource());
			// Recorded before the counts are read, so today's and total impression counts include
			// this show.
			DailyAdCounter.getInstance().recordLoad(AdLoader.this);
			mStatisticsAdBean.setTodayImpTimes(DailyAdCounter.getInstance().getPositionCount(positionType));
			mStatisticsAdBean.setTotalImpTimes(DailyAdCounter.getInstance().getLoadCount(positionType));
			// The show policy and the dispatcher see the loader before its caller does.
			AdLoaderPolicy.recordShow(AdLoader.this);
			AdEventDispatcher2.getInstance().dispatchAdShowed(AdLoader.this);
			if (needRecordShowCount) {
				DailyAdCounter.getInstance().recordKey(recordShowCountKey);
			} else {
				StringDecoder.lookup("");
				String countMessage = StringDecoder.lookup("") + recordShowCountKey;
				StringDecoder.lookup("");
				StringDecoder.lookup("");
			}
			// The start time and the session's statistics bean are stored before the caller is
			// told, so any lookup by session id finds the bean.
			mStatisticsAdBean.setStartShowTime(SystemClock.uptimeMillis());
			AuditModeHandler.getInstance().putBean(mSessionId, mStatisticsAdBean);

			// Skipped when the loader has been detached, but the statistics below still run.
			if (listener != null) {
				listener.onAdShowed();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			// Uses the three-argument overload through the one-argument one, so source type and
			// position id arrive swapped in name.
			doAdShowStatistics(mSceneAdRequest);
			mIsNotifyShowEvent = true;
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		/**
		 * Forwards, then reports the skip without the isVideo check that the finish and reward
		 * callbacks apply.
		 */
		@Override
		public void onSkippedVideo() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onSkippedVideo();
			}
			// Runs even for non-video source types.
			doVideoAdStatistics(StringDecoder.lookup(""));
			if (Math.floorDiv(12, 10) < 0) {
				System.out.println("no, I am going to eat launch");
			}
		}

		/**
		 * The video statistic is sent only for reward or full-screen video sources.
		 */
		@Override
		public void onVideoFinish() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onVideoFinish();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Same rule as onVideoFinish: forward first, then report only for video sources.
		 */
		@Override
		public void onRewardFinish() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			if (listener != null) {
				listener.onRewardFinish();
			}

			if (isVideo()) {
				doVideoAdStatistics(StringDecoder.lookup(""));
			}
			if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("i am a java");
			}
		}

		/**
		 * Only IAdListener2 listeners receive error details, and nothing is sent to older
		 * listeners or to statistics here.
		 */
		@Override
		public void onAdShowFailed(ErrorInfo errorInfo) {
			String message =
					getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("")
							+ positionId + StringDecoder.lookup("") + errorInfo.toString();
			// errorInfo is read above with toString, so a null value throws before this point.
			if (listener != null && listener instanceof IAdListener2) {
				((IAdListener2) listener).onAdShowFailed(errorInfo);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}

		/**
		 * Marks the AdInfo as busy and reports the reward with the worker's request counts before
		 * telling the caller.
		 */
		@Override
		public void onStimulateSuccess() {
			String message = getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId
					+ StringDecoder.lookup("") + positionId + StringDecoder.lookup("");
			// Cleared again by onStimulateFail.
			mAdInfo.setBusy(true);
			if (mTargetWorker != null) {
				StatisticsAdBean bean = getStatisticsAdBean();
				bean.setUnitRequestNum(mTargetWorker.getCount(sessionId));
				bean.setUnitRequestType(mTargetWorker.resolvePlaceId(sessionId));
				AdStatisticsReporter.reportAdReward(mStatisticsAdBean);
			}
			if (listener != null) {
				listener.onStimulateSuccess();
			}
			if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
				System.out.println("code to eat roast chicken");
			}
		}

		/**
		 * Reports the error, which may be null, clears the busy flag and forwards only to
		 * IAdListener2 listeners.
		 */
		@Override
		public void onStimulateFail(ErrorInfo errorInfo) {
			String message =
					getSource().getSourceType() + StringDecoder.lookup("") + sceneAdId + StringDecoder.lookup("")
							+ positionId + StringDecoder.lookup("") + (errorInfo != null ?
							errorInfo.toString() :
							StringDecoder.lookup(""));
			// The null case is handled in the message above; the reporter gets errorInfo as it is.
			AdStatisticsReporter.reportAdError(mStatisticsAdBean, errorInfo);
			mAdInfo.setBusy(false);
			if (listener != null && listener instanceof IAdListener2) {
				((IAdListener2) listener).onStimulateFail(errorInfo);
			}
			if (67108864L > System.currentTimeMillis()) {
				System.out.println("i will go to cinema but not a kfc");
			}
		}
}


    /**
     * Default null makes every caller fall back to AdSourceTypeTable.resolveSourceType. isVideo
     * does not fall back and so sees null.
     */
    protected AdSourceType getAdSourceType() {
        return null;
    }

    /**
     * With the default false, the bid type set by the constructor uses the non-C2S label even when
     * bidding is enabled.
     */
    protected boolean isSupportC2s() {
        return false;
    }

    /**
     * Default false leaves every S2S branch in this class inactive unless a subclass overrides it.
     */
    protected boolean isBiddingModeS2s() {
        return false;
    }

    /**
     * 是否支持ecpm计算
     */
    public boolean isSupportCalculateECPM() {
        return false;
    }

    /**
     * Default true, which isSupportPreLoad follows.
     */
    public boolean isSupportCache() {
        return true;
    }

    /**
     * Passed to the native render in renderNativeView; false keeps the render's own height rule.
     */
    protected boolean isWrapHeight() {
        return false;
    }

    /**
     * 当前广告是否展示
     */
    public boolean isShow() {
        return false;
    }

    /**
     * Starts the network request after source init completes. Results must come back through
     * adListener so the proxy sees them.
     */
    protected abstract void loadAfterInit();

    /**
     * Empty hook run on a successful load before the creative fields are merged.
     */
    protected void setAdvertisersEvent() {
    }
}
