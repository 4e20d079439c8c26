/*
 * Service through which other modules read the ad SDK's setup: product and channel ids, device
 * identifiers, keys, version numbers, page URLs and debug or test modes. It also reports events
 * and errors, launches actions from a JSON string, lists events to skip when uploading and exposes
 * the Application.
 */
package com.xm.ark.base.services;

import android.app.Application;
import android.content.Context;

import com.xm.ark.base.common.statistics.IThirdPartyStatistics;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.IWxLoginCallback;

import org.json.JSONObject;

import java.util.List;

/**
 * 广告 SDK 模块对其它模块提供的参数与能力
 */
public interface IModuleSceneAdService extends IModuleService {

    boolean isOnlyPreInit();

    boolean hasCsjUroiSdkInit();

    String getPrdId();

    String getCurChannel();

    int getNetMode();

    boolean isDisableAndroidId();

    String getCdId();

    String getDeviceId();

    String getMidInfoDeviceId();

    String getOaId();

    String getAk();

    String getSk();

    String getActivityChannel();

    String getStartFrom();

    IWxLoginCallback getWxLoginCallback();

    Class<? extends IThirdPartyStatistics> getThirdPartyStatisticsClass();

    int getSDKVersionCode();

    String getSDKVersionName();

    int getAppPversionCode();

    int getAppVersionCode();

    boolean isUseLocalAndroid();

    boolean isDebug();

    String getPolicyPageUrl();

    String getAgreementPageUrl();

    boolean isTest();

    void trackError(JSONObject jsonObject);

    void trackEvent(String event, JSONObject jsonObject);

    boolean isSceneAdParamEmpty();

    JSONObject getRequestHeader();

    String getShumeiDeviceId();

    void launch(Context context, String json);

    List<String> getFilterUploadEventList();

    boolean onlySpecialGroupUploadStatistics();

    /**
     * These two match the public methods of BaseModuleService, so an implementation that extends
     * it already provides them.
     */
    Application getApplication();

    Context getApplicationContext();
}
