/*
 * Stand-in for the Tencent GDT ad SDK (com.qq.e), not served by any registry here: only the
 * members the project calls. No ad server stands behind it: every request answers through its
 * listener, on the main thread, that no ad is available.
 */
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;

import java.util.Map;

/** The view of one template-rendered ad. The stand-in never serves one. */
public abstract class NativeExpressADView extends FrameLayout {

    protected NativeExpressADView(Context context) {
        super(context);
    }

    public abstract AdData getBoundData();

    public abstract Map<String, Object> getExtraInfo();

    public abstract void render();

    public abstract void sendWinNotification(int price);

    public abstract void sendLossNotification(int winPrice, int reason, String winAdnId);

    public abstract void destroy();
}
