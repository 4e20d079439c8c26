/*
 * Holds the statistics of one ad request and its show as a mutable record. It stores strategy and
 * module ids, the config result, the filled ad's source, style, eCPM and texts, the timestamps of
 * each stage, cache and pool comparison data, bidding levels and ranges, limit settings and share
 * switches. makeCommonStatisticsAdBean seeds a bean from a PositionConfigBean, and callers then
 * fill more fields through setters as the request goes on. The take methods turn stored timestamps
 * into durations, clamped at zero. equals and hashCode cover every instance field declared here
 * plus the base class result.
 */
package com.xm.ark.adcore.ad.statistics.bean;

import android.os.SystemClock;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.config.AdConfigManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@Keep
public class StatisticsAdBean extends StatisticsAdBaseBean {
    /**
     * Each source-strategy tag below is resolved through StringDecoder.lookup when the class
     * initializes. Because the initializer is a method call, these are not compile-time constants.
     * They are not inlined into callers and cannot be used as switch case labels.
     */
    public final static String STG_FROM_REQUEST = StringDecoder.lookup("");
    public final static String STG_FROM_CACHE = StringDecoder.lookup("");
    public final static String STG_FROM_REQUEST_COMPARE_ECPM = StringDecoder.lookup("");
    public final static String STG_FROM_HIGH_ECPM_POOL = StringDecoder.lookup("");
    public final static String STG_FROM_APP_START_PRELOAD = StringDecoder.lookup("");
    public final static String STG_FROM_AD_SHOW_RELOAD = StringDecoder.lookup("");
    public final static String STG_FROM_BOTTOM_AD_POOL = StringDecoder.lookup("");
    /**
     * The two ad-origin tags come from the same lookup at class initialization, so the same limits
     * apply: they are read at run time and do not work as switch labels.
     */
    public final static String AD_FROM_REQUEST = StringDecoder.lookup("");
    public final static String AD_FROM_CACHE = StringDecoder.lookup("");

    /**
     * 缓存 事件过期
     */
    public final static int CACHE_EVENT_EXPIRED = 1;
    /**
     * 缓存 事件 展示过
     */
    public final static int CACHE_EVENT_HAD_SHOW = 2;
    /**
     * 缓存 事件 移除
     */
    public final static int CACHE_EVENT_REMOVE = 3;

    /**
     * 竞价类型 C2S
     */
    public final static String BID_TYPE_C2S = StringDecoder.lookup("");
    /**
     * 竞价类型 S2S
     */
    public final static String BID_TYPE_S2S = StringDecoder.lookup("");
    /**
     * 竞价类型 C2C
     */
    public final static String BID_TYPE_C2C = StringDecoder.lookup("");

    // 预加载类型
    public static final int PRELOAD_TYPE_REAL_TIME_REQUEST = 0;
    /**
     * These values are the codes stored in preloadType. The field defaults to 0, which equals
     * PRELOAD_TYPE_REAL_TIME_REQUEST, so a bean whose preload type is never set reports a
     * real-time request.
     */
    public static final int PRELOAD_TYPE_START_PRELOAD = 1;
    public static final int PRELOAD_TYPE_PRELOAD_AFTER_IMPRESSION = 2;
    public static final int PRELOAD_TYPE_CACHE_COMPARISON = 3;
    public static final int PRELOAD_TYPE_FILL_HIGH_ECPM = 4;

    /**
     * Reports the flag that makeCommonStatisticsAdBean copies from
     * PositionConfigBean.isAlgStrategy. Any later call to setPredict overwrites it.
     */
    public boolean isPredict() {
        return isPredict;
    }

    public void setPredict(boolean predict) {
        isPredict = predict;
    }

    /**
     * Starts as false for beans built with the plain constructor. The field is compared in equals
     * and mixed into hashCode like every other field.
     */
    private boolean isPredict;

    /*数据打点和数值采集线*/
    /**
     * 阶梯最长等待时长
     */
    private long stratifyBestWaiting = -1;
    //策略渠道来源
    private String stgType;
    /**
     * The strategy id, strategy name and crowd id are all filled by makeCommonStatisticsAdBean
     * from the position config. stgType is not among them and stays null until setStgType is
     * called.
     */
    private String stgId;
    private String stgName;
    private String crowdId;

    /**
     * Module id and name come from the config's module getters in the factory method. Both are
     * compared by value in equals.
     */
    private String adModule;
    private String adModuleName;

    //状态码
    private int configResultCode;
    /**
     * configResultMessage is the text that goes with configResultCode. The code is a primitive
     * that starts at 0, while the message starts as null.
     */
    private String configResultMessage;
    private String adError;
    private String impressionType;
    /**
     * fillCount and unitRequestNum are plain counters that start at 0. This class never increments
     * them; callers set the final values through their setters.
     */
    private int fillCount;
    private int unitRequestNum;
    //渠道单元请求类型
    private String unitRequestType;
    //渠道填充顺序(若是混出则代表混出顺序，若是优先级则代表真实顺序)
    private int impressionOrder;
    //此次填充广告单元id
    private String sourceId;
    //此次填充广告位id(对广告平台而言，一个广告单元id下可有对应多个广告位id)
    private String placementId;
    //此次填充广告组id
    private String mediation;
    //此次填充广告组内layer_id
    private String mediationId;
    //此次填充广告渠道类型(如：穿山甲，广点通等)
    private int adType;
    //此次填充广告样式id
    private String adStyle;
    //此次填充广告样式名称
    private String adStyleName;
    //此次填充广告模式(如：自渲染，模板等)
    private String adMode;
    //此次填充广告优先级
    private String priority;
    //此次填充广告权重
    private int weight;
    //此次填充广告ecpm
    private double adEcpm;
    //此次填充ecpm评估
    private double adEcpmReveal;
    //此次填充广告主
    private String advertiser;
    //此次填充广告标题
    private String adTitle;
    //此次填充广告描述
    private String adDesc;
    //此次填充广告ICON
    private String adIcon;
    //此次填充广告图片
    private String adImage;
    //阶梯/直出 开始请求时间（并发走时间查询）
    private long startRequestTime;
    //阶梯/直出 完成请求时间（并发走时间查询）
    private long finishRequestTime;
    //同环节完成请求询价时间
    private long s2sRequestPriceTime;
    //同环节开始请求素材时间
    private long s2sStartRequestMaterialTime;
    //同环节完成请求素材时间
    private long s2sRequestMaterialTime;

    //广告开始展示时间
    private long startShowTime;

    //广告开始填充前时间
    private Long beforeShowTime;

    /**
     * Returns the boxed value, which stays null until setBeforeShowTime runs. A caller that
     * unboxes it into a long before the setter has run gets a NullPointerException;
     * getAdImpressingTake checks for null first for this reason.
     */
    public Long getBeforeShowTime() {
        return beforeShowTime;
    }

    /**
     * Takes a primitive long and autoboxes it. Once this setter has run, the field can no longer
     * be put back to null through it.
     */
    public void setBeforeShowTime(long beforeShowTime) {
        this.beforeShowTime = beforeShowTime;
    }

    /**
     * The cache* fields describe the cached placement that competes with the current one.
     * cachePlacementEcpm starts at -1, so "not set" is kept apart from a real eCPM of 0.
     */
    private String cachePlacementId;
    private String cacheSourceId;
    private double cachePlacementEcpm = -1;
    private String cachePlacementPriority;
    /**
     * The current* fields mirror the cache* fields for the placement in the live request.
     * currentPlacementEcpm uses the same -1 default so the two eCPMs can be told apart from a
     * genuine zero.
     */
    private String currentPlacementId;
    private String currentSourceId;
    private double currentPlacementEcpm = -1;
    private String currentPlacementPriority;
    //如果是cpc广告，pu的ecpm
    private Double promotionPrdEcpm;


    /**
     * Pool position id, ad SDK version name and code, and today's and total impression counts are
     * set only through their setters. The numeric ones start at 0.
     */
    private String adpoolAdposId;
    private String adSdkVersionName;
    private int adSdkVersionCode;
    private int todayImpTimes;
    private int totalImpTimes;

    //请求方ids
    private String aderIds;
    /**
     * adFromId, adAppName and adAppDeveloperName are nullable strings set by callers. Each is
     * compared with equals and hashed as 43 when null.
     */
    private String adFromId;
    private String adAppName;
    private String adAppDeveloperName;
    //广告应用包名
    private String adAppPackageName;
    //反射异常的类名
    private String adReflectionAbnormalClassName;
    //广告缓存至广告填充 耗时
    private long cacheTake;
    //广告填充池配置填充ecpm,-1为不生效
    private double adPoolCachePlacementEcpm= -1;
    //胜出广告填充池配置填充ecpm,-1为不生效
    private double winAdPoolCachePlacementEcpm= -1;
    //广告配置位置展示次数
    private int showLimit=0;
    //广告配置位置展示填充分数
    private int ecpmLimit=Integer.MAX_VALUE;
    //当前项目id
    private String projectId;
    //当前是否为分包位
    private boolean isSubPackage;
    //同环节是否可以上源请求
    private boolean isSourceRequestUpload;
    // csj requestId
    @Deprecated
    private String csjRequestId;
    //csj是否是安装
    private boolean isInstall;

    /**
     * placementRequestId is a nullable string. It takes part in equality just like the deprecated
     * csjRequestId above it.
     */
    private String placementRequestId;
    //信息使用的worker
    private int targetAdWorkerHashCode = -1;

    /**
     * Holds the JSONObject reference passed to the setter, without copying it. org.json.JSONObject
     * does not override equals, so two beans match on this field only when they hold the very same
     * object or both hold null.
     */
    private JSONObject eventDataJsonObject;
    /**
     * 广告填充时的缓存池字符串
     */
    private String cachePoolStrWhenAdShow;

    /**
     * 广告填充类型
     * 0:默认，1vad填充，2广告池优选填充
     */
    private int fillType;
    /**
     * These are the codes for fillType; the field starts at 0, which is FILL_TYPE_NORMAL.
     * FILL_TYPE_HIGH_ECPM_POOL (3) and FILL_TYPE_BOTTOM_AD_POOL (4) extend the list given in the
     * field's own comment.
     */
    public static final int FILL_TYPE_NORMAL = 0;
    public static final int FILL_TYPE_V_AD_POS = 1;
    public static final int FILL_TYPE_AD_SHARE_POOL = 2;
    public static final int FILL_TYPE_HIGH_ECPM_POOL = 3;
    public static final int FILL_TYPE_BOTTOM_AD_POOL = 4;
    /**
     * fillAdpos stores the ad position used for the fill, as set by the caller. It is nullable and
     * compared by value.
     */
    private String fillAdpos;
    // 来源sessionId
    private String sourceSessionId;
    // 限制的阶梯策略id
    private String limitStg;
    // 跳过限制的平台
    private List<String> limitPlatform;
    // 跳过限制的广告位id
    private List<String> limitAdId;

