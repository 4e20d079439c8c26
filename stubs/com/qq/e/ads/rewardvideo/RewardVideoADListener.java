/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

/** Events of a rewarded video ad. */
public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onError(AdError error);

    void onADShow();

    void onADExpose();

    void onReward(Map<String, Object> rewardInfo);

    void onADClick();

    void onVideoComplete();

    void onADClose();
}
