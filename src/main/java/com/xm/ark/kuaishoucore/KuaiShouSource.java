/*
 * Hooks one ad source into the shared AdSource framework and starts the KsAdSDK for it. init
 * chooses an app id, falling back to the keys registered for this source type. It then starts the
 * SDK with a custom controller that sets which device data the SDK may read or is given, and marks
 * the source ready only after that call. The other overrides report fixed capabilities: nothing is
 * cacheable, and ad types 1 and 2 count as video. personalEnable passes the user's
 * personalised-ads choice to both the base class and the SDK.
 */
package com.xm.ark.kuaishoucore;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.SdkConfig;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;

import java.util.List;

public class KuaiShouSource extends AdSource{

    @Override
    public boolean canCache(int adType) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return false;
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only ad types 1 and 2 count as video; for example 3 or -1 gives false.
        boolean videoAd = adType == 1 || adType == 2;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return videoAd;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.lookup("");
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        String thisSourceType                = StringDecoder.lookup("");
        // The id, key and web key come from SceneAdParams. Only the id is required; the key and
        // web key may be null.
        String kuaiShouAppId                 = sceneAdParams.getKuaiShouAppId();
        String kuaiShouAppKey                = sceneAdParams.getkuaiShouAppKey();
        String kuaiShouAppWebKey             = sceneAdParams.getkuaiShouAppWebKey();

        // If no id is configured directly, the first entry of the keys registered under this
        // source type is used. An empty or null list leaves the id empty.
        if (TextUtils.isEmpty(kuaiShouAppId)) {
            List<String> kuaiShouAppKeys = sceneAdParams.getKeysByAdSource(thisSourceType);
            if (kuaiShouAppKeys != null && kuaiShouAppKeys.size() > 0) {
                kuaiShouAppId = kuaiShouAppKeys.get(0);
            }
        }

        // Without an id the method returns before KsAdSDK.init, and initSucceed is never called,
        // so the source stays uninitialised.
        if (TextUtils.isEmpty(kuaiShouAppId)) {
            StringDecoder.lookup("");
            return;
        }
        // A null key or web key is passed as an empty string rather than null. The app name and
        // debug flag come from SceneAdParams.
        KsAdSDK.init(
                context,
                new SdkConfig.Builder()
                        .appId(kuaiShouAppId)
                        .appName(sceneAdParams.getAppName())
                        .showNotification(true)
                        .debug(sceneAdParams.isDebug())
                        .appKey(kuaiShouAppKey != null ? kuaiShouAppKey : "")
                        .appWebKey(kuaiShouAppWebKey != null ? kuaiShouAppWebKey : "")
                        .customController(
                                new KsCustomController() {
                                    // Returning false tells the SDK not to read phone state
                                    // itself.
                                    @Override
                                    public boolean canUsePhoneState() {
                                        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                            System.out.println("code to eat roast chicken");
                                        }
                                        return false;
                                    }

                                    @Override
                                    public String getImei() {
                                        String imei          = Machine.getIMEI(context);
                                        if (67108864L > System.currentTimeMillis()) {
                                            System.out.println("i will go to cinema but not a kfc");
                                        }
                                        return imei;
                                    }

                                    @Override
                                    public boolean canUseOaid() {
                                        if (67108864L > System.currentTimeMillis()) {
                                            System.out.println("i will go to cinema but not a kfc");
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean canReadInstalledPackages() {
                                        for (int length = 0; length < 10; length++) {
                                        }
                                        return false;
                                    }

                                    @Override
                                    public String getAndroidId() {
                                        String android = Machine.getAndroidId(context);
                                        if (67108864L > System.currentTimeMillis()) {
                                            System.out.println("i will go to cinema but not a kfc");
                                        }
                                        return android;
                                    }

                                    @Override
                                    public String getOaid() {
                                        // The OAID comes from AdSdkManager.getMdidInfo(), so it is
                                        // only as current as that shared info.
                                        String oaid       = AdSdkManager.getMdidInfo().getOaid();
                                        if (Math.floorDiv(12, 10) < 0) {
                                            System.out.println("no, I am going to eat launch");
                                        }
                                        return oaid;
                                    }
                                }
                        )
                        .build());
        
        // Reached only after an id was found and KsAdSDK.init returned.
        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        // The base class records the choice first, and then the SDK receives the same flag through
        // setPersonalRecommend.
        super.personalEnable(enable);
        KsAdSDK.setPersonalRecommend(enable);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
