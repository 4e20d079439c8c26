/*
 * Keeps the host's AppConfig in a static field and starts the ad SDK and analytics from it. Until
 * initBridge runs, getInstance returns null and getBridgeKey returns an empty string.
 * buildSceneParams reads the package's version name and label and passes them, with the config's
 * fields, to SceneAdParams. Bridge only forwards the emulator check to AdSdkManager.
 */
package com.telravik.tool.bucket;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;

import com.calvevan.major.module.logout.BeforeLogoutHandler;
import com.telravik.tool.utils.AnalyticsHelper;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 保存宿主的 AppConfig，并以它启动广告 SDK
 */
public class BridgeFactory {

    /**
     * Volatile, so a config stored by initBridge on one thread is seen by readers on other
     * threads, such as NetworkConstants and AppChannelUtils.
     */
    private static volatile AppConfig sConfig;

    /**
     * 宿主启动时调用：记下配置，由配置建 SceneAdParams 交给 AdSdkManager，再启动统计
     */
    public static void initBridge(Application application, AppConfig config) {
        // Stored first, so getInstance already returns it during the SDK and analytics start-up
        // that follow.
        sConfig = config;
        AdSdkManager.init(application, buildSceneParams(application, config));
        AnalyticsHelper.initialize(application);
    }

    public static AppConfig getInstance() {
        return sConfig;
    }

    /** 宿主的产品标识（配置里的 pluginName） */
    public static String getBridgeKey() {
        return sConfig == null ? "" : sConfig.getPluginName();
    }

    /** 运行环境 */
    public static Bridge getBridge() {
        return Bridge.INSTANCE;
    }

    public static class Bridge {
        static final Bridge INSTANCE = new Bridge();

        /** 运行在模拟器上 */
        public boolean isSimulated() {
            return AdSdkManager.isSimulated();
        }
    }

    /**
     * SceneAdParams.Builder 的设置方法与它写入的参数名不一一对应，这里按 build() 把各字段
     * 传到的构造参数来选：setTimeout 是网络模式，setDebugMode 是调试，setTitleText 是 prdid，
     * setSubTitle 是渠道，setIconUrl 是微信 AppId，setDialogTitle 是应用名，setAppName 是包名，
     * setCsjGameMinimumAdId 是版本名，setLogoutHintClass 是注销前的处理，setTargetActivity 是
     * 主界面（配置里的 serviceClass）。
     */
    static SceneAdParams buildSceneParams(Application application, AppConfig config) {
        // Stays an empty string if the package lookup throws; the exception is swallowed so
        // start-up goes on.
        String versionName = "";
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception ignored) {
        }
        return SceneAdParams.builder()
                .setTimeout(config.getMode())
                .setDebugMode(com.telravik.tool.utils.BuildConfigUtils.isEnabled())
                .setTitleText(config.getPluginName())
                .setSubTitle(config.getDefaultChannel())
                .setIconUrl(config.getAppName())
                .setDialogTitle(String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager())))
                .setAppName(application.getPackageName())
                .setCsjGameMinimumAdId(versionName)
                .setLogoutHintClass(BeforeLogoutHandler.class)
                .setTargetActivity(config.getServiceClass().asSubclass(Activity.class))
                .build();
    }
}
