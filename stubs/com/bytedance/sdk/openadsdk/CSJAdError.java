/*
 * Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), not served by any registry
 * here: only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.bytedance.sdk.openadsdk;

/** Why a request failed. */
public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
