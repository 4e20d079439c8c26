/*
 * Stand-in for the MSA OAID SDK (com.bun.miitmdid), not served by any registry here: only the
 * members the project calls. There is no MSA service on this device, so no id is ever supplied.
 */
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/** Starts the id service and hands the ids to a listener. */
public class MdidSdkHelper {
    /** The status InitSdk gives when the device has no id service. */
    public static final int DEVICE_NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return DEVICE_NOT_SUPPORTED;
    }
}
