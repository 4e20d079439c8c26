/*
 * Shows a full-screen dimmed overlay with a gift-opening animation in the middle of its parent.
 * The constructor inflates the gift layout into a fixed square, sets the translucent background
 * and starts hidden. openGiftAnimation starts five image animations together and makes the overlay
 * visible. Only the top-left coin's animation has an end listener, so its end alone fires the
 * caller's callback and hides the overlay again.
 */
package com.xm.ark.support.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.views.others.SimpleAnimationListener;

/**
 * 通用的领取礼物动画视图
 *
 */
public class CommonRewardGiftView extends RelativeLayout {
    public CommonRewardGiftView(Context context) {
        this(context, null);
    }

    public CommonRewardGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Starts hidden, so nothing covers the screen until openGiftAnimation makes it visible.
        setVisibility(GONE);

        // Not attached on inflation, so it can be added below with its own centred, fixed-size
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.scenesdk_common_get_gift_layout, this, false);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Both sides are set to 228dp converted to pixels, which replaces the WRAP_CONTENT values
        // given just above.
        layoutParams.width = PxUtils.dip2px(228);
        layoutParams.height = PxUtils.dip2px(228);
        layoutParams.addRule(CENTER_IN_PARENT);
        addView(view, layoutParams);


        // ARGB colour with alpha 0x88 (about 53% opaque) over black, which dims the content behind
        // the animation.
        setBackgroundColor(0x88000000);
    }

    /**
     * The callback may be null; it runs once, when the top-left coin animation ends.
     */
    public void openGiftAnimation(final IAnimationListener animationListener) {

        ((ImageView) findViewById(R.id.scene_ad_sdk_gift_anim_bg)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_bg));
        ((ImageView) findViewById(R.id.scene_ad_sdk_gift_anim_gift)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_gift));
        ((ImageView) findViewById(R.id.scene_ad_sdk_gift_anim_big_coin)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_big_coin));
        final ImageView leftTopCoin = findViewById(R.id.scene_ad_sdk_gift_anim_left_top_coin);
        final Animation leftTopCoinAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_left_top_coin);
        leftTopCoin.startAnimation(leftTopCoinAnimation);
        leftTopCoinAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The listener is optional, so it is called only when one was passed in.
                if (animationListener != null) {
                    animationListener.onEnd();
                }

                // Hides the overlay after the callback, so the view can be reused for another
                // openGiftAnimation call.
                setVisibility(GONE);

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        ((ImageView) findViewById(R.id.scene_ad_sdk_gift_anim_right_top_coin)).startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.sceneadsdk_gift_anim_right_top_coin));
        setVisibility(VISIBLE);

        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Callback told when the gift animation has finished and the overlay is hidden.
     */
    public interface IAnimationListener {
        void onEnd();
    }
}
