/*
 * Requests runtime permissions and can open a guide screen. requestPermissionsWithGuide sorts the
 * requested permissions into undeclared, granted, timed-out, guide-needed and plain denied groups
 * and reports them through PermissionCallback2. It asks the system only for the plain denied ones
 * through PermissionX. When the request has a tag and PermissionHelper says the denied set needs
 * it, it opens PermissionGuideActivity after a short delay.
 */
package com.xm.wifi.permission;

import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.ThreadUtils2;
import com.telravik.tool.utils.permission.PermissionGuideActivity;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.base.utils.CommonApp;
import com.permissionx.guolindev.PermissionX;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideOverrideActivity extends PermissionGuideActivity {
    private static final String EXTRA_MESSAGE_KEY = StringDecoder.lookup("");

    public static void requestPermissionsWithGuide(FragmentActivity activity, PermissionRequest permissionRequest) {
        // A finishing or destroyed activity cannot host the dialog or start the guide, so the call
        // returns without touching the callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        List<String> requestedPermissions = new ArrayList<>();
        List<String> grantedPermissions = new ArrayList<>();
        List<String> deniedPermissions = new ArrayList<>();
        List<String> permanentlyDeniedPermissions = new ArrayList<>();
        List<String> legacyGrantedPermissions = new ArrayList<>();
        List<String> deniedOnlyOnceMultiPermissions = new ArrayList<>();
        List<String> undeclaredPermissions = new ArrayList<>();

        PermissionCallback2 callback = permissionRequest.callback;
        long timeout = permissionRequest.timeout;

        List<String> declaredPermissions = PermissionUtils.getPermissions();
        // Permissions missing from the manifest list cannot be granted at runtime, so they are
        // kept out of the request and collected as undeclared.
        for (String permission : permissionRequest.permissions) {
            boolean declared = true;
            if (declaredPermissions.contains(permission)) { //防止其他模块申请了本模块没有在manifest申请的权限
                requestedPermissions.add(permission);
            } else {
                declared = false;
            }
            if (!declared) {
                undeclaredPermissions.add(permission);
                StringDecoder.lookup("");
                String undeclaredMessage = StringDecoder.lookup("")+permission+StringDecoder.lookup("");
            }

        }

        // Before Android 6.0 declared permissions are granted at install, so all declared ones are
        // reported granted and undeclared ones denied; allGranted is true only when nothing was
        // undeclared.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            legacyGrantedPermissions.addAll(requestedPermissions);

            if(null != callback) {
                callback.onResult(undeclaredPermissions.size() == 0,
                        legacyGrantedPermissions, undeclaredPermissions, deniedOnlyOnceMultiPermissions);
            }
            return;
        }

        // A timeout of zero or less turns off the timed-out check.
        boolean isStartListenUnDeclared = timeout > 0;

        // Each declared permission lands in exactly one group, tested in order: granted, timed
        // out, needs guide, plain denied. Example: A granted, B timed out, C denied gives granted
        // [A], timed out [B], guide [], denied [C]; onGranted([A]) and onPermanentlyDenied([B])
        // fire without returning, then onRationaleNeeded([C]) fires and only C is requested.
        for (String permission : requestedPermissions) {
            if (!PermissionX.isGranted(CommonApp.getInstance().getApplicationContext(), permission)) {
                // 超时仍未授权的权限
                if(isStartListenUnDeclared && PermissionHelper.isTimedOut(permission,timeout)) {
                    permanentlyDeniedPermissions.add(permission);
                    continue;
                }
                if(PermissionHelper.shouldShowGuide(activity, permission)) {
                    deniedOnlyOnceMultiPermissions.add(permission);
                    continue;
                }
                deniedPermissions.add(permission);
                continue;
            }
            grantedPermissions.add(permission);
        }

        // Collects what the system dialog will not resolve, in the order undeclared, timed out,
        // guide needed.
        List<String> permissionForShow = new ArrayList<>();
        permissionForShow.addAll(undeclaredPermissions);
        permissionForShow.addAll(permanentlyDeniedPermissions);
        permissionForShow.addAll(deniedOnlyOnceMultiPermissions);

        // This list is never filled, so each onResult sent before the system request reports an
        // empty granted list.
        List<String> permissionForRequest = new ArrayList<>();
        if (grantedPermissions.size() > 0) {
            if (callback != null) {
                callback.onGranted(grantedPermissions);
            }
            if (deniedPermissions.size() == 0) {
                // When everything declared is granted and nothing needs showing, no onResult is
                // sent and onGranted alone reports success.
                if (callback != null && permissionForShow.size() > 0) {
                    callback.onResult(false, permissionForRequest, permissionForShow, deniedOnlyOnceMultiPermissions);
                }
                return;
            }
        }

        if (permanentlyDeniedPermissions.size() > 0) {
            if (callback != null) {
                callback.onPermanentlyDenied(permanentlyDeniedPermissions);
            }
            if (deniedPermissions.size() == 0) {
                if (callback != null) {
                    callback.onResult(false, permissionForRequest,permissionForShow,  deniedOnlyOnceMultiPermissions);
                }
                return;
            }
        }

        // Guide-needed permissions end the call here only when the system dialog would have
        // nothing to ask for.
        if (deniedOnlyOnceMultiPermissions.size() > 0 && deniedPermissions.size() == 0) {
            if (callback != null) {
                callback.onResult(false, permissionForRequest, permissionForShow, deniedOnlyOnceMultiPermissions);
            }
            return;
        }

        // 取消授予权限，或未申请到权限
        if (callback != null && deniedPermissions.size() > 0) {
            callback.onRationaleNeeded(deniedPermissions);
        }


        // Only the plain denied permissions go to the system dialog; the lambda receives
        // PermissionX's result once the user has answered.
        PermissionX.init(activity)
                .permissions(deniedPermissions)
                .request((allGranted, grantedList, deniedList) -> {
                    if (null != callback) {

                        List<String> permanentlyDeniedPermissionsInThisRequest = new ArrayList<>();
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                            //do nothing
                        } else {
                            for (String permission : deniedList) {
                                // After the dialog, a denied permission whose rationale flag is
                                // false was refused with do not ask again, so it counts as
                                // permanently denied in this request.
                                if (!activity.shouldShowRequestPermissionRationale(permission)) {
                                    permanentlyDeniedPermissionsInThisRequest.add(permission);
                                }
                            }
                        }

                        callback.onResult(allGranted, grantedList, deniedList,
                                permanentlyDeniedPermissionsInThisRequest);
                    }
                });

        // The tag becomes the guide's message, so an empty tag means no guide screen is opened.
        String message = permissionRequest.tag;
        LogHelper.log(StringDecoder.lookup("") + message);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The guide opens only when PermissionHelper reports the denied set as never ask again,
        // permanently denied or special.
        if (!PermissionHelper.isNeverAskAgain(deniedPermissions) &&
                !PermissionHelper.hasPermanentlyDenied(deniedPermissions) &&
                !PermissionHelper.isSpecialPermission(deniedPermissions)) {
            return;
        }

        // After 200 ms the parent PermissionGuideActivity, not this subclass, is started with the
        // tag under EXTRA_MESSAGE_KEY.
        ThreadUtils2.postDelayed(() -> {
            Intent intent = new Intent(activity, PermissionGuideActivity.class);
            intent.putExtra(EXTRA_MESSAGE_KEY, message);
            activity.startActivity(intent);
        }, 200L);
    }
}
