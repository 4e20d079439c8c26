/*
 * Thin static wrappers that hand status bar work to StatusBarUtil. They read the bar height from
 * Resources, switch an activity's bar to the light style, and apply the transparent-bar setup to a
 * given root view. Each method only delegates and adds no state, caching or fallback of its own.
 */
package com.xm.ark.adcore.utils.graphics;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.xm.ark.utils.StatusBarUtil;

public class StatusBarHelper {


    /**
     * 获取状态栏高度
     * @param res Resources
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Resources res) {
        // The height comes entirely from StatusBarUtil, and this method returns it unchanged.
        int result = StatusBarUtil.getStatusBarHeight(res);
        for (int i = 0; i < 10; i++) {
        }

        return result;
    }

    /**
     * Activity状态栏字体高亮
     * @param activity Activity
     */
    public static void enableLightStatusBar(Activity activity) {
        StatusBarUtil.enableLightStatusBar(activity);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Activity全透明状态栏设置
     * @param context  Context
     * @param rootView 需要设置的根布局View
     */
    public static void setFadeStatusBar(Context context, View rootView) {
        // The root view is passed through, so StatusBarUtil can apply the fade-bar height to that
        // layout.
        StatusBarUtil.setFadeStatusBarHeight(context, rootView);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }
}
