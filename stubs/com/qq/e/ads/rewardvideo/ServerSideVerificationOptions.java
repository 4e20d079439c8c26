/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.rewardvideo;

/** The user and data the ad server hands on when it verifies a reward. */
public class ServerSideVerificationOptions {
    private ServerSideVerificationOptions() {
    }

    public static class Builder {
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions();
        }
    }
}
