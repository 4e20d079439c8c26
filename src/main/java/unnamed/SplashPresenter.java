/*
 * Drives the launch screen's startup sequence as a chain of asynchronous callbacks. start stores
 * the activity and either shows a privacy page (no stored device id) or proceeds at once. Both
 * paths check state, may show a permission guide, and then request a config whose result decides
 * between activation work and fetching settings. Settings lead to a login check and finally to
 * goToMain, which hands the restriction flag to the subclass through setPrivacyAccepted. Shared
 * state lives in PlatformInfo and the single context field, so start must be called before any
 * other public method.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.telravik.tool.bucket.BridgeFactory;
import com.telravik.tool.network.response.IResponse;
import com.telravik.tool.router.AppConfigHolder;
import com.telravik.tool.statistics.SensorsHelper;
import com.telravik.tool.utils.ThreadUtils2;
import com.telravik.tool.utils.permission.PermissionGuideActivity;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.rn.io.utils.AppListReporter;
import com.rn.io.utils.EventTracker;
import com.rn.io.utils.PermissionUtils2;
import com.rn.io.utils.ReferrerHelper;
import com.solar.launch.R;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.deviceActivate.operation.OperationCallback;
import com.xm.ark.privacyAgreement.PrivacyEventListener;
import com.xm.ark.privacyAgreement.ResultCallback;

import java.util.List;

/**
 * 启动页 Presenter
 */
public abstract class SplashPresenter implements SplashCallback {

    /**
     * Activity captured by start. Every later step reads it for the application context or
     * resources, so calls made before start would find it null.
     */
    private AppCompatActivity context;

