/*
 * Stand-in for the Kuaishou ad SDK (com.kwad.sdk), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.kwad.sdk.api;

/** How a video ad plays. */
public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    /** Plays the video with or without sound: no video is ever played here. */
    public void setVideoSoundEnable(boolean enable) {
    }

    public static class Builder {
        public Builder showLandscape(boolean landscape) {
            return this;
        }

        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
