/*
 * Builds a fixed launcher chain once, at class load: WithdrawLaunchHandler, then
 * LaunchDialogHandler, then JsonWebViewLauncher, then DefaultLauncher. The launch method hands its
 * parameters to the head of that chain. LaunchReflector calls it only after both of its reflective
 * launch attempts have failed.
 */
package com.xm.ark.adcore.core.launch;

import android.content.Context;

import unnamed.ChainedLauncher;
import unnamed.DefaultLauncher;
import unnamed.JsonWebViewLauncher;
import unnamed.LaunchDialogHandler;
import unnamed.WithdrawLaunchHandler;

class LaunchHandleChain {
    private static ChainedLauncher launchHandle = new WithdrawLaunchHandler();

    static {
        // 初始化处理链
        ChainedLauncher launchHandle2 = new LaunchDialogHandler();
        // These setNextLauncher calls fix the order of the handlers after the head.
        launchHandle.setNextLauncher(launchHandle2);
        ChainedLauncher launchHandle3 = new JsonWebViewLauncher();
        launchHandle2.setNextLauncher(launchHandle3);
        ChainedLauncher launchHandle4 = new DefaultLauncher();
        launchHandle3.setNextLauncher(launchHandle4);
    }

    /**
     * 把参数交给处理链调起
     *
     * @return true if launched successfully, otherwise false
     */
    public static boolean launch(Context context, String launchParamData) {
        // Only the head is called directly; any later handler is reached through the links set in
        // the static block.
        boolean result = launchHandle.doLaunch(context, launchParamData);

        // 空循环，无实际作用
        for(int i = 0; i < 10; i++) {
        }

        return result;
    }

}