    /**
     * 必要时延迟初始化广告，然后上传设备信息
     */
    private void initAfterDelay() {
        // The ad object is initialized only when PlatformInfo reports no agreement, after a
        // one-second delay on a posted runnable. fetchConfig runs right away either way, so it
        // does not wait for that initialization.
        if (!PlatformInfo.isAgreed()) {
            ThreadUtils2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    SplashAdBootstrap.getSplashAd().init(context.getApplication());
                }
            }, 1000L);
        }
        fetchConfig();
    }

    /**
     * Receives the config from setNetworkMode. A non-empty activateId stores the activation data
     * and runs the SDK operation, whose callback decides whether initAfterDelay follows. Null info
     * or an empty id skips straight to fetchSettings.
     */
    private void onConfigReceived(ActivateInfo activateInfo) {
        if (activateInfo != null && !TextUtils.isEmpty(activateInfo.activateId)) {
            String activateId = activateInfo.activateId;
            EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup("") + activateId +
                    StringDecoder.lookup("") + TextFormatter.format(context) + StringDecoder.lookup("") + activateInfo.brandName);
            // The activate id, brand name and target flag are saved to PlatformInfo, and the id is
            // registered with SensorsHelper, before the operation runs, so later steps can read
            // them.
            PlatformInfo.setActivateId(activateId);
            SensorsHelper.registerProductId(activateId);
            PlatformInfo.setBrandName(activateInfo.brandName);
            PlatformInfo.setTargetFlag(activateInfo.targetFlag);
            EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
            AdSdkManager.runOperation(context, new OperationCallback() {
                @Override
                public void setActive(boolean active) {
                    EventTracker.trackPageEvent(StringDecoder.lookup("")
                            + active, StringDecoder.lookup("")
                            + active);
                    // setActive(true) ends this branch because nothing further is started from
                    // here. False, or a call to release, continues through initAfterDelay.
                    if (!active) {
                        initAfterDelay();
                    }
                }

                @Override
                public void release() {
                    initAfterDelay();
                }
            });
        } else {
            fetchSettings();
        }
    }

    /**
     * 仅在首次执行一次
     */
    private void requestPrivacyOnce() {
        // The shown flag is set after the request, so requestAd fires on the first start only, as
        // long as PlatformInfo keeps the flag across launches.
        if (!PlatformInfo.isPrivacyShown()) {
            SplashAdBootstrap.requestAd();
            PlatformInfo.setPrivacyShown(true);
        }
    }

    /**
     * 获取设备id，上传信息
     */
    private void fetchConfig() {
        // With no splash ad object nothing is uploaded, and fetchSettings is not reached from this
        // path.
        if (SplashAdBootstrap.getSplashAd() != null) {
            SplashAdBootstrap.getSplashAd().uploadSplashInfo(context.getApplicationContext(),
                    false, PlatformInfo.getDeviceId(), PlatformInfo.isAgreed(),
                    new IResponse<Object>() {
                        @Override
                        public void onFailure(String msg, String data) {
                            // Both outcomes move on to fetchSettings. A failure also asks
                            // DeviceReporter for its one-time report.
                            fetchSettings();
                            DeviceReporter.getInstance().reportOnce();
                        }

                        @Override
                        public void onSuccess(Object data) {
                            fetchSettings();
                        }
                    });

            // preload is called right after the upload is started, without waiting for its
            // callback.
            SplashAdBootstrap.getSplashAd().preload(context.getApplicationContext());
        }
    }

    public void requestImeiPermission() {
        // The guide is shown only when hasPermission returns true and the device runs Android 9
        // (P) or lower. For example, an Android 10 device takes the else branch. Both branches end
        // in showSplashAd, though the guide path reaches it only from its onResult callback.
        if (PermissionUtils2.hasPermission(StringDecoder.lookup("")) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            // 展示权限引导，回调后继续
            EventTracker.trackStateChange(StringDecoder.lookup(""), false);
            PermissionGuideActivity.showPermissionGuide(context,
                    context.getResources().getString(R.string.imei_permission_tips),
                    new PermissionGuideActivity.PermissionGuideCallback() {
                        @Override
                        public void onResult(boolean allGranted, List<String> grantedPermissions,
                                             List<String> deniedPermissions) {
                            EventTracker.trackStateChange(StringDecoder.lookup(""), allGranted);
                            // The request is marked whatever allGranted is, so the result only
                            // affects the tracked state, not the next step.
                            PermissionUtils2.markRequested(StringDecoder.lookup(""));
                            showSplashAd();
                        }
                    }, StringDecoder.lookup(""));
        } else {
            // 无需引导，直接继续
            EventTracker.trackStateChange(StringDecoder.lookup(""), false);
            showSplashAd();
        }
    }

    public void goToMain() {
        AppListReporter.fetchPackageLists(context);
        // Restricted mode turns on SDK debug mode and skips the auth check and device refresh.
        // Both branches pass the same restriction flag to setPrivacyAccepted.
        if (PlatformInfo.isRestricted()) {
            AdSdkManager.setDebugMode(true);
            setPrivacyAccepted(PlatformInfo.isRestricted());
        } else {
            setPrivacyAccepted(PlatformInfo.isRestricted());
            AppConfigHolder.getInstance().getBridge().checkAuth(BridgeFactory.getBridgeKey(),
                    BridgeFactory.getBridge().isSimulated());
            AppConfigHolder.getInstance().getBridge().refreshDevice();
        }
    }

    /**
     * Entry point. It must be called first because it sets context.
     */
    public void start(final AppCompatActivity activity) {
        context = activity;

        requestPrivacyOnce();
        EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
        // An empty device id routes through the privacy page. Its onConfirm first initializes the
        // SDK and saves the agreement, then repeats the steps of the else branch.
        if (TextUtils.isEmpty(PlatformInfo.getDeviceId())) {
            // 没有设备 id 时展示隐私协议页
            EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
            AdSdkManager.showPrivacyPage(activity, new PrivacyEventListener() {

                @Override
                public void setCallback(ResultCallback callback) {
                    EventTracker.trackPageEvent(StringDecoder.lookup(""),
                            StringDecoder.lookup(""));
                    onPrivacyCallback(callback);
                }

                @Override
                public void onPageChange(int page) {
                    // A page value of 2 resets the activate id and the registered product id to
                    // empty and sets the agreement flag to false.
                    if (page == 2) {
                        PlatformInfo.setActivateId("");
                        PlatformInfo.setAgreed(false);
                        SensorsHelper.registerProductId("");
                    }
                }

                @Override
                public boolean isEnabled() {
                    return canProceed();
                }

                @Override
                public void onConfirm() {
                    // SDK init and setAgreed(true) run before showAd and checkLoginState, so
                    // PlatformInfo already holds the agreement when the chain starts.
                    AdSdkManager.initSdkDebug(activity.getApplication(), false);
                    PlatformInfo.setAgreed(true);
                    CommonApp.widgetModule().saveAgreement(true, TextFormatter.format(activity));
                    SplashAdBootstrap.showAd();

                    EventTracker.trackPageEvent(StringDecoder.lookup(""),
                            StringDecoder.lookup(""));
                    checkLoginState();

                    // User info is loaded only if AppConfigHolder returns one. A null value is
                    // skipped.
                    if (AppConfigHolder.getInstance().getUserInfo() != null) {
                        AppConfigHolder.getInstance().getUserInfo().
                                loadUserInfo(activity.getApplicationContext());
                    }

                    ReferrerHelper.checkReferrer(activity);

                    if (!PlatformInfo.isAgreed()) {
                        loadAd();
                    }

                }
            });
        } else {
            // 已有设备 id，无需弹窗
            SplashAdBootstrap.showAd();
            // Here showAd runs before the agreement flag is stored, the reverse of the order in
            // onConfirm.
            PlatformInfo.setAgreed(true);
            EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
            checkLoginState();

            if (AppConfigHolder.getInstance().getUserInfo() != null) {
                AppConfigHolder.getInstance().getUserInfo().
                        loadUserInfo(activity.getApplicationContext());
            }

            ReferrerHelper.checkReferrer(activity);

            if (!PlatformInfo.isAgreed()) {
                loadAd();
            }
        }
    }

    /**
     * Reached from fetchSettings on both success and failure. Both checkLogin outcomes end in
     * goToMain, and success also stores the returned login flag.
     */
    public void loadRemoteConfig() {
        SplashAdBootstrap.getSplashAd().refresh();
        EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
        if (SplashAdBootstrap.getSplashAd() != null) {
            SplashAdBootstrap.getSplashAd().checkLogin(context.getApplicationContext(), new IResponse<Boolean>() {
                @Override
                public void onFailure(String msg, String data) {
                    EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    goToMain();
                }

                @Override
                public void onSuccess(Boolean data) {
                    EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup("") + data);
                    PlatformInfo.setLoggedIn(data);
                    goToMain();
                }
            });
        }
    }

    public void showSplashAd() {
        EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
        // The mode value 1 is passed as is. The config arrives asynchronously and is handed to
        // onConfigReceived, which continues the chain.
        AdSdkManager.setNetworkMode(1, config -> onConfigReceived(config));
    }

    /**
     * First step after agreement. A true state leads to the permission guide check, while false or
     * a failure goes straight to showSplashAd, so both paths meet at showSplashAd.
     */
    public void checkLoginState() {
        SplashAdBootstrap.getSplashAd().checkState(new IResponse<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    requestImeiPermission();
                } else {
                    showSplashAd();
                }
            }

            @Override
            public void onFailure(String msg, String data) {
                showSplashAd();
            }
        });
    }

    public void fetchSettings() {
        SplashAdBootstrap.getSplashAd().requestConfig(new IResponse<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                // The privacy flag is overwritten only when the response contains the key. A null
                // body or a missing key keeps the stored value, and loadRemoteConfig runs in every
                // case.
                if (data != null && data.containsKey(StringDecoder.lookup(""))) {
                    PlatformInfo.setPrivacyAccepted(data.getBoolean(StringDecoder.lookup("")));
                }
                EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup("") + PlatformInfo.getPlatformId());
                loadRemoteConfig();
            }

            @Override
            public void onFailure(String msg, String data) {
                EventTracker.trackPageEvent(StringDecoder.lookup(""), StringDecoder.lookup(""));
                loadRemoteConfig();
            }
        });
    }

    /**
     * Implemented by the subclass. goToMain calls it with PlatformInfo.isRestricted() on both of
     * its branches.
     */
    public abstract void setPrivacyAccepted(boolean isPrivacyAccepted);
}
