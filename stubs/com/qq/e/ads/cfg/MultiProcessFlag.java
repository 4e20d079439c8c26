/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.cfg;

/** Whether the app runs the SDK in several processes. */
public class MultiProcessFlag {
    private static boolean multiProcess;

    public static void setMultiProcess(boolean enabled) {
        multiProcess = enabled;
    }
}
