/*
 * Holds the ad request, coin reward and tip text for one transition; the controller requires a
 * non-null ad request before it shows anything.
 */
package com.xm.ark.support.functions.video_ad_transition.data;

import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 看视频前的过渡：要看的视频广告、看完奖励的金豆与提示语
 */
public class VideoAdTransitionBean {

    private SceneAdRequest adRequest;
    private int coin;
    private String tips;

    public SceneAdRequest getAdRequest() {
        return adRequest;
    }

    public void setAdRequest(SceneAdRequest adRequest) {
        this.adRequest = adRequest;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public String getTips() {
        return tips;
    }
}
