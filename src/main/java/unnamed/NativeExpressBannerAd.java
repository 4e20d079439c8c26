/*
 * Loads one native express ad through the Tencent ad SDK's NativeExpressAD and shows it as a
 * banner in the container taken from the worker params. onLoadStarted builds the SDK listener,
 * sizes the ad to the container width and requests a single ad. The listener stores the returned
 * view in adView, which doShow, the bidding callbacks and readExtraInfo all read. doShow only
 * attaches anything after onADLoaded has set adView, and destroyView releases the view once its
 * wrapper layout is removed from the container.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.calvevan.app.StringDecoder;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.controller.RemoveListenerBinder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import java.util.List;

import org.json.JSONObject;

public class NativeExpressBannerAd extends RewardVideoAdLoader {

    /**
     * Set only in onADLoaded and null until a load succeeds; readExtraInfo uses it without a null
     * check, so it must run after a successful load.
     */
    private NativeExpressADView adView;

    public NativeExpressBannerAd(Context rootContext, AdSource adSource,
                                 PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String bidResponse) {
        super(rootContext, adSource, positionConfigItem, adListener, adWorkerParams, bidResponse);

    }

    private void destroyView() {
        NativeExpressADView view = adView;
        if (view != null) {
            view.destroy();
        }
    }

    @Override
    protected void doShow(Activity activity) {


        // A null parent keeps a second doShow from adding the same view again, since Android
        // throws when a view that already has a parent is added elsewhere; with no container the
        // method returns without rendering.
        if (adView != null && adView.getParent() == null &&
                params != null) {
            ViewGroup adContainer = params.getBannerContainer();
            if (adContainer == null) {
                return;
            }
            // Render is requested before attaching; its outcome arrives through onRenderSuccess or
            // onRenderFail.
            adView.render();

            FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.
                    LayoutParams.WRAP_CONTENT);

            // The wrapper spans the container width with wrap-content height, and the ad is
            // centred inside it, so an ad narrower than the container sits in the middle.
            FrameLayout adLayout = new FrameLayout(activity);
            layoutParams2.gravity = Gravity.CENTER;
            adContainer.addView(adLayout, layoutParams2);

                /* 设置布局居中 */
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
                    .WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;
            adLayout.addView(adView, adParams);

            // The remove listener is bound to the wrapper, so removing adLayout from the container
            // triggers destroyView on the SDK view.
            RemoveListenerBinder.bindRemoveListener(adLayout, adView, () -> {
                destroyView();
            });

        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject jsonObject = readExtraInfo();
        return jsonObject;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Reports that this source supplies its own eCPM, which onADLoaded passes to updateEcpm.
        return true;
    }

    /**
     * Walks four links of SDK-internal fields by reflection: a field of adView, a field of that
     * object, then fields declared on the superclasses of the next two objects, the last cast to
     * JSONObject. A missing field or null link throws, and getAdvertisersInformation lets it
     * propagate.
     */
    protected JSONObject readExtraInfo() throws Throwable {
        // 优量汇 的处理方式
        Object unifiedBannerView = FieldHelp.getField(adView, adView.getClass(), StringDecoder.decode(""));
        Object adBase = FieldHelp.getField(unifiedBannerView, unifiedBannerView.getClass(), StringDecoder.decode(""));
        Object mExtraobj = FieldHelp.getField(adBase, adBase.getClass().getSuperclass(), StringDecoder.decode(""));
        JSONObject object = (JSONObject) FieldHelp.getField(mExtraobj, mExtraobj.getClass().getSuperclass(), StringDecoder.decode(""));
        return object;
    }


    @Override
    protected void onBiddingWin() {
        if (adView != null) {
            adView.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onLoadStarted() {
        NativeExpressAD.NativeExpressADListener nativeAdListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> nativeExpressADViews) {
                StringDecoder.decode("");
                if (nativeExpressADViews == null || nativeExpressADViews.isEmpty()) {
                    loadNext();
                    return;
                }

                // Only the first view is kept, matching the loadAD(1) request.
                adView = nativeExpressADViews.get(0);

                AdData adData = adView.getBoundData();
                // eCPM and its level are forwarded only when the SDK bound data to the view.
                if (adData != null) {
                    updateEcpm(adData.getECPM(), adData.getECPMLevel());
                }

                applyRequestId(adView.getExtraInfo());
                // loadSucceed is set before onAdLoaded so listeners already see the loaded state.
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                StringDecoder.decode("");
            }

            @Override
            public void onNoAD(AdError adError) {
                StringDecoder.decode("");
                sendReport("", 0, 3);
                // On no fill the loader reports, hands over to the next source, then records the
                // error code and message as a failure stat.
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
            }
        };

        final ContextWrapper activity = resolveActivity();
        // Falls back to the application context when no activity can be resolved.
        ContextWrapper loadAdContext = activity != null ? activity : application;

        // Width in dp defaults to 320. Once the container is laid out, its inner width minus
        // padding is converted from px, e.g. 1080 px with no padding at density 3 gives 360 dp; a
        // width of 0 before layout keeps 320.
        int adWidth = 320;
        if (params != null && params.getBannerContainer() != null) {
            ViewGroup adContainer = params.getBannerContainer();
            int containerWidth = adContainer.getWidth() - adContainer.getPaddingLeft() - adContainer.getPaddingRight();
            if (containerWidth > 0) {
                adWidth = SizeUtils.px2dp(containerWidth);
            }
        }
        ADSize adSize = new ADSize(adWidth, ADSize.AUTO_HEIGHT);

        NativeExpressAD nativeExpressAD;
        // An empty or null bidId makes a plain request; otherwise the bid token is passed so the
        // SDK loads the ad won in bidding.
        if (TextUtils.isEmpty(bidId)) {
            nativeExpressAD = new NativeExpressAD(loadAdContext, adSize, positionId, nativeAdListener);
        } else {
            nativeExpressAD = new NativeExpressAD(loadAdContext, adSize, positionId, nativeAdListener, bidId);
        }

        VideoOption videoOption = new VideoOption.Builder().setAutoPlayPolicy(0).setAutoPlayMuted(true).build();
        nativeExpressAD.setVideoOption(videoOption);

        nativeExpressAD.loadAD(1);
    }

    @Override
    protected void onBiddingLoss(String tag, int costPrice) {
        if (adView != null) {
            String adLog = StringDecoder.decode("") + getSource().getSourceType() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + tag + StringDecoder.decode("") + costPrice;

            // A loss is only reported when an ad loaded; costPrice and tag pass through with a
            // fixed reason value of 1.
            adView.sendLossNotification(costPrice, 1, tag);
        }
    }
}
