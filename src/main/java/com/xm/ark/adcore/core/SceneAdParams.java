/*
 * Holds the ad SDK's whole startup configuration in one object. It covers per-network application
 * ids, keys and secrets, several channel names, and switches for privacy, OAID, IMEI, attribution,
 * notifications and logging. It also holds callback objects and Class references. An instance is
 * created only through the package-private constructor, which copies every argument into the field
 * of the same name without checking or defaulting it. The static builder() hands out a fresh
 * Builder, and the private static default helpers return fixed starting values for part of these
 * settings, such as netMode 1, notifications on and log-file writing off.
 */

/*
 * Holds the start-up settings of an ad SDK: app identity and version, debug and network mode, ids
 * and keys for many ad and statistics networks, oaid/IMEI and privacy switches, attribution
 * options, notification templates, and the handler objects or classes for login, request headers,
 * audit mode and launch checks. The nested Builder has a field of the same name for every outer
 * field, and toBuilder reads each outer field into a new Builder so a caller can start from the
 * current settings. Four fields can also be changed after construction through public setters, and
 * toBuilder copies whatever they hold at the time of the call. No value is checked here: a null
 * id, an empty list or a zero int is stored and copied as it is.
 */

/*
 * Gathers the parameters of an ad request for one scene through a fluent Builder. Each setter
 * copies its argument into a private Builder field and returns the same Builder, so calls can be
 * chained in any order. A later call to the same setter overwrites the earlier value. Field names
 * often differ from setter names (setSceneName fills channel, setChannelId fills adSource), so
 * trace a value by its setter, not by the field name. A few setters also switch on a companion
 * boolean. No argument is checked, so null, empty or negative values are stored as given.
 */

/*
 * Collects scene-ad configuration through a chained builder and passes every value to one
 * SceneAdParams constructor. Each setter stores its argument in a builder field, sometimes under a
 * different name, and returns the same builder, so calls can chain in any order. Some setters also
 * raise a companion boolean that marks the value as given. build() checks each such marker and
 * uses the matching static default on SceneAdParams when the marker is false. Every other value
 * reaches the constructor exactly as stored, so an unset reference field arrives as null, an int
 * as 0 and a boolean as false.
 */

/*
 * Collects ad-scene configuration through a fluent builder: each setter stores one value in a
 * private field of the nested Builder and returns that same Builder, so calls can be chained in
 * any order. The Builder instance is the only state; calling a setter twice overwrites the earlier
 * value, and nothing is validated, so nulls, empty strings and negative numbers are kept exactly
 * as passed. Several setters also raise a companion boolean, which records that the caller chose
 * the value rather than leaving the Java default of false, zero or null.
 */

package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.controller.AdConfig;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AdConfigRegistry;
import unnamed.Callbacks;
import unnamed.ExtraConfig;
import unnamed.Filter;
import unnamed.OnFinishCallback;

/**
 * Plain value holder: every field is private, and in this code each one gets its value only from
 * the constructor, so an instance's state is exactly the argument list it was built with.
 */
/**
 * SDK参数配置
 */
/**
 * Scene 广告请求参数
 */
/**
 * Every private field is listed again in the toBuilder chain and again in Builder, so a new
 * setting must be added in all three places; a field left out of the chain is simply not carried
 * into the new Builder.
 */
/**
 * 场景广告参数
 */
/**
 * 请求广告入参
 */
/**
 * Target of Builder. Its static default values, such as defaultCloseOnTap and defaultEnabled, are
 * what build() passes whenever a builder value was not marked as set.
 */
