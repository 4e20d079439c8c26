package com.alpha.io.util;

import android.app.Activity;
import android.view.Window;

/** Readies a shell activity's window before its onCreate: the proxy draws the whole page, so no title bar. */
public final class ActivityInitializer {

    private ActivityInitializer() {
    }

    public static void initialize(Activity activity) {
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
