/*
 * Implements all three AnimationListener callbacks as no-ops, so a subclass overrides only the
 * ones it needs.
 */
package com.xm.ark.support.views.others;

import android.view.animation.Animation;

/**
 * 只需要重写关心的回调的动画监听
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
