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

public abstract class AdLoader extends LifeCycleLoader {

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

    private static final int MODE_NORMAL = 1;

    private static final int MODE_CACHE = 2;

    private static final int MODE_VAD_POS_ID_REQUEST = 4;
    private static final int MODE_HIGH_ECPM_POOL_CACHE = 8;
    private static final int MODE_AD_CODE_SHARE_POOL_CACHE = 16;
    private static final int MODE_BOTTOM_AD_POOL_CACHE = 32;

    private static final int ERROR_THRESHOLD = 1;

    protected static final int PROPERTY_IS_BIDDING_MODE = 5;
    protected static final int PROPERTY_IS_MULTILEVEL_MODE = 2;


    protected String AD_LOG_TAG = StringDecoder.lookup("");

    private boolean needRecordShowCount;
    private int impressionOrder;

    private Double mEcpmPrice;
    private String mCsjCallbackId;

    protected Double curADSourceEcpmPrice;
    @Deprecated
    protected boolean biddingS2sGetPriceSucceed;
    @Deprecated
    protected boolean biddingS2sHadLoadGetNoAD;
    protected long cacheTime;

    private AdLoader preLoader;
    private AdLoader nextLoader;

    private AdLoaderStratifyGroup parentAdLoaderStratifyGroup;

    private boolean parentHasProcess;
    protected NativeAd<?> nativeAdData;

    private AdVersionHelper.VersionInfo mVersionInfo;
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


    private int mCurrentIndex;
    private int cacheExpireTime = 30;

    protected boolean loadSucceed;
    private int mode = 0;
    private int mSpecifyAdStyle = -1;

    private volatile int tryLoadCount = 0;

    protected AtomicBoolean isDestroy = new AtomicBoolean(false);
    protected NativeInteractionDialog mNativeInteractionDialog;
    private int maxCountDownTime;

    protected String positionId;

    private int weightL;
    private int priorityS;

    private boolean enableShakeViewNRender;

    private AdWorker showCacheAdWorker;
    private int cacheQuoteCount;

    private boolean hadShowFailStat;

    private boolean hasCallLoadFailStat;

    private boolean hasTransferShow;

    protected boolean mIsNotifyShowEvent;
    private boolean hadCallLoadNext;

    private String mSessionId;
    private long adLoadedTakeTime;
    private String sessionId;

    @Keep
    protected long bestWaiting;
    protected String productADId;
    protected int adStyle;
    protected boolean isTimeOut;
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

    protected static final int STATUS_NONE = 1;
    protected static final int BIDDING_STATUS_S2S_GET_PRICE_SUCCESS = 1 << 1;
    protected static final int BIDDING_STATUS_SUCCESS = 1 << 2;
    protected static final int BIDDING_STATUS_LOSS = 1 << 3;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_NO_AD = 1 << 4;
    protected static final int BIDDING_STATUS_S2S_HAS_LOAD_AD = 1 << 5;

    private void checkAndInit(final AdSource.AdInfo2 adInfo) {
        Context context = this.context != null ? this.context.getApplicationContext()
                : AdSdkManager.getApplication();
        if (source == null || source.isReady()) {
            adInfo.complete(true, null);
            return;
        }

        synchronized (source.getSourceType()) {
            // 加锁后需要判断一次，是为了确保上一个初始化完成后，才能进行下一个
            if (source.isReady()) {
                adInfo.complete(true, null);
                return;
            }

            StringDecoder.lookup("");
            String s1 =  source.getSourceType() + StringDecoder.lookup("");
            source.init(context, AdSdkManager.getSceneParams(), adInfo);
            StringDecoder.lookup("");
            String s3 = source.getSourceType()  + StringDecoder.lookup("");
        }
    }

    private void addMode(int mode) {

        this.mode = this.mode | mode;
    }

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

    public AdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String sceneAdId) {
        this.application = AdSdkManager.getApplication();
        this.context = context;
        this.source = source;
        this.adType = positionConfigItem.getAdType();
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
        String[] configAdIds = getConfigAdIds(positionConfigItem.getAdId());
        this.portionId = configAdIds[0];
        this.portionId2 = configAdIds[1];

        this.mRequestConfigTimeCost = 0;
        this.mEcpmPrice = positionConfigItem.getThirdEcpm() != null ? (positionConfigItem.getThirdEcpm() * 100000) : 0;
        this.mCsjCallbackId = UUID.randomUUID().toString();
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
        String priorityS = this.priorityS == 0 ? StringDecoder.lookup("") : String.valueOf(this.priorityS);
        adBean.setPriority(priorityS);
        adBean.setWeight(positionConfigItem.getWeightL());
        adBean.setAdType(this.adType);

        String adStyle = this.adStyle > 0 ? String.valueOf(this.adStyle) : "";
        adBean.setAdStyle(adStyle);


        adBean.setAdMode(StringDecoder.lookup(TextUtils.equals(source.getRealSourceType(), StringDecoder.lookup("")) ? "" : ""));
        double ecpm = positionConfigItem.getThirdEcpm() == null ? 0 : positionConfigItem.getThirdEcpm();
        adBean.setAdEcpm(ecpm);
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
        mSessionId = AdStatisticsReporter.generateSessionId();
        adBean.setSourceSessionId(mSessionId);
        boolean isBidding;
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

        if (positionType == 6) {
            mAdInfo.setAutoShow(false);
        }
        this.mutedConfig = positionConfigItem.getMuted();
        this.enableShakeViewNRender = positionConfigItem.isShakeStatus();
        channelState = new ChannelState();
    }

}
