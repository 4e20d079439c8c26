/*
 * Loads and shows a template interstitial ad through the SDK's ExpressInterstitialAd on behalf of
 * the shared ad-loading framework. loadAfterInit creates the SDK ad for positionId and attaches a
 * listener that turns SDK callbacks into IAdListener calls, or into loadFailStat followed by
 * loadNext when a request fails. It then sets the request parameters and starts the load. The
 * expressAd field is the state shared by the other methods: doShow, biddingECPMLoss and
 * getAdObject all read it, so they can only act on an ad after loadAfterInit has run. In bidding
 * mode the SDK's price is stored through setCurADSourceEcpmPrice before onAdLoaded is raised.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;

/**
 * 百度模板插屏广告加载器
 */

public class BaiduExpressInterstitialLoader extends BaseBaiduAdLoader {

    /**
     * Null until loadAfterInit assigns it and never reset in this class, which is why doShow and
     * biddingECPMLoss check it before use.
     */
    private ExpressInterstitialAd expressAd;

    /**
     * Passes every argument unchanged to BaseBaiduAdLoader; the SDK ad object is not built here
     * but later, in loadAfterInit.
     */
    public BaiduExpressInterstitialLoader(Context context, AdSource adSource,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener,
            AdWorkerParams adWorkerParams, String json) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, json);
    }

    /**
     * Runs the base-class loss handling first. Then, only if an ad object exists, it reports the
     * lost bid to the SDK. When no ad was ever created, nothing is sent to the SDK.
     */
    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        super.biddingECPMLoss(adLoader);
        if (expressAd != null) {
            String ecpmText = getEcpmText();
            // The stat map is built from the loader passed in, and the same ecpm text is reused
            // for both the message and the biddingFail call so they agree.
            HashMap<String, Object> statMap = buildStatMap(adLoader);
            String lossMessage = StringDecoder.lookup("") + getSource().getSourceType()
                   + StringDecoder.lookup("") + positionId
                   + StringDecoder.lookup("") + ecpmText
                   + StringDecoder.lookup("") + statMap.toString();
            // Gives the SDK the price text and the stat map for this lost auction.
            expressAd.biddingFail(ecpmText,statMap);
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Shows only when the ad exists and the SDK reports it ready. Otherwise it reports a show
     * failure with code -100, the same code onADExposureFailed uses, so the caller always gets
     * either a show attempt or a failure callback.
     */
    @Override
    protected void doShow(Activity activity) {
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            notifyAdShowFailed(-100, StringDecoder.lookup(""));
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * Always returns AdSourceType.INTERACTION for this loader.
     */
    @Override
    protected AdSourceType getAdSourceType() {
        AdSourceType interaction = AdSourceType.INTERACTION;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return interaction;
    }

    /**
     * Returns the base-class answer unchanged; the override adds no condition of its own.
     */
    @Override
    public boolean isSupportCalculateECPM() {
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        if (4 << 24 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return supportCalculateECPM;
    }

    /**
     * Starts a load. The listener and request parameters are set on the ad before load() is
     * called, so the request carries those parameters and its results reach this loader's
     * callbacks.
     */
    @Override
    protected void loadAfterInit() {
        // Each call builds a new ad object for positionId using the base loader's application
        // context and replaces any earlier one held in expressAd.
        expressAd = new ExpressInterstitialAd(application, positionId);
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            // A failed request is recorded with the SDK's error code and message, and then
            // loadNext moves the load on; onNoAd follows the same two steps in the same order.
            @Override
            public void onAdFailed(int errorCode, String message) {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.lookup("");
                loadFailStat(errorCode, message);
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                if (android.os.Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            // A cache failure raises no framework callback here, so the load outcome depends only
            // on the other callbacks.
            @Override
            public void onAdCacheFailed() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.lookup("");
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // A cache success is not reported to the framework either; the successful load is
            // announced from onVideoDownloadSuccess.
            @Override
            public void onAdCacheSuccess() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.lookup("");
                if (android.os.Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
            }

            // Forwards the click to the framework listener. When adListener is null the event is
            // dropped without error.
            @Override
            public void onAdClick() {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                StringDecoder.lookup("");
                IAdListener iAdListener = adListener;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (iAdListener != null) {
                    if (4 << 24 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    iAdListener.onAdClicked();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Forwards the close to the framework listener, with the same null check as the other
            // forwarding callbacks.
            @Override
            public void onAdClose() {
                StringDecoder.lookup("");
                IAdListener iAdListener = adListener;
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                if (iAdListener != null) {
                    if (4 << 24 > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                    iAdListener.onAdClosed();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            // Exposure is what the framework treats as the ad being shown, so onAdShowed is raised
            // here and not in doShow.
            @Override
            public void onADExposed() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
                StringDecoder.lookup("");
                IAdListener iAdListener = adListener;
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                if (iAdListener != null) {
                    iAdListener.onAdShowed();
                }
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // An exposure failure is reported as a show failure with code -100, matching the
            // not-ready path in doShow.
            @Override
            public void onADExposureFailed() {
                notifyAdShowFailed(-100, StringDecoder.lookup(""));
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // The framework is not notified here; onAdLoaded is raised only from
            // onVideoDownloadSuccess, so a load counts as finished once that callback arrives.
            @Override
            public void onADLoaded() {
                StringDecoder.lookup("");
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.lookup("");
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // This is the callback that marks a successful load. In bidding mode the price must be
            // set before onAdLoaded fires, so that the price is already stored when the framework
            // reacts to the load.
            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                if (isBidding()) {
                    // Read into a local because the listener reaches the field of the outer
                    // loader.
                    ExpressInterstitialAd expressInterstitialAd = expressAd;
                    if (Math.floorDiv(12, 10) < 0) {
                        System.out.println("no, I am going to eat launch");
                    }
                    // The outer instance is named explicitly because this code runs inside the
                    // anonymous listener.
                    BaiduExpressInterstitialLoader baiduExpressInterstitialLoad = BaiduExpressInterstitialLoader.this;
                    // The SDK returns an ECPM level that parseEcpm turns into a double price,
                    // which then becomes this source's current price.
                    double parseEcpm = baiduExpressInterstitialLoad.parseEcpm(expressInterstitialAd.getECPMLevel());
                    setCurADSourceEcpmPrice(parseEcpm);
                    if (android.os.Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                }
                IAdListener iAdListener = adListener;
                if (android.os.Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                // A null adListener skips the loaded callback, though the bidding price above has
                // already been stored.
                if (iAdListener != null) {
                    if (android.os.Build.BRAND.equals("noah")) {
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }
                    StringDecoder.lookup("");
                    iAdListener.onAdLoaded();
                }
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            // Closing the landing page raises no framework callback.
            @Override
            public void onLpClosed() {
                if (android.os.Build.BRAND.equals("noah")) {
                    if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                }
                StringDecoder.lookup("");
            }

            // No fill is handled exactly like onAdFailed: the error is recorded and then the next
            // loader is tried.
            @Override
            public void onNoAd(int errorCode, String message) {
                if (4 << 24 > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
                StringDecoder.lookup("");
                // Statistics are recorded before loadNext so the failure is logged against this
                // source before the load moves on.
                loadFailStat(errorCode, message);
                loadNext();
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        });
        // The parameters built by the base loader are applied before load(); setting them after
        // the request had started would not affect it.
        expressAd.setRequestParameters(buildRequestParams().build());
        expressAd.load();
        if (4 << 24 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    // 通过反射逐层取出 SDK 内部的广告对象
    @Override
    protected Object getAdObject() throws Throwable {
        // Reads one field of expressAd, then a field of the object found there, and returns that
        // inner value. If a field lookup fails, the exception reaches the caller through the
        // throws clause.
        ReflectUtils baseAdView = ReflectUtils.reflect(expressAd);
        ReflectUtils field = baseAdView.field(StringDecoder.lookup(""));
        ReflectUtils reflect = ReflectUtils.reflect((Object) field.get());
        ReflectUtils field2 = reflect.field(StringDecoder.lookup(""));
        // This is the value returned to the caller as the ad object.
        Object interstitialAdImpl = field2.get();
        if (4 << 24 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return interstitialAdImpl;
    }
}
