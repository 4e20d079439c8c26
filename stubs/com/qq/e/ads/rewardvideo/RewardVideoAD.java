/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

/** A rewarded video ad for one position. */
public class RewardVideoAD extends LiteAbstractAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        super(posId);
        this.listener = listener;
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener);
    }

    /** The same, for the ad a server bid (token) won. */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        this(context, posId, listener);
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
    }

    /** Requests the ad: no ad comes back. */
    public void loadAD() {
        post(() -> listener.onError(new AdError(NO_AD_CODE, NO_AD_MESSAGE)));
    }

    /** Nothing is ever loaded, so nothing has been shown. */
    public boolean hasShown() {
        return false;
    }

    /** Shows a loaded ad: none is ever loaded, so nothing is shown. */
    public void showAD() {
    }
}
