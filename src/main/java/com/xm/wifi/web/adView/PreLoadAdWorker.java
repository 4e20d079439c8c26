/*
 * Keeps the request it was built with, so setAdIds can rewrite the entrance and source on that
 * same object between construction and the show call in showAd.
 */
package com.xm.wifi.web.adView;

import android.app.Activity;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 预先加载的广告位：先加载，页面需要时再展示，展示时可改记这次的入口与来源
 */
public class PreLoadAdWorker extends AdWorker {

    /**
     * The same object given to the superclass, not a copy.
     */
    private final SceneAdRequest request;

    public PreLoadAdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params, IAdListener listener) {
        super(activity, request, params, listener);
        this.request = request;
    }

    /** 这次展示的入口与来源 */
    public void setAdIds(String activityEntrance, String activitySource) {
        request.setActivityEntrance(activityEntrance);
        request.setActivitySource(activitySource);
    }

    public void showAd(Activity activity) {
        show(activity);
    }
}
