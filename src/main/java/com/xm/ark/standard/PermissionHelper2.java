/*
 * Keeps one shared helper that gates two runtime permission requests behind a 24-hour back-off,
 * using timestamps kept in SharedPreferences. requestPermission checks the grant, then either runs
 * the success task, refuses and opens the app's settings page, or asks through PermissionUtils and
 * reports the result to the caller's Runnables. ensurePermission goes through channel, SDK-level
 * and grant checks and reports the outcome as state 1 or 2 to AttributionManager. Both flows store
 * the request time before asking and reset stateStore when the answer arrives.
 */
package com.xm.ark.standard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

import java.util.List;

import unnamed.AttributionManager;

public class PermissionHelper2 {

    private static PermissionHelper2 instance;

    private static final String PREF_NAME = StringDecoder.lookup("");

    // 上次请求权限时的时间戳
    private long firstRequestTime;
    /**
     * Holds the timestamp behind requestPermission's back-off, while firstRequestTime holds
     * ensurePermission's; 0 means no request was recorded.
     */
    private long secondRequestTime;

    // 单例实例
    public static PermissionHelper2 getInstance() {
        // The unlocked check skips synchronization once the instance exists; the check inside the
        // lock stops two threads that both saw null from each building one.
        if (instance == null) {
            synchronized (PermissionHelper2.class) {
                if (instance == null) {
                    instance = new PermissionHelper2();
                }
            }
        }
        return instance;
    }

    private StateStore stateStore;
    // 私有构造函数
    private PermissionHelper2() {
        // Loads both timestamps once, so the in-memory back-off state lasts across process
        // restarts.
        SharePrefenceUtils utils = new SharePrefenceUtils(AdSdkManager.getApplication(),StringDecoder.lookup(""));
        firstRequestTime = utils.getLong(StringDecoder.lookup(""));
        secondRequestTime = utils.getLong(StringDecoder.lookup(""));
        stateStore = new StateStore();
    }


    /**
     * Delegates to stateStore; both permission callbacks call it once the dialog gives an answer.
     */
    public void reset() {
        stateStore.reset();
    }

    /**
     * 以给定的 key 记录当前时间戳
     *
     * @param key 记录所用的 key
     */
    public void recordRequestTime(String key) {
        // Persists the time under any key, but only the two known keys also update the cached
        // fields that the 24-hour checks read.
        long currentTime = System.currentTimeMillis();
        new SharePrefenceUtils(AdSdkManager.getApplication(),StringDecoder.lookup("")).
                putLong(key, currentTime);
        if(StringDecoder.lookup("").equals(key)){
            firstRequestTime = currentTime;
        }else if(StringDecoder.lookup("").equals(key)){
            secondRequestTime = currentTime;
        }
    }

    /**
     * Passes the key straight through to stateStore.
     */
    public void rememberPermission(String permission){
        stateStore.recordRequestTime(permission);
    }

