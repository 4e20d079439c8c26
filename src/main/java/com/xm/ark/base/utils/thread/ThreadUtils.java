/*
 * Posts work to the main thread, or to a single HandlerThread that is started lazily and shared by
 * the whole process. Because there is only one work thread, tasks posted with
 * runInGlobalWorkThread run one at a time in post order, and a long task delays all the others.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程与全局工作线程的任务投递
 */
public class ThreadUtils {

    /**
     * Bound to the main looper when the class loads, so the class can first be used from any
     * thread.
     */
    private static final Handler sUiHandler = new Handler(Looper.getMainLooper());
    private static Handler sWorkHandler;

    /**
     * Synchronized so that two first callers do not start two threads.
     */
    private static synchronized Handler getWorkHandler() {
        if (sWorkHandler == null) {
            HandlerThread thread = new HandlerThread("global-work");
            thread.start();
            sWorkHandler = new Handler(thread.getLooper());
        }
        return sWorkHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void runInUIThread(Runnable runnable) {
        runInUIThread(runnable, true);
    }

    /**
     * @param runNowIfOnUiThread 已在主线程时是否立即执行；为 false 时总是投递到主线程队列
     */
    public static void runInUIThread(Runnable runnable, boolean runNowIfOnUiThread) {
        if (runNowIfOnUiThread && isMainThread()) {
            runnable.run();
        } else {
            sUiHandler.post(runnable);
        }
    }

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        sUiHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Removes only pending posts of this same Runnable from the main queue, delayed ones included.
     * A run already in progress is not stopped.
     */
    public static void removeFromUiThread(Runnable runnable) {
        sUiHandler.removeCallbacks(runnable);
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        getWorkHandler().post(runnable);
    }

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        getWorkHandler().postDelayed(runnable, delayMillis);
    }
}
