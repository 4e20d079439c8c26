/*
 * Keeps the SDK's process-wide state in static fields and exposes it to other modules through
 * static getters. The stored state is the Application and SceneAdParams saved by init, the debug
 * flag, the network mode, an IMEI string and a shared MdidInfo; before init the getters return
 * null or defaults. init must run first. initLegacy then starts the ad sources from the saved
 * params; it is reached directly or through agreePrivacy once the user accepts the privacy
 * agreement. The privacy choice is kept in preferences so that it survives restarts. Most other
 * methods are thin pass-throughs to module services, the event bus, statistics, launch and
 * activation managers.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.telravik.tool.core.bus.EventBus;
import com.telravik.tool.utils.PrefsUtils;
import com.xm.ark.adcore.ad.cacheNoty.AdCacheMonitor;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.oaid.OaidHelper;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.logout.LogoutUiStyle;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IInnerBuyService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.ISdkConfigService;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.BackPrivacyAgreementAuthorizeDialog;
import com.xm.ark.privacyAgreement.PrivacyEventListener;
import com.xm.ark.common.UserService;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.support.SupportService;
import com.xm.ark.support.commonsdk.aliapi.AliSdkService;
import com.xm.ark.support.commonsdk.wxapi.WeChatService;
import com.xm.ark.support.functions.innerbuy.InnerBuyService;

import org.json.JSONObject;
import unnamed.AttributionCallback;
import unnamed.AttributionManager;

import unnamed.AdStatisticsReporter;

/**
 * 广告 SDK 的门面：保存启动时的 Application 与 SceneAdParams，向各模块提供参数与状态
 */
public class AdSdkManager {

    /**
     * Set only by init; every getter that needs the context or parameters reads these fields, so
     * they are null until init has run.
     */
    private static Application sApplication;
    private static SceneAdParams sSceneParams;
    /**
     * Set at the very end of init, so it stays false if any exception escapes init before that
     * point.
     */
    private static boolean sInitialized;
    private static boolean sDebug;
    /** 同意隐私协议的标记，存于应用设置，之后的启动不再弹窗也能读到 */
    private static final String KEY_PRIVACY_AGREED = "sdk_privacy_agreed";
    /**
     * Copied out of the params at init, so getNetMode and isNetModeAllowed return 0 and true
     * before init.
     */
    private static int sNetMode;
    private static String sImei;
    private static IWxLoginCallback sWxLoginCallback;
    /**
     * A single shared instance: setOaid changes it in place, so anyone holding the object from
     * getMdidInfo sees later updates.
     */
    private static final MdidInfo sMdidInfo = new MdidInfo();

    /**
     * SDK 启动：保存参数，按参数打开日志，建立各模块服务
     */
    public static void init(Application application, SceneAdParams params) {
        sApplication = application;
        sSceneParams = params;
        sNetMode = params.getNetMode();
        // Also switches logging on or off through LogUtils, so the log setting follows
        // params.isDebug() from the first step.
        setDebugMode(params.isDebug());
        try {
            ModuleService.init(application);
        } catch (IllegalStateException e) {
            // 服务实现类按名字加载，名字取不到时由启动交入程序里的实现
            registerModuleServices(application);
        }
        // This call alone does not run initAllSources; that happens only in initLegacy.
        AdSourceManager.getInstance(params);
        new AdCacheMonitor().initialize();
        sInitialized = true;
    }

    /**
     * 确认不是新用户或离开审核模式后，初始化各广告源
     */
    public static void initLegacy() {
        // Does nothing before init, because the params are still null; otherwise each call
        // forwards to initAllSources.
        if (sSceneParams != null) {
            AdSourceManager.getInstance(sSceneParams).initAllSources();
        }
    }

    /**
     * Binds each of the seven service interfaces to the implementation bundled here, passing the
     * application to each.
     */
    private static void registerModuleServices(Application application) {
        ModuleService.register(IWeChatService.class, new WeChatService(), application);
        ModuleService.register(IInnerBuyService.class, new InnerBuyService(), application);
        ModuleService.register(ISupportService.class, new SupportService(), application);
        ModuleService.register(IAliSdkService.class, new AliSdkService(), application);
        ModuleService.register(IUserService.class, new UserService(), application);
        ModuleService.register(IModuleSceneAdService.class, new SceneAdModuleService(), application);
        ModuleService.register(ISdkConfigService.class, new SdkConfigService(), application);
    }

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * Returns the same Application object as getApplication, so it is an application context, and
     * null before init.
     */
    public static Context getContext() {
        return sApplication;
    }

