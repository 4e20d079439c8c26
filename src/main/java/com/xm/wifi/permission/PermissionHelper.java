/*
 * Runs runtime permission requests behind a confirm step and records two times per permission in
 * one SPUtils store: when it was first requested and when it was last refused. requestPermission
 * shows PermissionDialog with the cooldown, and either of its go-ahead callbacks leads to request.
 * request stamps the request time, asks the system through PermissionDialog and, on a refusal,
 * stamps the refusal time before passing the outcome on. The static checks (cooldown, timeout,
 * never ask again, permanently denied) read those stamps back. They give false for a permission
 * until request or markDenied has written a time under its key, and again after clearCooldown
 * wipes the store.
 */
package com.xm.wifi.permission;

import android.Manifest;
import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.calvevan.major.base.utils.CommonApp;
import com.telravik.tool.utils.permission.PermissionGuideActivity;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.wifi.R;

import java.util.Arrays;
import java.util.List;

/**
 * The permission flow of the WiFi pages: a confirm dialog (PermissionDialog, held back for a
 * cooldown after a refusal), then the request with its guide (PermissionRequest,
 * PermissionGuideOverrideActivity), its outcome handed to a Callback through ProxyPermissionCallback.
 */
public class PermissionHelper {
    /** How long a refused permission is not asked for again: two days. */
    public static final long DEFAULT_COOLDOWN = 2L * 24 * 3600 * 1000;
    /**
     * Name of the preferences file that holds every timestamp below; clearCooldown empties all of
     * it at once.
     */
    private static final String STORE = "wifi_permission";
    /**
     * Key prefix for the time of the last refusal; the key is this prefix followed by the
     * permission name, read by the cooldown and permanently-denied checks.
     */
    private static final String KEY_DENIED = "denied_";
    /**
     * Key prefix for the time a permission was first requested, written once by request and read
     * by isTimedOut and isNeverAskAgain.
     */
    private static final String KEY_REQUESTED = "requested_";
    /**
     * Compared by exact string, so a permission counts as special only if it equals one of these
     * five names.
     */
    private static final List<String> SPECIAL = Arrays.asList(Manifest.permission.SYSTEM_ALERT_WINDOW,
            Manifest.permission.WRITE_SETTINGS, Manifest.permission.REQUEST_INSTALL_PACKAGES,
            Manifest.permission.PACKAGE_USAGE_STATS, "android.permission.MANAGE_EXTERNAL_STORAGE");

    /**
     * Sets of permission names asked for together; PermissionTips points at them.
     */
    public static class PermissionGroup {
        /**
         * Fine and coarse location are asked for in one request.
         */
        public static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    /** The kinds of permission the dialog asks for. */
    public enum PermissionTips {
        /**
         * The only kind; isInCooldown checks each of its two location permissions.
         */
        LOCATION(PermissionGroup.LOCATION);

        /**
         * Holds the PermissionGroup array itself, not a copy.
         */
        final String[] permissions;

        PermissionTips(String[] permissions) {
            this.permissions = permissions;
        }
    }

    /** The outcome of a permission request. */
    public interface Callback {
        /**
         * Called with the granted list after onAllGranted when nothing was refused, and also
         * whenever the request passes a partial grant to its own onGranted.
         */
        void onGranted(@NonNull List<String> granted);

        /**
         * Permanently denied comes first, then denied. Also called with an empty permanent list
         * and every asked permission when no FragmentActivity is available to ask from.
         */
        void onDenied(@NonNull List<String> permanent, @NonNull List<String> denied);

        /**
         * Runs just before onGranted when nothing was refused.
         */
        default void onAllGranted() {
        }

        /**
         * Called after the refusal time has been stored, so isInCooldown already counts these
         * permissions as refused.
         */
        default void onPermanentlyDenied(@NonNull List<String> permanent) {
        }

        /** The user declined the confirm dialog, or the permission is still in its cooldown. */
        default void onRejected() {
        }

        default void onRequestTimeout(long timeoutSeconds, @Nullable List<String> timedOut) {
        }

        default void onRetryGranted() {
        }

        default void onRetryLater(long lastShownAt, List<String> hadDeniedPerms) {
        }

        /**
         * Follows the onGranted or onDenied of a finished request; it is not called when request
         * gives up for lack of a FragmentActivity.
         */
        default void onComplete() {
        }
    }

    /**
     * Same flow with no callback to report to.
     */
    public static void requestPermission(@Nullable FragmentActivity activity, String[] permissions) {
        requestPermission(activity, permissions, null);
    }

    public static void requestPermission(@Nullable FragmentActivity activity, String[] permissions,
                                         @Nullable Callback callback) {
        // The proxy wraps the caller's callback, which may be null, and is what request reports
        // to; onRejected below goes to the raw callback instead, hence the null check there.
        ProxyPermissionCallback proxy = new ProxyPermissionCallback(callback);
        PermissionDialog.getInstance().showDialog(new PermissionDialog.DialogCallback() {
            @Override
            public void onDenied() {
                if (callback != null) {
                    callback.onRejected();
                }
            }

            @Override
            public void onGranted() {
                request(activity, permissions, proxy);
            }

            @Override
            public void onConfirm() {
                request(activity, permissions, proxy);
            }
        }, DEFAULT_COOLDOWN, permissions);
    }

