/*
 * Sends each ad event to a primary listener and then to extra listeners. Every IAdListener method
 * wraps its call in a small Event and passes it to dispatch, which calls the primary first and
 * then each extra listener in list order. Events that carry error details or extra rewards reach
 * IAdListener2 targets in full form. Plain targets get the no-argument show failure, or nothing at
 * all.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.IAdListenerProxy;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.adcore.core.bean.ReservedBean;

import java.util.Collections;
import java.util.List;

/**
 * 把每个广告事件转给调用方的回调，再转给另外登记的回调
 */
public class AdInteractionListener implements IAdListenerProxy {

    private final IAdListener listener;
    private final List<IAdListener> listeners;

    public AdInteractionListener(IAdListener listener, List<IAdListener> listeners) {
        this.listener = listener;
        // The given list is kept by reference, not copied, so later changes to it affect later
        // events; a null list becomes an empty list.
        this.listeners = listeners != null ? listeners : Collections.<IAdListener>emptyList();
    }

    @Override
    public IAdListener getSourceListener() {
        return listener;
    }

    private interface Event {
        void send(IAdListener target);
    }

    private void dispatch(Event event) {
        if (listener != null) {
            event.send(listener);
        }
        for (IAdListener other : listeners) {
            // Skips nulls and the primary itself, compared by identity, so the primary is not
            // called twice for one event.
            if (other != null && other != listener) {
                event.send(other);
            }
        }
    }

    @Override
    public void onAdLoaded() {
        dispatch(IAdListener::onAdLoaded);
    }

    @Override
    public void onAdFailed(String msg) {
        dispatch(target -> target.onAdFailed(msg));
    }

    @Override
    public void onAdShowed() {
        dispatch(IAdListener::onAdShowed);
    }

    @Override
    public void onAdShowFailed() {
        dispatch(IAdListener::onAdShowFailed);
    }

    @Override
    public void onAdShowFailed(ErrorInfo errorInfo) {
        dispatch(target -> {
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onAdShowFailed(errorInfo);
            } else {
                // Plain IAdListener targets fall back to the no-argument show failure and lose
                // errorInfo.
                target.onAdShowFailed();
            }
        });
    }

    @Override
    public void onAdClicked() {
        dispatch(IAdListener::onAdClicked);
    }

    @Override
    public void onAdClosed() {
        dispatch(IAdListener::onAdClosed);
    }

    @Override
    public void onRewardFinish() {
        dispatch(IAdListener::onRewardFinish);
    }

    @Override
    public void onSkippedVideo() {
        dispatch(IAdListener::onSkippedVideo);
    }

    @Override
    public void onStimulateSuccess() {
        dispatch(IAdListener::onStimulateSuccess);
    }

    @Override
    public void onStimulateFail(ErrorInfo errorInfo) {
        dispatch(target -> {
            // Only IAdListener2 targets are told about a failed stimulate; plain listeners get no
            // call at all.
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onStimulateFail(errorInfo);
            }
        });
    }

    @Override
    public void onVideoFinish() {
        dispatch(IAdListener::onVideoFinish);
    }

    @Override
    public void onAdExtraReward(ReservedBean reservedBean) {
        dispatch(target -> {
            // The same holds for extra rewards: a plain IAdListener is skipped.
            if (target instanceof IAdListener2) {
                ((IAdListener2) target).onAdExtraReward(reservedBean);
            }
        });
    }
}
