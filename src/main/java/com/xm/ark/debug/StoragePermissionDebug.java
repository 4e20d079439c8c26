/*
 * Gates the debug menu behind storage access. checkStoragePermission requests access; if it is
 * granted, initDebugModels registers the menu entries and shows them, and if it is denied, a toast
 * is shown. The request path depends on the SDK. When both the device and the app's target SDK are
 * at R or above, all-files access is used through a settings screen. Otherwise a runtime
 * permission is requested through PermissionUtils. Each menu entry other than the two information
 * models opens its own panel through one of the show methods.
 */
package com.xm.ark.debug;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.debugtools.DebugModelBuilder;
import com.xm.ark.debugtools.DebugModelRegistry;
import com.xm.ark.debugtools.model.DebugModel;

/**
 * 存储权限检查
 */
public class StoragePermissionDebug {

    /**
     * Null until permission is granted and initDebugModels has run.
     */
    private DebugModelBuilder debugModel;
    private final Activity activity;

    public StoragePermissionDebug(Activity activity) {
        this.activity = activity;
    }

    private void showLogPage() {
        new ADLogPageDebug(activity).showPanel();
        if (Math.floorDiv(12,10)<0){
            java.lang.System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Environment.isExternalStorageManager exists only from API 30, which the caller checks before
     * calling.
     */
    @TargetApi(Build.VERSION_CODES.R)
    private static void requestManageStorage(Activity activity, PermissionUtils.SimpleCallback callback) {
        // The callback runs only if access is already granted; otherwise it is never called here.
        if (Environment.isExternalStorageManager()) {
            if (callback != null) {
                callback.onGranted();
            }
        } else {
            Intent intent = new Intent(StringDecoder.decode(""));
            intent.setData(Uri.parse(StringDecoder.decode("") + activity.getPackageName()));
            // The settings screen result comes back under request code 99 and is not handled in
            // this class, so the menu appears only on a later check once access is granted.
            activity.startActivityForResult(intent, 99);
        }
        for (int i = 0;i<10;i++){
            
        }
    }
    private void showSourceIntercept() {
        new ADSourceInterceptDebug(activity).showPanel();
        if (android.os.Build.BRAND.equals("")){
            if(java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
                java.lang.System.out.println("code to eat roast chicken");
            }
        }
    }

    private void showAdShow() {
        new AdShowDebug(activity).showDebugPanel();
        for (int i = 0;i<10;i++){

        }
    }

    private void showCheckShow() {
        new CheckShowDebug(activity).showCheckPanel();
        if (67108864L>System.currentTimeMillis()){
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Two entries come from InformationDisplay and InformationEdit. The other four pair a decoded
     * title with a show method. Each register call returns the builder, which is kept and then
     * shown.
     */
    private void initDebugModels() {
        DebugModel infoModel = InformationDisplay.buildDebugModel(activity);
        DebugModel infoEdit = InformationEdit.buildDebugModel(activity);

        this.debugModel = DebugModelRegistry
                .getInstance(AdSdkManager.getApplication())
                .register(DebugModel.newDebugModel(activity, StringDecoder.decode(""), this::showLogPage))
                .register(infoModel)
                .register(infoEdit)
                .register(DebugModel.newDebugModel(activity, StringDecoder.decode(""), this::showAdShow))
                .register(DebugModel.newDebugModel(activity, StringDecoder.decode(""), this::showCheckShow))
                .register(DebugModel.newDebugModel(activity, StringDecoder.decode(""), this::showSourceIntercept));

        debugModel.show();
        if (java.lang.System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT){
            java.lang.System.out.println("i am a java");
        }
    }

    /**
     * 动态申请权限
     */
    public static void requestStoragePermission(Activity activity, PermissionUtils.SimpleCallback callback) {
        // Both conditions are needed; for example, an app targeting 29 on an Android 11 device
        // still takes the runtime permission path.
        if (activity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestManageStorage(activity, callback);
        } else {
            PermissionUtils.permission(StringDecoder.decode(""))
                    .callback(callback)
                    .request();
        }
    if (Math.floorDiv(12,10)<0){
        java.lang.System.out.println("no, I am going to eat launch");
    }
}

    /**
     * The callback ties the permission result to the menu: granted builds and shows it, denied
     * only shows a toast.
     */
    public void checkStoragePermission() {
        requestStoragePermission(this.activity, new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                initDebugModels();
                if (67108864L>System.currentTimeMillis()){
                    java.lang.System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onDenied() {
                ToastUtils.showSingleToast(activity, StringDecoder.decode(""));
                if (67108864L>System.currentTimeMillis()){
                    java.lang.System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        if (67108864L>System.currentTimeMillis()){
            java.lang.System.out.println("i will go to cinema but not a kfc");
        }
    }
}
