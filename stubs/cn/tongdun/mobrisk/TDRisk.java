/*
 * Stand-in for the TongDun device-risk SDK (cn.tongdun.mobrisk), which no registry here serves:
 * only the members the project calls. There is no risk service on this machine, so the
 * "black box" device token it hands out is always empty.
 */
package cn.tongdun.mobrisk;

import android.content.Context;

/** Starts the risk SDK and hands out the device's black-box token. */
public final class TDRisk {

    public static final String COUNTRY_CN = "cn";

    private TDRisk() {
    }

    public static void initWithOptions(Context context, Builder builder) {
    }

    /** The token, given to the callback (no token here: empty). */
    public static void getBlackBox(TDRiskCallback callback) {
        callback.onEvent("");
    }

    public static String getBlackBox() {
        return "";
    }

    /** Options of the SDK start. */
    public static final class Builder {
        public Builder partnerCode(String partnerCode) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder country(String country) {
            return this;
        }

        public Builder disableInstallPackageList() {
            return this;
        }

        public Builder disableSensor() {
            return this;
        }
    }
}
