package com.xm.ark.adcore.ad.view;

import android.app.Application;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.view.style.BaseNativeAdRender;
import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;
import com.xm.ark.adcore.core.AdWorkerParams;

import java.util.Random;

/**
 * 插屏样式的原生广告：基本样式的素材加一个关闭按钮；倒计时结束前关闭按钮只显示秒数
 */
public class NativeInteractionView2 extends FrameLayout {

    private final int adStyle;
    private final NativeAd<?> nativeAd;
    private final AdLoadListener listener;
    private int errorClickRate;
    private int totalCountdownTime;
    private IInteractionAdRender render;

    public NativeInteractionView2(Application application, int adStyle, AdWorkerParams params, NativeAd<?> nativeAd, AdLoadListener listener) {
        super(application);
        this.adStyle = adStyle;
        this.nativeAd = nativeAd;
        this.listener = listener;
        setBackgroundColor(Color.argb(0x99, 0, 0, 0));
    }

    /**
     * 点关闭按钮时按这个百分比算作点击了广告
     */
    public void setErrorClickRate(int errorClickRate) {
        this.errorClickRate = errorClickRate;
    }

    public void setTotalCountdownTime(int totalCountdownTime) {
        this.totalCountdownTime = totalCountdownTime;
    }

    protected IInteractionAdRender wrapRender(IInteractionAdRender render) {
        return render;
    }

    public void render() {
        render = wrapRender(new InteractionRender());
        render.setNativeDate(nativeAd);
        removeAllViews();
        addView(render.getAdContainer(), new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        View closeBtn = render.getCloseBtn();
        closeBtn.setOnClickListener(v -> {
            if (errorClickRate > 0 && new Random().nextInt(100) < errorClickRate) {
                render.getAdContainer().performClick();
                return;
            }
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        countdown(closeBtn, totalCountdownTime);
        if (listener != null) {
            listener.onAdShowed();
        }
    }

    private void countdown(View closeBtn, int seconds) {
        TextView closeText = (TextView) closeBtn;
        closeBtn.setEnabled(seconds <= 0);
        closeText.setText(seconds <= 0 ? "关闭" : String.valueOf(seconds));
        if (seconds > 0) {
            postDelayed(() -> countdown(closeBtn, seconds - 1), 1000L);
        }
    }

    private final class InteractionRender extends BaseNativeAdRender implements IInteractionAdRender {

        private final TextView closeBtn;

        InteractionRender() {
            super(NativeInteractionView2.this.getContext());
            setAdStyle(adStyle);
            closeBtn = new TextView(context);
            closeBtn.setTextColor(Color.WHITE);
            closeBtn.setBackgroundColor(Color.DKGRAY);
            closeBtn.setGravity(Gravity.CENTER);
            adContainer.addView(closeBtn, 0);
        }

        @Override
        public View getCloseBtn() {
            return closeBtn;
        }
    }
}
