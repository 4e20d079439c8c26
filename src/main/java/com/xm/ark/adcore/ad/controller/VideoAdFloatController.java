/*
 * Singleton that shows a tip as a long toast while a video ad plays and removes it on request. At
 * most one toast is kept, and a new tip cancels the old one first.
 */
package com.xm.ark.adcore.ad.controller;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 视频广告播放时浮在上面的提示
 */
public final class VideoAdFloatController {

    private static volatile VideoAdFloatController instance;

    private final Context context;

    private Toast tip;

    private VideoAdFloatController(Context context) {
        // The application context is kept, so the singleton never holds an Activity; contexts
        // passed to later getIns calls are ignored.
        this.context = context.getApplicationContext();
    }

    public static VideoAdFloatController getIns(Context context) {
        if (instance == null) {
            synchronized (VideoAdFloatController.class) {
                if (instance == null) {
                    instance = new VideoAdFloatController(context);
                }
            }
        }
        return instance;
    }

    public void showTip(String tips) {
        hideTip();
        // An empty or null tip only clears the current one.
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        tip = Toast.makeText(context, tips, Toast.LENGTH_LONG);
        tip.show();
    }

    public void hideTip() {
        if (tip != null) {
            tip.cancel();
            tip = null;
        }
    }
}
