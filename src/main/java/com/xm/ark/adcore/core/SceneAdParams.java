/*
 * Holds the ad SDK's whole startup configuration in one object. It covers per-network application
 * ids, keys and secrets, several channel names, and switches for privacy, OAID, IMEI, attribution,
 * notifications and logging. It also holds callback objects and Class references. An instance is
 * created only through the package-private constructor, which copies every argument into the field
 * of the same name without checking or defaulting it. The static builder() hands out a fresh
 * Builder, and the private static default helpers return fixed starting values for part of these
 * settings, such as netMode 1, notifications on and log-file writing off.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Callbacks;
import unnamed.ExtraConfig;
import unnamed.Filter;
import unnamed.OnFinishCallback;

/**
 * Plain value holder: every field is private, and in this code each one gets its value only from
 * the constructor, so an instance's state is exactly the argument list it was built with.
 */
public class SceneAdParams {

    /**
     * Consecutive positions 0, 1 and 2 name an application's id, key and secret, so a list holding
     * all three in that order can be read by index; for example get(APP_KEY) returns the second
     * element.
     */
    public static final int APP_ID = 0;
    public static final int APP_KEY = 1;
    public static final int APP_SECRET = 2;
    /**
     * A single-bit value, so it can be combined with other bits in the int flags field and tested
     * by masking; for flags = 0x03, flags & 0x01 is 1, while for flags = 0x02 it is 0.
     */
    public final static int FlAG_AUDIT_MODE_AUTO = 0x01;

    /**
     * Network mode held as a plain int; defaultNetMode supplies 1 as its starting value.
     */
    private int netMode;
    private boolean isDebug;
    private String xiaomiAppId;
    private String gdtAppId;
    private String csjAppId;
    private String csjMediationAppId;
    private String ymNovelAppId;
    private String baiduAppId;
    private String uMiAppId;
    private String uMiAppSecret;
    private String dianjoyAppId;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private String oneWayAppId;
    private String prdid;
    private String policyPageUrl;
    private String agreementPageUrl;
    private String channel;
    private String activityChannel;
    private String userIdentify;
    private String appName;
    private String appPackageName;
    private String appVersion;
    private int appVersionCode;
    private int appPversionCode;
    private String wxAppId;
    private String wxSecret;
    private String bQGameAppid;
    private String bQGameAppHost;
    private String rewardUnit;// 钱币单位
    private AdSdkManager.ResultCallback gotoLoginHandler; //需要登录时的回调
    private RequestHeaderHandler requestHeaderHandler;// 需要添加请求头时的回调
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String bingomobiAppId;

    private String tuiaAppId;
    private String tuiaAppKey;
    private String tuiaAppSecret;

    private String tongWanAppKey;
    private String kuaiShouAppId;
    private String kuaiShouAppKey;
    private String kuaiShouAppWebKey;
    private String hongYiAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String adTalkAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String kleinAppId;
    private String plbAppKey;
    private String umAppKey;
    private String umAppSecret;

    private String inmobiAppId;
    private String iqiyiAppId;

    private String mobtechAppKey;
    private String mobtechAppSecret;

    /**
     * 是否需要去初始化oaid
     * 默认初始化
     */
    private boolean needInitOaid;

    private boolean specialHuaweiOaid;

    /**
     * Two channel strings whose default values are not written as literals but produced at call
     * time by defaultYingyongbaoChannel and defaultXiaomiChannel.
     */
    private String yingyongbaoChannel;
    private String xiaomiChannel;
    /**
     * 未同意隐私时禁止获取oaid渠道
     */

    private List<String> forbiddenOaidChannels;

    /**
     * 同意隐私统计渠道包
     */
    private List<String> privacyDelayCallbackChannels;
    /**
     * 是否需要获取IMEI
     */

    private boolean needRequestIMEI;

    /**
     * 是否需要统计
     */

    private boolean enableInnerTrack;

