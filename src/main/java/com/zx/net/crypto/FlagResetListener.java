/*
 * Wraps another Listener: when the result code equals either of two decoded values it clears
 * InitManager.started, then always forwards the message, so start-up can be tried again after
 * those results.
 */
package com.zx.net.crypto;

import com.calvevan.app.StringDecoder;
import com.zx.module.base.Listener;

public class FlagResetListener implements Listener {
    public final InitManager state;
    public final Listener delegate;

    public FlagResetListener(final InitManager state, final Listener listener) {
        this.state = state;
        this.delegate = listener;
    }

    @Override
    public void onMessage(final String resultCode, final String openApiMsg) {
        // A null resultCode throws NullPointerException before the delegate is called.
        if (resultCode.equals(StringDecoder.decode(""))
                || resultCode.equals(StringDecoder.decode(""))) {
            state.started.set(false);
        }
        delegate.onMessage(resultCode, openApiMsg);
    }
}
