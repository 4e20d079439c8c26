/*
 * Receives the outcome of a permission request: onGranted, onPermanentlyDenied and
 * onRationaleNeeded report groups before the system dialog, and onResult gives the granted, denied
 * and permanently denied lists.
 */
package com.xm.wifi.permission;

import java.util.List;

public interface PermissionCallback2 {
    void onResult(boolean allGranted,
                  List<String> grantedList,
                  List<String> deniedList,
                  List<String> permanentlyDeniedList);

    void onGranted(List<String> permissions);

    void onRationaleNeeded(List<String> permissions);

    void onPermanentlyDenied(List<String> permissions);

}
