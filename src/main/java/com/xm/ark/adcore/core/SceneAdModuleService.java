/*
 * Implements the module-service interface so other modules read SDK settings through one instance,
 * mostly by forwarding to static AdSdkManager state, the scene params object, ConfigHolder or the
 * cached global config. Error and event tracking go to AdStatisticsReporter, and launch hands its
 * JSON to LaunchReflector. getAk and getSk return null when no scene params are set. Several other
 * getters dereference getSceneParams() directly, so they need params to be present; callers can
 * check isSceneAdParamEmpty first.
 */
package com.xm.ark.adcore.core;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.loader.cache.AdCacheStore;
import com.xm.ark.adcore.ad.loader.config.GlobalConfigBean;
import com.xm.ark.adcore.ad.statistics.bean.BaseAdResponse;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.wx.IWxLoginCallback;
import com.xm.ark.debug.DebugConfigStore;

import java.util.List;

import org.json.JSONObject;

import unnamed.AdStatisticsReporter;
import unnamed.ConfigHolder;

@Keep
public class SceneAdModuleService extends BaseModuleService implements IModuleSceneAdService {

    @Override
    public boolean isOnlyPreInit() {
        // Stays in pre-init only while privacy has not been agreed, and returns true until
        // AdSdkManager reports agreement.
        return !AdSdkManager.isPrivacyAgreed();
    }

    @Override
    public void init(Application application) {
        super.init(application);
    }

    @Override
    public boolean hasCsjUroiSdkInit() {
        // The answer is taken from AdSdkManager.isOaidEnabled.
        return AdSdkManager.isOaidEnabled();
    }

    @Override
    public String getPrdId() {
        return AdSdkManager.getPrdid();
    }

    @Override
    public String getCurChannel() {
        return AdSdkManager.getChannel();
    }

    @Override
    public int getNetMode() {
        return AdSdkManager.getNetMode();
    }

    @Override
    public boolean isDisableAndroidId() {
        return ConfigHolder.getConfig().isAndroidIdDisabled();
    }

    @Override
    public String getCdId() {
        return AdSdkManager.getMdidInfo().getCdid();
    }

    @Override
    public String getDeviceId() {
        Application application = AdSdkManager.getApplication();
        // The device id is derived from the Application instance that AdSdkManager holds.
        return AdSdkManager.getDeviceId(application);
    }

    @Override
    public String getMidInfoDeviceId() {
        return AdSdkManager.getMdidInfo().getDeviceid();
    }

    @Override
    public String getOaId() {
        return AdSdkManager.getMdidInfo().getOaid();
    }

    @Override
    public String getAk() {
        // Returns null instead of throwing when no scene params are configured; the same null
        // check guards getSk.
        return AdSdkManager.getSceneParams() == null
                ? null
                : AdSdkManager.getSceneParams().getMustangAppKey();
    }

    @Override
    public String getSk() {
        return AdSdkManager.getSceneParams() == null
                ? null
                : AdSdkManager.getSceneParams().getMustangSecurityKey();
    }

    @Override
    public String getActivityChannel() {
        return AdSdkManager.getActivityChannel();
    }

    @Override
    public String getStartFrom() {
        // Returns the IMEI value held by AdSdkManager.
        return AdSdkManager.getImei();
    }

    @Override
    public IWxLoginCallback getWxLoginCallback() {
        return AdSdkManager.getWxLoginCallback();
    }

    @Override
    public Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass() {
        // Needs scene params to be set, or the call fails with a NullPointerException; the same
        // applies to the other direct getSceneParams() getters below.
        return AdSdkManager.getSceneParams().getThirdPartyStatisticsClass();
    }

    @Override
    public int getSDKVersionCode() {
        // The SDK version code is a fixed constant here, not read from build configuration.
        return 24058;
    }

    @Override
    public String getSDKVersionName() {
        return StringDecoder.lookup("");
    }

    @Override
    public int getAppPversionCode() {
        return AdSdkManager.getSceneParams().getAppPversionCode();
    }

