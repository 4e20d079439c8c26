/*
 * Adapts a NativeResponse from the ad SDK to the NativeAd base type. The getters read title,
 * description, icon, images, brand and action type from the wrapped mNativeAdObj, and
 * getAdvancedView builds a video view once and caches it in nativeView. Registration runs through
 * doRegister(ViewGroup, View), which can delegate to the list overload. That overload hands the
 * container and views to registerViewForInteraction and turns exposure, exposure-failure and click
 * callbacks into notifyAdShow, notifyAdShowFailed and notifyAdClick. The Context given to the
 * constructor is needed only to build the video view.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd3 extends NativeAd<NativeResponse> {

    /**
     * Video view created lazily by getAdvancedView; once built, it is reused by every later call
     * on this instance.
     */
    protected XNativeView nativeView;
    /**
     * Set by the constructor through setContext and read only when the video view is first built.
     */
    private Context context;

    public BaiduNativeAd3(Context context, NativeResponse oAd,
                          IAdListener listener) {
        super(oAd, listener);
        setContext(context);
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickView, @NonNull View innerView) {
        // The reflective probe looks on NativeAd for a method, named by StringDecoder.lookup, that
        // takes (ViewGroup, List). If it exists, this method registers nothing itself. If it does
        // not, the caught NoSuchMethodException is printed and the single view is registered
        // below.
        boolean hasDoRegister = false;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.lookup(""), ViewGroup.class, List.class);
            hasDoRegister = true;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        if (!hasDoRegister) {
            StringDecoder.lookup("");
            // Wraps the one inner view in a one-element list, so both overloads end in the same
            // registerViewForInteraction path.
            List<View> views = new ArrayList<>();
            views.add(innerView);
            doRegister(clickView, views);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public int getAdTag() {
        // Returns a drawable resource id of the bundled logo, not a URL; getAdTagUrl gives the
        // remote logo instead.
        int logo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return logo;
    }

    @Override
    public String getAdTagUrl() {
        String tagUrl = StringDecoder.lookup("") + mNativeAdObj.getBaiduLogoUrl();
        // The returned value is the logo URL from the response, unchanged.
        String url = mNativeAdObj.getBaiduLogoUrl();
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return url;
    }

    @Override
    public View getAdvancedView() {
        // A video view is offered only when the response has a non-empty video URL and a positive
        // duration. For example, a URL with duration 0 returns null, so the caller gets no
        // advanced view.
        if (TextUtils.isEmpty(mNativeAdObj.getVideoUrl()) || mNativeAdObj.getDuration() <= 0) {
            StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {}
            return null;
        }
        // Without a context no XNativeView can be constructed, so null is returned here as well.
        if (context == null) {
            StringDecoder.lookup("");
            if (Build.BRAND.equals("noah")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return null;
        }
        // Built once: the progress bar is shown, gray on black and 1 dp high, and the view is
        // bound to the response and rendered. Later calls skip this block, so a context set
        // afterwards has no effect on an existing view.
        if (nativeView == null) {
            nativeView = new XNativeView(context);
            nativeView.setShowProgress(true);
            nativeView.setProgressBarColor(Color.GRAY);
            nativeView.setProgressBackgroundColor(Color.BLACK);
            nativeView.setProgressHeightInDp(1);
            nativeView.setNativeItem(mNativeAdObj);
            nativeView.render();
        }
        View view = nativeView;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return view;
    }

    @Override
    public String getBtnText() {

        // App-download ads (action type 2) get the download label and all others get the detail
        // label. The text comes from the application's resources, so this works even when the
        // context field is null.
        int tipsId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String tip = AdSdkManager.getApplication().getResources().getString(tipsId);
        if (Build.BRAND.equals("noah")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return tip;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String url = mNativeAdObj.getIconUrl();
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    @Override
    public List<String> getImageUrlList() {
        // Computed once and cached in the inherited mImageUrlList. A single image URL is
        // preferred, and the multi-picture list is used only when that URL is empty. For example,
        // image "a" with pictures [b, c] yields [a]. If both are missing, an empty list is cached
        // and returned on every later call.
        if (this.mImageUrlList == null) {
            this.mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                this.mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else {
                if (mNativeAdObj.getMultiPicUrls() != null
                        && mNativeAdObj.getMultiPicUrls().size() > 0) {
                    this.mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
                }
            }
        }
        List<String> urlList = this.mImageUrlList;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return urlList;
    }

    @Override
    public String getSource() {
        // The advertiser's brand name from the response is reported as the source.
        String brandName = mNativeAdObj.getBrandName();

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return brandName;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.lookup("");
        for (int i = 0; i < 10; i++) {}
        return sourceType;
    }

    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        for (int i = 0; i < 10; i++) {}
        return title;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app ad; every other value gives false, which switches
        // getBtnText to the detail label.
        boolean isapp = mNativeAdObj.getAdActionType() == 2;

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return isapp;
    }

    /**
     * Replaceable after construction, but it only matters until getAdvancedView has built the
     * video view.
     */
    public void setContext(Context context) {
        this.context = context;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup clickView, @NonNull List<View> innerView) {
        // Nothing is registered unless there is a response and at least one inner view; in that
        // case no exposure or click callbacks will ever arrive.
        if (mNativeAdObj != null && innerView != null && innerView.size() > 0) {
            // If no container is given, it is derived from the first inner view: the view itself
            // if it is a ViewGroup, otherwise its parent.
            if (clickView == null) {
                // Fall back to the first view itself or its parent as the container.
                View firstView = innerView.get(0);
                if (firstView instanceof ViewGroup) {
                    clickView = (ViewGroup) firstView;
                } else {
                    if (firstView.getParent() != null) {
                        clickView = (ViewGroup) firstView.getParent();
                    } else {
                        // No container could be found, so registration goes ahead with a null
                        // container.
                        clickView = null;
                    }
                }
            }
            // Final copy of the resolved container, so the anonymous listener can capture it for
            // recordImpression.
            final View interactionView = clickView;
            // The same inner-view list is passed for both list arguments of the SDK call.
            mNativeAdObj.registerViewForInteraction(clickView, innerView, innerView,
                    new NativeResponse.AdInteractionListener() {
                        @Override
                        public void onADExposed() {
                            StringDecoder.lookup("");
                            // The impression is recorded against the container before the base
                            // class is told the ad was shown.
                            mNativeAdObj.recordImpression(interactionView);
                            notifyAdShow();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onADExposureFailed(int muReason) {
                            // Starts from a default reason string; codes 1, 3, 4 and 5 each pick
                            // another string, and any other code keeps the default. The raw code
                            // always goes into the ErrorInfo beside the chosen text.
                            String reason = StringDecoder.lookup("");
                            switch (muReason) {
                                case 1:
                                    reason = StringDecoder.lookup("");
                                    break;
                                case 3:
                                    reason = StringDecoder.lookup("");
                                    break;
                                case 4:
                                    reason = StringDecoder.lookup("");
                                    break;
                                case 5:
                                    reason = StringDecoder.lookup("");
                                    break;
                                default:
                                    break;
                            }
                            notifyAdShowFailed(new ErrorInfo(muReason, reason));
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                            StringDecoder.lookup("");
                            if (Build.BRAND.equals("noah")
                                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onAdClick() {
                            StringDecoder.lookup("");
                            // Only this click callback reaches the base class; onAdUnionClick and
                            // onADStatusChanged notify nothing.
                            notifyAdClick();
                            for (int i = 0; i < 10; i++) {}
                        }

                        @Override
                        public void onAdUnionClick() {
                            StringDecoder.lookup("");
                            for (int i = 0; i < 10; i++) {}
                        }
                    });
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void unRegisterView() {
        for (int i = 0; i < 10; i++) {}
    }
}