    /**
     * Holds one of the LIMIT_* codes or NOT_SET once setLimitType is called. The field itself
     * starts at 0 until then.
     */
    private int limitType;

    /**
     * NOT_SET uses -1, and the limit kinds use 1 through 4. Code that checks for "no limit" must
     * compare against NOT_SET explicitly.
     */
    public static final int NOT_SET = -1;
    public static final int LIMIT_PRODUCT = 1;
    public static final int LIMIT_AD_POS_TYPE = 2;
    public static final int LIMIT_SOURCE = 3;
    public static final int LIMIT_CODE_BIT = 4;

    /**
     * Set by the factory from PositionConfigBean.isConfigFromCache. It marks that the locally
     * cached strategy config was used; fetchLocalStgReason carries the reason the config gave.
     */
    private boolean isUseLocalStg;
    /**
     * The m prefix carries into the accessor names getMSessionId and setMSessionId.
     */
    private String mSessionId;
    // 是否上屏
    private Boolean isShowWithView;
    /**
     * isCilckSame, isShowWithView and isSameResource are boxed Booleans with three states: null
     * for unknown, or true or false. equals treats null as matching only null, and hashCode uses
     * 43 for null.
     */
    private Boolean isCilckSame;
    // 是否多资源多点
    private Boolean isSameResource;
    /**
     * Copied in the factory from PositionConfigBean.getUseLocalStgReason. It is nullable and
     * compared by value.
     */
    private String fetchLocalStgReason;

    /**
     * Holds one of the PRELOAD_TYPE_* codes. The default 0 reads as a real-time request.
     */
    private int preloadType;

    public int getPreloadType() {
        return preloadType;
    }

    /**
     * Stores any int without checking it against the PRELOAD_TYPE_* range. Values outside 0 to 4
     * are kept and reported as they are.
     */
    public void setPreloadType(int preloadType) {
        this.preloadType = preloadType;
    }

    /**
     * Read once from AdConfigManager.isAdFrequencyEnabled when the bean is constructed. A later
     * change to that global switch does not reach an existing bean unless setOpenShare is called
     * again.
     */
    private boolean isOpenShare = AdConfigManager.isAdFrequencyEnabled();

    public boolean isOpenShare() {
        return isOpenShare;
    }

    /**
     * Acts as an AND gate: the field becomes true only if the global frequency switch is enabled
     * at the time of the call and openShare is true. For example, switch off with openShare true
     * stores false; switch on with openShare false stores false.
     */
    public void setOpenShare(boolean openShare) {
        isOpenShare = AdConfigManager.isAdFrequencyEnabled()?openShare:false;
    }

    public boolean isSingleAdOpenShare() {
        return isSingleAdOpenShare;
    }

    /**
     * Unlike setOpenShare, this setter stores the value directly without consulting
     * AdConfigManager. The per-ad flag can therefore be true while the global share flag is false.
     */
    public void setSingleAdOpenShare(boolean singleAdOpenShare) {
        isSingleAdOpenShare = singleAdOpenShare;
    }

    /**
     * Defaults to false. It is compared in equals and hashed as 79 or 97 like the other booleans.
     */
    private boolean isSingleAdOpenShare;//单独开启多源多点开关

    // 缓存价格
    private Double cachePrice;
    /**
     * predictEcpm holds the string that setPredictEcpm builds from a map, not the map itself.
     * predictId is the plain id copied from the config.
     */
    private String predictEcpm;
    private String predictId;

    /**
     * Bid fields start at null or 0, except bidRange and wtfRange. Those are built as text by the
     * two-int setters further down.
     */
    private String bidType;
    private String bidSourceId;
    private String bidSourceIdMax;
    private double bidPrice;
    private double bidPriceMax;
    private int bidLevel;
    private int wtfLevel;
    private String bidRange;
    private String wtfRange;
    /**
     * autoStrategyVersion is a nullable string, set only by its setter.
     */
    private String autoStrategyVersion;
    /**
     * 混出自动开关
     * 0 none
     * 1 predict
     * 2 auto
     */
    private int autoStrategyType;

    /**
     * 配置的混出自动开关
     * -1 未设置
     * 0 none
     * 1 predict
     * 2 auto
     */
    private int autoStrategyTypeConfig = -1;

    /**
     * These constants are the values of autoStrategyType and autoStrategyTypeConfig.
     * BID_ALGORITHM_STRATEGY is 4, so code that checks these fields must allow values beyond the
     * 0, 1 and 2 listed in the field comments.
     */
    public static final int AUTO_STRATEGY_NONE = 0;
    public static final int AUTO_STRATEGY_PREDICT = 1;
    public static final int AUTO_STRATEGY_AUTO = 2;
    public static final int BID_ALGORITHM_STRATEGY = 4;

    /**
     * autoConfigWtfCount is a plain counter that starts at 0 and is set only through its setter.
     */
    private int autoConfigWtfCount;

    /**
     * A null value means the auto-config state has not been decided, which is separate from an
     * explicit true or false. hashCode gives null the value 43.
     */
    private Boolean hasAutoConfig = null;

    /**
     * 构造一个通用的统计数据 bean 对象
     */
    public static StatisticsAdBean makeCommonStatisticsAdBean(PositionConfigBean config) {
        // Needs a non-null config, since the first getter call would throw a NullPointerException
        // on null. Every value is copied through setters, so the bean keeps its own field values
        // even if the config changes later; object references such as strings are shared, not
        // cloned.
        StatisticsAdBean statisticsAdBean = new StatisticsAdBean();
        // Position ids, names and types go through setters that this class does not declare, so
        // they are stored by the inherited base class.
        statisticsAdBean.setAdPosDbId(config.getCpAdPosId());
        statisticsAdBean.setvAdPosId(config.getVAdPosId());
        statisticsAdBean.setvAdPosName(config.getVadPosName());
        statisticsAdBean.setAdPosName(config.getAdPosName());
        statisticsAdBean.setAdPositionType(config.getAdPositionType());
        statisticsAdBean.setAdPositionTypeName(config.getAdPositionTypeName());
        statisticsAdBean.setStgId(config.getStgId());
        statisticsAdBean.setStgName(config.getStgName());
        statisticsAdBean.setCrowdId(config.getCrowdId());
        statisticsAdBean.setAdModule(config.getModuleId());
        statisticsAdBean.setAdModuleName(config.getModuleName());

        // These two calls replace the field defaults of Integer.MAX_VALUE for ecpmLimit and 0 for
        // showLimit with the position's configured limits.
        statisticsAdBean.setEcpmLimit(config.getEcpmLimit());
        statisticsAdBean.setShowLimit(config.getShowLimit());

        // Records whether the config came from the local cache, and why, so later events can
        // report that a local strategy was used.
        statisticsAdBean.setUseLocalStg(config.isConfigFromCache());
        statisticsAdBean.setFetchLocalStgReason(config.getUseLocalStgReason());

        statisticsAdBean.setPredict(config.isAlgStrategy());
        // Passes the config's map to setPredictEcpm, which flattens it into a string at this
        // moment. Later changes to the map do not reach the bean.
        statisticsAdBean.setPredictEcpm(config.getPredictEcpmMap());
        statisticsAdBean.setPredictId(config.getPredictId());

        // The same config value is written to both fields. autoStrategyTypeConfig keeps the
        // configured value and replaces its -1 default, while autoStrategyType may be changed
        // later by other callers to show what was actually applied.
        statisticsAdBean.setAutoStrategyType(config.getAutoStrategyType());
        statisticsAdBean.setAutoStrategyTypeConfig(config.getAutoStrategyType());
        return statisticsAdBean;
    }

    /**
     * 后台阶梯下发的最大等待时间
     */
    public long getStratifyBestWaiting() {
        // Returns -1 until setStratifyBestWaiting is called, so callers can tell "not delivered"
        // apart from a wait of 0.
        return stratifyBestWaiting;
    }

    public String getStgType() {
        return stgType;
    }

    public String getStgId() {
        return stgId;
    }

    public String getStgName() {
        return stgName;
    }

    public String getCrowdId() {
        return crowdId;
    }

    public String getAdModule() {
        return adModule;
    }

    public String getAdModuleName() {
        return adModuleName;
    }

    public int getConfigResultCode() {
        return configResultCode;
    }

    public String getConfigResultMessage() {
        return configResultMessage;
    }

    public String getAdError() {
        return adError;
    }

    public String getImpressionType() {
        return impressionType;
    }

    public int getFillCount() {
        return fillCount;
    }

    public int getUnitRequestNum() {
        return unitRequestNum;
    }

    public String getUnitRequestType() {
        return unitRequestType;
    }

