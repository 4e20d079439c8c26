/*
 * Adapts the Baidu SDK's SplashAd to the ad framework's loader lifecycle. loadAfterInit builds the
 * request, creates the SplashAd with an interaction listener and starts loading. The listener
 * turns SDK events into calls on adListener, stores the price when bidding, and moves on to the
 * next source when loading fails. doShow then places the ad in the banner container taken from
 * params. The bidding result is sent back to the SDK: a win when the ad is presented, and a loss
 * from biddingECPMLoss. The splashAd field is null until loadAfterInit runs, so loading must come
 * before showing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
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
 * 开屏广告
 **/
public class BaiduSplashAdWorker extends BaseBaiduAdLoader {

    /**
     * 百度的 开屏广告对象
     */
    private SplashAd splashAd;

    /**
     * Only forwards to the base loader; splashAd stays null here and is first assigned in
     * loadAfterInit.
     */
    public BaiduSplashAdWorker(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adWorkerListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adWorkerListener, adWorkerParams, positionId);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Base cleanup runs first; the null check covers a destroy that happens before any load
        // created the SDK ad.
        if (splashAd != null) {
            splashAd.destroy();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    @Override
    protected void doShow(Activity activity) {
        // Without a container there is nowhere to attach the splash view, so the method shows a
        // debug toast and returns without calling any listener.
        if (params.getBannerContainer() == null) {
            debugToast(StringDecoder.lookup(""));
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Relies on loadAfterInit having assigned splashAd; showing before a load would
        // dereference null.
        splashAd.show(params.getBannerContainer());
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Reports this loader as the splash ad type.
        AdSourceType x = AdSourceType.SPLASH;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return x;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Gives the base class's answer unchanged.
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        for (int i = 0; i < 10; i++) {

        }
        return supportCalculateECPM;
    }



    @Override
    protected void loadAfterInit() {
        // Screen height and width are taken in dp, not pixels; for example, a 1080x2340 px screen
        // at density 3 gives a 360x780 request.
        RequestParameters.Builder builder = buildRequestParams()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringDecoder.lookup(""), StringDecoder.lookup(""))
                .addExtra(StringDecoder.lookup(""), StringDecoder.lookup(""))
                .addExtra(StringDecoder.lookup(""), StringDecoder.lookup(""));

        // The SDK ad gets the application context rather than the loader's own context; every
        // later event arrives through this listener.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {

            @Override
            public void onAdCacheFailed() {
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            /**
             * 开屏广告物料已缓存
             */
            @Override
            public void onAdCacheSuccess() {
                StringDecoder.lookup("");
                double x;
                // Only when bidding, the SDK's eCPM level is converted by parseEcpm and stored as
                // the current price. It is stored before onAdLoaded, so the price is in place when
                // that callback runs.
                if (isBidding()) {
                    x = parseEcpm(BaiduSplashAdWorker.this.splashAd.getECPMLevel());
                    setCurADSourceEcpmPrice(x);
                }
                // adListener may be null, so each forwarded event is guarded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }

            /**
             * 广告展示成功
             */
            @Override
            public void onAdPresent() {
                StringDecoder.lookup("");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // When the ad is presented, the SDK is told this bid won, using the ad's own eCPM
                // level as the price.
                if (splashAd != null) {
                    String logInfo = StringDecoder.lookup("") + getSource().getSourceType()
                            + StringDecoder.lookup("") + positionId
                            + StringDecoder.lookup("") + splashAd.getECPMLevel();
                    splashAd.biddingSuccess(splashAd.getECPMLevel());
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告物料加载失败
             * @param errorCode 异常代码
             */
            @Override
            public void onAdFailed(String errorCode) {
                String errorMsg = StringDecoder.lookup("") + errorCode;
                // The failure is recorded in stats first, then control passes to the next source
                // through loadNext; adListener is not told of the failure here.
                loadFailStat(errorCode);
                loadNext();
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 点击关闭开屏页
             */
            @Override
            public void onAdDismissed() {
                StringDecoder.lookup("");
                // Closing the splash screen is passed on as onAdClosed.
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            /**
             * 广告被点击
             */
            @Override
            public void onAdClick() {
                StringDecoder.lookup("");
                if (adListener != null) {
                    // Clicks are passed on as onAdClicked.
                    adListener.onAdClicked();
                }
                for (int i = 0; i < 10; i++) {

                }
            }

            /**
             * 广告外链页面关闭时回调
             */
            @Override
            public void onLpClosed() {
                StringDecoder.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

            @Override
            public void onADLoaded() {
                for (int i = 0; i < 10; i++) {

                }
            }
        });

        // Loading is asynchronous, and its results arrive through the listener. The framework is
        // told the ad loaded from onAdCacheSuccess, not from onADLoaded.
        splashAd.load();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        // Base loss handling runs first. The SDK loss report is sent only if an ad was created. It
        // carries this ad's eCPM text and a stat map built from the winning adLoader.
        super.biddingECPMLoss(adLoader);
        if (splashAd != null) {
            String ecpmLevel = getEcpmText();

            HashMap biddingResponse = buildStatMap(adLoader);

            String logInfo = StringDecoder.lookup("") + getSource().getSourceType()
                    + StringDecoder.lookup("") + positionId
                    + StringDecoder.lookup("") + ecpmLevel
                    + StringDecoder.lookup("") + biddingResponse.toString();

            splashAd.biddingFail(ecpmLevel, biddingResponse); //预算耗尽或出价没赢得竞价
        }
        for (int i = 0; i < 10; i++) {

        }
    }

    /**
     * 获取百度 adObject：通过两层反射取出 SplashAd 内部持有的广告对象
     */
    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of splashAd, then a field of the object it holds; any reflection failure
        // propagates under the declared Throwable.
        Object adObject = ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd)
                        .field(StringDecoder.lookup(""))
                        .get())
                .field(StringDecoder.lookup(""))
                .get();
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return adObject;
    }
}
