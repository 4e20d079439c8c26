/*
 * Builds scale animations that pivot on the view's center, growing from nothing for entry and
 * shrinking to nothing for exit.
 */
package com.xm.ark.base.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 弹窗进出场动画：以中心缩放
 */
public class AnimationUtil {

    private static final long DURATION = 200;

    public static AnimationSet getCenterScaleInAnimation(Context context) {
        return scale(0f, 1f);
    }

    public static AnimationSet getCenterScaleOutAnimation(Context context) {
        return scale(1f, 0f);
    }

    private static AnimationSet scale(float from, float to) {
        AnimationSet set = new AnimationSet(true);
        // A pivot of 0.5 relative to self is the view's center on both axes; going from 0 to 1
        // grows the view to full size.
        set.addAnimation(new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
        set.setDuration(DURATION);
        // fillAfter keeps the final scale, so an exit animation leaves the view at size zero until
        // it is cleared.
        set.setFillAfter(true);
        return set;
    }
}