    public static SceneAdParams getSceneParams() {
        return sSceneParams;
    }

    public static boolean isInitializedFlag() {
        return sInitialized;
    }

    public static boolean isDebug() {
        return sDebug;
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
        LogUtils.setLogEnable(debug);
    }

    public static boolean isPrivacyAgreed() {
        return PrefsUtils.getBoolean(KEY_PRIVACY_AGREED, false);
    }

    /**
     * This getter and the param getters below return null rather than throwing when init has not
     * run.
     */
    public static String getPrdid() {
        return sSceneParams == null ? null : sSceneParams.getPrdid();
    }

    public static String getChannel() {
        return sSceneParams == null ? null : sSceneParams.getChannel();
    }

    public static String resolveChannel(Context context) {
        return getChannel();
    }

    public static String getActivityChannel() {
        return sSceneParams == null ? null : sSceneParams.getActivityChannel();
    }

    public static String getUserIdentify() {
        return sSceneParams == null ? null : sSceneParams.getUserIdentify();
    }

    /**
     * False for both a null and an empty identifier, via TextUtils.isEmpty.
     */
    public static boolean hasUserIdentify() {
        return !TextUtils.isEmpty(getUserIdentify());
    }

    public static int getNetMode() {
        return sNetMode;
    }

    /** 网络模式 0 为测试服 */
    public static boolean isNetModeAllowed() {
        return sNetMode == 0;
    }

    public static boolean isOaidEnabled() {
        return sSceneParams != null && sSceneParams.isNeedInitOaid();
    }

    public static void setOaid(String oaid) {
        sMdidInfo.oaid = oaid;
    }

    public static MdidInfo getMdidInfo() {
        return sMdidInfo;
    }

    /** 网页或接入方设置的启动来源 */
    public static String getImei() {
        return sImei;
    }

    public static void setImei(String imei) {
        sImei = imei;
    }

    public static JSONObject getRequestHeader2() {
        // Never returns null: a missing params object, a missing handler, or a handler returning
        // null each yield a new empty JSONObject, so callers can add fields directly.
        RequestHeaderHandler handler = sSceneParams == null ? null : sSceneParams.getRequestHeaderHandler();
        JSONObject header = handler == null ? null : handler.getRequestHeader();
        return header == null ? new JSONObject() : header;
    }

    public static LogoutUiStyle getLogoutStyle() {
        return LogoutUiStyle.Default;
    }

    /** 没有登录模块时不走登录 */
    public static boolean isLoginDisabled() {
        // Before init this is false, so login counts as enabled until the params say the login
        // module is absent.
        return sSceneParams != null && !sSceneParams.isExistsLoginModule();
    }

    public static Object getAuthProvider() {
        return sWxLoginCallback;
    }

    public static IWxLoginCallback getWxLoginCallback() {
        return sWxLoginCallback;
    }

    public static Activity getTopActivity() {
        return ActivityUtils.getTopActivity();
    }

    /** 网页与弹窗发出的消息，按名字经工具模块的事件总线发给订阅者 */
    public static void postEvent(String name, String value) {
        EventBus.post(name, value);
    }

    /** 网页要求弹出的通用奖励弹窗，参数为弹窗数据的 JSON */
    public static void showWinningDialogById(String json, SceneAdPath path) {
        ModuleService.getService(ISupportService.class).showGeneralWinningDialog(json, path);
    }

    /** 按跳转协议（JSON）打开页面 */
    public static void startLaunch(Context context, String json) {
        LaunchReflector.launchFromJson(context, json);
    }

    /** 网页要求返回时再征得隐私协议授权：弹出授权弹窗，同意时记下同意，初始化各广告源 */
    public static void warmUpAd(Activity activity) {
        // Acceptance reuses agreePrivacy, so it has the same effect as initSdkDebug except that
        // debug mode is left unchanged.
        BackPrivacyAgreementAuthorizeDialog.showDialog(activity, AdSdkManager::agreePrivacy, null);
    }

