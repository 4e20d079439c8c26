/*
 * Shows a title and a Lottie animation, both inflated from XML. The animation plays as soon as the
 * view is attached, and the view hides itself five seconds later. The child views are looked up in
 * onFinishInflate, so the layout must contain both ids before the view is attached. After its
 * first layout pass the view shrinks itself proportionally if it got less room than its design
 * size. Detaching stops the animation and drops the pending hide.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.calvevan.app.StringDecoder;
import com.xm.ark.R;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;

public class ShakeView extends LinearLayout {

    private TextView titleView;
    private LottieAnimationView lottieView;

    /**
     * Posted on the UI thread 5000 ms after each attach; it stops the animation and sets the view
     * GONE.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            lottieView.cancelAnimation();
            setVisibility(GONE);
        }
    };


    public ShakeView(Context context) {
        this(context, null);
    }

    public ShakeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ShakeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        lottieView = findViewById(R.id.lottie_anim_view);
        titleView = findViewById(R.id.tv_title);
        lottieView.setAnimation(StringDecoder.decode(""));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 只需在首次布局完成后处理一次
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scaleToFit(getMeasuredWidth(), getMeasuredHeight());
            }

        });
        lottieView.playAnimation();
        ThreadUtils.runInUIThreadDelayed(hideRunnable, 5000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        lottieView.cancelAnimation();
        // Without removing the pending hide here, it could still run after the view has left the
        // window.
        ThreadUtils.removeFromUiThread(hideRunnable);
    }

    /**
     * 必要的布局大小调整：可用区域小于设计尺寸时等比缩小
     *
     * @param width  整体布局的宽度
     * @param height 整体区域高度
     */
    private void scaleToFit(int width, int height) {
        int originW = PxUtils.dip2px(270);
        int originH = PxUtils.dip2px(130);

        // The view is only ever scaled down, never up, and using the smaller ratio keeps the
        // aspect ratio while fitting both sides. Example: 135 dp wide by 130 dp high gives ratios
        // 0.5 and 1, so both scales become 0.5.
        if (width < originW || height < originH) {
            float scaleWidth = width * 1.0f / originW;
            float scaleHeight = height * 1.0f / originH;
            float scale = Math.min(scaleWidth, scaleHeight);
            this.setScaleX(scale);
            this.setScaleY(scale);
        }
    }
}
