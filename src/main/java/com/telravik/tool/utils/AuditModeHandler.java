package com.telravik.tool.utils;

import android.app.Activity;
import android.view.View;

/** The status bar of a screen: dark icons on a light bar, or light icons. */
public class AuditModeHandler {

    public static void setStatusBarLight(Activity activity, boolean light) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
