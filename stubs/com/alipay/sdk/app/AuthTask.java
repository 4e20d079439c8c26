/*
 * Stand-in for com.alipay.sdk.app.AuthTask of the Alipay SDK, which no registry here serves.
 * A sign-in stand-in: there is no Alipay app behind it, so every request comes back not
 * authorised (result status "4000", no auth code, no user id).
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.Map;

public class AuthTask {

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        return PayTask.failed("Alipay is not available on this device: not authorised");
    }
}
