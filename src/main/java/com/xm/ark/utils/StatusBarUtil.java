/*
 * Static status-bar helpers working on an Activity's Window or a View. They read the bar height
 * from the platform dimen resource, size a placeholder view to it, toggle the translucent flag,
 * and set the bar colour with optional dark icons.
 */
package com.xm.ark.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：高度、颜色、透明与浅色图标
 */
public class StatusBarUtil {

    public static int getStatusBarHeight(Resources resources) {
        // Looks the framework dimen up by name. When no such resource exists the id is 0 and the
        // height falls back to 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** 让占位 view 的高度等于状态栏高度 */
    public static void setFadeStatusBarHeight(Context context, View view) {
        // A view that has no layout params yet is left unchanged.
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null) {
            lp.height = getStatusBarHeight(context.getResources());
            view.setLayoutParams(lp);
        }
    }

    /** 状态栏透明，内容延伸到状态栏下 */
    public static void setTranslate(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (translucent) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** 设置状态栏颜色；lightIcons 为 true 时用深色图标（浅色状态栏），否则用 darkColor */
    public static void setStatusBar(Activity activity, boolean lightIcons, int lightColor, int darkColor) {
        Window window = activity.getWindow();
        window.setStatusBarColor(lightIcons ? lightColor : darkColor);
        if (lightIcons) {
            enableLightStatusBar(activity);
        }
    }

    public static void enableLightStatusBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag into the current visibility bits, so flags already set stay in place.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
