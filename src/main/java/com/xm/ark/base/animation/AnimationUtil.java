package com.xm.ark.base.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 弹窗进出场动画：以中心缩放
 */
public class AnimationUtil {

    private static final long DURATION = 200;

    public static Animation getCenterScaleInAnimation(Context context) {
        return scale(0f, 1f);
    }

    public static Animation getCenterScaleOutAnimation(Context context) {
        return scale(1f, 0f);
    }

    private static Animation scale(float from, float to) {
        Animation animation = new ScaleAnimation(from, to, from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
