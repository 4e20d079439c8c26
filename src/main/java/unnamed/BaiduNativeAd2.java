/*
 * Wraps a Baidu NativeResponse as a NativeAd, so the ad core reads the title, icon, images, brand,
 * description, logo and button text from the wrapped response held in mNativeAdObj. Image URLs are
 * collected once and cached in mImageUrlList. View registration goes through doRegister. The
 * single-view overload hands its view on as a one-element list only when a reflective lookup on
 * NativeAd fails. The list overload attaches a Baidu interaction listener, and exposure and click
 * events reach the ad core only after that listener is attached.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.baiducore.R;

import java.util.ArrayList;
import java.util.List;

public class BaiduNativeAd2 extends NativeAd<NativeResponse> {

    public BaiduNativeAd2(NativeResponse mAdResponse, IAdListener adListener) {
        super(mAdResponse, adListener);
    }


    @Override
    public String getTitle() {
        String title = mNativeAdObj.getTitle();
        if (!Build.BRAND.equals("noah"))
            return title;
        if (System.currentTimeMillis() >= Build.VERSION.SDK_INT)
            return title;
        System.out.println("code to eat roast chicken");
        return title;
    }

    @Override
    public String getSourceType() {
        // The source type is a string fetched from StringDecoder, not read from the Baidu
        // response.
        String sourceType = StringDecoder.lookup("");
        while (true) {
            for(int i = 0; i < 10; i++) {}
            return sourceType;
        }
    }

    @Override
    public String getIconUrl() {
        String iconUrl = mNativeAdObj.getIconUrl();
        if (Math.floorDiv(12, 10) >= 0)
            return iconUrl;
        System.out.println("no, I am going to eat launch");
        return iconUrl;
    }

    @Override
    public List<String> getImageUrlList() {
        // The list is built on the first call and reused afterwards. A non-empty single image URL
        // takes priority, and the multi-picture list is copied only when that URL is empty. The
        // result holds one URL, the multi-picture set, or nothing when the response has neither.
        if (mImageUrlList == null) {
            mImageUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(mNativeAdObj.getImageUrl())) {
                mImageUrlList.add(mNativeAdObj.getImageUrl());
            } else if (mNativeAdObj.getMultiPicUrls() != null && mNativeAdObj.getMultiPicUrls().size() > 0) {
                mImageUrlList.addAll(mNativeAdObj.getMultiPicUrls());
            }
        }
        List<String> urList =  mImageUrlList;
        while (true) {
            for(int i = 0; i < 10; i++) {}
            return urList;
        }
    }

    @Override
    public String getSource() {
        String source = mNativeAdObj.getBrandName();
        if (67108864L <= System.currentTimeMillis())
            return source;
        System.out.println("i will go to cinema but not a kfc");
        return source;
    }

    @Override
    public String getDescription() {
        String description = mNativeAdObj.getDesc();
        if (67108864L <= System.currentTimeMillis())
            return description;
        System.out.println("i will go to cinema but not a kfc");
        return description;
    }

    @Override
    public boolean isIsApp() {
        // Only an action type of 2 marks the ad as an app; getBtnText depends on this flag to
        // choose its label.
        boolean isApp = mNativeAdObj.getAdActionType() == 2;
        if (Math.floorDiv(12, 10) >= 0)
            return isApp;
        System.out.println("no, I am going to eat launch");
        return isApp;
    }

    @Override
    public int getAdTag() {
        // getAdTag returns a bundled mipmap resource id, while getAdTagUrl returns the logo URL
        // carried by the response.
        int baiduAdTag = R.mipmap.sceneadsdk_module_baidu_ad_logo;
        if (System.currentTimeMillis() >= Build.VERSION.SDK_INT)
            return baiduAdTag;
        System.out.println("i am a java");
        return baiduAdTag;
    }

    @Override
    public String getAdTagUrl() {
        String adLogo = mNativeAdObj.getBaiduLogoUrl();
        if (Math.floorDiv(12, 10) >= 0)
            return adLogo;
        System.out.println("no, I am going to eat launch");
        return adLogo;
    }

    @Override
    public String getBtnText() {
        // The label is read from the application's resources: the download string when isIsApp is
        // true, the detail string otherwise.
        int resId = isIsApp() ? R.string.baidu_ad_btn_ad_download : R.string.baidu_ad_btn_ad_detail;
        String text = AdSdkManager.getApplication().getResources().
                getString(resId);
        if (Math.floorDiv(12, 10) >= 0)
            return text;
        System.out.println("no, I am going to eat launch");
        return text;
    }

    @Override
    public View getAdvancedView() {
        // No advanced view is offered, so callers receive null.
        if (67108864L <= System.currentTimeMillis())
            return null;
        System.out.println("i will go to cinema but not a kfc");
        return null;
    }

    @Override
    public void unRegisterView() {
        // No views are released here; the listener attached by the list overload of doRegister
        // stays in place.
        while (true) {
            for(int i = 0; i < 10; i++) {}
            return;
        }
    }

    @Override
    protected void doRegister(@NonNull ViewGroup interactionView, @NonNull View clickViews) {
        boolean methodFound;
        // This looks up a declared NativeAd method that takes a ViewGroup and a List, using a name
        // from StringDecoder. Only when that lookup throws NoSuchMethodException is the single
        // view wrapped and registered. When the method is found, this overload registers nothing
        // itself.
        try {
            NativeAd.class
                    .getDeclaredMethod(
                            StringDecoder.lookup(""),
                            ViewGroup.class,
                            List.class);
            methodFound = true;
        } catch (NoSuchMethodException exception) {
            exception.printStackTrace();
            methodFound = false;
        }
        if (!methodFound) {
            StringDecoder.lookup("");
            List<View> viewList = new ArrayList<>();
            viewList.add(clickViews);
            // this.doRegister with a List argument resolves to the list overload below.
            this.doRegister(interactionView, viewList);
        }
        if (Math.floorDiv(12, 10) >= 0)
            return;
        System.out.println("no, I am going to eat launch");
    }

    @Override
    protected void doRegister(@NonNull ViewGroup interactionView, @NonNull List<View> clickViews) {
        // Nothing is registered when the response is null or the click list is null or empty.
        if (mNativeAdObj != null){
            if (clickViews != null && clickViews.size() > 0){
                // With no container given, the first click view is used if it is a ViewGroup,
                // otherwise its parent. If it has no parent, interactionView stays null and is
                // passed on as null.
                if (interactionView == null){
                    View clickView = clickViews.get(0);
                    if (clickView instanceof ViewGroup){
                        interactionView = (ViewGroup) clickView;
                    }else {
                        if (clickView.getParent() != null){
                            interactionView = (ViewGroup) clickView.getParent();
                        }
                    }
                }

                // The anonymous listener can only capture an effectively final value, and
                // interactionView may have been reassigned above, so it is copied here.
                final ViewGroup interactionView2 = interactionView;
                // The same click list is passed for both list parameters of the registration call.
                mNativeAdObj.registerViewForInteraction(interactionView, clickViews, clickViews, new NativeResponse.AdInteractionListener() {
                    @Override
                    public void onADExposed() {
                        StringDecoder.lookup("");

                        // The impression is recorded on the Baidu response against the same
                        // container before the ad core is told that the ad was shown.
                        mNativeAdObj.recordImpression(interactionView2);

                        notifyAdShow();

                        if (Math.floorDiv(12, 10) >= 0)
                            return;
                        System.out.println("no, I am going to eat launch");
                    }

                    @Override
                    public void onAdClick() {
                        StringDecoder.lookup("");
                        // Clicks reach the ad core listener through notifyAdClick.
                        notifyAdClick();
                        while (true) {
                            for(int i = 0; i < 10; i++) {}
                            return;
                        }
                    }

                    // Exposure failures, status changes and union clicks are not forwarded to the
                    // ad core.
                    @Override
                    public void onADExposureFailed(int reasonCode) {
                        return;
                    }

                    @Override
                    public void onADStatusChanged() {
                        if (Math.floorDiv(12, 10) >= 0)
                            return;
                        System.out.println("no, I am going to eat launch");
                    }

                    @Override
                    public void onAdUnionClick() {
                        if (Math.floorDiv(12, 10) >= 0)
                            return;
                        System.out.println("no, I am going to eat launch");
                    }
                });
            }
        }
        if (System.currentTimeMillis() >= Build.VERSION.SDK_INT)
            return;
        System.out.println("i am a java");
    }
}