    private String mustangAppKey;
    private String mustangSecurityKey;
    private String oppoAppId;
    private String vivoAppId;
    /**
     * 标语
     */
    private String SplashSlogan;
    /**
     * 是否开启内部归因上报，默认开启
     */
    private boolean enableInnerAttribution;

    /**
     * 是否使用定位归因
     */
    private boolean enableLocationAttribution;
    /**
     * 是否强制设置为自然用户
     */
    private boolean forceNatureUser;

    private String wangMaiAppKey;
    private String wangMaiApptoken;
    /**
     * 是否使用TT提供的IMEI
     */
    @Deprecated
    private boolean useTTCustomImei;

    //通知栏
    private String notificationContent;
    /**
     * Starting value is true according to defaultCanShowNotification, while the related
     * notificationContent text has no default helper.
     */
    private boolean canShowNotification;

    private String shuMengAppKey;
    private String shumeiAppId;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    /**
     * 通知栏视图
     */
    private RemoteViews notificationContentView;
    private boolean useLocalAndroid;
    /**
     * 是否可以写log文件
     */
    private boolean canWriteLogFile;

    /**
     * Kept as a plain int with no range check, so zero or negative minute counts passed to the
     * constructor reach every reader unchanged.
     */
    private int maxAdCacheMinute;

    /**
     * 是否支持相同packageName的多个渠道安装包一起使用
     */
    private boolean supportGroupPackages;

    /**
     * Starting value false according to defaultEnableProductId.
     */
    private boolean enableProductId;

    private String listenUsageTimeActivityFullName;
    private boolean enableAidRiskManagement;
    /**
     * sdk其他标识（扩展加号）
     */
    private int flags;

    /**
     * Stores a Class object rather than an instance; the bounded wildcard makes the compiler
     * reject any class that does not implement IThirdPartyStatistics.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /**
     * 账号注销提示
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    private WebLoadCallback<String> currentStepHandle;
    private Consumer<Boolean> auditModeHandler;

    private ExtraConfig shumengInitListener;
    private OnFinishCallback privacyPolicyListener;
    /**
     * Both fields hold class references; the bounds limit them to Activity subclasses and to
     * Filter<Runnable> implementations, checked at compile time.
     */
    private Class<? extends Activity> mainActivityClass;
    private Class<? extends Filter<Runnable>> launchPageChecker;
    // 自定义归因
    private Callbacks customAttributionController;

    /**
     * 公司名称
     */
    private String companyName;
    /**
     * 数据类别
     */
    private String privacyCategory;
    /**
     * android log 配置
     */
    private LogConfigE[] logConfig;

    private boolean enableAdClickStatisticsInstall;
    /**
     * Integer privacy mode whose starting value is 0 according to defaultPrivacyMode.
     */
    private int privacyMode;
    private List<String> privacyActivityChannel;
    private int privacyDialogStyle;

    private ExtraRewardParamCreator extraRewardParamCreator;

    private boolean existsLoginModule;

    // 贝子广告标识
    private String beiZiAppId;

    /**
     * Starting value false according to defaultEnableMTrack.
     */
    private boolean enableMTrack;

    /**
     * Maps a string key to a list of strings; when it comes from defaultMAppKeys it starts as an
     * empty HashMap, so a get on an absent key returns null rather than throwing.
     */
    private Map<String, List<String>> mAppKeys;

    // Default values used by the builder; the time checks never hold at runtime.