    public int getImpressionOrder() {
        return impressionOrder;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getMediation() {
        return mediation;
    }

    public String getMediationId() {
        return mediationId;
    }

    public int getAdType() {
        return adType;
    }

    public String getAdStyle() {
        return adStyle;
    }

    public String getAdStyleName() {
        return adStyleName;
    }

    public String getAdMode() {
        return adMode;
    }

    public String getPriority() {
        return priority;
    }

    public int getWeight() {
        return weight;
    }

    public double getAdEcpm() {
        return adEcpm;
    }

    public double getAdEcpmReveal() {
        return adEcpmReveal;
    }

    public String getAdvertiser() {
        return advertiser;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public String getAdDesc() {
        return adDesc;
    }

    public String getAdIcon() {
        return adIcon;
    }

    public String getAdImage() {
        return adImage;
    }

    public long getStartRequestTime() {
        return startRequestTime;
    }

    public long getFinishRequestTime() {
        return finishRequestTime;
    }

    public long getS2sRequestPriceTime() {
        return s2sRequestPriceTime;
    }

    public long getS2sStartRequestMaterialTime() {
        return s2sStartRequestMaterialTime;
    }

    public long getS2sRequestMaterialTime() {
        return s2sRequestMaterialTime;
    }

    public long getStartShowTime() {
        return startShowTime;
    }

    public String getCachePlacementId() {
        return cachePlacementId;
    }

    public String getCacheSourceId() {
        return cacheSourceId;
    }

    public double getCachePlacementEcpm() {
        return cachePlacementEcpm;
    }

    public String getCachePlacementPriority() {
        return cachePlacementPriority;
    }

    public String getCurrentPlacementId() {
        return currentPlacementId;
    }

    public String getCurrentSourceId() {
        return currentSourceId;
    }

    public double getCurrentPlacementEcpm() {
        return currentPlacementEcpm;
    }

    public String getCurrentPlacementPriority() {
        return currentPlacementPriority;
    }

    /**
     * Nullable: the boxed Double stays null unless setPromotionPrdEcpm is called, so callers must
     * check it before unboxing.
     */
    public Double getPromotionPrdEcpm() {
        return promotionPrdEcpm;
    }

    public String getAdpoolAdposId() {
        return adpoolAdposId;
    }

    public String getAdSdkVersionName() {
        return adSdkVersionName;
    }

    public int getAdSdkVersionCode() {
        return adSdkVersionCode;
    }

    public int getTodayImpTimes() {
        return todayImpTimes;
    }

    public int getTotalImpTimes() {
        return totalImpTimes;
    }

    public String getAderIds() {
        return aderIds;
    }

    public String getAdFromId() {
        return adFromId;
    }

    public String getAdAppName() {
        return adAppName;
    }

    public String getAdAppDeveloperName() {
        return adAppDeveloperName;
    }

    public String getAdAppPackageName() {
        return adAppPackageName;
    }

    public String getAdReflectionAbnormalClassName() {
        return adReflectionAbnormalClassName;
    }

    public long getCacheTake() {
        return cacheTake;
    }

    public double getAdPoolCachePlacementEcpm() {
        return adPoolCachePlacementEcpm;
    }

    public double getWinAdPoolCachePlacementEcpm() {
        return winAdPoolCachePlacementEcpm;
    }

    public int getShowLimit() {
        return showLimit;
    }

    public int getEcpmLimit() {
        return ecpmLimit;
    }

    public String getProjectId() {
        return projectId;
    }

    public boolean isSubPackage() {
        return isSubPackage;
    }

    public boolean isSourceRequestUpload() {
        return isSourceRequestUpload;
    }

    @Deprecated
    public String getCsjRequestId() {
        return csjRequestId;
    }

    public boolean isInstall() {
        return isInstall;
    }

    public String getPlacementRequestId() {
        return placementRequestId;
    }

    public int getTargetAdWorkerHashCode() {
        return targetAdWorkerHashCode;
    }

    public JSONObject getEventDataJsonObject() {
        return eventDataJsonObject;
    }

    public String getCachePoolStrWhenAdShow() {
        return cachePoolStrWhenAdShow;
    }

    public int getFillType() {
        return fillType;
    }

    public String getFillAdpos() {
        return fillAdpos;
    }

    public String getSourceSessionId() {
        return sourceSessionId;
    }

    public int getLimitType() {
        return limitType;
    }

    public String getLimitStg() {
        return limitStg;
    }

    /**
     * Returns the list object passed to setLimitPlatform itself, not a copy. Changes made through
     * either reference change this bean's equals and hashCode results.
     */
    public List<String> getLimitPlatform() {
        return limitPlatform;
    }

    /**
     * Like getLimitPlatform, this hands out the stored list reference directly.
     */
    public List<String> getLimitAdId() {
        return limitAdId;
    }

    public boolean isUseLocalStg() {
        return isUseLocalStg;
    }

    public String getMSessionId() {
        return mSessionId;
    }

    public Boolean getIsShowWithView() {
        return isShowWithView;
    }

    public Boolean getIsCilckSame() {
        return isCilckSame;
    }

    public Boolean getIsSameResource() {
        return isSameResource;
    }

    /**
     * Returns null before setPredictEcpm is first called. After that it is always a non-null
     * string, even when the map given was null.
     */
    public String getPredictEcpm() {
        return predictEcpm;
    }

    public String getPredictId() {
        return predictId;
    }

    /**
     * Boxed and nullable; it stays null until setCachePrice is called.
     */
    public Double getCachePrice() {
        return cachePrice;
    }

    public String getBidType() {
        return bidType;
    }

    public String getBidSourceId() {
        return bidSourceId;
    }

    public String getBidSourceIdMax() {
        return bidSourceIdMax;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public double getBidPriceMax() {
        return bidPriceMax;
    }

    public int getBidLevel() {
        return bidLevel;
    }

    public int getWtfLevel() {
        return wtfLevel;
    }

    public String getBidRange() {
        return bidRange;
    }

    public String getWtfRange() {
        return wtfRange;
    }

    public String getAutoStrategyVersion() {
        return autoStrategyVersion;
    }

    public int getAutoStrategyType() {
        return autoStrategyType;
    }

    public int getAutoStrategyTypeConfig() {
        return autoStrategyTypeConfig;
    }

    public int getAutoConfigWtfCount() {
        return autoConfigWtfCount;
    }

    public Boolean getHasAutoConfig() {
        return hasAutoConfig;
    }

    public void setStratifyBestWaiting(long stratifyBestWaiting) {
        this.stratifyBestWaiting = stratifyBestWaiting;
    }

    public void setStgType(String stgType) {
        this.stgType = stgType;
    }

    public void setStgId(String stgId) {
        this.stgId = stgId;
    }

    public void setStgName(String stgName) {
        this.stgName = stgName;
    }

    public void setCrowdId(String crowdId) {
        this.crowdId = crowdId;
    }

    public void setAdModule(String adModule) {
        this.adModule = adModule;
    }

    public void setAdModuleName(String adModuleName) {
        this.adModuleName = adModuleName;
    }

    public void setConfigResultCode(int configResultCode) {
        this.configResultCode = configResultCode;
    }

    public void setConfigResultMessage(String configResultMessage) {
        this.configResultMessage = configResultMessage;
    }

    public void setAdError(String adError) {
        this.adError = adError;
    }

    public void setImpressionType(String impressionType) {
        this.impressionType = impressionType;
    }

    public void setFillCount(int fillCount) {
        this.fillCount = fillCount;
    }

    public void setUnitRequestNum(int unitRequestNum) {
        this.unitRequestNum = unitRequestNum;
    }

    public void setUnitRequestType(String unitRequestType) {
        this.unitRequestType = unitRequestType;
    }

    public void setImpressionOrder(int impressionOrder) {
        this.impressionOrder = impressionOrder;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setMediation(String mediation) {
        this.mediation = mediation;
    }

    public void setMediationId(String mediationId) {
        this.mediationId = mediationId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public void setAdStyle(String adStyle) {
        this.adStyle = adStyle;
    }

    public void setAdStyleName(String adStyleName) {
        this.adStyleName = adStyleName;
    }

    public void setAdMode(String adMode) {
        this.adMode = adMode;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public void setAdEcpm(double adEcpm) {
        this.adEcpm = adEcpm;
    }

    public void setAdEcpmReveal(double adEcpmReveal) {
        this.adEcpmReveal = adEcpmReveal;
    }

    public void setAdvertiser(String advertiser) {
        this.advertiser = advertiser;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    public void setAdDesc(String adDesc) {
        this.adDesc = adDesc;
    }

    public void setAdIcon(String adIcon) {
        this.adIcon = adIcon;
    }

    public void setAdImage(String adImage) {
        this.adImage = adImage;
    }

    public void setStartRequestTime(long startRequestTime) {
        this.startRequestTime = startRequestTime;
    }

    public void setFinishRequestTime(long finishRequestTime) {
        this.finishRequestTime = finishRequestTime;
    }

    public void setS2sRequestPriceTime(long s2sRequestPriceTime) {
        this.s2sRequestPriceTime = s2sRequestPriceTime;
    }

    public void setS2sStartRequestMaterialTime(long s2sStartRequestMaterialTime) {
        this.s2sStartRequestMaterialTime = s2sStartRequestMaterialTime;
    }

    public void setS2sRequestMaterialTime(long s2sRequestMaterialTime) {
        this.s2sRequestMaterialTime = s2sRequestMaterialTime;
    }

    public void setStartShowTime(long startShowTime) {
        this.startShowTime = startShowTime;
    }

    public void setCachePlacementId(String cachePlacementId) {
        this.cachePlacementId = cachePlacementId;
    }

    public void setCacheSourceId(String cacheSourceId) {
        this.cacheSourceId = cacheSourceId;
    }

    public void setCachePlacementEcpm(double cachePlacementEcpm) {
        this.cachePlacementEcpm = cachePlacementEcpm;
    }

    public void setCachePlacementPriority(String cachePlacementPriority) {
        this.cachePlacementPriority = cachePlacementPriority;
    }

    public void setCurrentPlacementId(String currentPlacementId) {
        this.currentPlacementId = currentPlacementId;
    }

    public void setCurrentSourceId(String currentSourceId) {
        this.currentSourceId = currentSourceId;
    }

    public void setCurrentPlacementEcpm(double currentPlacementEcpm) {
        this.currentPlacementEcpm = currentPlacementEcpm;
    }

    public void setCurrentPlacementPriority(String currentPlacementPriority) {
        this.currentPlacementPriority = currentPlacementPriority;
    }

    public void setPromotionPrdEcpm(Double promotionPrdEcpm) {
        this.promotionPrdEcpm = promotionPrdEcpm;
    }

    public void setAdpoolAdposId(String adpoolAdposId) {
        this.adpoolAdposId = adpoolAdposId;
    }

    public void setAdSdkVersionName(String adSdkVersionName) {
        this.adSdkVersionName = adSdkVersionName;
    }

    public void setAdSdkVersionCode(int adSdkVersionCode) {
        this.adSdkVersionCode = adSdkVersionCode;
    }

    public void setTodayImpTimes(int todayImpTimes) {
        this.todayImpTimes = todayImpTimes;
    }

    public void setTotalImpTimes(int totalImpTimes) {
        this.totalImpTimes = totalImpTimes;
    }

    public void setAderIds(String aderIds) {
        this.aderIds = aderIds;
    }

    public void setAdFromId(String adFromId) {
        this.adFromId = adFromId;
    }

    public void setAdAppName(String adAppName) {
        this.adAppName = adAppName;
    }

    public void setAdAppDeveloperName(String adAppDeveloperName) {
        this.adAppDeveloperName = adAppDeveloperName;
    }

    public void setAdAppPackageName(String adAppPackageName) {
        this.adAppPackageName = adAppPackageName;
    }

    public void setAdReflectionAbnormalClassName(String adReflectionAbnormalClassName) {
        this.adReflectionAbnormalClassName = adReflectionAbnormalClassName;
    }

    public void setCacheTake(long cacheTake) {
        this.cacheTake = cacheTake;
    }

    public void setAdPoolCachePlacementEcpm(double adPoolCachePlacementEcpm) {
        this.adPoolCachePlacementEcpm = adPoolCachePlacementEcpm;
    }

    public void setWinAdPoolCachePlacementEcpm(double winAdPoolCachePlacementEcpm) {
        this.winAdPoolCachePlacementEcpm = winAdPoolCachePlacementEcpm;
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
    }

    public void setEcpmLimit(int ecpmLimit) {
        this.ecpmLimit = ecpmLimit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setSubPackage(boolean subPackage) {
        isSubPackage = subPackage;
    }

    public void setSourceRequestUpload(boolean sourceRequestUpload) {
        isSourceRequestUpload = sourceRequestUpload;
    }

    @Deprecated
    public void setCsjRequestId(String csjRequestId) {
        this.csjRequestId = csjRequestId;
    }

    public void setInstall(boolean install) {
        isInstall = install;
    }

    public void setPlacementRequestId(String placementRequestId) {
        this.placementRequestId = placementRequestId;
    }

    public void setTargetAdWorkerHashCode(int targetAdWorkerHashCode) {
        this.targetAdWorkerHashCode = targetAdWorkerHashCode;
    }

    public void setEventDataJsonObject(JSONObject eventDataJsonObject) {
        this.eventDataJsonObject = eventDataJsonObject;
    }

    public void setCachePoolStrWhenAdShow(String cachePoolStrWhenAdShow) {
        this.cachePoolStrWhenAdShow = cachePoolStrWhenAdShow;
    }

    public void setFillType(int fillType) {
        this.fillType = fillType;
    }

    public void setFillAdpos(String fillAdpos) {
        this.fillAdpos = fillAdpos;
    }

    public void setSourceSessionId(String sourceSessionId) {
        this.sourceSessionId = sourceSessionId;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setLimitStg(String limitStg) {
        this.limitStg = limitStg;
    }

    public void setLimitPlatform(List<String> limitPlatform) {
        this.limitPlatform = limitPlatform;
    }

    public void setLimitAdId(List<String> limitAdId) {
        this.limitAdId = limitAdId;
    }

    public void setUseLocalStg(boolean useLocalStg) {
        isUseLocalStg = useLocalStg;
    }

    public void setMSessionId(String mSessionId) {
        this.mSessionId = mSessionId;
    }

    public void setIsShowWithView(Boolean isShowWithView) {
        this.isShowWithView = isShowWithView;
    }

    public void setIsCilckSame(Boolean isCilckSame) {
        this.isCilckSame = isCilckSame;
    }

    public void setIsSameResource(Boolean isSameResource) {
        this.isSameResource = isSameResource;
    }

    public String getFetchLocalStgReason() {
        return fetchLocalStgReason;
    }

    public void setFetchLocalStgReason(String fetchLocalStgReason) {
        this.fetchLocalStgReason = fetchLocalStgReason;
    }

    /**
     * Flattens the map by appending, for each entry, the key, a looked-up separator, the value and
     * a second looked-up separator. The order follows the map's iteration order, so a HashMap and
     * a LinkedHashMap with the same entries can give different strings and make otherwise equal
     * beans unequal. A null map yields an empty string, and a null value is appended as the text
     * null.
     */
    public void setPredictEcpm(Map<String,Double> predictEcpmMap) {
        StringBuilder sb = new StringBuilder();
        if(predictEcpmMap!=null) {
            for (Map.Entry<String, Double> entry : predictEcpmMap.entrySet()) {
                sb.append(entry.getKey());
                // Both separators come from StringDecoder.lookup on every loop pass, rather than
                // from a cached constant.
                sb.append(StringDecoder.lookup(""));
                sb.append(entry.getValue());
                sb.append(StringDecoder.lookup(""));
            }
        }
        // The field is always replaced, so an earlier prediction string never survives a second
        // call.
        this.predictEcpm = sb.toString();
    }

    public void setPredictId(String predictId) {
        this.predictId = predictId;
    }

    public void setCachePrice(Double cachePrice) {
        this.cachePrice = cachePrice;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    public void setBidSourceId(String bidSourceId) {
        this.bidSourceId = bidSourceId;
    }

    public void setBidSourceIdMax(String bidSourceIdMax) {
        this.bidSourceIdMax = bidSourceIdMax;
    }

    public void setBidPrice(double bidPrice) {
        this.bidPrice = bidPrice;
    }

    public void setBidPriceMax(double bidPriceMax) {
        this.bidPriceMax = bidPriceMax;
    }

    public void setBidLevel(int bidLevel) {
        this.bidLevel = bidLevel;
    }

    public void setWtfLevel(int wtfLevel) {
        this.wtfLevel = wtfLevel;
    }

    /**
     * Stores min, a looked-up separator and max as one string, in the order given; the two ints
     * are not compared or swapped. With min 10 and max 50 the result starts with 10 and ends with
     * 50, and reversed arguments are kept reversed.
     */
    public void setBidRange(int min, int max) {
        this.bidRange = min + StringDecoder.lookup("") + max;
    }

    /**
     * Builds wtfRange the same way as setBidRange, from the two ints and one looked-up separator.
     */
    public void setWtfRange(int min, int max) {
        this.wtfRange = min + StringDecoder.lookup("") + max;
    }

    public void setAutoStrategyVersion(String autoStrategyVersion) {
        this.autoStrategyVersion = autoStrategyVersion;
    }

    /**
     * autoStrategyType may be changed here after the factory call, while autoStrategyTypeConfig
     * keeps the configured value, so the two can diverge.
     */
    public void setAutoStrategyType(int autoStrategyType) {
        this.autoStrategyType = autoStrategyType;
    }

    public void setAutoStrategyTypeConfig(int autoStrategyTypeConfig) {
        this.autoStrategyTypeConfig = autoStrategyTypeConfig;
    }

    public void setAutoConfigWtfCount(int autoConfigWtfCount) {
        this.autoConfigWtfCount = autoConfigWtfCount;
    }

    public void setHasAutoConfig(Boolean hasAutoConfig) {
        this.hasAutoConfig = hasAutoConfig;
    }

    /**
     * 网络耗时  从开始到完成请求完成
     */
    public long getAdRequestTake() {
        // A startRequestTime of 0 or less means the request start was never recorded, so the take
        // is 0 rather than a value measured from the epoch.
        if (startRequestTime <= 0) {
            return 0;
        }
        // Clamps negatives to 0, which covers a finish that was not set yet. For example, start
        // 1000 and finish 1350 give 350, while start 1000 and finish 0 give max(0, -1000) = 0.
        return Math.max(0, finishRequestTime - startRequestTime);
    }

    /**
     * S2S 询价请求耗时  询价开始-->询价结束
     */
    public long getS2SRequestPriceTake() {
        // This price take is measured from startRequestTime, not from a separate price-request
        // start, so it is guarded by that same field.
        if (startRequestTime <= 0) {
            return 0;
        }
        // For example, start 1000 and price time 1080 give 80. If s2sRequestPriceTime is still 0,
        // the negative difference clamps to 0.
        return Math.max(0, s2sRequestPriceTime - startRequestTime);
    }


    /**
     * S2S 素材请求耗时  素材开始-->素材结束
     */
    public long getS2SRequestMaterialTake() {
        // Unlike the price take, the material take has its own start field, and this guard checks
        // that field instead of startRequestTime.
        if (s2sStartRequestMaterialTime <= 0) {
            return 0;
        }
        // For example, material start 4000 and material end 4250 give 250; a missing end clamps to
        // 0.
        return Math.max(0, s2sRequestMaterialTime - s2sStartRequestMaterialTime);
    }

    /**
     * 开始渲染至回调展示完成耗时
     */
    public long getAdImpressingTake() {
        // The null check must come first, because comparing beforeShowTime with 0 unboxes the Long
        // and would throw if it were null. All three conditions must hold, or the method returns
        // 0.
        if (beforeShowTime != null && beforeShowTime > 0 && startShowTime > 0) {
            // For example, beforeShowTime 5000 and startShowTime 5120 give 120. A show time
            // earlier than the before-show mark clamps to 0.
            long take =  Math.max(0,startShowTime - beforeShowTime);
            String description = beforeShowTime + StringDecoder.lookup("")+ startShowTime + StringDecoder.lookup("") + take + StringDecoder.lookup("");
            return take;
        }
        return 0;
    }


    /**
     * 渲染后到展示成功耗时
     */
    public long getAdImpressionTake() {
        // Only finishRequestTime is checked here. If startShowTime is still 0, the difference is
        // negative and max returns 0; for example, finish 2000 and show 0 give 0, while finish
        // 2000 and show 2600 give 600.
        if (finishRequestTime <= 0) {
            return 0;
        }
        return Math.max(0, startShowTime - finishRequestTime);
    }

    /**
     * 展示后点击耗时
     */
    public long getAdClickTake() {
        // Measures from startShowTime to the current SystemClock.uptimeMillis, so the result
        // depends on when it is called and grows with each later call. It is meaningful only if
        // startShowTime was recorded with the same uptime clock; that clock pauses during deep
        // sleep.
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 激励视频奖励回调耗时
     */
    public long getAdRewardTake() {
        // Same calculation as the click take: uptime now minus startShowTime, clamped at 0. Call
        // it exactly at the reward callback so the value reflects that moment.
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 激励视频关闭耗时
     */
    public long getAdRewardCloseTake() {
        // Same uptime-based difference, read at the close of a reward video. An unset
        // startShowTime returns 0.
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * 开屏/插屏关闭耗时
     */
    public long getAdCloseTake() {
        // Same uptime-based difference, read when a splash or interstitial ad closes. With
        // startShowTime 10000 and an uptime of 13500 it returns 3500.
        if (startShowTime <= 0) {
            return 0;
        }
        return Math.max(0, SystemClock.uptimeMillis() - startShowTime);
    }

    /**
     * Falls back to adEcpmReveal only when adEcpm is exactly 0. adEcpm 0 with reveal 12.5 returns
     * 12.5, and adEcpm 8.0 returns 8.0 whatever the reveal is. A negative adEcpm is returned as it
     * is.
     */
    public double getTrueEcpm() {
        double adEcpm = getAdEcpm();
        if (adEcpm == 0) {
            return getAdEcpmReveal();
        }
        return adEcpm;
    }

    @Override
    public String toString() {
        // Joins this class's fields with looked-up separators; super.toString is not called, so
        // base class fields are not part of the string. Null references print as null, and lists
        // and the JSONObject use their own toString.
        return StringDecoder.lookup("") +
                stgType+StringDecoder.lookup("") +
                stgId+StringDecoder.lookup("") +
                stgName+StringDecoder.lookup("") +
                crowdId+StringDecoder.lookup("") +
                adModule+StringDecoder.lookup("") +
                adModuleName+StringDecoder.lookup("") +
                configResultCode+StringDecoder.lookup("") +
                configResultMessage+StringDecoder.lookup("") +
                adError+StringDecoder.lookup("") +
                impressionType+StringDecoder.lookup("") +
                stratifyBestWaiting+StringDecoder.lookup("") +
                fillCount+StringDecoder.lookup("") +
                unitRequestNum+StringDecoder.lookup("") +
                unitRequestType+StringDecoder.lookup("") +
                impressionOrder+StringDecoder.lookup("") +
                sourceId+StringDecoder.lookup("") +
                placementId+StringDecoder.lookup("") +
                mediation+StringDecoder.lookup("") +
                mediationId+StringDecoder.lookup("") +
                adType+StringDecoder.lookup("") +
                adStyle+StringDecoder.lookup("") +
                adStyleName+StringDecoder.lookup("") +
                adMode+StringDecoder.lookup("") +
                priority+StringDecoder.lookup("") +
                weight+StringDecoder.lookup("") +
                adEcpm+StringDecoder.lookup("") +
                adEcpmReveal+StringDecoder.lookup("") +
                advertiser+StringDecoder.lookup("") +
                adTitle+StringDecoder.lookup("") +
                adDesc+StringDecoder.lookup("") +
                adIcon+StringDecoder.lookup("") +
                adImage+StringDecoder.lookup("") +
                startRequestTime+StringDecoder.lookup("") +
                finishRequestTime+StringDecoder.lookup("") +
                s2sRequestPriceTime+StringDecoder.lookup("") +
                s2sStartRequestMaterialTime+StringDecoder.lookup("") +
                s2sRequestMaterialTime+StringDecoder.lookup("") +
                startShowTime+StringDecoder.lookup("") +
                beforeShowTime+StringDecoder.lookup("") +
                cachePlacementId+StringDecoder.lookup("") +
                cacheSourceId+StringDecoder.lookup("") +
                cachePlacementEcpm+StringDecoder.lookup("") +
                cachePlacementPriority+StringDecoder.lookup("") +
                currentPlacementId+StringDecoder.lookup("") +
                currentSourceId+StringDecoder.lookup("") +
                currentPlacementEcpm+StringDecoder.lookup("") +
                currentPlacementPriority+StringDecoder.lookup("") +
                promotionPrdEcpm+StringDecoder.lookup("") +
                adpoolAdposId+StringDecoder.lookup("") +
                adSdkVersionName+StringDecoder.lookup("") +
                adSdkVersionCode+StringDecoder.lookup("") +
                todayImpTimes+StringDecoder.lookup("") +
                totalImpTimes+StringDecoder.lookup("") +
                aderIds+StringDecoder.lookup("") +
                adFromId+StringDecoder.lookup("") +
                adAppName+StringDecoder.lookup("") +
                adAppDeveloperName+StringDecoder.lookup("") +
                adAppPackageName+StringDecoder.lookup("") +
                adReflectionAbnormalClassName+StringDecoder.lookup("") +
                cacheTake+StringDecoder.lookup("") +
                adPoolCachePlacementEcpm+StringDecoder.lookup("") +
                winAdPoolCachePlacementEcpm+StringDecoder.lookup("") +
                showLimit+StringDecoder.lookup("") +
                ecpmLimit+StringDecoder.lookup("") +
                projectId+StringDecoder.lookup("") +
                isSubPackage+StringDecoder.lookup("") +
                isSourceRequestUpload+StringDecoder.lookup("") +
                csjRequestId+StringDecoder.lookup("") +
                placementRequestId+StringDecoder.lookup("") +
                isInstall+StringDecoder.lookup("") +
                targetAdWorkerHashCode+StringDecoder.lookup("") +
                eventDataJsonObject+StringDecoder.lookup("") +
                cachePoolStrWhenAdShow+StringDecoder.lookup("") +
                fillType+StringDecoder.lookup("") +
                fillAdpos+StringDecoder.lookup("") +
                sourceSessionId+StringDecoder.lookup("") +
                limitType+StringDecoder.lookup("") +
                limitStg+StringDecoder.lookup("") +
                limitPlatform+StringDecoder.lookup("") +
                limitAdId+StringDecoder.lookup("") +
                isUseLocalStg+StringDecoder.lookup("") +
                mSessionId+StringDecoder.lookup("") +
                isShowWithView+StringDecoder.lookup("") +
                isCilckSame+StringDecoder.lookup("") +
                isSameResource+StringDecoder.lookup("") +
                preloadType+StringDecoder.lookup("") +
                isOpenShare+StringDecoder.lookup("") +
                isPredict+StringDecoder.lookup("") +
                predictEcpm+StringDecoder.lookup("") +
                predictId+StringDecoder.lookup("") +
                cachePrice+StringDecoder.lookup("") +
                isSingleAdOpenShare+StringDecoder.lookup("") +
                bidType+StringDecoder.lookup("") +
                bidSourceId+StringDecoder.lookup("") +
                bidSourceIdMax+StringDecoder.lookup("") +
                bidPrice+StringDecoder.lookup("") +
                bidPriceMax+StringDecoder.lookup("") +
                bidLevel+StringDecoder.lookup("") +
                wtfLevel+StringDecoder.lookup("") +
                bidRange+StringDecoder.lookup("") +
                wtfRange+StringDecoder.lookup("") +
                autoStrategyVersion+StringDecoder.lookup("") +
                autoStrategyType+StringDecoder.lookup("") +
                autoStrategyTypeConfig+StringDecoder.lookup("") +
                autoConfigWtfCount+StringDecoder.lookup("") +
                hasAutoConfig+StringDecoder.lookup("") +
                fetchLocalStgReason+StringDecoder.lookup("");
    }

    /**
     * Lets a subclass that overrides canEqual refuse equality with a plain StatisticsAdBean.
     * equals calls it on the other object so that the comparison stays symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof StatisticsAdBean;
    }

    @Override
    public boolean equals(Object o) {
        // Checks identity first as a shortcut. It then rejects non-StatisticsAdBean arguments,
        // including null, since instanceof is false for null.
        if (o == this) return true;
        if (!(o instanceof StatisticsAdBean)) return false;
        final StatisticsAdBean other = (StatisticsAdBean) o;
        // Asks the other object whether it accepts this one. Without this, a subclass instance
        // could equal a base instance in one direction only.
        if (!other.canEqual((Object) this)) return false;
        // Base class fields are compared through super.equals before any field of this class. A
        // mismatch there stops the comparison.
        if (!super.equals(o)) return false;
        // Primitive int, long and boolean fields are compared with != one by one. The first
        // difference returns false.
        if (this.getConfigResultCode() != other.getConfigResultCode()) return false;
        if (this.getStratifyBestWaiting() != other.getStratifyBestWaiting()) return false;
        if (this.getFillCount() != other.getFillCount()) return false;
        if (this.getUnitRequestNum() != other.getUnitRequestNum()) return false;
        if (this.getImpressionOrder() != other.getImpressionOrder()) return false;
        if (this.getAdType() != other.getAdType()) return false;
        if (this.getWeight() != other.getWeight()) return false;
        // Double.compare is used instead of ==, so two NaN values count as equal, while 0.0 and
        // -0.0 count as different. This matches how hashCode hashes the same doubles through
        // doubleToLongBits.
        if (Double.compare(this.getAdEcpm(), other.getAdEcpm()) != 0) return false;
        if (Double.compare(this.getAdEcpmReveal(), other.getAdEcpmReveal()) != 0) return false;
        if (this.getStartRequestTime() != other.getStartRequestTime()) return false;
        if (this.getFinishRequestTime() != other.getFinishRequestTime()) return false;
        if (this.getS2sRequestPriceTime() != other.getS2sRequestPriceTime()) return false;
        if (this.getS2sStartRequestMaterialTime() != other.getS2sStartRequestMaterialTime())
            return false;
        if (this.getS2sRequestMaterialTime() != other.getS2sRequestMaterialTime()) return false;
        if (this.getStartShowTime() != other.getStartShowTime()) return false;
        if (Double.compare(this.getCachePlacementEcpm(), other.getCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getCurrentPlacementEcpm(), other.getCurrentPlacementEcpm()) != 0)
            return false;
        if (this.getAdSdkVersionCode() != other.getAdSdkVersionCode()) return false;
        if (this.getTodayImpTimes() != other.getTodayImpTimes()) return false;
        if (this.getTotalImpTimes() != other.getTotalImpTimes()) return false;
        if (this.getCacheTake() != other.getCacheTake()) return false;
        if (Double.compare(this.getAdPoolCachePlacementEcpm(), other.getAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (Double.compare(this.getWinAdPoolCachePlacementEcpm(), other.getWinAdPoolCachePlacementEcpm()) != 0)
            return false;
        if (this.getShowLimit() != other.getShowLimit()) return false;
        if (this.getEcpmLimit() != other.getEcpmLimit()) return false;
        if (this.isSubPackage() != other.isSubPackage()) return false;
        if (this.isSourceRequestUpload() != other.isSourceRequestUpload()) return false;
        if (this.isInstall() != other.isInstall()) return false;
        if (this.getTargetAdWorkerHashCode() != other.getTargetAdWorkerHashCode()) return false;
        if (this.getFillType() != other.getFillType()) return false;
        if (this.getLimitType() != other.getLimitType()) return false;
        // Reads the field directly rather than through isUseLocalStg(); the value compared is the
        // same.
        if(this.isUseLocalStg!=other.isUseLocalStg) return false;
        if(this.getPreloadType()!=other.getPreloadType()) return false;
        if(this.isOpenShare()!=other.isOpenShare()) return false;
        if(this.isPredict!=other.isPredict()) return false;
        if(this.isSingleAdOpenShare!=other.isSingleAdOpenShare()) return false;
        if(Double.compare(this.getBidPrice(),other.getBidPrice())!=0) return false;
        if(Double.compare(this.getBidPriceMax(),other.getBidPriceMax())!=0) return false;
        if(this.getBidLevel()!=other.getBidLevel()) return false;
        if(this.getWtfLevel()!=other.getWtfLevel()) return false;
        if(this.getAutoStrategyType()!=other.getAutoStrategyType()) return false;
        if(this.getAutoStrategyTypeConfig()!=other.getAutoStrategyTypeConfig()) return false;
        if(this.getAutoConfigWtfCount()!=other. getAutoConfigWtfCount()) return false;
        // Boxed and object fields use a null-aware check: both null match, one null does not, and
        // otherwise the value's own equals decides.
        final Object this$beforeShowTime = this.getBeforeShowTime();
        final Object other$beforeShowTime = other.getBeforeShowTime();
        if (this$beforeShowTime == null ? other$beforeShowTime != null : !this$beforeShowTime.equals(other$beforeShowTime))
            return false;
        final Object this$promotionPrdEcpm = this.getPromotionPrdEcpm();
        final Object other$promotionPrdEcpm = other.getPromotionPrdEcpm();
        if (this$promotionPrdEcpm == null ? other$promotionPrdEcpm != null : !this$promotionPrdEcpm.equals(other$promotionPrdEcpm))
            return false;
        final Object this$isShowWithView = this.getIsShowWithView();
        final Object other$isShowWithView = other.getIsShowWithView();
        if (this$isShowWithView == null ? other$isShowWithView != null : !this$isShowWithView.equals(other$isShowWithView))
            return false;
        final Object this$isCilckSame = this.getIsCilckSame();
        final Object other$isCilckSame = other.getIsCilckSame();
        if (this$isCilckSame == null ? other$isCilckSame != null : !this$isCilckSame.equals(other$isCilckSame))
            return false;
        final Object this$isSameResource = this.getIsSameResource();
        final Object other$isSameResource = other.getIsSameResource();
        if (this$isSameResource == null ? other$isSameResource != null : !this$isSameResource.equals(other$isSameResource))
            return false;
        // cachePrice is a boxed Double, and Double.equals follows the same rules as
        // Double.compare, including NaN and signed zero.
        final Object this$cachePrice = this.getCachePrice();
        final Object other$cachePrice = other.getCachePrice();
        if (this$cachePrice == null ? other$cachePrice != null : !this$cachePrice.equals(other$cachePrice))
            return false;
        final Object this$hasAutoConfig = this.getHasAutoConfig();
        final Object other$hasAutoConfig = other.getHasAutoConfig();
        if (this$hasAutoConfig == null ? other$hasAutoConfig != null : !this$hasAutoConfig.equals(other$hasAutoConfig))
            return false;
        final Object this$stgType = this.getStgType();
        final Object other$stgType = other.getStgType();
        if (this$stgType == null ? other$stgType != null : !this$stgType.equals(other$stgType))
            return false;
        final Object this$stgId = this.getStgId();
        final Object other$stgId = other.getStgId();
        if (this$stgId == null ? other$stgId != null : !this$stgId.equals(other$stgId))
            return false;
        final Object this$stgName = this.getStgName();
        final Object other$stgName = other.getStgName();
        if (this$stgName == null ? other$stgName != null : !this$stgName.equals(other$stgName))
            return false;
        final Object this$crowdId = this.getCrowdId();
        final Object other$crowdId = other.getCrowdId();
        if (this$crowdId == null ? other$crowdId != null : !this$crowdId.equals(other$crowdId))
            return false;
        final Object this$adModule = this.getAdModule();
        final Object other$adModule = other.getAdModule();
        if (this$adModule == null ? other$adModule != null : !this$adModule.equals(other$adModule))
            return false;
        final Object this$adModuleName = this.getAdModuleName();
        final Object other$adModuleName = other.getAdModuleName();
        if (this$adModuleName == null ? other$adModuleName != null : !this$adModuleName.equals(other$adModuleName))
            return false;
        final Object this$configResultMessage = this.getConfigResultMessage();
        final Object other$configResultMessage = other.getConfigResultMessage();
        if (this$configResultMessage == null ? other$configResultMessage != null : !this$configResultMessage.equals(other$configResultMessage))
            return false;
        final Object this$adError = this.getAdError();
        final Object other$adError = other.getAdError();
        if (this$adError == null ? other$adError != null : !this$adError.equals(other$adError))
            return false;
        final Object this$impressionType = this.getImpressionType();
        final Object other$impressionType = other.getImpressionType();
        if (this$impressionType == null ? other$impressionType != null : !this$impressionType.equals(other$impressionType))
            return false;
        final Object this$unitRequestType = this.getUnitRequestType();
        final Object other$unitRequestType = other.getUnitRequestType();
        if (this$unitRequestType == null ? other$unitRequestType != null : !this$unitRequestType.equals(other$unitRequestType))
            return false;
        final Object this$sourceId = this.getSourceId();
        final Object other$sourceId = other.getSourceId();
        if (this$sourceId == null ? other$sourceId != null : !this$sourceId.equals(other$sourceId))
            return false;
        final Object this$placementId = this.getPlacementId();
        final Object other$placementId = other.getPlacementId();
        if (this$placementId == null ? other$placementId != null : !this$placementId.equals(other$placementId))
            return false;
        final Object this$mediation = this.getMediation();
        final Object other$mediation = other.getMediation();
        if (this$mediation == null ? other$mediation != null : !this$mediation.equals(other$mediation))
            return false;
        final Object this$mediationId = this.getMediationId();
        final Object other$mediationId = other.getMediationId();
        if (this$mediationId == null ? other$mediationId != null : !this$mediationId.equals(other$mediationId))
            return false;
        final Object this$adStyle = this.getAdStyle();
        final Object other$adStyle = other.getAdStyle();
        if (this$adStyle == null ? other$adStyle != null : !this$adStyle.equals(other$adStyle))
            return false;
        final Object this$adStyleName = this.getAdStyleName();
        final Object other$adStyleName = other.getAdStyleName();
        if (this$adStyleName == null ? other$adStyleName != null : !this$adStyleName.equals(other$adStyleName))
            return false;
        final Object this$adMode = this.getAdMode();
        final Object other$adMode = other.getAdMode();
        if (this$adMode == null ? other$adMode != null : !this$adMode.equals(other$adMode))
            return false;
        final Object this$priority = this.getPriority();
        final Object other$priority = other.getPriority();
        if (this$priority == null ? other$priority != null : !this$priority.equals(other$priority))
            return false;
        final Object this$advertiser = this.getAdvertiser();
        final Object other$advertiser = other.getAdvertiser();
        if (this$advertiser == null ? other$advertiser != null : !this$advertiser.equals(other$advertiser))
            return false;
        final Object this$adTitle = this.getAdTitle();
        final Object other$adTitle = other.getAdTitle();
        if (this$adTitle == null ? other$adTitle != null : !this$adTitle.equals(other$adTitle))
            return false;
        final Object this$adDesc = this.getAdDesc();
        final Object other$adDesc = other.getAdDesc();
        if (this$adDesc == null ? other$adDesc != null : !this$adDesc.equals(other$adDesc))
            return false;
        final Object this$adIcon = this.getAdIcon();
        final Object other$adIcon = other.getAdIcon();
        if (this$adIcon == null ? other$adIcon != null : !this$adIcon.equals(other$adIcon))
            return false;
        final Object this$adImage = this.getAdImage();
        final Object other$adImage = other.getAdImage();
        if (this$adImage == null ? other$adImage != null : !this$adImage.equals(other$adImage))
            return false;
        final Object this$cachePlacementId = this.getCachePlacementId();
        final Object other$cachePlacementId = other.getCachePlacementId();
        if (this$cachePlacementId == null ? other$cachePlacementId != null : !this$cachePlacementId.equals(other$cachePlacementId))
            return false;
        final Object this$cacheSourceId = this.getCacheSourceId();
        final Object other$cacheSourceId = other.getCacheSourceId();
        if (this$cacheSourceId == null ? other$cacheSourceId != null : !this$cacheSourceId.equals(other$cacheSourceId))
            return false;
        final Object this$cachePlacementPriority = this.getCachePlacementPriority();
        final Object other$cachePlacementPriority = other.getCachePlacementPriority();
        if (this$cachePlacementPriority == null ? other$cachePlacementPriority != null : !this$cachePlacementPriority.equals(other$cachePlacementPriority))
            return false;
        final Object this$currentPlacementId = this.getCurrentPlacementId();
        final Object other$currentPlacementId = other.getCurrentPlacementId();
        if (this$currentPlacementId == null ? other$currentPlacementId != null : !this$currentPlacementId.equals(other$currentPlacementId))
            return false;
        final Object this$currentSourceId = this.getCurrentSourceId();
        final Object other$currentSourceId = other.getCurrentSourceId();
        if (this$currentSourceId == null ? other$currentSourceId != null : !this$currentSourceId.equals(other$currentSourceId))
            return false;
        final Object this$currentPlacementPriority = this.getCurrentPlacementPriority();
        final Object other$currentPlacementPriority = other.getCurrentPlacementPriority();
        if (this$currentPlacementPriority == null ? other$currentPlacementPriority != null : !this$currentPlacementPriority.equals(other$currentPlacementPriority))
            return false;
        final Object this$adpoolAdposId = this.getAdpoolAdposId();
        final Object other$adpoolAdposId = other.getAdpoolAdposId();
        if (this$adpoolAdposId == null ? other$adpoolAdposId != null : !this$adpoolAdposId.equals(other$adpoolAdposId))
            return false;
        final Object this$adSdkVersionName = this.getAdSdkVersionName();
        final Object other$adSdkVersionName = other.getAdSdkVersionName();
        if (this$adSdkVersionName == null ? other$adSdkVersionName != null : !this$adSdkVersionName.equals(other$adSdkVersionName))
            return false;
        final Object this$aderIds = this.getAderIds();
        final Object other$aderIds = other.getAderIds();
        if (this$aderIds == null ? other$aderIds != null : !this$aderIds.equals(other$aderIds))
            return false;
        final Object this$adFromId = this.getAdFromId();
        final Object other$adFromId = other.getAdFromId();
        if (this$adFromId == null ? other$adFromId != null : !this$adFromId.equals(other$adFromId))
            return false;
        final Object this$adAppName = this.getAdAppName();
        final Object other$adAppName = other.getAdAppName();
        if (this$adAppName == null ? other$adAppName != null : !this$adAppName.equals(other$adAppName))
            return false;
        final Object this$adAppDeveloperName = this.getAdAppDeveloperName();
        final Object other$adAppDeveloperName = other.getAdAppDeveloperName();
        if (this$adAppDeveloperName == null ? other$adAppDeveloperName != null : !this$adAppDeveloperName.equals(other$adAppDeveloperName))
            return false;
        final Object this$adAppPackageName = this.getAdAppPackageName();
        final Object other$adAppPackageName = other.getAdAppPackageName();
        if (this$adAppPackageName == null ? other$adAppPackageName != null : !this$adAppPackageName.equals(other$adAppPackageName))
            return false;
        final Object this$adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        final Object other$adReflectionAbnormalClassName = other.getAdReflectionAbnormalClassName();
        if (this$adReflectionAbnormalClassName == null ? other$adReflectionAbnormalClassName != null : !this$adReflectionAbnormalClassName.equals(other$adReflectionAbnormalClassName))
            return false;
        final Object this$projectId = this.getProjectId();
        final Object other$projectId = other.getProjectId();
        if (this$projectId == null ? other$projectId != null : !this$projectId.equals(other$projectId))
            return false;
        final Object this$csjRequestId = this.getCsjRequestId();
        final Object other$csjRequestId = other.getCsjRequestId();
        if (this$csjRequestId == null ? other$csjRequestId != null : !this$csjRequestId.equals(other$csjRequestId))
            return false;
        final Object this$placementRequestId = this.getPlacementRequestId();
        final Object other$placementRequestId = other.getPlacementRequestId();
        if (this$placementRequestId == null ? other$placementRequestId != null : !this$placementRequestId.equals(other$placementRequestId))
            return false;
        // Equality of JSONObject fields rests on JSONObject.equals, which here means the same
        // instance.
        final Object this$eventDataJsonObject = this.getEventDataJsonObject();
        final Object other$eventDataJsonObject = other.getEventDataJsonObject();
        if (this$eventDataJsonObject == null ? other$eventDataJsonObject != null : !this$eventDataJsonObject.equals(other$eventDataJsonObject))
            return false;
        final Object this$cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        final Object other$cachePoolStrWhenAdShow = other.getCachePoolStrWhenAdShow();
        if (this$cachePoolStrWhenAdShow == null ? other$cachePoolStrWhenAdShow != null : !this$cachePoolStrWhenAdShow.equals(other$cachePoolStrWhenAdShow))
            return false;
        final Object this$fillAdpos = this.getFillAdpos();
        final Object other$fillAdpos = other.getFillAdpos();
        if (this$fillAdpos == null ? other$fillAdpos != null : !this$fillAdpos.equals(other$fillAdpos))
            return false;
        final Object this$sourceSessionId = this.getSourceSessionId();
        final Object other$sourceSessionId = other.getSourceSessionId();
        if(this$sourceSessionId == null ? other$sourceSessionId != null : !this$sourceSessionId.equals(other$sourceSessionId))
            return false;
        final Object this$limitStg = this.getLimitStg();
        final Object other$limitStg = other.getLimitStg();
        if (this$limitStg == null ? other$limitStg != null : !this$limitStg.equals(other$limitStg))
            return false;
        // List.equals compares elements in order, so the same ids in a different order make the
        // beans unequal.
        final Object this$limitPlatform = this.getLimitPlatform();
        final Object other$limitPlatform = other.getLimitPlatform();
        if (this$limitPlatform == null ? other$limitPlatform != null : !this$limitPlatform.equals(other$limitPlatform))
            return false;
        final Object this$limitAdId = this.getLimitAdId();
        final Object other$limitAdId = other.getLimitAdId();
        if (this$limitAdId == null ? other$limitAdId != null : !this$limitAdId.equals(other$limitAdId))
            return false;
        final Object this$mSessionId = this.getMSessionId();
        final Object other$mSessionId = other.getMSessionId();
        if (this$mSessionId == null ? other$mSessionId != null : !this$mSessionId.equals(other$mSessionId))
            return false;
        // Compares the flattened prediction strings, so it depends on the map iteration order used
        // when setPredictEcpm ran.
        final Object this$predictEcpm = this.getPredictEcpm();
        final Object other$predictEcpm = other.getPredictEcpm();
        if (this$predictEcpm == null ? other$predictEcpm != null : !this$predictEcpm.equals(other$predictEcpm))
            return false;
        final Object this$predictId = this.getPredictId();
        final Object other$predictId = other.getPredictId();
        if (this$predictId == null ? other$predictId != null : !this$predictId.equals(other$predictId))
            return false;
        final Object this$bidType = this.getBidType();
        final Object other$bidType = other.getBidType();
        if (this$bidType == null ? other$bidType != null : !this$bidType.equals(other$bidType))
            return false;
        final Object this$bidSourceId = this.getBidSourceId();
        final Object other$bidSourceId = other.getBidSourceId();
        if (this$bidSourceId == null ? other$bidSourceId != null : !this$bidSourceId.equals(other$bidSourceId))
            return false;
        final Object this$bidSourceIdMax = this.getBidSourceIdMax();
        final Object other$bidSourceIdMax = other.getBidSourceIdMax();
        if (this$bidSourceIdMax == null ? other$bidSourceIdMax != null : !this$bidSourceIdMax.equals(other$bidSourceIdMax))
            return false;
        final Object this$bidRange = this.getBidRange();
        final Object other$bidRange = other.getBidRange();
        if (this$bidRange == null ? other$bidRange != null : !this$bidRange.equals(other$bidRange))
            return false;
        final Object this$wtfRange = this.getWtfRange();
        final Object other$wtfRange = other.getWtfRange();
        if (this$wtfRange == null ? other$wtfRange != null : !this$wtfRange.equals(other$wtfRange))
            return false;
        final Object this$autoStrategyVersion = this.getAutoStrategyVersion();
        final Object other$autoStrategyVersion = other.getAutoStrategyVersion();
        if (this$autoStrategyVersion == null ? other$autoStrategyVersion != null : !this$autoStrategyVersion.equals(other$autoStrategyVersion))
            return false;
        final Object this$fetchLocalStgReason = this.getFetchLocalStgReason();
        final Object other$fetchLocalStgReason = other.getFetchLocalStgReason();
        if (this$fetchLocalStgReason == null ? other$fetchLocalStgReason != null : !this$fetchLocalStgReason.equals(other$fetchLocalStgReason))
            return false;
        // Reached only when the base class and every field of this class matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Starts from super.hashCode and folds in each field as result * 59 + fieldHash. Each
        // field compared in equals is mixed in here, in the same order, so equal beans get equal
        // hashes. Because every field is mutable, changing a bean while it sits in a HashMap key
        // or HashSet leaves it under a stale hash.
        final int PRIME = 59;
        int result = super.hashCode();
        result = result * PRIME + this.getConfigResultCode();
        final long $stratifyBestWaiting = this.getStratifyBestWaiting();
        // Folds a long into an int by XORing its high and low halves, as Long.hashCode does. The
        // default -1 folds to 0: 0xFFFFFFFFFFFFFFFF XOR 0x00000000FFFFFFFF is 0xFFFFFFFF00000000,
        // whose low 32 bits are 0.
        result = result * PRIME + (int) ($stratifyBestWaiting ^ ($stratifyBestWaiting >>> 32));
        result = result * PRIME + this.getFillCount();
        result = result * PRIME + this.getUnitRequestNum();
        result = result * PRIME + this.getImpressionOrder();
        result = result * PRIME + this.getAdType();
        result = result * PRIME + this.getWeight();
        // Doubles are first turned into their bit pattern with doubleToLongBits, which maps every
        // NaN to one canonical pattern. This keeps the hash consistent with Double.compare in
        // equals.
        final long $adEcpm = Double.doubleToLongBits(this.getAdEcpm());
        result = result * PRIME + (int) ($adEcpm ^ ($adEcpm >>> 32));
        final long $adEcpmReveal = Double.doubleToLongBits(this.getAdEcpmReveal());
        result = result * PRIME + (int) ($adEcpmReveal ^ ($adEcpmReveal >>> 32));
        final long $startRequestTime = this.getStartRequestTime();
        result = result * PRIME + (int) ($startRequestTime ^ ($startRequestTime >>> 32));
        final long $finishRequestTime = this.getFinishRequestTime();
        result = result * PRIME + (int) ($finishRequestTime ^ ($finishRequestTime >>> 32));
        final long $s2sRequestPriceTime = this.getS2sRequestPriceTime();
        result = result * PRIME + (int) ($s2sRequestPriceTime ^ ($s2sRequestPriceTime >>> 32));
        final long $s2sStartRequestMaterialTime = this.getS2sStartRequestMaterialTime();
        result = result * PRIME + (int) ($s2sStartRequestMaterialTime ^ ($s2sStartRequestMaterialTime >>> 32));
        final long $s2sRequestMaterialTime = this.getS2sRequestMaterialTime();
        result = result * PRIME + (int) ($s2sRequestMaterialTime ^ ($s2sRequestMaterialTime >>> 32));
        final long $startShowTime = this.getStartShowTime();
        result = result * PRIME + (int) ($startShowTime ^ ($startShowTime >>> 32));
        final long $cachePlacementEcpm = Double.doubleToLongBits(this.getCachePlacementEcpm());
        result = result * PRIME + (int) ($cachePlacementEcpm ^ ($cachePlacementEcpm >>> 32));
        final long $currentPlacementEcpm = Double.doubleToLongBits(this.getCurrentPlacementEcpm());
        result = result * PRIME + (int) ($currentPlacementEcpm ^ ($currentPlacementEcpm >>> 32));
        result = result * PRIME + this.getAdSdkVersionCode();
        result = result * PRIME + this.getTodayImpTimes();
        result = result * PRIME + this.getTotalImpTimes();
        final long $cacheTake = this.getCacheTake();
        result = result * PRIME + (int) ($cacheTake ^ ($cacheTake >>> 32));
        final long $adPoolCachePlacementEcpm = Double.doubleToLongBits(this.getAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($adPoolCachePlacementEcpm ^ ($adPoolCachePlacementEcpm >>> 32));
        final long $winAdPoolCachePlacementEcpm = Double.doubleToLongBits(this.getWinAdPoolCachePlacementEcpm());
        result = result * PRIME + (int) ($winAdPoolCachePlacementEcpm ^ ($winAdPoolCachePlacementEcpm >>> 32));
        result = result * PRIME + this.getShowLimit();
        result = result * PRIME + this.getEcpmLimit();
        // Booleans add 79 for true and 97 for false, so a false value still changes the hash
        // instead of adding 0.
        result = result * PRIME + (this.isSubPackage() ? 79 : 97);
        result = result * PRIME + (this.isSourceRequestUpload() ? 79 : 97);
        result = result * PRIME + (this.isInstall() ? 79 : 97);
        result = result * PRIME + this.getTargetAdWorkerHashCode();
        result = result * PRIME + this.getFillType();
        result = result * PRIME + this.getLimitType();
        result = result * PRIME + (this.isUseLocalStg() ? 79 : 97);
        result = result * PRIME + this.getPreloadType();
        result = result * PRIME + (this.isOpenShare() ? 79 : 97);
        result = result * PRIME + (this.isPredict() ? 79 : 97);
        result = result * PRIME + (this.isSingleAdOpenShare() ? 79 : 97);
        final long $bidPrice = Double.doubleToLongBits(this.getBidPrice());
        result = result * PRIME + (int) ($bidPrice ^ ($bidPrice >>> 32));
        final long $bidPriceMax = Double.doubleToLongBits(this.getBidPriceMax());
        result = result * PRIME + (int) ($bidPriceMax ^ ($bidPriceMax >>> 32));
        result = result * PRIME + this.getBidLevel();
        result = result * PRIME + this.getWtfLevel();
        result = result * PRIME + this.getAutoStrategyType();
        result = result * PRIME + this.getAutoStrategyTypeConfig();
        result = result * PRIME + this.getAutoConfigWtfCount();
        final Object $beforeShowTime = this.getBeforeShowTime();
        // Null object fields add 43, and non-null ones add their own hashCode. This keeps null
        // distinct from objects whose hash is 0.
        result = result * PRIME + ($beforeShowTime == null ? 43 : $beforeShowTime.hashCode());
        final Object $promotionPrdEcpm = this.getPromotionPrdEcpm();
        result = result * PRIME + ($promotionPrdEcpm == null ? 43 : $promotionPrdEcpm.hashCode());
        final Object $isShowWithView = this.getIsShowWithView();
        result = result * PRIME + ($isShowWithView == null ? 43 : $isShowWithView.hashCode());
        final Object $isCilckSame = this.getIsCilckSame();
        result = result * PRIME + ($isCilckSame == null ? 43 : $isCilckSame.hashCode());
        final Object $isSameResource = this.getIsSameResource();
        result = result * PRIME + ($isSameResource == null ? 43 : $isSameResource.hashCode());
        final Object $cachePrice = this.getCachePrice();
        result = result * PRIME + ($cachePrice == null ? 43 : $cachePrice.hashCode());
        final Object $hasAutoConfig = this.getHasAutoConfig();
        result = result * PRIME + ($hasAutoConfig == null ? 43 : $hasAutoConfig.hashCode());
        final Object $stgType = this.getStgType();
        result = result * PRIME + ($stgType == null ? 43 : $stgType.hashCode());
        final Object $stgId = this.getStgId();
        result = result * PRIME + ($stgId == null ? 43 : $stgId.hashCode());
        final Object $stgName = this.getStgName();
        result = result * PRIME + ($stgName == null ? 43 : $stgName.hashCode());
        final Object $crowdId = this.getCrowdId();
        result = result * PRIME + ($crowdId == null ? 43 : $crowdId.hashCode());
        final Object $adModule = this.getAdModule();
        result = result * PRIME + ($adModule == null ? 43 : $adModule.hashCode());
        final Object $adModuleName = this.getAdModuleName();
        result = result * PRIME + ($adModuleName == null ? 43 : $adModuleName.hashCode());
        final Object $configResultMessage = this.getConfigResultMessage();
        result = result * PRIME + ($configResultMessage == null ? 43 : $configResultMessage.hashCode());
        final Object $adError = this.getAdError();
        result = result * PRIME + ($adError == null ? 43 : $adError.hashCode());
        final Object $impressionType = this.getImpressionType();
        result = result * PRIME + ($impressionType == null ? 43 : $impressionType.hashCode());
        final Object $unitRequestType = this.getUnitRequestType();
        result = result * PRIME + ($unitRequestType == null ? 43 : $unitRequestType.hashCode());
        final Object $sourceId = this.getSourceId();
        result = result * PRIME + ($sourceId == null ? 43 : $sourceId.hashCode());
        final Object $placementId = this.getPlacementId();
        result = result * PRIME + ($placementId == null ? 43 : $placementId.hashCode());
        final Object $mediation = this.getMediation();
        result = result * PRIME + ($mediation == null ? 43 : $mediation.hashCode());
        final Object $mediationId = this.getMediationId();
        result = result * PRIME + ($mediationId == null ? 43 : $mediationId.hashCode());
        final Object $adStyle = this.getAdStyle();
        result = result * PRIME + ($adStyle == null ? 43 : $adStyle.hashCode());
        final Object $adStyleName = this.getAdStyleName();
        result = result * PRIME + ($adStyleName == null ? 43 : $adStyleName.hashCode());
        final Object $adMode = this.getAdMode();
        result = result * PRIME + ($adMode == null ? 43 : $adMode.hashCode());
        final Object $priority = this.getPriority();
        result = result * PRIME + ($priority == null ? 43 : $priority.hashCode());
        final Object $advertiser = this.getAdvertiser();
        result = result * PRIME + ($advertiser == null ? 43 : $advertiser.hashCode());
        final Object $adTitle = this.getAdTitle();
        result = result * PRIME + ($adTitle == null ? 43 : $adTitle.hashCode());
        final Object $adDesc = this.getAdDesc();
        result = result * PRIME + ($adDesc == null ? 43 : $adDesc.hashCode());
        final Object $adIcon = this.getAdIcon();
        result = result * PRIME + ($adIcon == null ? 43 : $adIcon.hashCode());
        final Object $adImage = this.getAdImage();
        result = result * PRIME + ($adImage == null ? 43 : $adImage.hashCode());
        final Object $cachePlacementId = this.getCachePlacementId();
        result = result * PRIME + ($cachePlacementId == null ? 43 : $cachePlacementId.hashCode());
        final Object $cacheSourceId = this.getCacheSourceId();
        result = result * PRIME + ($cacheSourceId == null ? 43 : $cacheSourceId.hashCode());
        final Object $cachePlacementPriority = this.getCachePlacementPriority();
        result = result * PRIME + ($cachePlacementPriority == null ? 43 : $cachePlacementPriority.hashCode());
        final Object $currentPlacementId = this.getCurrentPlacementId();
        result = result * PRIME + ($currentPlacementId == null ? 43 : $currentPlacementId.hashCode());
        final Object $currentSourceId = this.getCurrentSourceId();
        result = result * PRIME + ($currentSourceId == null ? 43 : $currentSourceId.hashCode());
        final Object $currentPlacementPriority = this.getCurrentPlacementPriority();
        result = result * PRIME + ($currentPlacementPriority == null ? 43 : $currentPlacementPriority.hashCode());
        final Object $adpoolAdposId = this.getAdpoolAdposId();
        result = result * PRIME + ($adpoolAdposId == null ? 43 : $adpoolAdposId.hashCode());
        final Object $adSdkVersionName = this.getAdSdkVersionName();
        result = result * PRIME + ($adSdkVersionName == null ? 43 : $adSdkVersionName.hashCode());
        final Object $aderIds = this.getAderIds();
        result = result * PRIME + ($aderIds == null ? 43 : $aderIds.hashCode());
        final Object $adFromId = this.getAdFromId();
        result = result * PRIME + ($adFromId == null ? 43 : $adFromId.hashCode());
        final Object $adAppName = this.getAdAppName();
        result = result * PRIME + ($adAppName == null ? 43 : $adAppName.hashCode());
        final Object $adAppDeveloperName = this.getAdAppDeveloperName();
        result = result * PRIME + ($adAppDeveloperName == null ? 43 : $adAppDeveloperName.hashCode());
        final Object $adAppPackageName = this.getAdAppPackageName();
        result = result * PRIME + ($adAppPackageName == null ? 43 : $adAppPackageName.hashCode());
        final Object $adReflectionAbnormalClassName = this.getAdReflectionAbnormalClassName();
        result = result * PRIME + ($adReflectionAbnormalClassName == null ? 43 : $adReflectionAbnormalClassName.hashCode());
        final Object $projectId = this.getProjectId();
        result = result * PRIME + ($projectId == null ? 43 : $projectId.hashCode());
        final Object $csjRequestId = this.getCsjRequestId();
        result = result * PRIME + ($csjRequestId == null ? 43 : $csjRequestId.hashCode());
        final Object $placementRequestId = this.getPlacementRequestId();
        result = result * PRIME + ($placementRequestId == null ? 43 : $placementRequestId.hashCode());
        final Object $eventDataJsonObject = this.getEventDataJsonObject();
        result = result * PRIME + ($eventDataJsonObject == null ? 43 : $eventDataJsonObject.hashCode());
        final Object $cachePoolStrWhenAdShow = this.getCachePoolStrWhenAdShow();
        result = result * PRIME + ($cachePoolStrWhenAdShow == null ? 43 : $cachePoolStrWhenAdShow.hashCode());
        final Object $fillAdpos = this.getFillAdpos();
        result = result * PRIME + ($fillAdpos == null ? 43 : $fillAdpos.hashCode());
        final Object $sourceSessionId = this.getSourceSessionId();
        result = result * PRIME + ($sourceSessionId == null ? 43 : $sourceSessionId.hashCode());
        final Object $limitStg = this.getLimitStg();
        result = result * PRIME + ($limitStg == null ? 43 : $limitStg.hashCode());
        final Object $limitPlatform = this.getLimitPlatform();
        // List hash codes are computed from all elements in order, so the list's order and
        // contents both affect the bean's hash.
        result = result * PRIME + ($limitPlatform == null ? 43 : $limitPlatform.hashCode());
        final Object $limitAdId = this.getLimitAdId();
        result = result * PRIME + ($limitAdId == null ? 43 : $limitAdId.hashCode());
        final Object $mSessionId = this.getMSessionId();
        result = result * PRIME + ($mSessionId == null ? 43 : $mSessionId.hashCode());
        final Object $predictEcpm = this.getPredictEcpm();
        result = result * PRIME + ($predictEcpm == null ? 43 : $predictEcpm.hashCode());
        final Object $predictId = this.getPredictId();
        result = result * PRIME + ($predictId == null ? 43 : $predictId.hashCode());
        final Object $bidType = this.getBidType();
        result = result * PRIME + ($bidType == null ? 43 : $bidType.hashCode());
        final Object $bidSourceId = this.getBidSourceId();
        result = result * PRIME + ($bidSourceId == null ? 43 : $bidSourceId.hashCode());
        final Object $bidSourceIdMax = this.getBidSourceIdMax();
        result = result * PRIME + ($bidSourceIdMax == null ? 43 : $bidSourceIdMax.hashCode());
        final Object $bidRange = this.getBidRange();
        result = result * PRIME + ($bidRange == null ? 43 : $bidRange.hashCode());
        final Object $wtfRange = this.getWtfRange();
        result = result * PRIME + ($wtfRange == null ? 43 : $wtfRange.hashCode());
        final Object $autoStrategyVersion = this.getAutoStrategyVersion();
        result = result * PRIME + ($autoStrategyVersion == null ? 43 : $autoStrategyVersion.hashCode());
        final Object $fetchLocalStgReason = this.getFetchLocalStgReason();
        result = result * PRIME + ($fetchLocalStgReason == null ? 43 : $fetchLocalStgReason.hashCode());
        // The int arithmetic may overflow and wrap around. That is acceptable for a hash, since
        // only equal inputs need equal outputs.
        return result;
    }
}
