/*
 * Passes the launch parameters straight to one static JsonWebViewLauncher and returns its result,
 * without the other handlers that LaunchHandleChain links around it.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ChainedLauncher;
import unnamed.JsonWebViewLauncher;

class HandleDoLaunch2 {
    private static ChainedLauncher sLaunchHandle = new JsonWebViewLauncher();

    public static boolean launch(Context context, String launchParamData) {
        boolean doLaunch = sLaunchHandle.doLaunch(context, launchParamData);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return doLaunch;
    }
}
