/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

/** The SDK configuration. */
public class SdkConfig {
    final String appId;

    private SdkConfig(String appId) {
        this.appId = appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(appId);
        }
    }
}
