/*
 * Stand-in for the Shumeng device-id SDK (cn.shuzilm.core), not served by any registry here: only the
 * members the project calls. There is no Shumeng service on this device, so no id is ever handed back.
 */
package cn.shuzilm.core;

import android.content.Context;

/** Starts the device-id service and asks it for the open anonymous ids. */
public final class Main {

    private Main() {
    }

    public static void init(Context context, String appKey) {
    }

    public static void setConfig(String key, String value) {
    }

    /** The service is absent: the listener is never called. */
    public static void getOpenAnmsID(Context context, Listener listener) {
    }

    /** The service is absent: the listener is never called. */
    public static void getHMSOpenAnmsID(Context context, Listener listener) {
    }
}
