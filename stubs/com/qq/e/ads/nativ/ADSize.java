/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.nativ;

/** The size a template ad is rendered at. */
public class ADSize {
    /** A height the ad picks for the width it is given. */
    public static final int AUTO_HEIGHT = -2;

    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