/**
 * Outer holder for Builder; in the code here it declares no fields or methods of its own, so every
 * setting lives in a Builder instance.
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
    /**
     * A plain int, so it holds 0 until assigned, and toBuilder passes that 0 on like any other
     * value.
     */
    private int netMode;
    /**
     * 是否开启debug模式
     */
    private boolean isDebug;
    private String xiaomiAppId;
    /**
     * 各个SDK的APPID配置
     */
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
    /**
     * 隐私协议 页面 URL
     */
    private String policyPageUrl;
    private String agreementPageUrl;
    /**
     * 渠道ID
     */
    private String channel;
    private String activityChannel;
    private String userIdentify;
    private String appName;
    private String appPackageName;
    /**
     * 设置媒体App的VersionName(版本名称）
     */
    private String appVersion;
    /**
     * 设置媒体App的VersionCode(版本代码）
     */
    private int appVersionCode;
    private int appPversionCode;
    private String wxAppId;
    /**
     * 微信密钥
     */
    private String wxSecret;
    private String bQGameAppid;
    private String bQGameAppHost;
    /**
     * 奖励单位
     */
    private String rewardUnit;// 钱币单位
    /**
     * 设置登陆的处理接口
     */
    private AdSdkManager.ResultCallback gotoLoginHandler; //需要登录时的回调
    /**
     * 请求头的回调
     */
    /**
     * 请求时，设置额外的请求头
     */
    private RequestHeaderHandler requestHeaderHandler;// 需要添加请求头时的回调
    private String mobvistaAppId;
    private String mobvistaAppKey;
    private String bingomobiAppId;

    private String tuiaAppId;
    private String tuiaAppKey;
    private String tuiaAppSecret;
    /**
     * 通玩app key
     */

    private String tongWanAppKey;
    /**
     * kuaiShou 快手app Id
     */
    private String kuaiShouAppId;
    /**
     * kuaiShou 快手app key
     */
    private String kuaiShouAppKey;
    /**
     * kuaiShou 快手web key key
     */
    private String kuaiShouAppWebKey;
    /**
     * 洪易 appId
     */
    private String hongYiAppId;
    /**
     * sigmob appId
     */
    private String sigmobAppId;
    /**
     * sigmob appKey
     */
    private String sigmobAppKey;
    /**
     * adTalk appKey
     */
    private String adTalkAppKey;
    private String vloveplayerAppId;
    /**
     * vlovePlayer appKey
     */
    private String vloveplayerApiKey;
    private String kleinAppId;
    private String plbAppKey;
    /**
     * 友盟 appKey
     */
    private String umAppKey;
    /**
     * 友盟 appSecret
     */
    private String umAppSecret;

    private String inmobiAppId;
    private String iqiyiAppId;
    /**
     * mobtech appKey
     */

    private String mobtechAppKey;
    private String mobtechAppSecret;

    /**
     * 是否需要去初始化oaid
     * 默认初始化
     */
    /**
     * 是否需要初始化oaid
     */
    private boolean needInitOaid;
    /**
     * 是否聚合了华为oaid
     */

    private boolean specialHuaweiOaid;

    /**
     * Two channel strings whose default values are not written as literals but produced at call
     * time by defaultYingyongbaoChannel and defaultXiaomiChannel.
     */
    /**
     * 应用宝的渠道
     */
    private String yingyongbaoChannel;
    /**
     * 小米的渠道
     */
    private String xiaomiChannel;
    /**
     * 未同意隐私时禁止获取oaid渠道
     */
    /**
     * 不允许获取oaid的渠道列表
     */

    private List<String> forbiddenOaidChannels;

    /**
     * 同意隐私统计渠道包
     */
    /**
     * Like forbiddenOaidChannels it is null until assigned, and toBuilder passes the same list
     * object on rather than a copy made in this class.
     */
    private List<String> privacyDelayCallbackChannels;
    /**
     * 是否需要获取IMEI
     */
    /**
     * 是否需要IMEI
     */

    private boolean needRequestIMEI;

    /**
     * 是否需要统计
     */

    private boolean enableInnerTrack;
    /*Mustang AppKey
    * */

    private String mustangAppKey;
    /**
     * Mustang SecuritiesKey
     */
    private String mustangSecurityKey;
    /**
     * oppo appId
     */
    private String oppoAppId;
    /**
     * vivo appId
     */
    private String vivoAppId;
    /**
     * 标语
     */
    /**
     * SplashSlogan
     */
    private String SplashSlogan;
    /**
     * 是否开启内部归因上报，默认开启
     */
    /**
     * 开启内位归因信息
     */
    /**
     * 是否启用内部归因功能
     */
    private boolean enableInnerAttribution;

    /**
     * 是否使用定位归因
     */
    /**
     * 是否允许位置归因
     */
    private boolean enableLocationAttribution;
    /**
     * 是否强制设置为自然用户
     */
    /**
     * Matched by name with $default$forceNatureUser, which returns false, the same value a boolean
     * field starts with.
     */
    private boolean forceNatureUser;
    /**
     * The key and token are independent Strings; nothing here requires both to be set together.
     */

    private String wangMaiAppKey;
    private String wangMaiApptoken;
    /**
     * 是否使用TT提供的IMEI
     */
    /**
     * 是否使用TT的自定义IMEI
     */
    @Deprecated
    private boolean useTTCustomImei;

    //通知栏
    /**
     * 通知栏下载展示模板
     */
    private String notificationContent;
    /**
     * Starting value is true according to defaultCanShowNotification, while the related
     * notificationContent text has no default helper.
     */
    /**
     * 功能：是否展示 notification
     */
    private boolean canShowNotification;

    private String shuMengAppKey;
    private String shumeiAppId;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    /**
     * 通知栏视图
     */
    /**
     * An Android RemoteViews object held by reference; toBuilder hands this same object to the new
     * Builder.
     */
    private RemoteViews notificationContentView;
    /*
     * 是否使用本地android_id
     */
    private boolean useLocalAndroid;
    /**
     * 是否可以写log文件
     */
    /**
     * 是否可以写入文件日志
     */
    /*
     * 是否允许写日志到文件
     */
    private boolean canWriteLogFile;

    /**
     * Kept as a plain int with no range check, so zero or negative minute counts passed to the
     * constructor reach every reader unchanged.
     */
    /*
     * 广告缓存的最大时长
     */
    private int maxAdCacheMinute;

    /**
     * 是否支持相同packageName的多个渠道安装包一起使用
     */
    /*
     * 是否使用group方式有传递信息包名
     */
    private boolean supportGroupPackages;

    /**
     * Starting value false according to defaultEnableProductId.
     */
    /**
     * 功能：是否开启 Product ID 模式
     */
    private boolean enableProductId;
    /**
     * Held as a String, unlike mainActivityClass, so the compiler checks nothing about its
     * content.
     */

    private String listenUsageTimeActivityFullName;
    /*
     * 是否启动AID风控
     */
    private boolean enableAidRiskManagement;
    /**
     * sdk其他标识（扩展加号）
     */
    private int flags;

    /**
     * Stores a Class object rather than an instance; the bounded wildcard makes the compiler
     * reject any class that does not implement IThirdPartyStatistics.
     */
    /**
     * 第三方统计
     */
    /**
     * Both fields store Class objects bounded by an interface, so only implementing classes can be
     * assigned; no instance is created in this class.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    /**
     * 账号注销提示
     */
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
    /**
     * These handler objects are shared by reference: the instance given here is the same one
     * toBuilder passes on.
     */

    private WebLoadCallback<String> currentStepHandle;
    private Consumer<Boolean> auditModeHandler;

    private ExtraConfig shumengInitListener;
    private OnFinishCallback privacyPolicyListener;
    /**
     * Both fields hold class references; the bounds limit them to Activity subclasses and to
     * Filter<Runnable> implementations, checked at compile time.
     */
    /**
     * Stored as a Class object, not an instance, and the bound means only Activity subclasses
     * compile here.
     */
    private Class<? extends Activity> mainActivityClass;
    /**
     * The wildcard bound accepts a class that implements LaunchPageChecker with the type argument
     * fixed to Runnable; a class that stays generic in its own parameter would need an unchecked
     * cast to fit.
     */
    private Class<? extends Filter<Runnable>> launchPageChecker;
    // 自定义归因
    /**
     * 设置到此值就是以为使用我自定义的导量结果，就是自定义归因
     */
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
    /**
     * An array is mutable, and toBuilder passes this same array on, so changing an element through
     * either reference shows in both.
     */
    private LogConfigE[] logConfig;

    private boolean enableAdClickStatisticsInstall;
    /**
     * Integer privacy mode whose starting value is 0 according to defaultPrivacyMode.
     */
    /**
     * A plain int with no default method of its own, so it is 0 until assigned.
     */
    private int privacyMode;
    private List<String> privacyActivityChannel;
    /**
     * 功能：隐私协议Dialog样式
     */
    /**
     * Paired with $default$privacyDialogStyle, which returns 0, matching the int field's initial
     * value.
     */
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
    /**
     * 各个SDK的APPKEY配置
     */
    /**
     * Maps a String key to a list of Strings; neither keys nor lists are checked, and the whole
     * map is null until assigned.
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

    /**
     * @param defaultValue 默认值
     * @param adSource     广告源
     * @param type         -1 => 直接返回默认值，0 => APPID，1 => APPKEY，2 => APPSECRET
     * @return 广告源配置中对应的值，未配置时返回默认值
     */
    private String get(String defaultValue, String adSource, int type) {
        if (type == -1) {
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return defaultValue;
        }
        Map<String, AdSourceIDConfig> adIdConfigsMap = AdConfigRegistry.getInstance()
                .getAdSourceConfigs();
        String key = adSource.toUpperCase();
        if (adIdConfigsMap.containsKey(key)) {
            AdSourceIDConfig info = adIdConfigsMap.get(key);
            if (info != null) {
                String dx = null;
                switch (type) {
                    case 0 -> dx = info.appId;
                    case 1 -> dx = info.appKey;
                    case 2 -> dx = info.appSecret;
                }
                if (!TextUtils.isEmpty(dx)) {
                    // 拼接的提示信息不再输出
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("")
                            + adSource
                            + StringDecoder.decode("")
                            + dx;
                    for (int i = 0; i < 10; i++) {}
                    return dx;
                }
            }
        }
        // 拼接的提示信息不再输出
        StringDecoder.decode("");
        String message = StringDecoder.decode("")
                + adSource
                + StringDecoder.decode("")
                + defaultValue;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return defaultValue;
    }

    public String getActivityChannel() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return activityChannel;
    }

    public String getAdTalkAppKey() {
        String appKey = get(adTalkAppKey, StringDecoder.decode(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appKey;
    }

    public String getAgreementPageUrl() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return agreementPageUrl;
    }

    public String getAppName() {
        for (int i = 0; i < 10; i++) {}
        return appName;
    }

    public String getAppPackageName() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appPackageName;
    }

    public int getAppPversionCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appPversionCode;
    }

    public String getAppVersion() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return appVersion;
    }

    public int getAppVersionCode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appVersionCode;
    }

    public Consumer<Boolean> getAuditModeHandler() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return auditModeHandler;
    }

    public String getBQGameAppHost() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return bQGameAppHost;
    }

    public String getBQGameAppid() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return bQGameAppid;
    }

    public String getBaiduAppId() {
        String appId = get(baiduAppId, StringDecoder.decode(""), 0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    public Class<? extends IBeforeLogoutHint> getBeforeLogoutHint() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return beforeLogoutHint;
    }

    public String getBeiZiAppId() {
        String appId = get(beiZiAppId, StringDecoder.decode(""), 0);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    public String getBingomobiAppId() {
        String appId = get(bingomobiAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getChannel() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return channel;
    }

    public String getCompanyName() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return companyName;
    }

    public String getCsjAppId() {
        String appId = get(csjAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getCsjGameAppId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return csjGameAppId;
    }

    public String getCsjGameMinimumAdId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return csjGameMinimumAdId;
    }

    public String getCsjMediationAppId() {
        String appId = get(csjMediationAppId, StringDecoder.decode(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    public WebLoadCallback<String> getCurrentStepHandle() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return currentStepHandle;
    }

    public Callbacks getCustomAttributionController() {
        for (int i = 0; i < 10; i++) {}
        return customAttributionController;
    }

    public String getDianjoyAppId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return dianjoyAppId;
    }

    public ExtraRewardParamCreator getExtraRewardParamCreator() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return extraRewardParamCreator;
    }

    public int getFlags() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return flags;
    }

    public List<String> getForbiddenOaidChannels() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return forbiddenOaidChannels;
    }

    public String getGdtAppId() {
        String appId = get(gdtAppId, StringDecoder.decode(""), 0);
        for (int i = 0; i < 10; i++) {}
        return appId;
    }

    public AdSdkManager.ResultCallback getGotoLoginHandler() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return gotoLoginHandler;
    }

    public String getHongYiAppId() {
        String appId = get(hongYiAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getInmobiAppId() {
        String appId = get(inmobiAppId, StringDecoder.decode(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    public String getIqiyiAppId() {
        String appId = get(iqiyiAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public List<String> getKeysByAdSource(String adSource) {
        List<String> keys = mAppKeys.get(adSource);
        for (int i = 0; i < 10; i++) {}
        return keys;
    }

    public String getKleinAppId() {
        String appId = get(kleinAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getKuaiShouAppId() {
        String appId = get(kuaiShouAppId, StringDecoder.decode(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public Class<? extends Filter<Runnable>> getLaunchPageChecker() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return launchPageChecker;
    }

    public String getListenUsageTimeActivityFullName() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return listenUsageTimeActivityFullName;
    }

    public LogConfigE[] getLogConfig() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return logConfig;
    }

    public Map<String, List<String>> getMAppKeys() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return mAppKeys;
    }

    public Class<? extends Activity> getMainActivityClass() {
        for (int i = 0; i < 10; i++) {}
        return mainActivityClass;
    }

    public int getMaxAdCacheMinute() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return maxAdCacheMinute;
    }

    public String getMercuryMediaId() {
        String appId = get(mercuryMediaId, StringDecoder.decode(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    public String getMercuryMediaKey() {
        String appkey = get(mercuryMediaKey, StringDecoder.decode(""), 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appkey;
    }

    public String getMobTechAppKey() {
        String appId = get(mobtechAppKey, StringDecoder.decode(""), 1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    public String getMobTechAppSecret() {
        String appId = get(mobtechAppSecret, StringDecoder.decode(""), 2);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getMobvistaAppId() {
        String appId = get(mobvistaAppId, StringDecoder.decode(""), 0);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    public String getMobvistaAppKey() {
        String appId = get(mobvistaAppKey, StringDecoder.decode(""), 1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return appId;
    }

    public String getMustangAppId() {
        String appId = AdSdkManager.getPrdid();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    public String getMustangAppKey() {
        String appId = mustangAppKey;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return appId;
    }

    public String getMustangSecurityKey() {
        String appId = mustangSecurityKey;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return appId;
    }

    public int getNetMode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return netMode;
    }

    public String getNotificationContent() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return notificationContent;
    }


    public RemoteViews getNotificationContentView() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return notificationContentView;
    }

    public String getOneWayAppId() {
        String s = get(oneWayAppId, StringDecoder.lookup(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return requestHeaderHandler;
    }

    public boolean isNeedRequestIMEI() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return needRequestIMEI;
    }

    public String getSigmobAppId() {
        String s = get(sigmobAppId, StringDecoder.lookup(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public String getSigmobAppKey() {
        String s = get(sigmobAppKey, StringDecoder.lookup(""), 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public String getkuaiShouAppWebKey() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return kuaiShouAppWebKey;
    }


    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    public String getWangMaiAppKey() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return wangMaiAppKey;
    }

    public boolean isSupportGroupPackages() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportGroupPackages;
    }

    public String getkuaiShouAppKey() {
        String s = get(kuaiShouAppKey, StringDecoder.lookup(""), 1);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public String getRewardUnit() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return rewardUnit;
    }


    public String getOppoAppId() {
        String s = get(oppoAppId, StringDecoder.lookup(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }


    public String getVivoAppId() {
        String s = get(vivoAppId, StringDecoder.lookup(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return s;
    }


    public String getWxAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return wxAppId;
    }

    public String getWxSecret() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return wxSecret;
    }


    public boolean isNeedInitOaid() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return needInitOaid;
    }


    public void setAppKeysByAdSource(String source, String... appKeys) {
        List<String> keys = new ArrayList<>();
        if (appKeys != null && appKeys.length > 0) {
            keys.addAll(Arrays.asList(appKeys));
        }
        mAppKeys.put(source, keys);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public boolean isDebug() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return isDebug;
    }

    public String getUMiAppId() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return uMiAppId;
    }

    public String getUMiAppSecret() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return uMiAppSecret;
    }

    public void setChannel(String channel) {
        this.channel = channel;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public String getXiaomiChannel() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return xiaomiChannel;
    }

    public boolean isExistsLoginModule() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return existsLoginModule;
    }

    public String getXiaomiAppId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return xiaomiAppId;
    }

    public String getTuiaAppId() {
        String s = get(tuiaAppId, StringDecoder.lookup(""), 0);
        for (int i = 0; i < 10; i++) {}
        return s;
    }

    public String getTuiaAppKey() {
        String s = get(tuiaAppKey, StringDecoder.lookup(""), 1);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return s;
    }

    public String getTuiaAppSecret() {
        String s = get(tuiaAppSecret, StringDecoder.lookup(""), 2);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    public String getUserIdentify() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return userIdentify;
    }

    public String getWangMaiApptoken() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return wangMaiApptoken;
    }

    public String getShuMengAppKey() {
        String s = TextUtils.isEmpty(shuMengAppKey) ? StringDecoder.lookup("") : shuMengAppKey;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return s;
    }

    @Deprecated
    public boolean isUseTTCustomImei() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return useTTCustomImei;
    }

    public String getPlbAppKey() {
        String s = get(plbAppKey, StringDecoder.lookup(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }


    public boolean isUseLocalAndroid() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return useLocalAndroid;
    }

    public String getShumeiAppId() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return shumeiAppId;
    }

    public String getUmAppKey() {
        String s = get(umAppKey, StringDecoder.lookup(""), 0);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return s;
    }

    public String getUmAppSecret() {
        String s = get(umAppSecret, StringDecoder.lookup(""), 1);
        for (int i = 0; i < 10; i++) {}
        return s;
    }


    public int getPrivacyMode() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return privacyMode;
    }

    public OnFinishCallback getPrivacyPolicyListener() {
        for (int i = 0; i < 10; i++) {}
        return privacyPolicyListener;
    }

    public String getPrivacyCategory() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return privacyCategory;
    }

    public int getPrivacyDialogStyle() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return privacyDialogStyle;
    }

    public List<String> getPrivacyDelayCallbackChannels() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return privacyDelayCallbackChannels;
    }

    public List<String> getPrivacyActivityChannel() {
        for (int i = 0; i < 10; i++) {}
        return privacyActivityChannel;
    }

    public boolean isEnableProductId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enableProductId;
    }

    public boolean isCanWriteLogFile() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return canWriteLogFile;
    }

    public boolean isSpecialHuaweiOaid() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return specialHuaweiOaid;
    }

    public boolean isForceNatureUser() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return forceNatureUser;
    }

    public String getPrdid() {
        for (int i = 0; i < 10; i++) {}
        return prdid;
    }

    public String getPolicyPageUrl() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return policyPageUrl;
    }

    public boolean isCanShowNotification() {
        for (int i = 0; i < 10; i++) {}
        return canShowNotification;
    }

    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return thirdPartyStatisticsClass;
    }

    public String getVloveplayerAppId() {
        String s = get(vloveplayerAppId, StringDecoder.lookup(""), 0);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return s;
    }

    public String getVloveplayerApiKey() {
        String s = get(vloveplayerApiKey, StringDecoder.lookup(""), 1);
        for (int i = 0; i < 10; i++) {}
        return s;
    }

    public boolean isEnableLocationAttribution() {
        for (int i = 0; i < 10; i++) {}
        return enableLocationAttribution;
    }

    public ExtraConfig getShumengInitListener() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return shumengInitListener;
    }

    public boolean isEnableInnerAttribution() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return enableInnerAttribution;
    }

    public boolean isEnableAdClickStatisticsInstall() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableAdClickStatisticsInstall;
    }

    public String getTongWanAppKey() {
        String s = get(tongWanAppKey, StringDecoder.lookup(""), 0);
        for (int i = 0; i < 10; i++) {}
        return s;
    }

    public boolean isEnableMTrack() {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return enableMTrack;
    }

    public String getYingyongbaoChannel() {
        for (int i = 0; i < 10; i++) {}
        return yingyongbaoChannel;
    }

    public boolean isEnableInnerTrack() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableInnerTrack;
    }

    public String getYmNovelAppId() {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return ymNovelAppId;
    }

    public String getSplashSlogan() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return SplashSlogan;
    }

    public boolean isEnableAidRiskManagement() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return enableAidRiskManagement;
    }

    /**
     * One of four fields with a public setter, so enableMTrack can change after construction; a
     * later toBuilder call picks up the new value.
     */
    public void setEnableMTrack(boolean enableMTrack) {
        this.enableMTrack = enableMTrack;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Replaces any earlier listener and accepts null; toBuilder then passes whatever is stored at
     * the time of the call.
     */
    public void setPrivacyPolicyListener(OnFinishCallback privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same pattern as setPrivacyPolicyListener: the previous listener is dropped and the new
     * reference, null included, is what toBuilder copies.
     */
    public void setShumengInitListener(ExtraConfig shumengInitListener) {
        this.shumengInitListener = shumengInitListener;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Stores the String unchanged, with no trimming or null check; toBuilder reads this field
     * through the userIdentify step of its chain.
     */
    public void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // Copies every setting into a new builder.
    public CopyBuilder toBuilder() {
        // new Builder() is reachable here because the Builder constructor is package-private and
        // this class is in the same package; each chained call names its own property, so the
        // order of the calls does not change the result.
        CopyBuilder builder = new CopyBuilder()
                .netMode(netMode).isDebug(isDebug).xiaomiAppId(xiaomiAppId)
                .gdtAppId(gdtAppId).csjAppId(csjAppId)
                .csjMediationAppId(csjMediationAppId).ymNovelAppId(ymNovelAppId)
                .baiduAppId(baiduAppId).uMiAppId(uMiAppId)
                .uMiAppSecret(uMiAppSecret).dianjoyAppId(dianjoyAppId).mercuryMediaId(mercuryMediaId)
                .mercuryMediaKey(mercuryMediaKey).oneWayAppId(oneWayAppId).prdid(prdid)
                .policyPageUrl(policyPageUrl).agreementPageUrl(agreementPageUrl)
                .channel(channel).activityChannel(activityChannel).userIdentify(userIdentify)
                .appName(appName).appPackageName(appPackageName)
                .appVersion(appVersion).appVersionCode(appVersionCode)
                .appPversionCode(appPversionCode).wxAppId(wxAppId).wxSecret(wxSecret)
                .bQGameAppid(bQGameAppid).bQGameAppHost(bQGameAppHost)
                .rewardUnit(rewardUnit).gotoLoginHandler(gotoLoginHandler).requestHeaderHandler(requestHeaderHandler)
                .mobvistaAppId(mobvistaAppId).mobvistaAppKey(mobvistaAppKey)
                .bingomobiAppId(bingomobiAppId).tuiaAppId(tuiaAppId)
                .tuiaAppKey(tuiaAppKey).tuiaAppSecret(tuiaAppSecret)
                .tongWanAppKey(tongWanAppKey).kuaiShouAppId(kuaiShouAppId)
                .kuaiShouAppKey(kuaiShouAppKey).kuaiShouAppWebKey(kuaiShouAppWebKey).hongYiAppId(hongYiAppId)
                .sigmobAppId(sigmobAppId).sigmobAppKey(sigmobAppKey)
                .adTalkAppKey(adTalkAppKey).vloveplayerAppId(vloveplayerAppId)
                .vloveplayerApiKey(vloveplayerApiKey).kleinAppId(kleinAppId)
                .plbAppKey(plbAppKey).umAppKey(umAppKey)
                .umAppSecret(umAppSecret).inmobiAppId(inmobiAppId)
                .iqiyiAppId(iqiyiAppId).mobtechAppKey(mobtechAppKey).mobtechAppSecret(mobtechAppSecret)
                .needInitOaid(needInitOaid).specialHuaweiOaid(specialHuaweiOaid)
                .yingyongbaoChannel(yingyongbaoChannel).xiaomiChannel(xiaomiChannel)
                .forbiddenOaidChannels(forbiddenOaidChannels).privacyDelayCallbackChannels(privacyDelayCallbackChannels)
                .needRequestIMEI(needRequestIMEI).enableInnerTrack(enableInnerTrack).mustangAppKey(mustangAppKey)
                .mustangSecurityKey(mustangSecurityKey).oppoAppId(oppoAppId).vivoAppId(vivoAppId)
                .SplashSlogan(SplashSlogan).enableInnerAttribution(enableInnerAttribution)
                .enableLocationAttribution(enableLocationAttribution).forceNatureUser(forceNatureUser)
                .wangMaiAppKey(wangMaiAppKey).wangMaiApptoken(wangMaiApptoken)
                .useTTCustomImei(useTTCustomImei)
                .notificationContent(notificationContent)
                .canShowNotification(canShowNotification).shuMengAppKey(shuMengAppKey)
                .shumeiAppId(shumeiAppId).csjGameAppId(csjGameAppId)
                .csjGameMinimumAdId(csjGameMinimumAdId).notificationContentView(notificationContentView)
                .useLocalAndroid(useLocalAndroid).canWriteLogFile(canWriteLogFile).maxAdCacheMinute(maxAdCacheMinute)
                .supportGroupPackages(supportGroupPackages).enableProductId(enableProductId)
                .listenUsageTimeActivityFullName(listenUsageTimeActivityFullName)
                .enableAidRiskManagement(enableAidRiskManagement).flags(flags)
                .thirdPartyStatisticsClass(thirdPartyStatisticsClass).beforeLogoutHint(beforeLogoutHint)
                .currentStepHandle(currentStepHandle).auditModeHandler(auditModeHandler)
                .shumengInitListener(shumengInitListener).privacyPolicyListener(privacyPolicyListener)
                .mainActivityClass(mainActivityClass).launchPageChecker(launchPageChecker)
                .customAttributionController(customAttributionController).companyName(companyName).privacyCategory(privacyCategory)
                .logConfig(logConfig).enableAdClickStatisticsInstall(enableAdClickStatisticsInstall)
                .privacyMode(privacyMode).privacyActivityChannel(privacyActivityChannel)
                .privacyDialogStyle(privacyDialogStyle).extraRewardParamCreator(extraRewardParamCreator)
                .existsLoginModule(existsLoginModule).beiZiAppId(beiZiAppId)
                .enableMTrack(enableMTrack).mAppKeys(mAppKeys);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        // Only reads fields: nothing in toBuilder modifies this instance, so the returned Builder
        // can be changed without affecting it.
        return builder;
    }

    /**
     * These private static methods each return a constant for the field of the same name:
     * forceNatureUser false, maxAdCacheMinute -1, privacyDialogStyle 0 and supportGroupPackages
     * false.
     */
    private static boolean $default$forceNatureUser() {
        for (int i = 0; i < 10; i++) {}
        return false;
    }
    /**
     * The only one of the four that differs from the Java initial value: -1 here, while an
     * unassigned int field holds 0.
     */
    private static int $default$maxAdCacheMinute() { for (int i = 0; i < 10; i++) {} return -1;}
    private static int $default$privacyDialogStyle() { for (int i = 0; i < 10; i++) {} return 0;}
    /**
     * Returns false, the same as an unassigned boolean, so this default matches the field's
     * initial state.
     */
    private static boolean $default$supportGroupPackages() { for (int i = 0; i < 10; i++) {} return false;}

    /**
     * A static nested class, so it needs no outer instance; apart from the *Set booleans its
     * fields mirror the outer class one for one, in a different order that toBuilder does not
     * depend on because it matches by name.
     */
    public static class CopyBuilder {
        /**
         * The field order differs from the outer class; only the names matter, because toBuilder
         * passes each value by name.
         */
        private String xiaomiAppId;
        private String gdtAppId;
        private boolean isDebug;
        private boolean needInitOaid;
        private String csjAppId;
        private int netMode;
        private String csjMediationAppId;
        private String ymNovelAppId;
        private String baiduAppId;
        private String uMiAppId;
        private boolean specialHuaweiOaid;
        private String uMiAppSecret;
        private boolean needRequestIMEI;
        private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
        private String dianjoyAppId;
        private Consumer<Boolean> auditModeHandler;
        private String mercuryMediaId;
        private int appVersionCode;
        private boolean enableInnerTrack;
        private boolean enableInnerAttribution;
        private boolean enableLocationAttribution;
        private boolean forceNatureUser;
        private String mercuryMediaKey;
        private boolean useTTCustomImei;
        private String oneWayAppId;
        private String prdid;
        private String policyPageUrl;
        private List<String> forbiddenOaidChannels;
        private AdSdkManager.ResultCallback gotoLoginHandler;
        private boolean canShowNotification;
        private boolean useLocalAndroid;
        private boolean canWriteLogFile;
        private boolean supportGroupPackages;
        private String agreementPageUrl;
        private int appPversionCode;
        private String channel;
        private int maxAdCacheMinute;
        private String activityChannel;
        private boolean enableProductId;
        private boolean enableAidRiskManagement;
        private String userIdentify;
        private String appName;
        private boolean enableAdClickStatisticsInstall;
        private boolean existsLoginModule;
        private String appPackageName;
        private String appVersion;
        private String wxAppId;
        private boolean enableMTrack;
        private String wxSecret;
        private int flags;
        private String bQGameAppid;
        private String bQGameAppHost;
        /**
         * The *Set booleans sit beside most boolean settings and beside maxAdCacheMinute and
         * privacyDialogStyle, which lets the Builder tell an explicit false or 0 apart from an
         * untouched field; isDebug, netMode, appVersionCode, appPversionCode, flags and
         * privacyMode have no such flag.
         */
        private boolean forceNatureUserSet;
        private boolean maxAdCacheMinuteSet;
        private boolean supportGroupPackagesSet;
        private String rewardUnit;
        private String mobvistaAppId;
        private String mobvistaAppKey;
        private boolean privacyDialogStyleSet;
        private String bingomobiAppId;
        private String tuiaAppId;
        private String tuiaAppKey;
        private String tuiaAppSecret;
        private String tongWanAppKey;
        private String kuaiShouAppId;
        private boolean needInitOaidSet;
        private boolean specialHuaweiOaidSet;
        private String kuaiShouAppKey;
        private Class<? extends Filter<Runnable>> launchPageChecker;
        private RemoteViews notificationContentView;
        private String kuaiShouAppWebKey;
        private List<String> privacyDelayCallbackChannels;
        private String hongYiAppId;
        private List<String> privacyActivityChannel;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private Callbacks customAttributionController;
        private boolean needRequestIMEISet;
        private String vloveplayerAppId;
        private String vloveplayerApiKey;
        private String kleinAppId;
        private RequestHeaderHandler requestHeaderHandler;
        private Map<String, List<String>> mAppKeys;
        private String plbAppKey;
        private boolean enableInnerTrackSet;
        private String umAppKey;
        private boolean enableInnerAttributionSet;
        private String umAppSecret;
        private boolean enableLocationAttributionSet;
        private boolean useTTCustomImeiSet;
        private String inmobiAppId;
        private boolean canShowNotificationSet;
        private String iqiyiAppId;
        private boolean useLocalAndroidSet;
        private ExtraConfig shumengInitListener;
        private boolean canWriteLogFileSet;
        private String mobtechAppKey;
        private OnFinishCallback privacyPolicyListener;
        private LogConfigE[] logConfig;
        private boolean enableProductIdSet;
        private String mobtechAppSecret;
        private String yingyongbaoChannel;
        private String xiaomiChannel;
        private boolean enableAidRiskManagementSet;
        private String mustangAppKey;
        private String mustangSecurityKey;
        private int privacyMode;
        private String oppoAppId;
        private String vivoAppId;
        private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
        private boolean enableAdClickStatisticsInstallSet;
        private String SplashSlogan;
        private String wangMaiAppKey;
        private String wangMaiApptoken;
        private String notificationContent;
        private String shuMengAppKey;
        private boolean existsLoginModuleSet;
        private String shumeiAppId;
        private Class<? extends Activity> mainActivityClass;
        private String csjGameAppId;
        private String csjGameMinimumAdId;
        private String listenUsageTimeActivityFullName;
        private String companyName;
        private String privacyCategory;
        private WebLoadCallback<String> currentStepHandle;
        private ExtraRewardParamCreator extraRewardParamCreator;
        private int privacyDialogStyle;
        private String beiZiAppId;
        private boolean enableMTrackSet;

        /**
         * The empty constructor leaves every field at its Java initial value, null, false or 0,
         * including every *Set flag, until setter calls such as those in toBuilder assign them.
         */
        CopyBuilder() {}

        public CopyBuilder xiaomiAppId(String xiaomiAppId) {
            this.xiaomiAppId = xiaomiAppId;
            return this;
        }

        public CopyBuilder gdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;
            return this;
        }

        public CopyBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public CopyBuilder needInitOaid(boolean needInitOaid) {
            this.needInitOaid = needInitOaid;
            this.needInitOaidSet = true;
            return this;
        }

        public CopyBuilder csjAppId(String csjAppId) {
            this.csjAppId = csjAppId;
            return this;
        }

        public CopyBuilder netMode(int netMode) {
            this.netMode = netMode;
            return this;
        }

        public CopyBuilder csjMediationAppId(String csjMediationAppId) {
            this.csjMediationAppId = csjMediationAppId;
            return this;
        }

        public CopyBuilder ymNovelAppId(String ymNovelAppId) {
            this.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public CopyBuilder baiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;
            return this;
        }

        public CopyBuilder uMiAppId(String uMiAppId) {
            this.uMiAppId = uMiAppId;
            return this;
        }

        public CopyBuilder specialHuaweiOaid(boolean specialHuaweiOaid) {
            this.specialHuaweiOaid = specialHuaweiOaid;
            this.specialHuaweiOaidSet = true;
            return this;
        }

        public CopyBuilder uMiAppSecret(String uMiAppSecret) {
            this.uMiAppSecret = uMiAppSecret;
            return this;
        }

        public CopyBuilder needRequestIMEI(boolean needRequestIMEI) {
            this.needRequestIMEI = needRequestIMEI;
            this.needRequestIMEISet = true;
            return this;
        }

        public CopyBuilder beforeLogoutHint(Class<? extends IBeforeLogoutHint> beforeLogoutHint) {
            this.beforeLogoutHint = beforeLogoutHint;
            return this;
        }

        public CopyBuilder dianjoyAppId(String dianjoyAppId) {
            this.dianjoyAppId = dianjoyAppId;
            return this;
        }

        public CopyBuilder auditModeHandler(Consumer<Boolean> auditModeHandler) {
            this.auditModeHandler = auditModeHandler;
            return this;
        }

        public CopyBuilder mercuryMediaId(String mercuryMediaId) {
            this.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public CopyBuilder appVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return this;
        }

        public CopyBuilder enableInnerTrack(boolean enableInnerTrack) {
            this.enableInnerTrack = enableInnerTrack;
            this.enableInnerTrackSet = true;
            return this;
        }

        public CopyBuilder enableInnerAttribution(boolean enableInnerAttribution) {
            this.enableInnerAttribution = enableInnerAttribution;
            this.enableInnerAttributionSet = true;
            return this;
        }

        public CopyBuilder enableLocationAttribution(boolean enableLocationAttribution) {
            this.enableLocationAttribution = enableLocationAttribution;
            this.enableLocationAttributionSet = true;
            return this;
        }

        public CopyBuilder forceNatureUser(boolean forceNatureUser) {
            this.forceNatureUser = forceNatureUser;
            this.forceNatureUserSet = true;
            return this;
        }

        public CopyBuilder mercuryMediaKey(String mercuryMediaKey) {
            this.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public CopyBuilder useTTCustomImei(boolean useTTCustomImei) {
            this.useTTCustomImei = useTTCustomImei;
            this.useTTCustomImeiSet = true;
            return this;
        }

        public CopyBuilder oneWayAppId(String oneWayAppId) {
            this.oneWayAppId = oneWayAppId;
            return this;
        }

        public CopyBuilder prdid(String prdid) {
            this.prdid = prdid;
            return this;
        }

        public CopyBuilder policyPageUrl(String policyPageUrl) {
            this.policyPageUrl = policyPageUrl;
            return this;
        }

        public CopyBuilder forbiddenOaidChannels(List<String> forbiddenOaidChannels) {
            this.forbiddenOaidChannels = forbiddenOaidChannels;
            return this;
        }

        public CopyBuilder gotoLoginHandler(AdSdkManager.ResultCallback gotoLoginHandler) {
            this.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public CopyBuilder canShowNotification(boolean canShowNotification) {
            this.canShowNotification = canShowNotification;
            this.canShowNotificationSet = true;
            return this;
        }

        public CopyBuilder useLocalAndroid(boolean useLocalAndroid) {
            this.useLocalAndroid = useLocalAndroid;
            this.useLocalAndroidSet = true;
            return this;
        }

        public CopyBuilder canWriteLogFile(boolean canWriteLogFile) {
            this.canWriteLogFile = canWriteLogFile;
            this.canWriteLogFileSet = true;
            return this;
        }

        public CopyBuilder supportGroupPackages(boolean supportGroupPackages) {
            this.supportGroupPackages = supportGroupPackages;
            this.supportGroupPackagesSet = true;
            return this;
        }

        public CopyBuilder agreementPageUrl(String agreementPageUrl) {
            this.agreementPageUrl = agreementPageUrl;
            return this;
        }

        public CopyBuilder appPversionCode(int appPversionCode) {
            this.appPversionCode = appPversionCode;
            return this;
        }

        public CopyBuilder channel(String channel) {
            this.channel = channel;
            return this;
        }

        public CopyBuilder maxAdCacheMinute(int maxAdCacheMinute) {
            this.maxAdCacheMinute = maxAdCacheMinute;
            this.maxAdCacheMinuteSet = true;
            return this;
        }

        public CopyBuilder activityChannel(String activityChannel) {
            this.activityChannel = activityChannel;
            return this;
        }

        public CopyBuilder enableProductId(boolean enableProductId) {
            this.enableProductId = enableProductId;
            this.enableProductIdSet = true;
            return this;
        }

        public CopyBuilder enableAidRiskManagement(boolean enableAidRiskManagement) {
            this.enableAidRiskManagement = enableAidRiskManagement;
            this.enableAidRiskManagementSet = true;
            return this;
        }

        public CopyBuilder userIdentify(String userIdentify) {
            this.userIdentify = userIdentify;
            return this;
        }

        public CopyBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public CopyBuilder enableAdClickStatisticsInstall(boolean enableAdClickStatisticsInstall) {
            this.enableAdClickStatisticsInstall = enableAdClickStatisticsInstall;
            this.enableAdClickStatisticsInstallSet = true;
            return this;
        }

        public CopyBuilder existsLoginModule(boolean existsLoginModule) {
            this.existsLoginModule = existsLoginModule;
            this.existsLoginModuleSet = true;
            return this;
        }

        public CopyBuilder appPackageName(String appPackageName) {
            this.appPackageName = appPackageName;
            return this;
        }

        public CopyBuilder appVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        public CopyBuilder wxAppId(String wxAppId) {
            this.wxAppId = wxAppId;
            return this;
        }

        public CopyBuilder enableMTrack(boolean enableMTrack) {
            this.enableMTrack = enableMTrack;
            this.enableMTrackSet = true;
            return this;
        }

        public CopyBuilder wxSecret(String wxSecret) {
            this.wxSecret = wxSecret;
            return this;
        }

        public CopyBuilder flags(int flags) {
            this.flags = flags;
            return this;
        }

        public CopyBuilder bQGameAppid(String bQGameAppid) {
            this.bQGameAppid = bQGameAppid;
            return this;
        }

        public CopyBuilder bQGameAppHost(String bQGameAppHost) {
            this.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public CopyBuilder rewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
            return this;
        }

        public CopyBuilder mobvistaAppId(String mobvistaAppId) {
            this.mobvistaAppId = mobvistaAppId;
            return this;
        }

        public CopyBuilder mobvistaAppKey(String mobvistaAppKey) {
            this.mobvistaAppKey = mobvistaAppKey;
            return this;
        }

        public CopyBuilder bingomobiAppId(String bingomobiAppId) {
            this.bingomobiAppId = bingomobiAppId;
            return this;
        }

        public CopyBuilder tuiaAppId(String tuiaAppId) {
            this.tuiaAppId = tuiaAppId;
            return this;
        }

        public CopyBuilder tuiaAppKey(String tuiaAppKey) {
            this.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public CopyBuilder tuiaAppSecret(String tuiaAppSecret) {
            this.tuiaAppSecret = tuiaAppSecret;
            return this;
        }

        public CopyBuilder tongWanAppKey(String tongWanAppKey) {
            this.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public CopyBuilder kuaiShouAppId(String kuaiShouAppId) {
            this.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public CopyBuilder kuaiShouAppKey(String kuaiShouAppKey) {
            this.kuaiShouAppKey = kuaiShouAppKey;
            return this;
        }

        public CopyBuilder launchPageChecker(Class<? extends Filter<Runnable>> launchPageChecker) {
            this.launchPageChecker = launchPageChecker;
            return this;
        }

        public CopyBuilder notificationContentView(RemoteViews notificationContentView) {
            this.notificationContentView = notificationContentView;
            return this;
        }

        public CopyBuilder kuaiShouAppWebKey(String kuaiShouAppWebKey) {
            this.kuaiShouAppWebKey = kuaiShouAppWebKey;
            return this;
        }

        public CopyBuilder privacyDelayCallbackChannels(List<String> privacyDelayCallbackChannels) {
            this.privacyDelayCallbackChannels = privacyDelayCallbackChannels;
            return this;
        }

        public CopyBuilder hongYiAppId(String hongYiAppId) {
            this.hongYiAppId = hongYiAppId;
            return this;
        }

        public CopyBuilder privacyActivityChannel(List<String> privacyActivityChannel) {
            this.privacyActivityChannel = privacyActivityChannel;
            return this;
        }

        public CopyBuilder sigmobAppId(String sigmobAppId) {
            this.sigmobAppId = sigmobAppId;
            return this;
        }

        public CopyBuilder sigmobAppKey(String sigmobAppKey) {
            this.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public CopyBuilder adTalkAppKey(String adTalkAppKey) {
            this.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public CopyBuilder customAttributionController(Callbacks customAttributionController) {
            this.customAttributionController = customAttributionController;
            return this;
        }

        public CopyBuilder vloveplayerAppId(String vloveplayerAppId) {
            this.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public CopyBuilder vloveplayerApiKey(String vloveplayerApiKey) {
            this.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public CopyBuilder kleinAppId(String kleinAppId) {
            this.kleinAppId = kleinAppId;
            return this;
        }

        public CopyBuilder requestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            this.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public CopyBuilder mAppKeys(Map<String, List<String>> mAppKeys) {
            this.mAppKeys = mAppKeys;
            return this;
        }

        public CopyBuilder plbAppKey(String plbAppKey) {
            this.plbAppKey = plbAppKey;
            return this;
        }

        public CopyBuilder umAppKey(String umAppKey) {
            this.umAppKey = umAppKey;
            return this;
        }

        public CopyBuilder umAppSecret(String umAppSecret) {
            this.umAppSecret = umAppSecret;
            return this;
        }

        public CopyBuilder inmobiAppId(String inmobiAppId) {
            this.inmobiAppId = inmobiAppId;
            return this;
        }

        public CopyBuilder iqiyiAppId(String iqiyiAppId) {
            this.iqiyiAppId = iqiyiAppId;
            return this;
        }

        public CopyBuilder shumengInitListener(ExtraConfig shumengInitListener) {
            this.shumengInitListener = shumengInitListener;
            return this;
        }

        public CopyBuilder mobtechAppKey(String mobtechAppKey) {
            this.mobtechAppKey = mobtechAppKey;
            return this;
        }

        public CopyBuilder privacyPolicyListener(OnFinishCallback privacyPolicyListener) {
            this.privacyPolicyListener = privacyPolicyListener;
            return this;
        }

        public CopyBuilder logConfig(LogConfigE[] logConfig) {
            this.logConfig = logConfig;
            return this;
        }

        public CopyBuilder mobtechAppSecret(String mobtechAppSecret) {
            this.mobtechAppSecret = mobtechAppSecret;
            return this;
        }

        public CopyBuilder yingyongbaoChannel(String yingyongbaoChannel) {
            this.yingyongbaoChannel = yingyongbaoChannel;
            return this;
        }

        public CopyBuilder xiaomiChannel(String xiaomiChannel) {
            this.xiaomiChannel = xiaomiChannel;
            return this;
        }

        public CopyBuilder mustangAppKey(String mustangAppKey) {
            this.mustangAppKey = mustangAppKey;
            return this;
        }

        public CopyBuilder mustangSecurityKey(String mustangSecurityKey) {
            this.mustangSecurityKey = mustangSecurityKey;
            return this;
        }

        public CopyBuilder privacyMode(int privacyMode) {
            this.privacyMode = privacyMode;
            return this;
        }

        public CopyBuilder oppoAppId(String oppoAppId) {
            this.oppoAppId = oppoAppId;
            return this;
        }

        public CopyBuilder vivoAppId(String vivoAppId) {
            this.vivoAppId = vivoAppId;
            return this;
        }

        public CopyBuilder thirdPartyStatisticsClass(Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass) {
            this.thirdPartyStatisticsClass = thirdPartyStatisticsClass;
            return this;
        }

        public CopyBuilder SplashSlogan(String SplashSlogan) {
            this.SplashSlogan = SplashSlogan;
            return this;
        }

        public CopyBuilder wangMaiAppKey(String wangMaiAppKey) {
            this.wangMaiAppKey = wangMaiAppKey;
            return this;
        }

        public CopyBuilder wangMaiApptoken(String wangMaiApptoken) {
            this.wangMaiApptoken = wangMaiApptoken;
            return this;
        }

        public CopyBuilder notificationContent(String notificationContent) {
            this.notificationContent = notificationContent;
            return this;
        }

        public CopyBuilder shuMengAppKey(String shuMengAppKey) {
            this.shuMengAppKey = shuMengAppKey;
            return this;
        }

        public CopyBuilder shumeiAppId(String shumeiAppId) {
            this.shumeiAppId = shumeiAppId;
            return this;
        }

        public CopyBuilder mainActivityClass(Class<? extends Activity> mainActivityClass) {
            this.mainActivityClass = mainActivityClass;
            return this;
        }

        public CopyBuilder csjGameAppId(String csjGameAppId) {
            this.csjGameAppId = csjGameAppId;
            return this;
        }

        public CopyBuilder csjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;
            return this;
        }

        public CopyBuilder listenUsageTimeActivityFullName(String listenUsageTimeActivityFullName) {
            this.listenUsageTimeActivityFullName = listenUsageTimeActivityFullName;
            return this;
        }

        public CopyBuilder companyName(String companyName) {
            this.companyName = companyName;
            return this;
        }

        public CopyBuilder privacyCategory(String privacyCategory) {
            this.privacyCategory = privacyCategory;
            return this;
        }

        public CopyBuilder currentStepHandle(WebLoadCallback<String> currentStepHandle) {
            this.currentStepHandle = currentStepHandle;
            return this;
        }

        public CopyBuilder extraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraRewardParamCreator = extraRewardParamCreator;
            return this;
        }

        public CopyBuilder privacyDialogStyle(int privacyDialogStyle) {
            this.privacyDialogStyle = privacyDialogStyle;
            this.privacyDialogStyleSet = true;
            return this;
        }

        public CopyBuilder beiZiAppId(String beiZiAppId) {
            this.beiZiAppId = beiZiAppId;
            return this;
        }

        /**
         * Builds the settings from the copied values, changed ones included; toBuilder gives every
         * field a value, so each is passed as stored.
         */
        public SceneAdParams build() {
            return new SceneAdParams(
                    netMode, isDebug, xiaomiAppId, gdtAppId, csjAppId, csjMediationAppId, ymNovelAppId,
                    baiduAppId, uMiAppId, uMiAppSecret, dianjoyAppId, mercuryMediaId, mercuryMediaKey,
                    oneWayAppId, prdid, policyPageUrl, agreementPageUrl, channel, activityChannel,
                    userIdentify, appName, appPackageName, appVersion, appVersionCode, appPversionCode,
                    wxAppId, wxSecret, bQGameAppid, bQGameAppHost, rewardUnit, gotoLoginHandler,
                    requestHeaderHandler, mobvistaAppId, mobvistaAppKey, bingomobiAppId, tuiaAppId,
                    tuiaAppKey, tuiaAppSecret, tongWanAppKey, kuaiShouAppId, kuaiShouAppKey,
                    kuaiShouAppWebKey, hongYiAppId, sigmobAppId, sigmobAppKey, adTalkAppKey,
                    vloveplayerAppId, vloveplayerApiKey, kleinAppId, plbAppKey, umAppKey, umAppSecret,
                    inmobiAppId, iqiyiAppId, mobtechAppKey, mobtechAppSecret, needInitOaid,
                    specialHuaweiOaid, yingyongbaoChannel, xiaomiChannel, forbiddenOaidChannels,
                    privacyDelayCallbackChannels, needRequestIMEI, enableInnerTrack, mustangAppKey,
                    mustangSecurityKey, oppoAppId, vivoAppId, SplashSlogan, enableInnerAttribution,
                    enableLocationAttribution, forceNatureUser, wangMaiAppKey, wangMaiApptoken,
                    useTTCustomImei, notificationContent, canShowNotification, shuMengAppKey, shumeiAppId,
                    csjGameAppId, csjGameMinimumAdId, notificationContentView, useLocalAndroid,
                    canWriteLogFile, maxAdCacheMinute, supportGroupPackages, enableProductId,
                    listenUsageTimeActivityFullName, enableAidRiskManagement, flags,
                    thirdPartyStatisticsClass, beforeLogoutHint, currentStepHandle, auditModeHandler,
                    shumengInitListener, privacyPolicyListener, mainActivityClass, launchPageChecker,
                    customAttributionController, companyName, privacyCategory, logConfig,
                    enableAdClickStatisticsInstall, privacyMode, privacyActivityChannel,
                    privacyDialogStyle, extraRewardParamCreator, existsLoginModule, beiZiAppId,
                    enableMTrack, mAppKeys);
        }
    }

    public static class Builder {
        private String subChannel;
        private String advertConf;
        private String appVersionName;
        private String secondaryCacheKey;
        private String secondaryIconUrl;
        private String metaInfo;
        private String gameAppId;
        private String businessType;
        private String extraLoadParam;
        private String errorBody;
        private String errorHeader;
        private String errorCallback;
        private String sceneParams;
        private String beforeRequestHook;
        private String interceptHandler;
        private String adCallback;
        private String imageDownloadHandler;
        private String rewardCallback;
        private String wxLoginCallback;
        private String countDownCount;
        private String extraRewardRequestArgs;
        private String auditModeHandler;
        private String privacyPolicyListener;
        private String deepLink2;
        private String appName3;
        private ExtraRewardParamCreator extraPayload;
        private int adTitle2;
        private boolean existsLoginModule;
        private boolean hasMaxCount;
        private boolean hasInterstitial;
        private String appName;
        private String appPackageName;
        private boolean isOffLineAd;
        private String adCode;
        /**
         * Written by setMaxCount2 and passed with no marker or fallback. It is separate from the
         * maxCount/hasMaxCount pair that build() resolves.
         */
        private int adCount;
        private String adPosition;
        private String adSource;
        private String adType;
        private String adTitle;
        private String adAction;
        private String beforeLogoutHint;
        private String appKey;
        private AdSdkManager.ResultCallback<Boolean> booleanCallback;
        private String baiduAppId;
        private int width;
        private boolean enabled;
        private boolean clickable;
        private String channel;
        /**
         * Marker for callbackTag: while false, build() substitutes defaultCallbackTag.
         */
        private boolean autoPlay;
        private String buttonText;
        private String bannerUrl;
        private String cacheKey;
        /**
         * Filled by setTags, not setKeywords. The caller's list is kept by reference, not copied.
         */
        private List<String> keywords;
        private AdConfig.Option configOption;
        private boolean closeOnClick;
        private boolean dismissible;
        private String csjAppId;
        private int height;
        private String deepLink;
        /**
         * Defaults to 0 until setMaxCount runs; no lower or upper bound is enforced, so -1 or
         * Integer.MAX_VALUE is stored unchanged.
         */
        private int maxCount;
        private String description;
        private String dialogTitle;
        private String dspName;
        private boolean fullScreen;
        private String errorMsg;
        private String extra;
        private String extraInfo;
        private boolean allowSkip;
        private String gdtAppId;
        private int priority;
        private String groupIds;
        private String iconUrl;
        /**
         * Filled by setExtraInfo.
         */
        private AdSdkManager.ResultCallback enableInnerTrack;
        private String scene;
        private String localeTag;
        private String packageName;
        private boolean hasWatermark;
        private String privacyUrl;
        private String proUrl;
        private String templateId;
        private String styleName;
        private String videoUrl;
        private String coverUrl;
        private boolean showGotoLive;
        private String appId;
        private Class<? extends Filter<Runnable>> filterClass;
        private RemoteViews remoteViews;
        private String brandName;
        /**
         * Holds the same list reference given to setImageList. The builder does not copy it, so
         * changes the caller makes to that list before build() are still seen.
         */
        private List<String> extraList;
        private String appTag;
        /**
         * Holds the caller's own List reference, so adding to or clearing that list after the call
         * changes what this Builder holds.
         */
        private List<String> excludedApps;
        private String adId;
        private String enableProductId;
        private String actionText;
        private Callbacks callbacks;
        private String callbackTag;
        private String descriptionText;
        private String msid;
        private RequestHeaderHandler requestHeaderHandler;
        private Map<String, List<String>> requestHeaders;
        private String adSid;
        private boolean interstitial;
        private String appChannelConf;
        private boolean animateEnter;
        private String dataIndex;
        private String enableInnerAttribution;
        private Callbacks configRef;
        private boolean enableMultipleImages;
        private String cookie;
        private boolean hasUserLevelConfig;
        private ExtraConfig extraConfig;

        @Override
        public String toString() {
            return new StringBuilder()
                    .append(StringDecoder.decode(""))
                    .append(adCount)
                    .append(StringDecoder.decode(""))
                    .append(creativeId)
                    .append(StringDecoder.decode(""))
                    .append(scene)
                    .append(StringDecoder.decode(""))
                    .append(adType)
                    .append(StringDecoder.decode(""))
                    .append(extraInfo)
                    .append(StringDecoder.decode(""))
                    .append(adId)
                    .append(StringDecoder.decode(""))
                    .append(subChannel)
                    .append(StringDecoder.decode(""))
                    .append(dataIndex)
                    .append(StringDecoder.decode(""))
                    .append(errorMsg)
                    .append(StringDecoder.decode(""))
                    .append(localeTag)
                    .append(StringDecoder.decode(""))
                    .append(adAction)
                    .append(StringDecoder.decode(""))
                    .append(advertConf)
                    .append(StringDecoder.decode(""))
                    .append(expiry)
                    .append(StringDecoder.decode(""))
                    .append(enableProductId)
                    .append(StringDecoder.decode(""))
                    .append(templateId)
                    .append(StringDecoder.decode(""))
                    .append(callbackTag)
                    .append(StringDecoder.decode(""))
                    .append(dspName)
                    .append(StringDecoder.decode(""))
                    .append(buttonText)
                    .append(StringDecoder.decode(""))
                    .append(appTag)
                    .append(StringDecoder.decode(""))
                    .append(channel)
                    .append(StringDecoder.decode(""))
                    .append(cacheKey)
                    .append(StringDecoder.decode(""))
                    .append(appVersionName)
                    .append(StringDecoder.decode(""))
                    .append(secondaryCacheKey)
                    .append(StringDecoder.decode(""))
                    .append(height)
                    .append(StringDecoder.decode(""))
                    .append(width)
                    .append(StringDecoder.decode(""))
                    .append(bannerUrl)
                    .append(StringDecoder.decode(""))
                    .append(videoUrl)
                    .append(StringDecoder.decode(""))
                    .append(adTitle)
                    .append(StringDecoder.decode(""))
                    .append(descriptionText)
                    .append(StringDecoder.decode(""))
                    .append(bidInfo)
                    .append(StringDecoder.decode(""))
                    .append(configOption)
                    .append(StringDecoder.decode(""))
                    .append(requestHeaderHandler)
                    .append(StringDecoder.decode(""))
                    .append(iconUrl)
                    .append(StringDecoder.decode(""))
                    .append(packageName)
                    .append(StringDecoder.decode(""))
                    .append(appChannelConf)
                    .append(StringDecoder.decode(""))
                    .append(secondaryIconUrl)
                    .append(StringDecoder.decode(""))
                    .append(appVersionCode)
                    .append(StringDecoder.decode(""))
                    .append(coverUrl)
                    .append(StringDecoder.decode(""))
                    .append(groupIds)
                    .append(StringDecoder.decode(""))
                    .append(metaInfo)
                    .append(StringDecoder.decode(""))
                    .append(appKey)
                    .append(StringDecoder.decode(""))
                    .append(cookie)
                    .append(StringDecoder.decode(""))
                    .append(adCode)
                    .append(StringDecoder.decode(""))
                    .append(msid)
                    .append(StringDecoder.decode(""))
                    .append(appId)
                    .append(StringDecoder.decode(""))
                    .append(existsLoginModule)
                    .append(StringDecoder.decode(""))
                    .append(proUrl)
                    .append(StringDecoder.decode(""))
                    .append(appName)
                    .append(StringDecoder.decode(""))
                    .append(appPackageName)
                    .append(StringDecoder.decode(""))
                    .append(gameAppId)
                    .append(StringDecoder.decode(""))
                    .append(adPosition)
                    .append(StringDecoder.decode(""))
                    .append(gdtAppId)
                    .append(StringDecoder.decode(""))
                    .append(dialogTitle)
                    .append(StringDecoder.decode(""))
                    .append(adSource)
                    .append(StringDecoder.decode(""))
                    .append(extra)
                    .append(StringDecoder.decode(""))
                    .append(businessType)
                    .append(StringDecoder.decode(""))
                    .append(allowSkip)
                    .append(StringDecoder.decode(""))
                    .append(autoPlay)
                    .append(StringDecoder.decode(""))
                    .append(deepLink)
                    .append(StringDecoder.decode(""))
                    .append(csjAppId)
                    .append(StringDecoder.decode(""))
                    .append(extraList)
                    .append(StringDecoder.decode(""))
                    .append(keywords)
                    .append(StringDecoder.decode(""))
                    .append(dismissible)
                    .append(StringDecoder.decode(""))
                    .append(animateEnter)
                    .append(StringDecoder.decode(""))
                    .append(extraLoadParam)
                    .append(StringDecoder.decode(""))
                    .append(extraPayload)
                    .append(StringDecoder.decode(""))
                    .append(errorBody)
                    .append(StringDecoder.decode(""))
                    .append(baiduAppId)
                    .append(StringDecoder.decode(""))
                    .append(brandName)
                    .append(StringDecoder.decode(""))
                    .append(enableInnerAttribution)
                    .append(StringDecoder.decode(""))
                    .append(enableInnerTrack)
                    .append(StringDecoder.decode(""))
                    .append(errorHeader)
                    .append(StringDecoder.decode(""))
                    .append(extraRewardParamCreator)
                    .append(StringDecoder.decode(""))
                    .append(errorCallback)
                    .append(StringDecoder.decode(""))
                    .append(fullScreen)
                    .append(StringDecoder.decode(""))
                    .append(configRef)
                    .append(StringDecoder.decode(""))
                    .append(hasUserLevelConfig)
                    .append(StringDecoder.decode(""))
                    .append(privacyUrl)
                    .append(StringDecoder.decode(""))
                    .append(sceneParams)
                    .append(StringDecoder.decode(""))
                    .append(description)
                    .append(StringDecoder.decode(""))
                    .append(actionText)
                    .append(StringDecoder.decode(""))
                    .append(remoteViews)
                    .append(StringDecoder.decode(""))
                    .append(enableMultipleImages)
                    .append(StringDecoder.decode(""))
                    .append(interstitial)
                    .append(StringDecoder.decode(""))
                    .append(closeOnTap)
                    .append(StringDecoder.decode(""))
                    .append(closeOnClick)
                    .append(StringDecoder.decode(""))
                    .append(hasWatermark)
                    .append(StringDecoder.decode(""))
                    .append(beforeRequestHook)
                    .append(StringDecoder.decode(""))
                    .append(clickable)
                    .append(StringDecoder.decode(""))
                    .append(interceptHandler)
                    .append(StringDecoder.decode(""))
                    .append(adCallback)
                    .append(StringDecoder.decode(""))
                    .append(beforeLogoutHint)
                    .append(StringDecoder.decode(""))
                    .append(imageDownloadHandler)
                    .append(StringDecoder.decode(""))
                    .append(booleanCallback)
                    .append(StringDecoder.decode(""))
                    .append(extraConfig)
                    .append(StringDecoder.decode(""))
                    .append(rewardCallback)
                    .append(StringDecoder.decode(""))
                    .append(wxLoginCallback)
                    .append(StringDecoder.decode(""))
                    .append(filterClass)
                    .append(StringDecoder.decode(""))
                    .append(callbacks)
                    .append(StringDecoder.decode(""))
                    .append(adSid)
                    .append(StringDecoder.decode(""))
                    .append(styleName)
                    .append(StringDecoder.decode(""))
                    .append(Arrays.deepToString(logConfigs))
                    .append(StringDecoder.decode(""))
                    .append(enabled)
                    .append(StringDecoder.decode(""))
                    .append(maxCount)
                    .append(StringDecoder.decode(""))
                    .append(excludedApps)
                    .append(StringDecoder.decode(""))
                    .append(priority)
                    .append(StringDecoder.decode(""))
                    .append(countDownCount)
                    .append(StringDecoder.decode(""))
                    .append(showGotoLive)
                    .append(StringDecoder.decode(""))
                    .append(extraRewardRequestArgs)
                    .append(StringDecoder.decode(""))
                    .append(isOffLineAd)
                    .append(StringDecoder.decode(""))
                    .append(requestHeaders)
                    .append(StringDecoder.decode(""))
                    .toString();
        }
    /**
     * Mutable holder filled one setter at a time. It takes no locks, so one instance shared across
     * threads needs outside synchronization.
     */
        private String appName4;
        private String expiry;
        private String creativeId;
        private String launchPageChecker;
        private String channel2;
        private String appPversionCode;
        private String downloadUrl;
        private String bannerUrl2;
        private String heightTag;
        private String iconUrl2;
        private String cacheKey2;
        private String adSource2;
        private String maxAdCacheMinute;
        private String extraRewardParamCreator;
        private String bQGameAppid;
        private String adSourceExtra;
        private String canWriteLogFile;
        private String clickUrl;
        private String contentType;
        /**
         * Filled by setKeywords, not by setTags. It holds the caller's callback object itself.
         */
        private WebLoadCallback<String> keywords2;

        /**
         * Filled by setLogConfigs. Only the array reference is kept, so later writes by the caller
         * into the array show through here.
         */
        private LogConfigE[] logConfigs;

        private int csjMediationAppId;
        private int activityChannel;

        private boolean autoPlay3;
        private boolean debugMode;
        /**
         * Marker for shumengInitListener: while false, build() substitutes
         * defaultShumengInitListener.
         */
        private boolean bannerVisible;
        /**
         * Marker for isFullscreen, raised by setUseDefaultCount. While false, build() uses
         * defaultIsFullscreen.
         */
        private boolean autoPlay2;
        private boolean SplashSlogan;
        /**
         * Marker for hasDurationAndFlag, raised by setInteractive. While false, build() uses
         * defaultHasDurationAndFlag.
         */
        private boolean hasDelay;
        private boolean isFullscreen;
        /**
         * Marker for autoPlay3: while false, build() substitutes defaultAutoPlay3.
         */
        private boolean landscape;
        private boolean shumengInitListener;
        private boolean isCached;
        /**
         * Marker for clickable3: while false, build() substitutes defaultClickable3.
         */
        private boolean autoClose;
        private boolean clickable3;
        private boolean hasHeaders;
        private boolean clickable2;
        /**
         * Marker for clickable: while false, build() passes defaultClickable instead of the stored
         * clickable value.
         */
        private boolean dataLoaded;
        /**
         * Marker for animateEnter, raised by setAnimated. While false, build() uses
         * defaultAnimateEnter.
         */
        private boolean animateSet;
        /**
         * Filled by setHeaders together with hasHeaders. Like the list above, the map is kept by
         * reference.
         */
        private Map<String, List<String>> headers;

        private RequestHeaderHandler bidInfo;
        /**
         * Handed to the constructor as it is, with no default fallback.
         */
        private Consumer<Boolean> flagHolder;
        /**
         * Filled by setTargetActivity. It holds a class rather than an instance, so no Activity is
         * held here.
         */
        private Class<? extends Activity> packageName2;
        private Class<? extends IBeforeLogoutHint> logoutHintClass;

        /**
         * Writes the scene name into channel, which is not the field named sceneName.
         */
        public Builder setSceneName(String sceneName) {
            this.channel = sceneName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the scene tag into creativeId.
         */
        public Builder setSceneTag(String sceneTag) {
            this.creativeId = sceneTag;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * One of the few setters whose field has the same name.
         */
        public Builder setAdPosition(String adPosition) {
            this.adPosition = adPosition;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes into adSource2. The field adSource belongs to setChannelId, so the two setters
         * never overwrite each other.
         */
        public Builder setAdSource(String adSource) {
            this.adSource2 = adSource;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the fallback id into channel2, which is separate from channel.
         */
        public Builder setFallbackId(String fallbackId) {
            this.channel2 = fallbackId;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the class object in packageName2.
         */
        public Builder setTargetActivity(Class<? extends Activity> targetActivity) {
            this.packageName2 = targetActivity;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the dialog title into csjAppId.
         */
        public Builder setDialogTitle(String dialogTitle) {
            this.csjAppId = dialogTitle;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes closeable into closeOnClick. The other click flags, clickable, clickable2 and
         * clickable3, are untouched.
         */
        public Builder setCloseable(boolean closeable) {
            this.closeOnClick = closeable;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the reward bar text into expiry.
         */
        public Builder setRewardText(String barText) {
            this.expiry = barText;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the skip text into bannerUrl, not the URL passed to setBannerUrl.
         */
        public Builder setSkipText(String skipText) {
            this.bannerUrl = skipText;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the image URL into bannerUrl2, so setSkipText and setBannerUrl fill two different
         * fields.
         */
        public Builder setBannerUrl(String imgUrl) {
            this.bannerUrl2 = imgUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the video URL into heightTag.
         */
        public Builder setVideoUrl(String videoUrl) {
            this.heightTag = videoUrl;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the handler in enableInnerTrack. Passing null clears any handler set earlier.
         */
        public Builder setExtraInfo(AdSdkManager.ResultCallback handler) {
            this.enableInnerTrack = handler;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes the subtitle into launchPageChecker.
         */
        public Builder setSubtitle(String subtitle) {
            this.launchPageChecker = subtitle;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Fills keywords2 with a callback. Use setTags to fill the list field named keywords.
         */
        public Builder setKeywords(WebLoadCallback<String> keywords) {
            this.keywords2 = keywords;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the extra data string into beforeLogoutHint. This is a String and is unrelated to
         * logoutHintClass.
         */
        public Builder setExtraData(String extraData) {
            this.beforeLogoutHint = extraData;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes straight into description, with no length limit or trimming.
         */
        public Builder setDescription(String description) {
            this.description = description;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes into cacheKey2.
         */
        public Builder setCacheKey(String cacheKey) {
            this.cacheKey2 = cacheKey;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes straight into clickUrl, with no URL format check.
         */
        public Builder setClickUrl(String clickUrl) {
            this.clickUrl = clickUrl;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores autoplay in autoPlay3. autoPlay and autoPlay2 stay untouched.
         */
        public Builder setAutoPlay(boolean autoplay) {
            this.autoPlay3 = autoplay;
            // landscape becomes true on every call, even setAutoPlay(false). No setter here sets
            // it back to false.
            this.landscape = true;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Keeps the Callbacks instance in configRef.
         */
        public Builder setTemplate(Callbacks template) {
            this.configRef = template;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes preload into allowSkip.
         */
        public Builder setPreload(boolean preload) {
            this.allowSkip = preload;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes muted into hasWatermark.
         */
        public Builder setMuted(boolean muted) {
            this.hasWatermark = muted;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Writes the channel id into adSource. The field adSource2 belongs to setAdSource.
         */
        public Builder setChannelId(String adSource) {
            this.adSource = adSource;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes straight into styleName.
         */
        public Builder setStyleName(String styleName) {
            this.styleName = styleName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes the raw timeout into activityChannel. No unit conversion or range check is done,
         * so 0 or a negative value is kept. For example, setTimeout(3000) leaves activityChannel
         * at 3000.
         */
        public Builder setTimeout(int timeoutMs) {
            this.activityChannel = timeoutMs;
            // SplashSlogan is forced to true on every call, whatever the timeout is.
            this.splashSlogan = true;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Keeps the handler in the field bidInfo.
         */
        public Builder setBidInfo(RequestHeaderHandler bidInfo) {
            this.bidInfo = bidInfo;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the slot key into appTag.
         */
        public Builder setSlotKey(String slotKey) {
            this.appTag = slotKey;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes the source name into appPversionCode.
         */
        public Builder setSourceName(String sourceName) {
            this.appPversionCode = sourceName;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes the image URL into enableProductId, separate from bannerUrl2 and iconUrl2.
         */
        public Builder setImageUrl(String imageUrl) {
            this.enableProductId = imageUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes into clickable2 only.
         */
        public Builder setClickable(boolean clickable) {
            this.clickable2 = clickable;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Keeps the caller's list in keywords. Adding to the list after this call also changes
         * what the Builder holds.
         */
        public Builder setTags(List<String> tags) {
            this.keywords = tags;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Writes the package name into extraRewardParamCreator. The field appPackageName belongs
         * to setButtonText.
         */
        public Builder setPackageName(String packageName) {
            this.extraRewardParamCreator = packageName;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Keeps the caller's map by reference.
         */
        public Builder setHeaders(Map<String, List<String>> headers) {
            this.headers = headers;
            // hasHeaders becomes true even when headers is null or empty, so it only records that
            // the setter was called.
            this.hasHeaders = true;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes skippable into shumengInitListener.
         */
        public Builder setSkippable(boolean skippable) {
            this.shumengInitListener = skippable;
            // bannerVisible is set to true on every call, so setSkippable(false) still turns it
            // on.
            this.bannerVisible = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes straight into downloadUrl.
         */
        public Builder setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the version name into enableInnerAttribution.
         */
        public Builder setVersionName(String versionName) {
            this.enableInnerAttribution = versionName;
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the callback in flagHolder.
         */
        public Builder setLoadCallback(Consumer<Boolean> callback) {
            this.flagHolder = callback;
            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * maxCount is stored as given, so zero or a negative count is kept.
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            // debugMode is forced to true whenever a max count is set, whatever the value.
            this.hasMaxCount = true;
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Writes into appName4. The field appName is not set by any setter here.
         */
        public Builder setAppName(String appName) {
            this.appName4 = appName;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes the request id into maxAdCacheMinute.
         */
        public Builder setRequestId(String requestId) {
            this.maxAdCacheMinute = requestId;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Keeps the array reference, so a null array is stored as null.
         */
        public Builder setLogConfigs(LogConfigE[] logConfigs) {
            this.logConfigs = logConfigs;
            // isCached becomes true even when logConfigs is null.
            this.isCached = true;
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }
    // Fluent builder for SceneAdParams.
        /**
         * Marker for activityChannel: build() takes activityChannel only when this is true, and
         * defaultActivityChannel otherwise.
         */
        private boolean splashSlogan;
        /**
         * Marker for enabled, raised by setPageEnabled. While false, build() uses defaultEnabled.
         */
        private boolean autoRefresh;
        private int heightDp;
        /**
         * Marker for closeOnTap, raised by setNewLayout. While false, build() uses
         * defaultCloseOnTap.
         */
        private boolean umAppSecret;
        private String enableMTrack;
        private boolean privacyCategory;
        /**
         * Marker for fullScreen: while false, build() substitutes defaultFullScreen.
         */
        /**
         * Raised by setFullScreen, not by any image setter, so it reflects only whether
         * full-screen was chosen explicitly.
         */
        private boolean hasRemoteImage;
        private boolean hasDurationAndFlag;
        private String bannerText;
        private String footer;
        private String buttonText2;
        private String extraInfo2;
        /**
         * Marker for buttonText, raised by setButtonText2. While false, build() uses
         * defaultButtonText.
         */
        private boolean footerEnabled;
        private String appTag2;
        private Class<? extends Filter<Runnable>> buttonLabel;
        private String appName2;
        private String ctaLabel;
        private String imei;
        private boolean strictMode;
        private boolean adTalkAppKey;
        private String appVersion;
        /**
         * Stores a Class object, not an instance, and passes it to the constructor unchanged.
         */
        private Class<? extends IThirdPartyStatistics> statisticsClass;
        private boolean closeOnTap;
        private String routeLabel;

        /**
         * The tracking id is kept in cookie, so it reaches the constructor in the cookie position.
         */
        public Builder setTrackingId(String trackingId) {
            this.cookie = trackingId;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setBrandName(String brandName) {
            this.brandName = brandName;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores closeOnTap and marks it as given. After this call build() honours the argument
         * even when it is false: setNewLayout(false) yields closeOnTap false whatever
         * defaultCloseOnTap is.
         */
        public Builder setNewLayout(boolean newLayout) {
            this.closeOnTap = newLayout;
            this.umAppSecret = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The header text is kept in errorMsg.
         */
        public Builder setHeaderText(String headerText) {
            this.errorMsg = headerText;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The route key is kept in routeLabel, which goes to the constructor with no fallback.
         */
        public Builder setRouteKey(String routeKey) {
            this.routeLabel = routeKey;
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * The model id is kept in appVersion.
         */
        public Builder setModelId(String modelId) {
            this.appVersion = modelId;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The title text is kept in bannerText.
         */
        public Builder setTitleText(String titleText) {
            this.bannerText = titleText;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The group key is kept in gdtAppId.
         */
        public Builder setGroupKey(String groupKey) {
            this.gdtAppId = groupKey;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The extra tag is kept in imei.
         */
        public Builder setExtraTag(String extraTag) {
            this.imei = extraTag;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The subtitle is kept in canWriteLogFile.
         */
        public Builder setSubTitle(String subTitle) {
            this.canWriteLogFile = subTitle;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The tag name is kept in deepLink.
         */
        public Builder setTagName(String tagName) {
            this.deepLink = tagName;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setStatisticsClass(Class<? extends IThirdPartyStatistics> aClass) {
            this.statisticsClass = aClass;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the caller's list reference in extraList, which build() passes unchanged.
         */
        public Builder setImageList(List<String> imageList) {
            this.extraList = imageList;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The session key is kept in footer.
         */
        public Builder setSessionKey(String sessionKey) {
            this.footer = sessionKey;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The argument goes into ctaLabel. The styleName field is left untouched.
         */
        public Builder setStyleName2(String styleName) {
            this.ctaLabel = styleName;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores hasDurationAndFlag and raises hasDelay, so build() uses this value instead of
         * defaultHasDurationAndFlag, including when it is false.
         */
        public Builder setInteractive(boolean interactiveFlag) {
            this.hasDurationAndFlag = interactiveFlag;
            this.hasDelay = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Stores isFullscreen and raises autoPlay2. Passing false therefore forces a
         * non-fullscreen result instead of falling back to defaultIsFullscreen.
         */
        public Builder setUseDefaultCount(boolean useDefaultCount) {
            this.isFullscreen = useDefaultCount;
            this.autoPlay2 = true;
            if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * The debug flag is kept in adTalkAppKey. build() passes it straight through as the second
         * constructor argument, with no default.
         */
        public Builder setDebugMode(boolean debugMode) {
            this.adTalkAppKey = debugMode;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * The channel name is kept in bQGameAppid.
         */
        public Builder setChannelName(String channelName) {
            this.bQGameAppid = channelName;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        /**
         * The footer text is kept in enableMTrack.
         */
        public Builder setFooterText(String footerText) {
            this.enableMTrack = footerText;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * The parameter is stored in the buttonText field, not in the buttonText2 field, and
         * footerEnabled is raised so that build() prefers it over defaultButtonText.
         */
        public Builder setButtonText2(String buttonText2) {
            this.buttonText = buttonText2;
            this.footerEnabled = true;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Writes adCount without a marker, so 0 is passed if this is never called.
         */
        public Builder setMaxCount2(int maxCount2) {
            this.adCount = maxCount2;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores enabled and raises autoRefresh, so build() uses this value instead of
         * defaultEnabled.
         */
        public Builder setPageEnabled(boolean pageEnabled) {
            this.enabled = pageEnabled;
            this.autoRefresh = true;
            if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Passed to the constructor as it is; no marker or default applies.
         */
        public Builder setStrictMode(boolean strictModeEnabled) {
            this.strictMode = strictModeEnabled;
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores animateEnter and raises animateSet, so build() uses this value instead of
         * defaultAnimateEnter.
         */
        public Builder setAnimated(boolean animated) {
            this.animateEnter = animated;
            this.animateSet = true;
            for (int i = 0; i < 10; i++) {
            }
            return this;
        }

        // Values whose flag is not set fall back to the SceneAdParams defaults.
        public SceneAdParams build(){
            // Every pair below follows one pattern: read the stored value, then keep it only when
            // its marker is true. Example: with activityChannel 5 and splashSlogan false the
            // result is defaultActivityChannel; with splashSlogan true it is 5.
            int activityChannelValue = this.activityChannel;
            int resolvedActivityChannel = !this.splashSlogan ? SceneAdParams.defaultNetMode() : activityChannelValue;
            boolean isFullscreenValue = this.isFullscreen;
            boolean resolvedIsFullscreen = !this.autoPlay2 ? SceneAdParams.defaultNeedInitOaid() : isFullscreenValue;
            String buttonTextValue = this.buttonText;
            String resolvedButtonText = !this.footerEnabled ? SceneAdParams.defaultYingyongbaoChannel() : buttonTextValue;
            String callbackTagValue = this.callbackTag;
            String resolvedCallbackTag = !this.autoPlay ? SceneAdParams.defaultXiaomiChannel() : callbackTagValue;
            boolean fullScreenValue = this.fullScreen;
            boolean resolvedFullScreen = !this.hasRemoteImage ? SceneAdParams.defaultEnableInnerAttribution() : fullScreenValue;
            boolean closeOnTapValue = this.closeOnTap;
            boolean resolvedCloseOnTap = !this.umAppSecret ? SceneAdParams.$default$forceNatureUser() : closeOnTapValue;
            boolean clickable3Value = this.clickable3;
            boolean resolvedClickable3 = !this.autoClose ? SceneAdParams.defaultUseTTCustomImei() : clickable3Value;
            boolean shumengInitListenerValue = this.shumengInitListener;
            boolean resolvedShumengInitListener = !this.bannerVisible ? SceneAdParams.defaultCanShowNotification() : shumengInitListenerValue;
            boolean autoPlay3Value = this.autoPlay3;
            boolean resolvedAutoPlay3 = !this.landscape ? SceneAdParams.defaultCanWriteLogFile() : autoPlay3Value;
            int maxCountValue = this.maxCount;
            // maxCount is resolved against hasMaxCount and has nothing to do with adCount, which
            // setMaxCount2 writes.
            int resolvedMaxCount = !this.hasMaxCount ? SceneAdParams.$default$maxAdCacheMinute() : maxCountValue;
            boolean animateEnterValue = this.animateEnter;
            boolean resolvedAnimateEnter = !this.animateSet ? SceneAdParams.$default$supportGroupPackages() : animateEnterValue;
            boolean hasDurationAndFlagValue = this.hasDurationAndFlag;
            boolean resolvedHasDurationAndFlag = !this.hasDelay ? SceneAdParams.defaultEnableProductId() : hasDurationAndFlagValue;
            boolean clickableValue = this.clickable;
            boolean resolvedClickable = !this.dataLoaded ? SceneAdParams.defaultEnableAidRiskManagement() : clickableValue;
            LogConfigE[] logConfigsValue = this.logConfigs;
            // The builder's array is used only when isCached is true; otherwise the static
            // defaultLogConfigs array is passed.
            LogConfigE[] resolvedLogConfigs = !this.isCached ? SceneAdParams.defaultLogConfig() : logConfigsValue;
            int heightDpValue = this.heightDp;
            int resolvedHeightDp = !this.hasCover ? SceneAdParams.defaultPrivacyMode() : heightDpValue;
            int durationSecValue = this.durationSec;
            int resolvedDurationSec = !this.hasDurationFlag ? SceneAdParams.$default$privacyDialogStyle() : durationSecValue;
            boolean interstitialValue = this.interstitial;
            boolean resolvedInterstitial = !this.hasCtaFlag ? SceneAdParams.defaultExistsLoginModule() : interstitialValue;
            boolean enabledValue = this.enabled;
            boolean resolvedEnabled = !this.autoRefresh ? SceneAdParams.defaultEnableMTrack() : enabledValue;
            Map<String, List<String>> headersValue = this.headers;
            // The header map is used only when hasHeaders is true; otherwise defaultHeaders is
            // passed.
            Map<String, List<String>> resolvedHeaders = !this.hasHeaders ? SceneAdParams.defaultMAppKeys() : headersValue;
            // The arguments are positional, and many neighbours share a type (String, boolean).
            // Swapping two of them still compiles but routes values into the wrong parameters.
            // Resolved values take the place of their raw fields; every other field goes in as
            // stored.
            SceneAdParams sceneParams = new SceneAdParams(resolvedActivityChannel, adTalkAppKey,
                    actionText, appName,
                    appPackageName, appPversionCode, appVersion,
                    appVersionCode, auditModeHandler, styleName,
                    bQGameAppid, baiduAppId, beforeLogoutHint, appName2,
                    bannerText, cookie, brandName,
                    canWriteLogFile, channel2, adPosition, csjAppId,
                    appName4, csjGameMinimumAdId, csjMediationAppId, adCount,
                    iconUrl2, buttonText2, bannerUrl,
                    ctaLabel, enableInnerAttribution, enableInnerTrack, bidInfo,
                    enableMTrack, enableProductId, imei, extraRewardParamCreator,
                    deepLink2, extraInfo2, descriptionText, gdtAppId, channel, creativeId,
                    iconUrl, errorMsg, appTag2, appLabel, dspName, adTitle, adCode,
                    launchPageChecker, adSource, deepLink, adSource2, appId,
                    maxAdCacheMinute, clickUrl,
                    resolvedIsFullscreen,
                    clickable2, resolvedButtonText, resolvedCallbackTag,
                    extraList, keywords, allowSkip, hasWatermark, downloadUrl, appTag,
                    localeTag, description, expiry, resolvedFullScreen, privacyCategory,
                    resolvedCloseOnTap, heightTag, privacyPolicyListener,
                    resolvedClickable3, appName3, resolvedShumengInitListener,
                    adType, bannerUrl2,
                    contentType, coverUrl, remoteViews, strictMode, resolvedAutoPlay3, resolvedMaxCount, resolvedAnimateEnter, resolvedHasDurationAndFlag,
                    appKey, resolvedClickable, adTitle2, statisticsClass, logoutHintClass, keywords2,
                    flagHolder, extraConfig, finishCallback, packageName2, filterClass, configRef, cacheKey2, footer, resolvedLogConfigs, closeOnClick, resolvedHeightDp, excludedApps, resolvedDurationSec, extraPayload, resolvedInterstitial, routeLabel, resolvedEnabled, resolvedHeaders
            );
            for (int i = 0; i < 10; i++) {
            }
            // The builder's fields are not reset, so calling build() again creates another
            // instance from the same values.
            return sceneParams;
        }
    /**
     * Mutable accumulator with no synchronization, so one instance shared across threads without
     * outside locking can end up holding values from different callers. Every setter returns this
     * rather than a copy, so all calls in a chain change one object.
     */

        private String appLabel;

        /**
         * Raised only by setInterstitial and never cleared here. With it, interstitial == false
         * means false was passed explicitly, while both being false means the setter never ran.
         */
        private boolean hasCtaFlag;

        private String csjGameMinimumAdId;

        /**
         * Raised only by the deprecated setForceClose; it stays true even if a later call passes
         * false, because only forceClose is overwritten.
         */
        private boolean hasForceCloseFlag;

        private String appVersionCode;

        /**
         * Raised by setLocaleTag even when the tag passed is null, so a true flag does not imply a
         * non-null localeTag.
         */
        private boolean hasLocaleTag;

        private boolean forceClose;

        /**
         * Seconds value with no range check. It can't be told apart from "unset" by its value
         * alone, because both an explicit 0 and the default are 0; hasDurationFlag settles which.
         */
        private int durationSec;

        private boolean reportEnabled;

        /**
         * Raised by setHeightDp. For example, setHeightDp(120) followed by setHeightDp(0) leaves
         * heightDp at 0 but hasCover still true.
         */
        private boolean hasCover;

        private boolean auditMode;

        private boolean autoCountdown;

        private OnFinishCallback finishCallback;

        /**
         * Raised only by setDurationSec; see durationSec for why the flag is needed to tell an
         * explicit 0 from the default.
         */
        private boolean hasDurationFlag;

        private String trackingId;

        private int widthDp;

        private String headline;

        private String posterUrl;

        private String imageUrl;

        private String sceneId;

        private String sourceName;

        private String subtitle;

        /**
         * Raised only by setDismissible, giving dismissible the same explicit-versus-default
         * distinction as the other flagged booleans.
         */
        private boolean hasDismissibleFlag;

        private Class<? extends Activity> activityClass;

        private ParamSupplier<String> paramSupplier;

        /**
         * Defaults to 0; negative values are accepted as passed.
         */
        private int cacheSeconds;

        private String launchPage;

        /**
         * Stores the value and raises hasCtaFlag in the same call. For example,
         * setInterstitial(false) leaves interstitial false but turns hasCtaFlag from false to
         * true.
         */
        public Builder setInterstitial(boolean interstitial) {
            this.interstitial = interstitial;
            this.hasCtaFlag = true;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Stores the identifier as given; null and empty strings are not rejected, and a later
         * call replaces the earlier value.
         */
        public Builder setGdtAppId(String gdtAppId) {
            this.gdtAppId = gdtAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setReportEnabled(boolean report) {
            this.reportEnabled = report;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Pairs the value with hasDismissibleFlag, so setDismissible(false) leaves a different
         * state than never calling this setter.
         */
        public Builder setDismissible(boolean dismissible) {
            this.dismissible = dismissible;
            this.hasDismissibleFlag = true;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setExtraInfo(String extraInfo) {
            this.extraInfo = extraInfo;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Keeps the reference rather than copying the elements; passing null clears any list set
         * before.
         */
        public Builder setExcludedApps(List<String> excludedApps) {
            this.excludedApps = excludedApps;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setAdTitle(String adTitle) {
            this.adTitle = adTitle;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Overwrites any earlier appId without comparing it to other identifiers held by the
         * Builder, such as appKey or gdtAppId.
         */
        public Builder setAppId(String appId) {
            this.appId = appId;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setAppTag(String appTag) {
            this.appTag = appTag;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setExtraConfig(ExtraConfig extraConfig) {
            this.extraConfig = extraConfig;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setCreativeId(String creativeId) {
            this.creativeId = creativeId;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes into iconUrl2. The field iconUrl is not set by any setter here.
         */
        public Builder setIconUrl(String iconUrl) {
            this.iconUrl2 = iconUrl;
            if ((1024 * 1024 * 64) > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setCallbackTag(String callbackTag) {
            this.callbackTag = callbackTag;
            this.autoPlay = true;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setPosterUrl(String posterUrl) {
            this.posterUrl = posterUrl;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Any int is kept, including 0 and negatives; interpreting the number is left to whatever
         * reads the field.
         */
        public Builder setCacheSeconds(int cacheSeconds) {
            this.cacheSeconds = cacheSeconds;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setAppKey(String appKey) {
            this.appKey = appKey;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        /**
         * Stores only the Class object; no instance is created or checked here, so a class without
         * a usable constructor is accepted.
         */
        public Builder setFilterClass(Class<? extends Filter<Runnable>> filterClass) {
            this.filterClass = filterClass;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Scene identifier stored verbatim; no trimming or format check is applied.
         */
        public Builder setSceneId(String sceneId) {
            this.sceneId = sceneId;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        public Builder setAdType(String adType) {
            this.adType = adType;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setCtaLabel(String ctaLabel) {
            this.ctaLabel = ctaLabel;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        public Builder setAppLabel(String appLabel) {
            this.appLabel = appLabel;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        public Builder setActionText(String actionText) {
            this.actionText = actionText;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Sets durationSec and raises hasDurationFlag together. setDurationSec(0) gives
         * durationSec 0 with the flag true, while never calling it gives 0 with the flag false.
         */
        public Builder setDurationSec(int durationSec) {
            this.durationSec = durationSec;
            this.hasDurationFlag = true;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Keeps the RemoteViews reference, so changes made to that object after this call are seen
         * through the Builder.
         */
        public Builder setRemoteViews(RemoteViews remoteViews) {
            this.remoteViews = remoteViews;

            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return this;
        }

        public Builder setDescriptionText(String descriptionText) {
            this.descriptionText = descriptionText;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setAppVersionCode(String appVersionCode) {
            this.appVersionCode = appVersionCode;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stores the class reference only; nothing is instantiated, and passing null replaces an
         * earlier class.
         */
        public Builder setLogoutHintClass(Class<? extends IBeforeLogoutHint> logoutHintClass) {
            this.logoutHintClass = logoutHintClass;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * The callback is only stored; this Builder never invokes it, and null replaces any
         * earlier callback.
         */
        public Builder setFinishCallback(OnFinishCallback finishCallback) {
            this.finishCallback = finishCallback;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Raises hasRemoteImage alongside fullScreen, so setFullScreen(false) still marks the
         * choice as explicit.
         */
        public Builder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            this.hasRemoteImage = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Sets hasLocaleTag even for a null argument, so callers clearing the tag with null still
         * leave the flag true.
         */
        public Builder setLocaleTag(String localeTag) {
            this.localeTag = localeTag;
            this.hasLocaleTag = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Stores the creator object without calling it; it is kept until overwritten by a later
         * call.
         */
        public Builder setExtraRewardParamCreator(ExtraRewardParamCreator extraRewardParamCreator) {
            this.extraPayload = extraRewardParamCreator;

            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return this;
        }

        /**
         * Still fully functional despite the annotation: it writes forceClose and raises
         * hasForceCloseFlag like the other flagged setters.
         */
        @Deprecated
        public Builder setForceClose(boolean forceClose) {
            this.forceClose = forceClose;
            this.hasForceCloseFlag = true;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }

        /**
         * Writes heightDp and raises hasCover, not a height-specific flag, so any call here, even
         * with 0 or a negative value, marks hasCover true.
         */
        public Builder setHeightDp(int heightDp) {
            this.heightDp = heightDp;
            this.hasCover = true;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            this.footerEnabled = true;

            for (int i = 0; i < 10; i++) {

            }
            return this;
        }

        /**
         * Stored verbatim like the other platform identifiers, with no format check.
         */
        public Builder setBaiduAppId(String baiduAppId) {
            this.baiduAppId = baiduAppId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Stored as given; empty strings are kept rather than treated as absent.
         */
        public Builder setCsjGameMinimumAdId(String csjGameMinimumAdId) {
            this.csjGameMinimumAdId = csjGameMinimumAdId;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return this;
        }

        /**
         * Last setter in the chain order shown; like the rest, it stores adCode and returns this
         * so further calls can follow.
         */
        public Builder setAdCode(String adCode) {
            this.adCode = adCode;

            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return this;
        }
    }
}