    /** 网页要求打开注销页 */
    public static void openAppPage(Activity activity) {
        LogoutHintActivity.start(activity);
    }

    /** 各模块的统计事件，经统计上报 */
    public static void reportEvent(String name, JSONObject data) {
        AdStatisticsReporter.trackEvent(name, data);
    }

    /** 需要登录时交给接入方的登录处理 */
    public static void gotoLogin() {
        // The handler is called with the current top activity; with no params or no handler, the
        // request is dropped silently.
        ResultCallback handler = sSceneParams == null ? null : sSceneParams.getGotoLoginHandler();
        if (handler != null) {
            handler.onResult(getTopActivity());
        }
    }

    public static String getDeviceId(Context context) {
        return Machine.getAndroidId(context);
    }

    public static IInnerBuyService getInnerBuyService() {
        return ModuleService.getService(IInnerBuyService.class);
    }

    public static void loginAli(Activity activity, IAliCallback callback) {
        ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(activity, true, callback);
    }

    /** 加密上报的请求体 */
    public static String signBody(String body) {
        return EncodeUtils.encrypt(body);
    }

    /** 运行在模拟器上 */
    public static boolean isSimulated() {
        // A heuristic on build strings that stock emulator images carry; any device whose
        // fingerprint or model contains these strings is reported as emulated.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for");
    }

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Defaults to true whenever the process list is unavailable or this pid is not in it, so
        // unknown cases count as the main process.
        if (am != null && am.getRunningAppProcesses() != null) {
            int pid = android.os.Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    // The main process is named after the package, so a secondary process such as
                    // com.example.app:push gives false.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }

    /**
     * 接入方回调
     */
    public interface ResultCallback<T> {
        void onResult(T result);
    }

    /** 隐私协议：页面可继续时把结果回调交给它，同意走 onConfirm，拒绝走 onPageChange(2) */
    public static void showPrivacyPage(Activity activity, PrivacyEventListener listener) {
        // A disabled listener gets no callback at all, so neither onConfirm nor onPageChange is
        // ever called for it.
        if (!listener.isEnabled()) {
            return;
        }
        listener.setCallback(allowed -> {
            if (allowed) {
                listener.onConfirm();
            } else {
                listener.onPageChange(2);
            }
        });
    }

    /** 激活结果要求的操作（关停页、注销提示页） */
    public static void runOperation(Context context, OperationCallback callback) {
        DeviceActivateManager.getInstance().requestAgreement(callback);
    }

    /** 请求激活（归因）信息，delay 为延迟的分钟数 */
    public static void setNetworkMode(int delay, AttributionCallback callback) {
        AttributionManager.getInstance().requestAdAttribution(delay, callback);
    }

    /** 同意隐私协议后：设置调试模式，再执行同意 */
    public static void initSdkDebug(Application application, boolean debug) {
        setDebugMode(debug);
        // Runs the same steps as accepting the privacy dialog, so calling it records the agreement
        // as given.
        agreePrivacy();
    }

    /** 同意隐私协议：记下同意，初始化广告源并取 OAID */
    private static void agreePrivacy() {
        // The flag is written before the sources start, so it is saved even when initLegacy does
        // nothing because init has not run.
        PrefsUtils.putBoolean(KEY_PRIVACY_AGREED, true);
        initLegacy();
        obtainOaid();
    }

    /** 设备标识 OAID 在同意隐私协议后才取（参数要求时）；取到或失败都告知归因 */
    private static void obtainOaid() {
        if (isOaidEnabled()) {
            // Before init, isOaidEnabled is false and nothing happens; otherwise the helper gets
            // the application and no callback.
            OaidHelper.getInstance(sApplication).obtainOaid(sApplication, null);
        }
    }

    /**
     * 移动安全联盟的设备标识
     */
    public static class MdidInfo {
        /**
         * Fields start as empty strings rather than null, so the getters return non-null until
         * setOaid stores something else.
         */
        private String oaid = "";
        private String cdid = "";
        private String deviceid = "";

        public String getOaid() {
            return oaid;
        }

        public String getCdid() {
            return cdid;
        }

        public String getDeviceid() {
            return deviceid;
        }
    }
}
