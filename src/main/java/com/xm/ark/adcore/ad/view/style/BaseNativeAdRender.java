/*
 * Builds a white vertical ad card in code. setNativeDate fills its views from a NativeAd, shows
 * the first image through Universal Image Loader, puts any advanced view into the image area and
 * registers the whole card with the ad. The extra-info, height and marquee setters only change the
 * views they touch, so they do not depend on setNativeDate having run.
 */
package com.xm.ark.adcore.ad.view.style;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xm.ark.adcore.ad.data.result.NativeAd;

import java.util.List;
import java.util.Map;

/**
 * 原生广告的基本样式：标题、描述、大图、来源和按钮，竖排在一个容器里
 */
public class BaseNativeAdRender implements INativeAdRender {

    protected final Context context;
    protected final LinearLayout adContainer;
    protected final FrameLayout bannerContainer;
    protected final TextView titleView;
    protected final TextView descView;
    protected final ImageView imageView;
    protected final TextView extraView;
    protected final TextView buttonView;
    protected int adStyle;
    protected boolean shakeEnable;
    protected boolean enableDownloadGuide;

    public BaseNativeAdRender(Context context) {
        this.context = context;
        adContainer = new LinearLayout(context);
        adContainer.setOrientation(LinearLayout.VERTICAL);
        adContainer.setBackgroundColor(Color.WHITE);
        // Each addText call appends at once, so the call order here fixes the on-screen order:
        // title, description, image area, extra line, then button.
        titleView = addText(16, Color.BLACK);
        descView = addText(13, Color.DKGRAY);
        bannerContainer = new FrameLayout(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The image fills the banner width and crops to fill, while the container wraps its
        // height; a later advanced view, added after it, is drawn over the same area.
        bannerContainer.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adContainer.addView(bannerContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        extraView = addText(11, Color.GRAY);
        buttonView = addText(14, Color.WHITE);
        buttonView.setBackgroundColor(Color.rgb(0x1E, 0x88, 0xE5));
    }

    /**
     * Needs adContainer to exist already, since the new line is appended right away.
     */
    private TextView addText(int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(sizeSp);
        textView.setTextColor(color);
        adContainer.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    /**
     * 下载类广告的应用名、开发者等附加信息
     */
    public void setExtraInfos(Map<String, String> extraInfos) {
        // Values are joined with single spaces in the map's own iteration order and keys are
        // dropped; a null or empty map clears the line.
        extraView.setText(extraInfos == null || extraInfos.isEmpty() ? "" : TextUtils.join(" ", extraInfos.values()));
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        // A null ad leaves every view as it was.
        if (nativeAd == null) {
            return;
        }
        titleView.setText(nativeAd.getTitle());
        descView.setText(nativeAd.getDescription());
        buttonView.setText(nativeAd.getBtnText());
        List<String> images = nativeAd.getImageUrlList();
        // Only the first URL is shown. Nothing is loaded when the list is empty or the image
        // loader has not been initialised, which leaves the image view blank.
        if (images != null && !images.isEmpty() && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(images.get(0), imageView);
        }
        View advancedView = nativeAd.getAdvancedView();
        // A view that already has a parent is skipped, because ViewGroup.addView throws for a
        // child attached elsewhere; this also stops a repeated call from adding it twice.
        if (advancedView != null && advancedView.getParent() == null) {
            bannerContainer.addView(advancedView);
        }
        nativeAd.registerView(adContainer, adContainer);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
        this.enableDownloadGuide = enable;
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
        // Replaces any existing layout params with plain ViewGroup params, so the width is always
        // full and only the height changes.
        adContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                wrapHeight ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
        // Marquee needs a single line and the selected state to scroll; turning it off clears both
        // and switches to an end ellipsis.
        titleView.setSingleLine(displayMarquee);
        titleView.setEllipsize(displayMarquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleView.setSelected(displayMarquee);
    }
}
