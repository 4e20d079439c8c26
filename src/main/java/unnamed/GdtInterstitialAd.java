/*
 * Adapts the GDT unified interstitial SDK to the RewardVideoAdLoader contract by loading a
 * full-screen ad and forwarding SDK callbacks to the shared adListener. onLoadStarted creates the
 * SDK object, stores it in ad and starts the load. Receiving an ad records eCPM and request id,
 * marks loadSucceed and attaches a media listener. doShow, bidding notifications, destroy and the
 * advertiser lookup all act on that same stored ad. A load failure hands control to the next
 * source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.calvevan.app.StringDecryptor;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.utils.FieldHelp;

import org.json.JSONObject;

/**
 * 激励视频广告
 */
public class GdtInterstitialAd extends RewardVideoAdLoader {

    /**
     * Stays null until onLoadStarted finds an Activity, so every later method checks it before
     * use.
     */
    private UnifiedInterstitialAD ad;

    public GdtInterstitialAd(Context context, AdSource adSource,
                             PositionConfigBean.PositionConfigItem positionConfigItem,
                             IAdListener listener, AdWorkerParams adWorkerParams, String uaId) {
        super(context, adSource, positionConfigItem, listener, adWorkerParams, uaId);
    }

    /**
     * Runs the whole load. With no Activity it fails at once, because the SDK object is built
     * around an Activity.
     */
    @Override
    protected void onLoadStarted() {
        final Activity activity = resolveActivity();
        if (activity == null) {
            String msg = StringDecryptor.decrypt("");
            // loadNext runs before loadFailStat here and in onNoAD, so the fallback source starts
            // before the failure is recorded.
            loadNext();
            loadFailStat(msg);

            // The toast appears only in debug builds and adds sceneAdId to the failure message.
            if (AdSdkManager.getSceneParams().isDebug()) {
                Toast.makeText(context, StringDecryptor.decrypt("") + sceneAdId + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // One listener instance serves both the load result and later show events of this ad.
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                StringDecryptor.decrypt("");
                // eCPM and request id are read from the loaded ad before onAdLoaded fires, so
                // bidding logic sees the price as soon as it hears of the load.
                updateEcpm(ad.getECPM(), ad.getECPMLevel());
                applyRequestId(ad.getExtraInfo());
                loadSucceed = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                // The media listener is set only after a successful load. Of its callbacks, only
                // video completion is passed to adListener.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoLoading() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoReady(long duration) {
                        String msg = StringDecryptor.decrypt("") + duration;
                    }

                    @Override
                    public void onVideoStart() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoPageOpen() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoPageClose() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoPause() {
                        StringDecryptor.decrypt("");
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        String msg = StringDecryptor.decrypt("")
                                + (adError != null ? (StringDecryptor.decrypt("") + adError.getErrorMsg()
                                + StringDecryptor.decrypt("") + adError.getErrorCode()) : "");
                    }

                    // Maps to onVideoFinish, the single video event the caller receives.
                    @Override
                    public void onVideoComplete() {
                        StringDecryptor.decrypt("");
                        if (adListener != null) {
                            adListener.onVideoFinish();
                        }
                    }
                });
            }

            @Override
            public void onADExposure() {
                StringDecryptor.decrypt("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
            }

            @Override
            public void onADClicked() {
                StringDecryptor.decrypt("");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
            }

            @Override
            public void onADLeftApplication() {
            }

            // This listener has no separate reward callback, so onRewardFinish is sent on every
            // close, just before onAdClosed.
            @Override
            public void onADClosed() {
                StringDecryptor.decrypt("");
                if (adListener != null) {
                    adListener.onRewardFinish();
                    adListener.onAdClosed();
                }
            }

            @Override
            public void onADOpened() {
                StringDecryptor.decrypt("");
            }

            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            // On failure a report is sent first, then the next source is loaded and the error code
            // and message are logged as the failure reason.
            @Override
            public void onNoAD(AdError adError) {
                sendReport("", 0, 3);
                String msg = StringDecryptor.decrypt("") + adError.getErrorMsg();
                loadNext();
                loadFailStat(adError.getErrorCode() + StringDecryptor.decrypt("") + adError.getErrorMsg());
            }

            @Override
            public void onVideoCached() {
                StringDecryptor.decrypt("");
            }
        };
        Activity activity1 = resolveActivity();
        // An empty or null bidId selects the plain constructor. Otherwise the bidding constructor
        // passes the bid token with a null fourth argument.
        if (TextUtils.isEmpty(bidId)) {
            ad = new UnifiedInterstitialAD(activity1, positionId, listener);
        } else {
            ad = new UnifiedInterstitialAD(activity1, positionId, listener, null, bidId);
        }
        // loadFullScreenAD is asynchronous. Its result arrives only through the listener above.
        ad.loadFullScreenAD();
    }

    @Override
    public void destroy() {
        // The base class is cleaned up before the SDK ad is released. A loader whose load never
        // started has no ad to release.
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
    }


    /**
     * Reported as video so the base loader treats this interstitial like its reward video sources.
     */
    @Override
    protected boolean isVideo() {
        return true;
    }

    /**
     * Does nothing if no ad was created. Otherwise the given Activity hosts the full-screen ad.
     */
    @Override
    protected void doShow(Activity activity) {
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return true;
    }

    /**
     * Tells the SDK the winning price, taken in cents from the base class field.
     */
    @Override
    protected void onBiddingWin() {
        if (ad != null) {
            ad.sendWinNotification(winPriceCents);
        }
    }

    @Override
    protected void onBiddingLoss(String winAdnId, int winPrice) {
        if (ad != null) {
            String msg = StringDecryptor.decrypt("")
                    + getSource().getSourceType()
                    + StringDecryptor.decrypt("")
                    + positionId
                    + StringDecryptor.decrypt("")
                    + winAdnId
                    + StringDecryptor.decrypt("")
                    + winPrice;
            // Forwards the winning price and the winning network id to the SDK. The assembled
            // message is not used.
            ad.sendLossNotification(winPrice, 1, winAdnId);
        }
    }

    /**
     * Returns the reflected advertiser JSON unchanged. Any reflection error is thrown to the
     * caller.
     */
    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        JSONObject advertisersObj = getAdvertiserJson();
        return advertisersObj;
    }

    /**
     * Walks the SDK's internal object chain by reflection to reach the advertiser JSON.
     */
    protected JSONObject getAdvertiserJson() throws Throwable {
        // Requires a created ad. A null ad, or a null object at any hop, fails on the getClass
        // call that follows.
        UnifiedInterstitialAD interstitialAd = ad;
        // The first field is looked up on the grandparent class of the SDK ad, so it depends on
        // that class layout.
        Object minisdkObj = FieldHelp.getField(interstitialAd, interstitialAd.getClass().getSuperclass().getSuperclass(),
                StringDecryptor.decrypt(""));
        Object manyiObj = FieldHelp.getField(minisdkObj, minisdkObj.getClass(), StringDecryptor.decrypt(""));
        Object unifiedObj = FieldHelp.getField(manyiObj, manyiObj.getClass(), StringDecryptor.decrypt(""));
        Object rewardObj = FieldHelp.getField(unifiedObj, unifiedObj.getClass(), StringDecryptor.decrypt(""));
        // The final read goes through the superclass of the fourth object, and its value is cast
        // to JSONObject.
        JSONObject advertisersObj = (JSONObject) FieldHelp.getField(rewardObj, rewardObj.getClass().getSuperclass(),
                StringDecryptor.decrypt(""));
        return advertisersObj;
    }
}
