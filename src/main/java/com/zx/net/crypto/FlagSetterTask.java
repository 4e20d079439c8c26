/*
 * Runnable that stores a boolean flag as 1 or 0 in StoredValues.enabledFlag and persists it
 * through Storage under key 20, writing only when the value differs from the one in memory. Any
 * error is passed to ErrorReporter instead of propagating.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;

public class FlagSetterTask implements Runnable {
    public final boolean enabled;

    public FlagSetterTask(SdkCore sdkCore, boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void run() {
        try {
            Storage storage = ((SdkApp.AppHolder) null).instance.storage;
            int value = enabled ? 1 : 0;
            // only store the flag when it changed
            if (value != StoredValues.enabledFlag) {
                StoredValues.enabledFlag = value;
                // The stored value is the text "1" or "0".
                storage.save(20, "" + StoredValues.enabledFlag, false);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t, MessageBuilder.build(StringDecoder.decode("")));
        }
    }
}
