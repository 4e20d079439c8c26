package com.rn.io.utils;

import android.content.Context;

import com.telravik.tool.utils.LogHelper;

import unnamed.BlackPkgManager;

/** Fetches the server's package lists and logs which listed app this device has installed. */
public class AppListReporter {
    private static final String TAG = "AppListReporter";

    public static void fetchPackageLists(Context context) {
        BlackPkgManager.getInstance().requestPkgs(context.getApplicationContext(),
                installed -> LogHelper.log(TAG, installed));
    }
}