    @Override
    public int getAppVersionCode() {
        Context context = AdSdkManager.getApplication();
        if (this.isDebug()) {
            // 调试模式下优先使用调试配置中的版本号
            String value = DebugConfigStore.getInstance().getValue(StringDecoder.lookup(""), StringDecoder.lookup(""));
            // The debug value is parsed twice, and a non-numeric string throws
            // NumberFormatException. For example, "5" returns 5, while "0" or a negative value
            // falls through to the installed package version.
            if (value != null && Integer.parseInt(value) > 0) {
                return Integer.parseInt(value);
            }
        }
        // Reads the version code of the app's own package through AppUtils.
        return AppUtils.getAppVersionCode(context, context.getPackageName());
    }

    @Override
    public boolean isUseLocalAndroid() {
        return AdSdkManager.getSceneParams().isUseLocalAndroid();
    }

    @Override
    public boolean isDebug() {
        return AdSdkManager.isDebug();
    }

    @Override
    public String getPolicyPageUrl() {
        return AdSdkManager.getSceneParams().getPolicyPageUrl();
    }

    @Override
    public String getAgreementPageUrl() {
        return AdSdkManager.getSceneParams().getAgreementPageUrl();
    }

    @Override
    public boolean isTest() {
        // isTest mirrors AdSdkManager.isNetModeAllowed.
        return AdSdkManager.isNetModeAllowed();
    }

    @Override
    public void trackError(JSONObject jsonObject) {
        ErrorStatsBean statisticsAdBean = new ErrorStatsBean();
        statisticsAdBean.source = StringDecoder.lookup("");
        // org.json's optString yields an empty string for a missing key, so absent fields are
        // reported as empty strings, not null.
        String errorCode = jsonObject.optString(StringDecoder.lookup(""));
        String errorMessage = jsonObject.optString(StringDecoder.lookup(""));
        statisticsAdBean.errorCode = errorCode;
        statisticsAdBean.errorMessage = errorMessage;
        // The filled bean is handed to AdStatisticsReporter, which reports it as JSON.
        AdStatisticsReporter.reportBeanAsJson(statisticsAdBean);
    }

    @Override
    public void trackEvent(String event, JSONObject jsonObject) {
        AdStatisticsReporter.trackEvent(event, jsonObject);
    }

    @Override
    public boolean isSceneAdParamEmpty() {
        return AdSdkManager.getSceneParams() == null;
    }

    @Override
    public JSONObject getRequestHeader() {
        return AdSdkManager.getRequestHeader2();
    }

    @Override
    public String getShumeiDeviceId() {
        // Always an empty string, whatever the device.
        return "";
    }

    @Override
    public void launch(Context context, String json) {
    	LaunchReflector.launchFromJson(context, json);
    }

    @Override
    public List<String> getFilterUploadEventList() {
        GlobalConfigBean filterUploadEventList = AdCacheStore.getGlobalConfigBean();
        List<String> lData = null;
        // With no global config cached, the method returns null rather than an empty list.
        if (filterUploadEventList == null) {
        	StringDecoder.lookup("");
        } else {
            // The returned list is the config bean's own field, so callers see whatever the cached
            // config holds.
            lData = filterUploadEventList.filterUploadEventList;
            String pid = StringDecoder.lookup("") + toListString(lData);
        }
        return lData;
    }

    @Override
    public boolean onlySpecialGroupUploadStatistics() {
        GlobalConfigBean filterUploadEventList = AdCacheStore.getGlobalConfigBean();
        if (filterUploadEventList == null) {
        	StringDecoder.lookup("");
        } else {
            String pid = StringDecoder.lookup(filterUploadEventList.onlySpecialGroupUploadStatistics == 1 ? "" : "");
            String message = StringDecoder.lookup("") + pid;
        }
        // True only when a config is cached and its flag equals exactly 1; a value of 2 or a
        // missing config yields false.
        return filterUploadEventList != null && filterUploadEventList.onlySpecialGroupUploadStatistics == 1;
    }

    private String toListString(List<?> listData) {
        StringBuilder pid = new StringBuilder(StringDecoder.lookup(""));
        if (listData != null && listData.size() > 0) {
            // Each element is followed by a separator and the whole is framed by start and end
            // markers; a null or empty list gives just the two markers. append(Object) renders
            // null elements as "null".
            for (Object str : listData) {
                pid.append(str).append(StringDecoder.lookup(""));
            }
        }
        pid.append(StringDecoder.lookup(""));
        return pid.toString();
    }

    /**
     * 以 JSON 上报的错误：来源、错误码与错误信息
     */
    static class ErrorStatsBean extends BaseAdResponse {
        public String source;
        public String errorCode;
        public String errorMessage;
    }
}
