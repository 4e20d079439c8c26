/*
 * Provides two static logging calls that share the mutable enabled flag, which only decides
 * whether a prefixed and suffixed line is built; the flag does not stop info from reaching
 * SdkLogger.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

/**
 * SDK 日志工具类
 */
public class Logger2 {
    public static boolean enabled = true;

    public static void info(String msg) {
        if (enabled) {
            StringDecoder.lookup("");
            String line = Strings.builder(StringDecoder.lookup(""))
                    .append(msg != null ? msg : StringDecoder.lookup("")).append(StringDecoder.lookup("")).toString();
        }
        // This call runs whether or not enabled is set, and a null message is replaced by a
        // looked-up string before forwarding.
        SdkLogger.logInfo(msg != null ? msg : StringDecoder.lookup(""));
    }

    public static void debug(String msg) {
        if (enabled) {
            StringDecoder.lookup("");
            String line = Strings.builder(StringDecoder.lookup(""))
                    .append(msg != null ? msg : StringDecoder.lookup("")).append(StringDecoder.lookup("")).toString();
        }
    }
}
