package com.xm.ark.adcore.core;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.config.AdSourceIDConfig;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.base.log.LogConfigE;
import java.util.List;
import java.util.Map;

import unnamed.Filter;
import unnamed.AdConfigRegistry;
import unnamed.Callbacks;

/**
 * SDK参数配置
 */
public class SceneAdParams {

    /**
     * 各个SDK的APPID配置
     */
    private String gdtAppId;

    private String csjAppId;

    private String csjMediationAppId;

    private String csjGameAppId;

    private String csjGameMinimumAdId;

    private String channel;

    private String activityChannel;

    private String bQGameAppHost;

    private String bQGameAppid;

    private String mercuryMediaId;

    private String mercuryMediaKey;

    private String dianjoyAppId;

    private int netMode;

    private int appVersionCode;

    private int appPversionCode;

    private String appVersion;

    private String appName;

    private String appPackageName;

    private String beiZiAppId;

    private String mobvistaAppId;

    private String mobvistaAppKey;

    private String mobtechAppKey;

    private String mobtechAppSecret;

    private String mustangAppKey;

    private String mustangSecurityKey;

    private String bingomobiAppId;

    private String notificationContent;

    private Class<? extends Activity> mainActivityClass;

    private AuditModeHandler<Boolean> auditModeHandler;

    private WebLoadCallback<String> currentStepHandle;

    private String agreementPageUrl;

    private int maxAdCacheMinute;

    private Callbacks customAttributionController;

    private int flags;

    private LogConfigE[] logConfig;

    private String baiduAppId;

    private String kuaiShouAppId;

    private String hongYiAppId;

    private String kleinAppId;

    private String inmobiAppId;

    private String iqiyiAppId;

    private AdSdkManager.ResultCallback gotoLoginHandler;

    private String companyName;

    private Class<? extends IBeforeLogoutHint> beforeLogoutHint;

    private String adTalkAppKey;

    /**
     * 各个SDK的APPKEY配置
     */
    private Map<String, List<String>> mAppKeys;


    private String listenUsageTimeActivityFullName;

    private Class<? extends Filter<Runnable>> launchPageChecker;

    private List<String> forbiddenOaidChannels;

    private ExtraRewardParamCreator extraRewardParamCreator;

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

    public AuditModeHandler<Boolean> getAuditModeHandler() {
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
        String appId = get(mobtechAppSecret, StringDecoder.decode(""), 0);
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

}
