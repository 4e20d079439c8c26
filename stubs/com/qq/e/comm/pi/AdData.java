/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.comm.pi;

/** What a loaded ad tells about itself. */
public interface AdData {
    int getECPM();

    String getECPMLevel();
}
