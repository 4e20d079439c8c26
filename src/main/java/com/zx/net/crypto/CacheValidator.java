/*
 * Treats a stored token as still fresh when the lifetime in seconds read from its JSON has not yet
 * run out since a stored timestamp.
 */
package com.zx.net.crypto;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

public class CacheValidator {
    public static boolean isCacheValid() {
        boolean flag = false;
        try {
            if (!TextUtils.isEmpty(ConfigStore.accessToken)) {
                long l = (new JSONObject(ConfigStore.accessToken)).getLong(StringDecoder.lookup(""));
                // Seconds become milliseconds: a lifetime of 7200 gives 7,200,000 ms. The
                // comparison is strict, so a token stored exactly that long ago counts as stale.
                long l1 = l * 1000L;
                if (System.currentTimeMillis() - ConfigStore.timestamp < l1) {
                    SdkLogger.logInfo(StringDecoder.lookup(""));
                    flag = true;
                }
            }
        } catch (Exception e) {
            // A token that is not JSON, or lacks the key, lands here and the method returns false.
            SdkLogger.logThrowable(e);
        }
        return flag;
    }
}
