/*
 * Adapts a NativeResponse to the NativeAd base type. Its getters expose the response's title,
 * brand, description, icon, images and logo URL, plus a button label chosen by action type.
 * doRegister registers the views with the response and forwards click and exposure callbacks to
 * the base notify methods; the single-view overload wraps its view in a list and goes through the
 * list overload. The image list and the rendered view are built on first request and then reused
 * from fields, and the view also needs the context stored at construction.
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
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd extends NativeAd<NativeResponse> {

    /**
     * Created on the first getAdvancedView call that has a context, then returned as is, so the
     * response is bound and rendered into one view only.
     */
    private XNativeView xNativeView;

    /**
     * Read only by getAdvancedView; while it is null that method returns null instead of building
     * a view.
     */
    private Context context;

    public BaiduNativeAd(Context context, NativeResponse nativeReponse,
                            IAdListener adListener) {
        // The base class gets the response and listener before the context is stored, so the
        // getters can be used without any context.
        super(nativeReponse, adListener);
        attachContext(context);
    }


    /**
     * Public, so the context can be replaced later, but it only matters until the view has been
     * built, since later calls reuse the existing view.
     */
    public void attachContext(Context context) {
        this.context = context;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull List<View> viewList) {
        // With no response or an empty list nothing is registered, so no click or exposure
        // callbacks will ever reach the listener.
        if (mNativeAdObj != null && viewList != null && viewList.size() > 0) {
            // A null container is replaced by the first view if it is a ViewGroup, else by that
            // view's parent, else left null; a parent that is not a ViewGroup makes the cast throw
            // ClassCastException.
            if (container == null) {
                View cView = viewList.get(0);
                if (cView instanceof ViewGroup) {
                    container = (ViewGroup) cView;
                } else if (cView.getParent() != null) {
                    container = (ViewGroup) cView.getParent();
                } else {
                    container = null;
                }
            }
            // A separate variable is needed because container may be reassigned above, so it isn't
            // effectively final and the anonymous listener below can't capture it.
            View clickView = container;

            // The same list is passed for both view arguments of registerViewForInteraction.
            mNativeAdObj.registerViewForInteraction(container, viewList, viewList,
                    new NativeResponse.AdInteractionListener() {

                        @Override
                        public void onAdClick() {
                            StringDecoder.lookup("");
                            // Routes the response's click through the base class so the stored
                            // listener learns of it.
                            notifyAdClick();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onADExposed() {
                            StringDecoder.lookup("");
                            // Records the impression against the resolved container before
                            // notifying the base class of the show.
                            mNativeAdObj.recordImpression(clickView);
                            notifyAdShow();
                            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("i am a java");
                            }
                        }

                        @Override
                        public void onADExposureFailed(int i) {
                            // The failure code is dropped and no notify method is called, so the
                            // listener is not told that exposure failed.
                            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                                System.out.println("code to eat roast chicken");
                            }
                        }

                        @Override
                        public void onADStatusChanged() {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }

                        @Override
                        public void onAdUnionClick() {
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    });
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup container, @NonNull View viewList) {
        // Registers through the list overload only when the looked-up method is absent from NativeAd
        int methodFound = 0;
        try {
            NativeAd.class.getDeclaredMethod(StringDecoder.lookup(""), ViewGroup.class, List.class);
            methodFound = 1;
        } catch (NoSuchMethodException noSuchMethodException) {
            noSuchMethodException.printStackTrace();
        }
        // Wrapping the single view in a one-element list lets both overloads share the same
        // registration and callback wiring.
        if (methodFound == 0) {
            StringDecoder.lookup("");
            List<View> clickViewList = new ArrayList<>();
            clickViewList.add(viewList);
            doRegister(container, clickViewList);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public List<String> getImageUrlList() {
        // Built once. A single image URL wins over the multi-picture list, and if both are empty
        // the cached list stays empty rather than null; later calls return this same list even if
        // the response changes.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> imageUrlList = mImageUrlList;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return imageUrlList;
    }

    @Override
    public String getTitle() {
        // Each text getter reads the response again on every call and does no caching or null
        // handling.
        String title = mNativeAdObj.getTitle();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return title;
    }

    @Override
    public String getSource() {
        String brandName = mNativeAdObj.getBrandName();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return brandName;
    }

    @Override
    public String getDescription() {
        String desc = mNativeAdObj.getDesc();
        for (int i = 0; i < 10; i++) {
        }
        return desc;
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return iconUrl;
    }

    @Override
    public boolean isIsApp() {
        // Only action type 2 counts as an app; for example, a response reporting 2 makes
        // getBtnText pick the download label, and any other value gives false.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return isApp;
    }

    @Override
    public String getBtnText() {
        int resId;
        // The label resource follows isIsApp, and it is read through the application's resources
        // rather than the stored context, so it works even when that context is null.
        if (isIsApp()) {
            resId = R.string.baidu_ad_btn_ad_download;
        } else {
            resId = R.string.baidu_ad_btn_ad_detail;
        }
        String string = AdSdkManager.getApplication().getResources().getString(resId);
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return string;
    }

    @Override
    public String getAdTagUrl() {
        // The logo URL comes from the response, whereas getAdTag returns a fixed drawable resource
        // bundled with this module.
        String baiduLogoUrl = mNativeAdObj.getBaiduLogoUrl();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return baiduLogoUrl;
    }

    @Override
    public int getAdTag() {
        // Resource id of the bundled logo image; it is the same for every response.
        int adLogo = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return adLogo;
    }

    @Override
    public String getSourceType() {
        String sourceType = StringDecoder.lookup("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return sourceType;
    }

    @Override
    public View getAdvancedView() {
        if (context == null) {
            StringDecoder.lookup("");
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }
        // The first build sets a one-dp gray-on-black progress bar, binds the response and renders
        // it; render runs at most once per instance because later calls skip this block.
        if (xNativeView == null) {
            xNativeView = new XNativeView(context);
            xNativeView.setShowProgress(true);
            xNativeView.setProgressBarColor(Color.GRAY);
            xNativeView.setProgressBackgroundColor(Color.BLACK);
            xNativeView.setProgressHeightInDp(1);
            xNativeView.setNativeItem(mNativeAdObj);
            xNativeView.render();
        }
        XNativeView xNativeView = this.xNativeView;
        for (int i = 0; i < 10; i++) {
        }
        return xNativeView;
    }

    @Override
    public void unRegisterView() {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

}
