/*
 * Loads one template-rendered feed ad through the SDK's native manager and places its view into
 * the banner container when shown. loadAfterInit starts an async request, and the listener keeps
 * the first response in expressResponse, attaches interaction callbacks and triggers rendering. A
 * no-fill, an error, an empty list or a render failure records a failure stat and calls loadNext.
 * Only a successful render reports onAdLoaded. doShow, biddingECPMLoss and getAdObject all read
 * the stored response afterwards.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

/**
 * 百度模版广告加载类
 */
public class BaiduExpressAdLoader extends BaseBaiduAdLoader {
    /**
     * Created once per loader for this positionId and reused by every load request.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until a non-empty load result arrives, so every later reader checks it for null
     * first.
     */
    private ExpressResponse expressResponse;

    public BaiduExpressAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String uuid) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, uuid);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected void loadAfterInit() {
        // Request parameters come from the base class builder, and the outcome arrives only
        // through the listener below.
        RequestParameters requestParameters = buildRequestParams().build();

        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNativeFail(int errorCode, String msg) {
                // The no-fill path in onNoAd handles errors the same way: it records the code and
                // message, then moves to the next source.
                String errorMsg = errorCode + StringDecoder.lookup("") + msg;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> responses) {
                // A null or empty list is treated as a failure, so responses.get(0) below never
                // sees an empty list.
                if (null == responses || responses.size() == 0) {
                    loadFailStat(StringDecoder.lookup(""));
                    loadNext();
                    return;
                }
                // Only the first response is kept and any others are dropped.
                expressResponse = responses.get(0);

                // In bidding mode, this source's price comes from the response's ECPM level text,
                // converted by parseEcpm.
                if (isBidding()) {
                    setCurADSourceEcpmPrice(parseEcpm(expressResponse.getECPMLevel()));
                }

                // The listener is attached before render() is called so render callbacks are not
                // missed.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdClick() {
                        if (null != adListener) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        if (null != adListener) {
                            adListener.onAdShowed();
                        }
                        // At exposure the ad reports a bidding win, using its own ECPM level as
                        // the price.
                        if (expressResponse != null) {
                            String winInfo = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + expressResponse.getECPMLevel();
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdUnionClick() {
                    }

                    @Override
                    public void onAdRenderFail(View view, String reason, int code) {
                        // A render failure counts as a load failure even though a response
                        // arrived, and the next source is tried.
                        String msg = code + StringDecoder.lookup("") + reason;
                        loadFailStat(msg);
                        loadNext();
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        // 当广告渲染成功时接口回调
                        // 渲染成功后会返回信息流广告View和渲染成功的宽高
                        String msg = StringDecoder.lookup("") + width + StringDecoder.lookup("") + height;
                        // onAdLoaded fires only here, so a load counts as complete only once a
                        // rendered view exists.
                        if (adListener != null) {
                            adListener.onAdLoaded();
                        }
                    }
                });
                // 注意：必须主动调用render渲染方法，SDK自动回调渲染结果
                expressResponse.render();
            }

            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }

            @Override
            public void onNoAd(int errorCode, String msg) {
                String errorMsg = errorCode + StringDecoder.lookup("") + msg;
                loadFailStat(errorMsg);
                loadNext();
            }

            @Override
            public void onLpClosed() {
            }
        });
    }

    @Override
    protected void biddingECPMLoss(AdLoader winner) {
        super.biddingECPMLoss(winner);
        // The base loss handling runs first, and the loss is reported only if a response was kept,
        // with stats built from the winning loader.
        if (expressResponse != null) {
            String ecpmLevel = getEcpmText();
            HashMap map = buildStatMap(winner);
            String lossInfo = StringDecoder.lookup("") + getSource().getSourceType() + StringDecoder.lookup("") + positionId + StringDecoder.lookup("") + ecpmLevel + StringDecoder.lookup("") + map.toString();
            expressResponse.biddingFail(ecpmLevel, map);
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // This loader is classified as a feed source.
        return AdSourceType.FEED;
    }

    @Override
    protected void doShow(final Activity activity) {

        // Showing needs a stored response that the SDK still reports as available, otherwise a
        // show failure is sent.
        if (expressResponse != null && expressResponse.isAdAvailable()) {

            final View view = expressResponse.getExpressAdView();

            if (params.getBannerContainer() != null && view != null) {
                final ViewGroup.LayoutParams layoutParams;
                // Style type 41 gets three quarters of the screen width: for example, 1080 * 3 / 4
                // = 810 px, multiplied before the integer division. Other styles fill the parent's
                // width.
                if(expressResponse.getStyleType() == 41){
                    layoutParams = new ViewGroup.LayoutParams(ScreenUtils.getScreenWidth()* 3/4, ViewGroup.LayoutParams.WRAP_CONTENT);
                }else{
                    layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound before the view is added to the container.
                expressResponse.bindInteractionActivity(activity);

                params.getBannerContainer().addView(view, layoutParams);
            } else {
                // A missing container or view fails the show with code -100.
                notifyAdShowFailed(-100, StringDecoder.lookup(""));
            }
        } else {
            notifyAdShowFailed(-100, StringDecoder.lookup(""));
        }
    }

    @Override
    protected Object getAdObject() throws Throwable {
        // Reads a field of the stored response by reflection, and any reflection error propagates
        // as a Throwable.
        return ReflectUtils.reflect(expressResponse).field(StringDecoder.lookup("")).get();
    }

    @Override
    public boolean isSupportCalculateECPM() {
        // Delegates to the base class without changes.
        return super.isSupportCalculateECPM();
    }
}
