/*
 * Static-only logging helpers that put the method name before the message.
 */
package unnamed;

import android.util.Log;

/**
 * UROI 统计的日志
 */
final class SdkLogger {

    private SdkLogger() {
    }

    static void info(String tag, String method, String msg) {
        // For example, method "init" and msg "ok" log as "init: ok".
        Log.i(tag, method + ": " + msg);
    }

    static void error(String tag, String method, String msg, Throwable e) {
        Log.e(tag, method + ": " + msg, e);
    }
}
