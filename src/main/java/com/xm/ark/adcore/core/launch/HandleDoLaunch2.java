package com.xm.ark.adcore.core.launch;

import android.content.Context;

import com.telravik.tool.web.WebLaunchHandle;

import unnamed.ChainedLauncher;

class HandleDoLaunch2 {
    private static ChainedLauncher sLaunchHandle = new WebLaunchHandle();

    public static boolean launch(Context context, String launchParamData) {
        boolean doLaunch = sLaunchHandle.doLaunch(context, launchParamData);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return doLaunch;
    }
}