    private static void request(@Nullable FragmentActivity activity, String[] permissions, Callback callback) {
        // An explicit activity wins; otherwise whatever activity is on top, which may be null or
        // not a FragmentActivity.
        Activity top = activity != null ? activity : ActivityUtils.getTopActivity();
        // null also fails instanceof, so a missing activity takes this path too.
        if (!(top instanceof FragmentActivity)) {
            callback.onDenied(Arrays.asList(), Arrays.asList(permissions));
            return;
        }
        long now = System.currentTimeMillis();
        for (String permission : permissions) {
            // Only the first request is stamped; later requests keep the earlier time, so
            // isTimedOut measures from the first ask. The code treats -1 as no stored time.
            if (store().getLong(KEY_REQUESTED + permission) == -1) {
                store().put(KEY_REQUESTED + permission, now);
            }
        }
        PermissionDialog.getInstance().withPermissions(permissions)
                .setCallback(new PermissionCallback2() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList,
                                         List<String> permanentlyDeniedList) {
                        if (allGranted) {
                            callback.onAllGranted();
                            callback.onGranted(grantedList);
                        } else {
                            // The permanent list is not stamped on this path; onPermanentlyDenied
                            // below stamps the permissions it is given.
                            markDenied(deniedList);
                            callback.onDenied(permanentlyDeniedList, deniedList);
                        }
                        // Runs after either branch, once the caller has the full result.
                        callback.onComplete();
                    }

                    @Override
                    public void onGranted(List<String> granted) {
                        callback.onGranted(granted);
                    }

                    // Rationale requests are ignored: no explanation is shown and nothing reaches
                    // the callback.
                    @Override
                    public void onRationaleNeeded(List<String> permissions) {
                    }

                    @Override
                    public void onPermanentlyDenied(List<String> permanent) {
                        // Stamps first, so the callback already sees these permissions as in
                        // cooldown.
                        markDenied(permanent);
                        callback.onPermanentlyDenied(permanent);
                    }
                })
                .requestPermissions((FragmentActivity) top);
    }

    private static SPUtils store() {
        // Looked up by name on every call; all keys live in this single store.
        return SPUtils.getInstance(STORE);
    }

    private static void markDenied(List<String> permissions) {
        // One time for the whole list, overwriting any earlier refusal, so each refusal restarts
        // the cooldown.
        long now = System.currentTimeMillis();
        for (String permission : permissions) {
            store().put(KEY_DENIED + permission, now);
        }
    }

    /** Asked for longer ago than timeout and still not granted. */
    public static boolean isTimedOut(String permission, long timeout) {
        long requestedAt = store().getLong(KEY_REQUESTED + permission);
        // A never-stamped permission (stored -1) fails the first test. Example: requested at T
        // with a timeout of one hour; at T plus 90 minutes the difference 5,400,000 exceeds
        // 3,600,000, so it counts as timed out.
        return requestedAt > 0 && System.currentTimeMillis() - requestedAt > timeout;
    }

    /** Refused once already: the system would show its rationale. */
    public static boolean shouldShowGuide(Activity activity, String permission) {
        // False both before the first refusal and once the user chose not to be asked again;
        // isNeverAskAgain tells those apart with the request stamp.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    /** Asked before, and the system no longer offers a rationale: it will not ask again. */
    public static boolean isNeverAskAgain(List<String> permissions) {
        // With no top activity nothing can be checked, and the result is false.
        Activity top = ActivityUtils.getTopActivity();
        for (String permission : permissions) {
            // True as soon as one permission was requested before yet gets no rationale; an empty
            // list gives false.
            if (store().getLong(KEY_REQUESTED + permission) > 0 && top != null
                    && !ActivityCompat.shouldShowRequestPermissionRationale(top, permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasPermanentlyDenied(List<String> permissions) {
        for (String permission : permissions) {
            // Each permission is checked alone, so both conditions must hold for the same
            // permission.
            if (store().getLong(KEY_DENIED + permission) > 0 && isNeverAskAgain(Arrays.asList(permission))) {
                return true;
            }
        }
        return false;
    }

    /** Permissions granted on a settings page, not through the request dialog. */
    public static boolean isSpecialPermission(List<String> permissions) {
        for (String permission : permissions) {
            // Any one match makes the whole list special.
            if (SPECIAL.contains(permission)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isGuideShown() {
        // False when there is no top activity, since null is never an instance.
        return ActivityUtils.getTopActivity() instanceof PermissionGuideActivity;
    }

    public static boolean isInCooldown(PermissionTips tips, long cooldown) {
        // Any single permission of the kind in cooldown holds back the whole kind.
        for (String permission : tips.permissions) {
            if (isPermissionInCooldown(permission, cooldown)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isPermissionInCooldown(String permission, long cooldown) {
        long deniedAt = store().getLong(KEY_DENIED + permission);
        // Example: refused at T with DEFAULT_COOLDOWN (172,800,000 ms); one day later 86,400,000
        // is below it, so it is still in cooldown. At exactly two days the strict test ends it.
        return deniedAt > 0 && System.currentTimeMillis() - deniedAt < cooldown;
    }

    public static void clearCooldown() {
        // This wipes the request stamps too, so isTimedOut, isNeverAskAgain and
        // hasPermanentlyDenied also return false until new stamps are written.
        store().clear();
    }

    public static boolean isEmpty(List<String> list) {
        // Treats null like an empty list.
        return list == null || list.isEmpty();
    }

    public static void showTip(List<String> permissions) {
        // Names are joined with a comma and a space, so a list of A and B becomes A, B inside the
        // tip string.
        ToastUtils.showSingleToast(CommonApp.getInstance().getContext(),
                CommonApp.getInstance().getString(R.string.wifi_permission_denied_tip, TextUtils.join(", ", permissions)));
    }
}
