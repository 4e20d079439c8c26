/*
 * Runnable that registers a ZXIDChangedListener under a key in the dispatcher map of the SDK
 * config. Each key maps to a LinkedList that is created on the first registration and appended to
 * afterwards. An empty or null key registers nothing, and errors go to ErrorReporter.
 */
package com.zx.net.crypto;

import android.text.TextUtils;

import com.calvevan.app.StringDecoder;
import com.zx.sdk.api.ZXIDChangedListener;

import java.util.LinkedList;

public class IdChangeListenerTask implements Runnable {
    public final String key;
    public final ZXIDChangedListener listener;

    public IdChangeListenerTask(SdkCore sdkCore, String key, ZXIDChangedListener listener) {
        this.key = key;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            SdkConfig2 config = SdkCore.getSdkConfig();
            ListenerDispatcher dispatcher = config.dispatcher;
            if (!TextUtils.isEmpty(key)) {
                LinkedList<ZXIDChangedListener> list = dispatcher.listeners.get(key);
                if (list == null) {
                    list = new LinkedList<>();
                }
                // There is no duplicate check: adding the same listener twice under one key stores
                // it twice.
                list.add(listener);
                dispatcher.listeners.put(key, list);
            }
        } catch (Throwable t) {
            ErrorReporter.report(t, MessageBuilder.build(StringDecoder.decode("")));
        }
    }
}
