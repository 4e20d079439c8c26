/*
 * Converts dp to pixels and back using the system display density, rounding to the nearest whole
 * number.
 */
package com.xm.ark.adcore.utils.graphics;

import android.content.res.Resources;

/**
 * dp 与像素的换算（按屏幕密度）
 */
public final class PxUtils {

    private PxUtils() {
    }

    public static int dip2px(float dp) {
        // Example: at density 3.0, 2.5 dp gives 7.5, which rounds to 8.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dip(int px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }
}
