package com.telravik.tool.utils;

import com.blankj.utilcode.util.ThreadUtils;

/** Runs work on the main thread (now or later) or on a background pool. */
public class ThreadUtils2 {

    public static void runOnMainThread(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        ThreadUtils.runOnUiThreadDelayed(runnable, delayMillis);
    }

    public static void execute(Runnable runnable) {
        ThreadUtils.getCachedPool().execute(runnable);
    }
}
