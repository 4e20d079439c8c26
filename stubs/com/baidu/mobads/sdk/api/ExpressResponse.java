/*
 * Stand-in for the Baidu Mobads SDK (com.baidu.mobads.sdk.api), not served by any registry here:
 * only the members the project calls. No ad server stands behind it: every request answers
 * through its listener, on the main thread, that no ad is available.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;

/** One template-rendered ad. The stand-in never serves one. */
public interface ExpressResponse {
    String getECPMLevel();

    int getStyleType();

    boolean isAdAvailable();

    View getExpressAdView();

    void render();

    void bindInteractionActivity(Activity activity);

    void setInteractionListener(ExpressInteractionListener listener);

    void biddingSuccess(String ecpm);

    void biddingFail(String ecpm, HashMap<String, Object> info);

    interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdUnionClick();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }
}
