package com.xm.ark.adcore.core;

import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import unnamed.OnFinishCallback;
import unnamed.ExtraConfig;

/**
 * Scene 广告请求参数
 */
public class SceneAdParams {
    /**
     * 是否开启debug模式
     */
    private boolean isDebug;

    private boolean useLocalAndroid;

    private String xiaomiAppId;

    private String vloveplayerAppId;

    private String vloveplayerApiKey;

    private String xiaomiChannel;

    private String uMiAppId;
    /**
     * 是否可以写入文件日志
     */
    private boolean canWriteLogFile;

    private String uMiAppSecret;

    private String tuiaAppId;

    private String tuiaAppKey;

    private String tuiaAppSecret;

    private String tongWanAppKey;

    private String ymNovelAppId;

    private String oneWayAppId;


    public RemoteViews getNotificationContentView() {
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return notificationContentView;
    }

    private RemoteViews notificationContentView;

    private String wxAppId;

    private String kuaiShouAppKey;

    private String kuaiShouAppWebKey;

    private String oppoAppId;

    private String vivoAppId;

    private boolean supportGroupPackages;

    private boolean needInitOaid;

    private boolean specialHuaweiOaid;

    public String getOneWayAppId() {
        String s = get(oneWayAppId, StringDecoder.lookup(""), 0);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return s;
    }

    /**
     * 渠道ID
     */
    private String channel;


    private String yingyongbaoChannel;

    private String userIdentify;

    /**
     * 微信密钥
     */
    private String wxSecret;
    /**
     * 奖励单位
     */
    private String rewardUnit;

    /**
     * 隐私协议 页面 URL
     */
    private String policyPageUrl;

    private String privacyCategory;

    private String wangMaiApptoken;

    private String SplashSlogan;

    private String prdid;

    private String wangMaiAppKey;

    private String shuMengAppKey;

    private String shumeiAppId;

    private String umAppKey;

    private String plbAppKey;

    private String umAppSecret;

    private boolean existsLoginModule;

    private String activityChannel;

    private String sigmobAppId;

    private String sigmobAppKey;

    private int privacyMode;

    private boolean forceNatureUser;

    private OnFinishCallback privacyPolicyListener;

    /**
     * 功能：隐私协议Dialog样式
     */
    private int privacyDialogStyle;

    private List<String> privacyDelayCallbackChannels;

    private List<String> privacyActivityChannel;

    /**
     * 请求头的回调
     */
    private RequestHeaderHandler requestHeaderHandler;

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

    private boolean needRequestIMEI;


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
     * 功能：是否开启 Product ID 模式
     */
    private boolean enableProductId;

    @Deprecated
    private boolean useTTCustomImei;

    /**
     * 功能：是否展示 notification
     */
    private boolean canShowNotification;

    /**
     * 开启内位归因信息
     */
    private boolean enableInnerAttribution;

    private boolean enableAdClickStatisticsInstall;

    private boolean enableLocationAttribution;

    private boolean enableInnerTrack;

    private boolean enableMTrack;

    private boolean enableAidRiskManagement;
    /**
     * 第三方统计
     */
    private Class<? extends IThirdPartyStatistics> thirdPartyStatisticsClass;

    private ExtraConfig shumengInitListener;

    private Map<String, List<String>> mAppKeys;

}