    /**
     * 检查并请求权限
     *
     * @param activity 所在的Activity
     * @param runnable 权限允许后要执行的任务
     * @param permission  要记录的权限，为空时使用默认值
     * @param refuse 权限被拒绝后要执行的任务
     */
    public void requestPermission(Activity activity, String permission, Runnable runnable, Runnable refuse) {

            // Tests a fixed looked-up permission rather than the permission argument, which only
            // serves as the stateStore key; runnable and refuse must be non-null.
            if (ContextCompat.checkSelfPermission(activity,
                    StringDecoder.lookup("")) ==
                    PackageManager.PERMISSION_GRANTED) {
                runnable.run();
                return;
            } else if (secondRequestTime != 0 && System.currentTimeMillis() - secondRequestTime < 24 * 60 * 60 * 1000) {
                // 距上次请求不足 24 小时，不再请求权限，执行 refuse 任务并跳转到应用设置页
                StringDecoder.lookup("");
                // Inside the window (86,400,000 ms), for example 10 hours after the last request
                // (36,000,000 ms), the user is refused and sent to the settings page without a new
                // dialog.
                refuse.run();
                ToastUtils.showLong(StringDecoder.lookup(""));
                Intent intent = new Intent(StringDecoder.lookup(""));
                intent.setData(Uri.fromParts(StringDecoder.lookup(""), activity.getPackageName(), null));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
                return;
            } else {
                // 记录请求时间
                recordRequestTime(StringDecoder.lookup(""));
                // A null or empty permission falls back to a default key.
                rememberPermission( TextUtils.isEmpty(permission)?StringDecoder.lookup(""):permission);
            }
            // Captured after the timestamps are stored, so onDenied can measure how fast the
            // system answered.
            final long start = System.currentTimeMillis();
            // 未请求过权限，或者距上次请求已超过 24 小时，请求权限
            PermissionUtils.permission(PermissionConstants.getPermissions(StringDecoder.lookup("")))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(UtilsTransActivity utilsTransActivity, ShouldRequest shouldRequest) {
                            // Always continues the request after a rationale, with no explanation
                            // shown in between.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            reset();
                            runnable.run();
                        }

                        @Override
                        public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                            reset();
                            // 已永久拒绝且请求在 500 毫秒内返回时，跳转到应用设置页
                            boolean hasDeniedForever = permissionsDeniedForever != null && permissionsDeniedForever.size() > 0 ;
                            boolean hasDenied = permissionsDenied != null && permissionsDenied.size() > 0 ;
                            long now = System.currentTimeMillis();
                            // Opens settings only when both lists are non-empty and the answer
                            // came back within 500 ms, e.g. a denial 120 ms after start; slower
                            // denials only run refuse.
                            if(hasDeniedForever && hasDenied && now - start < 500){
                                ToastUtils.showLong(StringDecoder.lookup(""));
                                Intent intent = new Intent(StringDecoder.lookup(""));
                                intent.setData(Uri.fromParts(StringDecoder.lookup(""), activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                            // Runs on every denial, whether or not the settings page was opened.
                            refuse.run();
                        }
                    })
                    .theme(ScreenUtils::setFullScreen) // 设置全屏主题
                    .request();
    }

    /**
     * Never shows a toast or opens settings; every path ends in dispatchState(1) or
     * dispatchState(2), either at once or from the permission callback.
     */
    public void ensurePermission(Context c){
        // A matching channel reports state 1 at once, before any SDK or grant check.
        if(StringDecoder.lookup("").equals(AdSdkManager.resolveChannel(c))){
            AttributionManager.getInstance().dispatchState(1);
            return;
        }
        // Below API 23 there are no runtime permissions, so state 1 is reported.
        if(Build.VERSION.SDK_INT< Build.VERSION_CODES.M){
            StringDecoder.lookup("");
            AttributionManager.getInstance().dispatchState(1);
            return;
        }
        // API 29 and up reports state 2 without asking.
        if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
            StringDecoder.lookup("");
            AttributionManager.getInstance().dispatchState(2);
            return;
        }
        // Only API 23 to 28 gets this far; an existing grant reports state 1.
        if(ContextCompat.checkSelfPermission(c,
                StringDecoder.lookup("")) ==
                PackageManager.PERMISSION_GRANTED){
            StringDecoder.lookup("");
            AttributionManager.getInstance().dispatchState(1);
            return;
        }
        // Uses firstRequestTime, so this back-off runs apart from requestPermission's.
        if (firstRequestTime != 0 && System.currentTimeMillis() - firstRequestTime < 24 * 60 * 60 * 1000) {
            // 距上次请求不足 24 小时，不再请求权限，直接分发状态 2
            StringDecoder.lookup("");
            AttributionManager.getInstance().dispatchState(2);
            return;
        }else{
            StringDecoder.lookup("");
            // 记录请求时间
            recordRequestTime(StringDecoder.lookup(""));
            // Records the empty string as the stateStore key.
            rememberPermission( "");
        }
        // Asks for one looked-up permission name directly, unlike requestPermission, which asks
        // for a PermissionConstants group.
        PermissionUtils.permission(StringDecoder.lookup(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity utilsTransActivity, ShouldRequest shouldRequest) {
                        shouldRequest.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        reset();
                        // A grant after the dialog reports the same state as an existing grant.
                        AttributionManager.getInstance().dispatchState(1);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                        StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        reset();
                        // Any denial, forever or not, reports state 2 without a settings redirect.
                        AttributionManager.getInstance().dispatchState(2);
                    }
                })
                .theme(ScreenUtils::setFullScreen) // 设置全屏主题
                .request();

    }

}
