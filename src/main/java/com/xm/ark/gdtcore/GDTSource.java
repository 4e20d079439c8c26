/*
 * Connects the GDT ad SDK as an ad source. init resolves an app ID, first from the params' getter
 * and otherwise from the first key listed for this source. It then disables install-status
 * collection, initializes the SDK, enables multi-process mode and marks the source ready. Without
 * an app ID, init returns early and initSucceed is not called. On API 23 and above, each activity
 * start checks three runtime permissions and requests the missing ones in one batch.
 */
package com.xm.ark.gdtcore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 广点通--源初始化及前置请求相关权限，等处理
 */
public class GDTSource extends AdSource {

    private String appId;

    @Override
    public String getSourceType() {
        return StringDecoder.lookup("");
    }

    @Override
    public boolean canCache(int adType) {
        // Only ad type 6 is cacheable. Type 12 counts as video but is not cached.
        return adType == 6;
    }

    /**
     * 是否为视频广告
     */
    @Override
    public boolean isVideoAd(int adType) {
        // Type 6 is both video and cacheable, while type 12 is video only.
        return adType == 6 || adType == 12;
    }

    @Override
    public void init(Context context, SceneAdParams sceneAdParams) {
        //1. 获取gdt - appId.
        appId = sceneAdParams.getGdtAppId();
        if (TextUtils.isEmpty(appId)) {
            //从平台配置里面取
            List<String> sourceIdList =
                    sceneAdParams.getKeysByAdSource(StringDecoder.lookup(""));
            // Only the first listed key is used, and any further keys are ignored.
            if (null != sourceIdList && sourceIdList.size() > 0) {
                appId = sourceIdList.get(0);
            }
        }
        if (TextUtils.isEmpty(appId)) {
            StringDecoder.lookup("");
            return;
        }
        // Set before GDTAdSdk.init is called.
        GlobalSetting.setEnableCollectAppInstallStatus(false);
        //2. 初始化
        GDTAdSdk.init(context, appId);
        MultiProcessFlag.setMultiProcess(true);
        // Reached only with a non-empty app ID, after the SDK has been initialized.
        initSucceed();
    }

    @Override
    public void personalEnable(boolean enable) {
        // Forwards the user's consent choice to the SDK's privacy setting.
        GlobalSetting.setAgreePrivacyStrategy(enable);
        String message = getSourceType() + StringDecoder.lookup("") + enable;
    }

    public String getAppId() {
        String appid = getSourceType() + StringDecoder.lookup("") + appId;
        // Returns the raw ID. It is null before init runs, and null or empty if init found none.
        return appId;
    }

    @Override
    public String getVersionName() {
        return StringDecoder.lookup("");
    }

    @Override
    public int getVersionCode() {
        return 23150;
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        // Base-class setup runs first, and the permission check follows.
        super.initWhenActivityStart(activity);
        //在Android6.0以后需要进行动态权限请求
        if (Build.VERSION.SDK_INT >= 23) {
            checkAndRequestPermission(activity);
        }
    }

    /**
     * 在Android6.0以后需要进行权限请求
     */
    @TargetApi(23)
    private void checkAndRequestPermission(Activity context) {
        // Each of the three permissions, named by decoded strings, is added only if it is not
        // granted.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(context.checkSelfPermission(StringDecoder.lookup(""))
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        if (!(context.checkSelfPermission(StringDecoder.lookup(""))
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        if (!(context.checkSelfPermission(StringDecoder.lookup(""))
                == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(StringDecoder.lookup(""));
        }

        // Nothing is requested when all are granted. 1024 is the request code the activity's
        // permission-result callback receives.
        if (lackedPermission.size() > 0) {
            // 请求所缺少的权限
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            context.requestPermissions(requestPermissions, 1024);
        }
    }
}