    private static boolean defaultCanShowNotification() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        // Notifications start enabled, unlike log-file writing, which defaultCanWriteLogFile
        // starts disabled.
        return true;
    }

    /**
     * Returns false, so log files are written only when a true value for canWriteLogFile reaches
     * the constructor.
     */
    private static boolean defaultCanWriteLogFile() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Returns false, the starting value for enableAidRiskManagement.
     */
    private static boolean defaultEnableAidRiskManagement() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Returns true, the starting value for enableInnerAttribution.
     */
    private static boolean defaultEnableInnerAttribution() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Returns false; the guard compares Math.floorDiv(12, 10), which is 1, with 0, so the print
     * branch is skipped.
     */
    private static boolean defaultEnableMTrack() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    /**
     * Returns false, the starting value for enableProductId.
     */
    private static boolean defaultEnableProductId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Returns true, so existsLoginModule starts as true unless a different value is passed to the
     * constructor.
     */
    private static boolean defaultExistsLoginModule() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Returns null rather than an empty array, so any reader of logConfig must tolerate a missing
     * array before iterating it.
     */
    private static LogConfigE[] defaultLogConfig() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return null;
    }

    /**
     * Builds a new HashMap on every call, so two configurations started from this default never
     * share one mutable map.
     */
    private static Map<String, List<String>> defaultMAppKeys() {
        HashMap<String, List<String>> map = new HashMap<>();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return map;
    }

    /**
     * Returns true, so needInitOaid starts enabled.
     */
    private static boolean defaultNeedInitOaid() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return true;
    }

    /**
     * Returns 1 as the starting netMode.
     */
    private static int defaultNetMode() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return 1;
    }

    /**
     * Returns 0 as the starting privacyMode.
     */
    private static int defaultPrivacyMode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return 0;
    }

    /**
     * Returns false for the deprecated useTTCustomImei field.
     */
    private static boolean defaultUseTTCustomImei() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return false;
    }

    /**
     * Gets the default channel by passing an encoded literal to StringDecoder.decode on every
     * call; the result lives only in a local, so nothing is cached and each call decodes again.
     */
    private static String defaultXiaomiChannel() {
        String channel = StringDecoder.decode("Gwk=");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return channel;
    }

    /**
     * Follows the same pattern as defaultXiaomiChannel with a different encoded input, so the two
     * defaults differ only in the string handed to StringDecoder.decode.
     */
    private static String defaultYingyongbaoChannel() {
        String channel = StringDecoder.decode("GwQ=");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return channel;
    }

    /**
     * Package-private, so only code in com.xm.ark.adcore.core can construct an instance. Arguments
     * are matched purely by position, and many neighbours share the type String, so swapping two
     * of them still compiles but files each value under the wrong name. Nothing is validated,
     * defaulted or copied: nulls, empty strings and out-of-range ints are stored as given.
     */
    SceneAdParams(int netMode, boolean isDebug, String xiaomiAppId, String gdtAppId, String csjAppId,
            String csjMediationAppId, String ymNovelAppId, String baiduAppId, String uMiAppId, String uMiAppSecret,
            String dianjoyAppId, String mercuryMediaId, String mercuryMediaKey, String oneWayAppId, String prdid,
            String policyPageUrl, String agreementPageUrl, String channel, String activityChannel, String userIdentify,
            String appName, String appPackageName, String appVersion, int appVersionCode, int appPversionCode,
            String wxAppId, String wxSecret, String bQGameAppid, String bQGameAppHost, String rewardUnit,
            AdSdkManager.ResultCallback gotoLoginHandler,
            RequestHeaderHandler requestHeaderHandler, String mobvistaAppId,
            String mobvistaAppKey, String bingomobiAppId, String tuiaAppId, String tuiaAppKey, String tuiaAppSecret,
            String tongWanAppKey, String kuaiShouAppId, String kuaiShouAppKey, String kuaiShouAppWebKey,
            String hongYiAppId, String sigmobAppId, String sigmobAppKey, String adTalkAppKey, String vloveplayerAppId,
            String vloveplayerApiKey, String kleinAppId, String plbAppKey, String umAppKey, String umAppSecret,
            String inmobiAppId, String iqiyiAppId, String mobtechAppKey, String mobtechAppSecret, boolean needInitOaid,
            boolean specialHuaweiOaid, String yingyongbaoChannel, String xiaomiChannel,
            List<String> forbiddenOaidChannels, List<String> privacyDelayCallbackChannels, boolean needRequestIMEI,
            boolean enableInnerTrack, String mustangAppKey, String mustangSecurityKey, String oppoAppId,
            String vivoAppId, String splashSlogan, boolean enableInnerAttribution, boolean enableLocationAttribution,
            boolean forceNatureUser, String wangMaiAppKey, String wangMaiApptoken, boolean useTTCustomImei,
            String notificationContent, boolean canShowNotification, String shuMengAppKey, String shumeiAppId,
            String csjGameAppId, String csjGameMinimumAdId, RemoteViews notificationContentView,
            boolean useLocalAndroid, boolean canWriteLogFile, int maxAdCacheMinute, boolean supportGroupPackages,
            boolean enableProductId, String listenUsageTimeActivityFullName, boolean enableAidRiskManagement, int flags,
            Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass,
            Class<? extends IBeforeLogoutHint> beforeLogoutHint,
            WebLoadCallback<String> currentStepHandle,
            Consumer<Boolean> auditModeHandler, ExtraConfig shumengInitListener,
            OnFinishCallback privacyPolicyListener, Class<? extends Activity> mainActivityClass,
            Class<? extends Filter<Runnable>> launchPageChecker,
            Callbacks customAttributionController, String companyName, String privacyCategory, LogConfigE[] logConfig,
            boolean enableAdClickStatisticsInstall, int privacyMode, List<String> privacyActivityChannel,
            int privacyDialogStyle, ExtraRewardParamCreator extraRewardParamCreator, boolean existsLoginModule,
            String beiZiAppId, boolean enableMTrack, Map<String, List<String>> mAppKeys) {
        this.netMode = netMode;
        this.isDebug = isDebug;
        this.xiaomiAppId = xiaomiAppId;
        this.gdtAppId = gdtAppId;
        this.csjAppId = csjAppId;
        this.csjMediationAppId = csjMediationAppId;
        this.ymNovelAppId = ymNovelAppId;
        this.baiduAppId = baiduAppId;
        this.uMiAppId = uMiAppId;
        this.uMiAppSecret = uMiAppSecret;
        this.dianjoyAppId = dianjoyAppId;
        this.mercuryMediaId = mercuryMediaId;
        this.mercuryMediaKey = mercuryMediaKey;
        this.oneWayAppId = oneWayAppId;
        this.prdid = prdid;
        this.policyPageUrl = policyPageUrl;
        this.agreementPageUrl = agreementPageUrl;
        this.channel = channel;
        this.activityChannel = activityChannel;
        this.userIdentify = userIdentify;
        this.appName = appName;
        this.appPackageName = appPackageName;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.appPversionCode = appPversionCode;
        this.wxAppId = wxAppId;
        this.wxSecret = wxSecret;
        this.bQGameAppid = bQGameAppid;
        this.bQGameAppHost = bQGameAppHost;
        this.rewardUnit = rewardUnit;
        this.gotoLoginHandler = gotoLoginHandler;
        this.requestHeaderHandler = requestHeaderHandler;
        this.mobvistaAppId = mobvistaAppId;
        this.mobvistaAppKey = mobvistaAppKey;
        this.bingomobiAppId = bingomobiAppId;
        this.tuiaAppId = tuiaAppId;
        this.tuiaAppKey = tuiaAppKey;
        this.tuiaAppSecret = tuiaAppSecret;
        this.tongWanAppKey = tongWanAppKey;
        this.kuaiShouAppId = kuaiShouAppId;
        this.kuaiShouAppKey = kuaiShouAppKey;
        this.kuaiShouAppWebKey = kuaiShouAppWebKey;
        this.hongYiAppId = hongYiAppId;
        this.sigmobAppId = sigmobAppId;
        this.sigmobAppKey = sigmobAppKey;
        this.adTalkAppKey = adTalkAppKey;
        this.vloveplayerAppId = vloveplayerAppId;
        this.vloveplayerApiKey = vloveplayerApiKey;
        this.kleinAppId = kleinAppId;
        this.plbAppKey = plbAppKey;
        this.umAppKey = umAppKey;
        this.umAppSecret = umAppSecret;
        this.inmobiAppId = inmobiAppId;
        this.iqiyiAppId = iqiyiAppId;
        this.mobtechAppKey = mobtechAppKey;
        this.mobtechAppSecret = mobtechAppSecret;
        this.needInitOaid = needInitOaid;
        this.specialHuaweiOaid = specialHuaweiOaid;
        this.yingyongbaoChannel = yingyongbaoChannel;
        this.xiaomiChannel = xiaomiChannel;
        // Lists are stored by reference, so later changes the caller makes to
        // forbiddenOaidChannels or privacyDelayCallbackChannels are visible through this object.
        this.forbiddenOaidChannels = forbiddenOaidChannels;
        this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
        this.needRequestIMEI = needRequestIMEI;
        this.enableInnerTrack = enableInnerTrack;
        this.mustangAppKey = mustangAppKey;
        this.mustangSecurityKey = mustangSecurityKey;
        this.oppoAppId = oppoAppId;
        this.vivoAppId = vivoAppId;
        // The parameter splashSlogan is stored in the capitalised field SplashSlogan, so the two
        // names differ only in their first letter.
        this.SplashSlogan = splashSlogan;
        this.enableInnerAttribution = enableInnerAttribution;
        this.enableLocationAttribution = enableLocationAttribution;
        this.forceNatureUser = forceNatureUser;
        this.wangMaiAppKey = wangMaiAppKey;
        this.wangMaiApptoken = wangMaiApptoken;
        this.useTTCustomImei = useTTCustomImei;
        this.notificationContent = notificationContent;
        this.canShowNotification = canShowNotification;
        this.shuMengAppKey = shuMengAppKey;
        this.shumeiAppId = shumeiAppId;
        this.csjGameAppId = csjGameAppId;
        this.csjGameMinimumAdId = csjGameMinimumAdId;
        this.notificationContentView = notificationContentView;
        this.useLocalAndroid = useLocalAndroid;
        this.canWriteLogFile = canWriteLogFile;
        this.maxAdCacheMinute = maxAdCacheMinute;
        this.supportGroupPackages = supportGroupPackages;
        this.enableProductId = enableProductId;
        this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
        this.enableAidRiskManagement = enableAidRiskManagement;
        // Stored as given; single bits such as FlAG_AUDIT_MODE_AUTO can then be tested by masking
        // this value.
        this.flags = flags;
        this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
        this.beforeLogoutHint = beforeLogoutHint;
        this.currentStepHandle = currentStepHandle;
        this.auditModeHandler = auditModeHandler;
        this.shumengInitListener = shumengInitListener;
        this.privacyPolicyListener = privacyPolicyListener;
        this.mainActivityClass = mainActivityClass;
        this.launchPageChecker = launchPageChecker;
        this.customAttributionController = customAttributionController;
        this.companyName = companyName;
        this.privacyCategory = privacyCategory;
        // The array is kept by reference and may be null, which is exactly what defaultLogConfig
        // returns.
        this.logConfig = logConfig;
        this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
        this.privacyMode = privacyMode;
        this.privacyActivityChannel = privacyActivityChannel;
        this.privacyDialogStyle = privacyDialogStyle;
        this.extraRewardParamCreator = extraRewardParamCreator;
        this.existsLoginModule = existsLoginModule;
        this.beiZiAppId = beiZiAppId;
        this.enableMTrack = enableMTrack;
        // The map is kept by reference, so entries the caller adds after construction show up here
        // too.
        this.mAppKeys = mAppKeys;
    }

    /**
     * Creates a new Builder on every call, so separate builds never share builder state.
     */
    public static Builder builder() {
        Builder builder = new Builder();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");

        }
        return builder;
    }
}
