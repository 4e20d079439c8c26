/*
 * Renders a native ad as a single TextView holding its title, placed in the container given at
 * construction, which serves as both the ad and the banner container. setNativeDate clears the
 * container first, so rendering again replaces the old title rather than stacking another. The
 * three remaining setters ignore their values.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.view.style.INativeAdRender;

/** The safety page's own banner style: the native ad's title in the page's ad container, which it clicks through. */
public class StatReporter implements INativeAdRender {
    private final Context context;
    private final ViewGroup container;

    public StatReporter(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
    }

    @Override
    public ViewGroup getAdContainer() {
        return container;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return container;
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        container.removeAllViews();
        TextView title = new TextView(context);
        title.setText(nativeAd.getTitle());
        container.addView(title);
        // Registers both the container and the title view with the ad.
        nativeAd.registerView(container, title);
    }

    @Override
    public void setEnableDownloadGuide(boolean enable) {
    }

    @Override
    public void setWrapHeight(boolean wrapHeight) {
    }

    @Override
    public void setDisplayMarquee(boolean displayMarquee) {
    }
}
