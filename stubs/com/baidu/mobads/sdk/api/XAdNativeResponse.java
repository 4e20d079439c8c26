/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

/** A self-rendered ad whose video can be fetched ahead. The stand-in never serves one. */
public interface XAdNativeResponse extends NativeResponse {
    void preloadVideoMaterial();
}
