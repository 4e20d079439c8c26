/*
 * A single shared instance runs one flow per call: pick an activity, show WatchAdDelegateDialog
 * with the bean, then load the ad. On load the dialog is dismissed and the ad is shown; on failure
 * only the dialog is dismissed; on close the AdWorker is destroyed. The same events are also
 * forwarded to the caller's IAdListener.
 */
package com.xm.ark.support.functions.video_ad_transition;

import android.app.Activity;
import android.content.Context;

import com.xm.ark.adcore.ad.listener.AdInteractionListener;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import java.util.Collections;

/**
 * 看视频前的过渡：视频广告加载时显示看广告的提示弹窗（奖励与用户的金豆），
 * 加载好了关掉弹窗展示广告，加载失败也关掉弹窗；广告的事件也转给调用方的监听
 */
public class VideoAdTransitionController {

    private static final VideoAdTransitionController INS = new VideoAdTransitionController();

    public static VideoAdTransitionController getIns() {
        return INS;
    }

    public void showTransitionIfNeed(Context context, VideoAdTransitionBean bean, IAdListener listener) {
        Activity activity = context instanceof Activity ? (Activity) context : AdSdkManager.getTopActivity();
        // If the activity, bean or ad request is missing, nothing is shown and no ad is loaded.
        if (activity == null || bean == null || bean.getAdRequest() == null) {
            return;
        }
        WatchAdDelegateDialog dialog = new WatchAdDelegateDialog(activity);
        // A one-element array lets the listener, which is created before the worker exists, reach
        // the worker later.
        AdWorker[] worker = new AdWorker[1];
        worker[0] = new AdWorker(activity, bean.getAdRequest(), new AdWorkerParams(), new AdInteractionListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                worker[0].show(activity);
            }

            @Override
            public void onAdFailed(String msg) {
                dialog.dismiss();
            }

            @Override
            public void onAdClosed() {
                worker[0].destroy();
            }
        }, Collections.singletonList(listener)));
        // The dialog is shown before load starts, so it stays visible while the ad loads.
        dialog.show(bean);
        worker[0].load();
    }
}
