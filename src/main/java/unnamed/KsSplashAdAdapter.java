/*
 * Loads and shows a splash-screen ad through the Ks ad SDK. onLoadStarted waits for the SDK before
 * loadSplashAd requests an ad. A success stores it in splashAd, fills the request id and reports
 * onAdLoaded; an error or a null ad calls loadNext and records the failure. doShow later builds
 * the ad view, adds it to the container from params, and relays the SDK's interaction callbacks to
 * adListener. doShow and getAdvertisersInformation rely on splashAd set by a successful load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;

import java.lang.reflect.Field;

/**
 * 快手开屏广告
 */
public class KsSplashAdAdapter extends KsRewardBiddingLoader {


    /**
     * Set only by a successful load callback; null until then, which makes doShow do nothing.
     */
    private KsSplashScreenAd splashAd;

    public KsSplashAdAdapter(Context ctx, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams params, String requestId) {
        super(ctx, adSource, positionConfigItem, adListener, params, requestId);
    }

    @Override
    protected void onLoadStarted() {
        // Loading is passed as a callback, so no request goes out until the SDK reports it is
        // ready.
        runIfSdkReady(this::loadSplashAd);
    }

    /**
     * The SDK supplies the view only when given an activity and a listener, so the listener is
     * bound here at show time rather than at load time.
     */
    private void showSplashView(Activity activity, ViewGroup viewGroup) {
        View splashView = splashAd.getView(activity, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            @Override
            public void onAdClicked() {
                StringDecoder.decode("");
                // Every relay checks adListener, because the adapter may have been built without
                // one.
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onAdShowError(int code, String extra) {
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + extra;
            }

            @Override
            public void onAdShowStart() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onAdShowEnd() {
                // A natural end and a user skip both map to onAdClosed, so the listener cannot
                // tell them apart.
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onSkippedAd() {
                StringDecoder.decode("");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }
        });
        // A null view adds nothing and fires no listener call, so the ad is silently not shown.
        if (splashView != null) {
            viewGroup.addView(splashView);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // Showing needs both a loaded ad and a container from params; otherwise nothing is shown.
        if (splashAd != null) {
            if (params != null && params.getBannerContainer() != null) {
                showSplashView(activity, params.getBannerContainer());
            }
        }
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // The SDK does not expose the ad template, so read it reflectively
        Field field = splashAd.getClass().getDeclaredField(StringDecoder.decode(""));
        // The field is non-public, so access must be enabled before reading it; a missing field or
        // denied access is thrown to the caller.
        field.setAccessible(true);

        AdTemplate adTemplate = (AdTemplate) field.get(splashAd);

        // Only the first ad info entry is returned; an empty list or a null template gives null.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            return adTemplate.adInfoList.get(0);
        }

        return null;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    private void loadSplashAd() {
        KsScene scene = createSceneBuilder()
               .build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                String message = StringDecoder.decode("") + code + StringDecoder.decode("") + msg;
                // On failure, control passes to the next source before the failure is recorded.
                loadNext();
                loadFailStat(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ad) {
                String message = StringDecoder.decode("") + ad;
                // The SDK may report success with no ad, so that case is handled like an error.
                if (ad == null) {
                    loadNext();
                    loadFailStat(StringDecoder.decode(""));
                    return;
                }
                splashAd = ad;
                // The ad is stored before the request id is filled and listeners are told, so
                // doShow can use it once onAdLoaded fires.
                fillRequestId(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
            }
        });
    }
}
