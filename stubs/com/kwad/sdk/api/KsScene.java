/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

import java.util.Map;

/** What one ad request asks for: the ad position, and the bid it was won with. */
public class KsScene {
    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
