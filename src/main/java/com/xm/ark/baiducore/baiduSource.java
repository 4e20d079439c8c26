/*
 * Sets up the Baidu ad SDK as one AdSource and reports its capabilities. init skips all work when
 * no Baidu app id is configured. Otherwise it gives WebView a per-process data directory where
 * needed, starts the SDK only in the app's own processes and then asks the MSA helper for an OAID.
 * The capability methods claim that every ad type can be cached and that only types 5 and 6 are
 * video. On the first activity start, the code checks runtime permissions and turns on the
 * matching Baidu permission settings. The app-list setting is turned on only once, guarded by a
 * flag kept in shared preferences.
 */
package com.xm.ark.baiducore;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.SceneAdParams;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

public class baiduSource extends AdSource {

    /**
     * This is the preference key whose boolean records that the app-list permission setting was
     * already turned on.
     */
    private static final String permissionListKey = StringDecoder.lookup("");

    /**
     * Returned by getSourceType, and it is the type name this source reports to callers.
     */
    private static final String sourceTypeName = StringDecoder.lookup("");

    @Override
    public void init(Context context, SceneAdParams params) {
        //百度 appId空时不初始化
        if (TextUtils.isEmpty(params.getBaiduAppId())) {
            StringDecoder.lookup("");
            return;
        }

        String curProcessName = AppUtils.getCurProcessName(context);
        // From API 28 on, processes of one app may not share a WebView data directory. A secondary
        // process therefore sets its own suffix before it creates any WebView.
        if (Build.VERSION.SDK_INT >= 28) {
            if (!context.getPackageName().equals(curProcessName)) {
                //非默认进程初始化,需设置dataDir
                WebView.setDataDirectorySuffix(curProcessName);
            }
        }
        // The prefix test admits the main process and processes named with the package name plus a
        // suffix. A null process name skips SDK start, and initSucceed is reported only on this
        // path.
        if (curProcessName != null && curProcessName.startsWith(context.getPackageName())) {
            initBaiduSdk(context, params);
            initSucceed();
        }

        // Catching Throwable also covers Errors from the OAID library, so a failure there cannot
        // abort init after the SDK has started.
        try {
            //oaid 获取,失败不影响sdk初始化
            int status = MdidSdkHelper.InitSdk(AdSdkManager.getApplication(), true, (isSupport, idSupplier) -> {
                if (idSupplier != null) {
                    String OAID = idSupplier.getOAID();
                    String content = StringDecoder.lookup("") + OAID;
                }
            });
            StringDecoder.lookup("");
            String content = StringDecoder.lookup("") + status;
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    private void initBaiduSdk(Context context, SceneAdParams adParams) {
        // Built with the application context so the config does not hold on to an activity.
        BDAdConfig config = new BDAdConfig.Builder()
                .setAppName(adParams.getAppName())
                .setAppsid(adParams.getBaiduAppId())
                .build(context.getApplicationContext());
        config.init();
        // Device-ID reading is enabled on every init, whatever the runtime permission state.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }


    @Override
    public String getSourceType() {
        String sourceType = sourceTypeName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public boolean canCache(int sourceAdType) {
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        //百度sdk都能缓存
        return true;
    }

    /**
     * 是否是视频广告
     */
    @Override
    public boolean isVideoAd(int sourceAdType) {
        // Any source ad type other than 5 or 6 returns false.
        boolean isVideo = sourceAdType == 6
                || sourceAdType == 5;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isVideo;
    }

    @Override
    public void initWhenActivityStart(Activity activity) {
        super.initWhenActivityStart(activity);
        // The flag is cleared after every call whether or not the check ran, so permissions are
        // checked at most once until the flag is set again. checkSelfPermission needs API 23.
        if (needHandleActivityStart) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkAndRequestPermission(activity);
            }
        }
        needHandleActivityStart = false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission(Activity activity) {
        // Each missing permission turns on its matching Baidu setting. Granted permissions leave
        // their setting untouched.
        if (activity.checkSelfPermission(StringDecoder.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            //主动拉起获取设备信息权限
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        if (activity.checkSelfPermission(StringDecoder.lookup("")) != PackageManager.PERMISSION_GRANTED) {
            //主动拉起SD读写权限
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        // Location is enabled when either of the two checked permissions is missing.
        if (activity.checkSelfPermission(StringDecoder.lookup("")) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(StringDecoder.lookup("")) != PackageManager.PERMISSION_GRANTED) {

            //主动拉起定位权限
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(activity, StringDecoder.lookup(""));
        // Once the flag is stored as true, later calls never turn on the app-list setting again,
        // even after the app restarts, because the stored value persists across runs.
        if (!prefenceUtils.getBoolean(permissionListKey, false)) {
            prefenceUtils.putBoolean(permissionListKey, true);
            //主动拉起获取应用列表权限
            MobadsPermissionSettings.setPermissionAppList(true);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


}
