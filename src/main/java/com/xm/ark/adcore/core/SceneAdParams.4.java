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
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.widget.RemoteViews;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.log.LogConfigE;
import java.util.List;
import java.util.Map;

import unnamed.AttributionController;
import unnamed.LaunchPageChecker;
import unnamed.PrivacyPolicyListener;
import unnamed.ShumengInitListener;

/**
 * Every private field is listed again in the toBuilder chain and again in Builder, so a new
 * setting must be added in all three places; a field left out of the chain is simply not carried
 * into the new Builder.
 */
public class SceneAdParams {
    /**
     * A plain int, so it holds 0 until assigned, and toBuilder passes that 0 on like any other
     * value.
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
    private String wxSecret;
    private String bQGameAppid;
    private String bQGameAppHost;

    private String rewardUnit;

    /**
     * 设置登陆的处理接口
     */
    private DeviceConfig.GotoLoginHandler gotoLoginHandler;

    /**
     * 请求时，设置额外的请求头
     */
    private RequestHeaderHandler requestHeaderHandler;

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
     * 是否需要初始化oaid
     */
    private boolean needInitOaid;

    /**
     * 是否聚合了华为oaid
     */
    private boolean specialHuaweiOaid;

    /**
     * 应用宝的渠道
     */
    private String yingyongbaoChannel;

    /**
     * 小米的渠道
     */
    private String xiaomiChannel;

    /**
     * 不允许获取oaid的渠道列表
     */
    private List<String> forbiddenOaidChannels;

    /**
     * Like forbiddenOaidChannels it is null until assigned, and toBuilder passes the same list
     * object on rather than a copy made in this class.
     */
    private List<String> privacyDelayCallbackChannels;

    /**
     * 是否需要IMEI
     */
    private boolean needRequestIMEI;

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
     * SplashSlogan
     */
    private String SplashSlogan;

    /**
     * 是否启用内部归因功能
     */
    private boolean enableInnerAttribution;

    /**
     * 是否允许位置归因
     */
    private boolean enableLocationAttribution;

    /**
     * Matched by name with $default$forceNatureUser, which returns false, the same value a boolean
     * field starts with.
     */
    private boolean forceNatureUser;

    /**
     * 设置到此值就是以为使用我自定义的导量结果，就是自定义归因
     */
    private AttributionController customAttributionController;

    /**
     * The key and token are independent Strings; nothing here requires both to be set together.
     */
    private String wangMaiAppKey;
    private String wangMaiApptoken;

    /**
     * 是否使用TT的自定义IMEI
     */
    @Deprecated
    private boolean useTTCustomImei;


    /**
     * 通知栏下载展示模板
     */
    private String notificationContent;

    private boolean canShowNotification;
    private String shuMengAppKey;
    private String shumeiAppId;
    private String csjGameAppId;
    private String csjGameMinimumAdId;
    /**
     * Stored as a Class object, not an instance, and the bound means only Activity subclasses
     * compile here.
     */
    private Class<? extends Activity> mainActivityClass;

    /**
     * An Android RemoteViews object held by reference; toBuilder hands this same object to the new
     * Builder.
     */
    private RemoteViews notificationContentView;


    /*
     * 是否使用本地android_id
     */
    private boolean useLocalAndroid;

    /*
     * 是否允许写日志到文件
     */
    private boolean canWriteLogFile;

    /*
     * 广告缓存的最大时长
     */
    private int maxAdCacheMinute;

    /*
     * 是否使用group方式有传递信息包名
     */
    private boolean supportGroupPackages;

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

    private int flags;

    /**
     * Both fields store Class objects bounded by an interface, so only implementing classes can be
     * assigned; no instance is created in this class.
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;
    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;
    /**
     * These handler objects are shared by reference: the instance given here is the same one
     * toBuilder passes on.
     */
    private WebLoadCallback<String> currentStepHandle;
    private AuditModeHandler<Boolean> auditModeHandler;

    private ShumengInitListener shumengInitListener;
    private PrivacyPolicyListener privacyPolicyListener;

    /**
     * The wildcard bound accepts a class that implements LaunchPageChecker with the type argument
     * fixed to Runnable; a class that stays generic in its own parameter would need an unchecked
     * cast to fit.
     */
    private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;

    private String companyName;
    private String privacyCategory;

    /**
     * An array is mutable, and toBuilder passes this same array on, so changing an element through
     * either reference shows in both.
     */
    private LogConfigE[] logConfig;

    private boolean enableAdClickStatisticsInstall;
    /**
     * A plain int with no default method of its own, so it is 0 until assigned.
     */
    private int privacyMode;

    private List<String> privacyActivityChannel;

    /**
     * Paired with $default$privacyDialogStyle, which returns 0, matching the int field's initial
     * value.
     */
    private int privacyDialogStyle;
    private ExtraRewardParamCreator extraRewardParamCreator;
    private boolean existsLoginModule;
    private String beiZiAppId;

    private boolean enableMTrack;

    /**
     * Maps a String key to a list of Strings; neither keys nor lists are checked, and the whole
     * map is null until assigned.
     */
    private Map<String, List<String>> mAppKeys;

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
    public void setPrivacyPolicyListener(PrivacyPolicyListener privacyPolicyListener) {
        this.privacyPolicyListener = privacyPolicyListener;
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Same pattern as setPrivacyPolicyListener: the previous listener is dropped and the new
     * reference, null included, is what toBuilder copies.
     */
    public void setShumengInitListener(ShumengInitListener shumengInitListener) {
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
    public Builder toBuilder() {
        // new Builder() is reachable here because the Builder constructor is package-private and
        // this class is in the same package; each chained call names its own property, so the
        // order of the calls does not change the result.
        Builder builder = new Builder()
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
    public static class Builder {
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
        private AuditModeHandler<Boolean> auditModeHandler;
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
        private DeviceConfig.GotoLoginHandler gotoLoginHandler;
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
        private Class<? extends LaunchPageChecker<Runnable>> launchPageChecker;
        private RemoteViews notificationContentView;
        private String kuaiShouAppWebKey;
        private List<String> privacyDelayCallbackChannels;
        private String hongYiAppId;
        private List<String> privacyActivityChannel;
        private String sigmobAppId;
        private String sigmobAppKey;
        private String adTalkAppKey;
        private AttributionController customAttributionController;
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
        private ShumengInitListener shumengInitListener;
        private boolean canWriteLogFileSet;
        private String mobtechAppKey;
        private PrivacyPolicyListener privacyPolicyListener;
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
        Builder() {}
    }
}
