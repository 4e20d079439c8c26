/*
 * Connects the 穿山甲 SDK to the AdSource contract. init finds an app id, configures TTAdSdk with a
 * DeviceInfoController, then starts it and calls initSucceed only from the start success callback.
 * initWhenActivityStart asks for missing runtime permissions while the inherited
 * needHandleActivityStart flag is set and clears it afterwards. personalEnable sends a small JSON
 * config to the SDK, while canCache and isVideoAd sort numeric ad type codes.
 */
package com.xm.ark.csjcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.base.utils.device.Machine;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class CSJSource extends AdSource {

    /**
     * Each of four permissions that is not granted is added to a list, and all of them go into one
     * request. Nothing is requested when all four are already granted. Request code 0x0401, which
     * is 1025, identifies this request in the result callback. The caller checks for API 23 or
     * later before calling.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        List<String> lackedPermission = new ArrayList<>();
        if (!(activity.checkSelfPermission(StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        if (!(activity.checkSelfPermission(StringDecoder.lookup("")) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        // 申请权限
        if (lackedPermission.size() > 0) {
            // Making the array the exact size lets toArray fill it in place.
            String[] reqPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(reqPermissions);
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            activity.requestPermissions(reqPermissions, 0x0401);
        }
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Builds a one-element JSON array holding one object with two string fields. If put throws,
     * the exception is printed and the array may be returned empty, as "[]".
     */
    private String configData(boolean personal){
        JSONArray arr=new JSONArray();
        try{
            JSONObject object=new JSONObject();
            object.put(StringDecoder.lookup(""),StringDecoder.lookup(""));
            // The second value comes from a lookup key chosen by personal, so enabling and
            // disabling send different values.
            object.put(StringDecoder.lookup(""),StringDecoder.lookup(personal?"":""));
            arr.put(object);
        }catch(Exception e){
            e.printStackTrace();
        }
        String data = arr.toString();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return data;
    }

    @Override
    public boolean canCache(int adType) {
        // Only the ad types 2, 4, 6, 8 and 12 can be cached. For example, 5 returns false even
        // though isVideoAd counts 5 as video.
        boolean canCache = false;
        if (adType == 2
                || adType == 4
                || adType == 6
                || adType == 8
                || adType == 12
        ) {
            canCache = true;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return canCache;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.lookup("");
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return sourceType;
    }

    @Override
    public void init(Context context, SceneAdParams sceneParams) {
        String sourceType = StringDecoder.lookup("");
        // 穿山甲 appid
        String appid = sceneParams.getCsjAppId();
        if (TextUtils.isEmpty(appid)) {
            List<String> keysList = sceneParams.getKeysByAdSource(sourceType);
            // A null list and an empty list both leave appid empty.
            if (keysList != null && keysList.size() > 0) {
                appid =  keysList.get(0);
            }
        }
        // Without an app id, init returns before touching TTAdSdk, so initSucceed is never called.
        if (TextUtils.isEmpty(appid)) {
            StringDecoder.lookup("");
            return;
        }
        // 创建TTAdConfig配置项
        final TTAdConfig.Builder configBuilder = new TTAdConfig.Builder()
                // 穿山甲平台申请的 app id
                .appId(appid).useTextureView(true)
                .appName(sceneParams.getAppName())
                .titleBarTheme(1)
                .allowShowNotify(true)
                //测试阶段开启，可以在logcat中查看sdk打印日志
                .debug(sceneParams.isDebug())
                .directDownloadNetworkType(4
                        , 3
                        , 5
                        , 2)
        .supportMultiProcess(true);
        // Device identifiers reach the SDK through this controller, which keeps only the
        // application context.
        configBuilder.customController(new DeviceInfoController(context));
        // The config must be passed to init before start is called.
        TTAdSdk.init(context, configBuilder.build());

        //sdk开始初始化，可在回调方法中接收初始化结果
        TTAdSdk.start(new TTAdSdk.Callback() {
            @Override
            public void success() {
                // Only a successful start marks this source as initialized.
                initSucceed();
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Failure only formats a message from code and msg, so initSucceed is not called and
            // the source stays uninitialized.
            @Override
            public void fail(int code, String msg) {
                //start初始化失败的回调
                String.format(Locale.CHINA, StringDecoder.lookup(""), code, msg);
                if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // The permission request happens only while needHandleActivityStart is true. The flag is
        // then cleared whatever the API level, so later activity starts skip it unless something
        // sets it back.
        super.initWhenActivityStart(activity);
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    @Override
    public void personalEnable(boolean enable) {
        // A new builder carrying only the data string is sent through updateAdConfig. For example,
        // enable false sends the JSON built with personal false.
        String dataStr=configData(enable);
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder().data(dataStr).build());
        String err = getSourceType() + StringDecoder.lookup("")+enable;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public boolean isVideoAd(int adType) {
        // Only types 2 and 5 count as video.
        boolean isVideo = adType == 2 || adType == 5;
        for (int i = 0; i < 10; i++) {}
        return isVideo;
    }

    /**
     * Tells the SDK it may not read phone state, but hands it the IMEI and OAID that this app
     * fetched itself.
     */
    private static final class DeviceInfoController extends TTCustomController {
        private Context context;

        private DeviceInfoController(Context appContext) {
            // Holding the application context keeps this long-lived controller from retaining an
            // Activity.
            this.context = appContext.getApplicationContext();
        }

        @Override
        public boolean isCanUsePhoneState() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            // Returns false on every call, so the SDK must use getDevImei instead of reading phone
            // state.
            return false;
        }

        @Override
        public String getDevImei() {
            // The IMEI comes from Machine, using the stored application context.
            String imei = Machine.getIMEI(context);
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return imei;
        }

        @Override
        public String getDevOaid() {
            // The OAID comes from the mdid info held by AdSdkManager.
            String oaid = AdSdkManager.getMdidInfo().getOaid();
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return oaid;
        }

        @Override
        public boolean alist() {
            for (int i = 0; i < 10; i++) {}
            // Returns false on every call.
            return false;
        }
    }


}
