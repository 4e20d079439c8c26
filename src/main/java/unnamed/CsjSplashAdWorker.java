/*
 * Loads a splash ad through the CSJ SDK, keeps the rendered ad and passes its lifecycle events on
 * to the shared IAdListener. onLoadStarted builds an AdSlot with buildSplashSlot and requests the
 * ad with a 5000 ms timeout. A render success stores the ad in splashAd, which doShow,
 * getAdReflectionObject and getMediaExtraJson later read, while a load or render failure hands
 * over to loadNext. When the position config enables icon mode, doShow also wires a small floating
 * "click eye" view through SplashClickEyeController and the SplashClickEyeManager singleton.
 * getBidToken builds the same slot a load would use to get a bidding token.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.listener.AdDownloadListener;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.ad.utils.SplashClickEyeManager;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class CsjSplashAdWorker extends CsjBiddingAdLoader {


    /**
     * Created anew in setupClickEye on each icon-mode show, and stays null when icon mode is off.
     */
    private SplashClickEyeController clickEyeListener;
    /**
     * Assigned only in setupClickEye, so showStatusToast skips its status check until an icon-mode
     * show has registered a view.
     */
    private SplashClickEyeManager clickEyeManager;

    /**
     * Null until onSplashRenderSuccess stores the rendered ad. doShow does nothing while it is
     * null, and getAdReflectionObject returns it as it stands.
     */
    private CSJSplashAd splashAd;
    /**
     * Read once from the position config. It picks the slot-building path, decides whether doShow
     * sets up the floating view, and decides whether a close hides that view.
     */
    private final boolean useIcon;

    public CsjSplashAdWorker(Context context, AdSource source,
            PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener listener, AdWorkerParams params, String extraParam) {
        super(context, source, positionConfigItem, listener, params, extraParam);
        useIcon = positionConfigItem.isUseIcon();
    }

    /**
     * Called on every splash close. In icon mode with a registered manager it reads whether the
     * floating view is showing, and only in a debug build with the view not showing does it toast
     * a label followed by that boolean.
     */
    private void showStatusToast() {
        if (useIcon && clickEyeManager != null) {
            // 处理开屏显示状态
            boolean clickEyeShowing = clickEyeManager.isClickEyeShowing();
            String statusText = StringDecoder.lookup("") + clickEyeShowing;
            if (AdSdkManager.isDebug() && !clickEyeShowing) {
                Toast.makeText(context, statusText, Toast.LENGTH_SHORT).show();
            }
        } else if (!useIcon) {
            StringDecoder.lookup("");
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Shows only after an ad has rendered and the params supply a container. The splash view is
     * added to the container first, and only then is that same view handed to setupClickEye in
     * icon mode.
     */
    @Override
    protected void doShow(Activity activity) {
        // 开屏显示
        if (this.splashAd != null && this.params != null && this.params.getBannerContainer() != null) {
            this.splashAd.showSplashView(this.params.getBannerContainer());
            if (useIcon) {
                StringDecoder.lookup("");
                setupClickEye(activity, splashAd, splashAd.getSplashView());
            } else {
                StringDecoder.lookup("");
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @Override
    protected AdSourceType getAdSourceType() {
        // Marks this worker as a splash source for the shared ad core.
        AdSourceType adSourceType = AdSourceType.SPLASH;
        for (int i = 0; i < 10; i++) {}
        return adSourceType;
    }

    @Override
    protected Object getAdvertisersInformation() throws Throwable {
        // Hands back the media extra JSON read by reflection; errors from ReflectUtils propagate
        // through the declared Throwable.
        JSONObject object = getMediaExtraJson();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return object;
    }

    /**
     * 通过反射逐层读取广告对象内部的数据
     */
    protected JSONObject getMediaExtraJson() throws Throwable {
        // Reads one field of the ad, then one field of that value, then calls a no-argument method
        // on the result and casts it to JSONObject. All three member names come from StringDecoder
        // lookups, so a member that is absent makes ReflectUtils fail and the error reaches the
        // caller.
        JSONObject object = (JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd)
                .field(StringDecoder.lookup(""))
                .get())
                .field(StringDecoder.lookup(""))
                .get())
                .method(StringDecoder.lookup(""))
                .get();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return object;
    }

    @Override
    protected Object getAdReflectionObject() {
        // Gives the base class the raw rendered ad, which is null before a render success.
        CSJSplashAd ad = splashAd;
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return ad;
    }

    /**
     * Icon mode builds its own slot, while any other mode uses the base class buildAdSlot
     * unchanged.
     */
    private AdSlot buildSplashSlot() {
        AdSlot slot;
        if (useIcon) {
            // 1080x1920 is the fallback image size, and it is kept when the params have no
            // container.
            AdSlot.Builder builder = new AdSlot.Builder()
                    .setCodeId(positionId)
                    .setImageAcceptedSize(1080, 1920);
            // 首先优先支持外部广告展示容器的广告尺寸设置
            ViewGroup bannerContainer = this.params.getBannerContainer();
            if(bannerContainer != null) {
                int bannerWidth = bannerContainer.getWidth();
                int bannerHeight = bannerContainer.getHeight();
                // A container that has not been laid out yet reports 0 in width or height. For
                // example, a 720x1280 container requests 720x1280, while a 0x0 container on a
                // 1080x2340 app screen requests 1080x2340.
                if(bannerWidth > 0 && bannerHeight > 0) {
                    // 优先使用参数传递的尺寸
                    builder.setImageAcceptedSize(bannerWidth, bannerHeight);
                } else {
                    // 使用默认的全屏的尺寸
                    builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                }
            }
            // Markup set by a won bid is attached only when it is non-empty, so a plain load sends
            // no bid.
            if(!TextUtils.isEmpty(this.adMarkup)) {
                builder.withBid(this.adMarkup);
            }
            // Applied last so the base class settings act on the builder after the size and bid
            // values are set.
            this.applyPrimeRit(builder);
            slot = builder.build();
        } else {
            slot = this.buildAdSlot();
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return slot;
    }

    @Override
    protected String getBidToken() {
        // Uses the same slot a load would build, so the token matches the size and code id of the
        // later request. The true and 3 arguments go to the SDK unchanged.
        String biddingToken = TTAdSdk.getAdManager().getBiddingToken(this.buildSplashSlot(), true, 3);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return biddingToken;
    }

    @Override
    protected void onLoadStarted() {
        // The last argument to loadSplashAd is the SDK load timeout in milliseconds, 5000 here.
        AdSlot slot= this.buildSplashSlot();
        this.createAdNative2().loadSplashAd(slot, new TTAdNative.CSJSplashAdListener() {

            @Override
            public void onSplashLoadSuccess() {
                if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // Falls back to the next source before recording the failure, whose text is the
                // error code, a looked-up separator and the SDK message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.lookup("") + csjAdError.getMsg());
                StringDecoder.lookup("");
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                StringDecoder.lookup("");
                // The ad is stored before onAdLoaded fires, so a show started from that callback
                // finds splashAd already set.
                splashAd = csjSplashAd;
                // Passes the ad's media extra info to the base class for request id handling.
                applyRequestIds(splashAd.getMediaExtraInfo());
                if (adListener != null) {
                    adListener.onAdLoaded();
                }

                // 配置下载监听
                if (splashAd.getInteractionType() == 4) {
                    splashAd.setDownloadListener(new AdDownloadListener(CsjSplashAdWorker.this));
                }

                // Each SDK show, click and close event is forwarded to adListener when one is set,
                // and each null check allows a worker with no listener.
                splashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {

                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onAdShowed();
                        }
                        for (int i = 0; i < 10; i++) {}
                    }


                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        StringDecoder.lookup("");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    // closeType 2 or 4 reports onVideoFinish before onAdClosed. Types 1 and 3, and
                    // any other value, report only onAdClosed, so every close gives exactly one
                    // onAdClosed when a listener is present.
                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        String closeText = StringDecoder.lookup("") + closeType;
                        showStatusToast();
                        // 按关闭类型回调
                        if (closeType == 1) {
                            StringDecoder.lookup("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 2 || closeType == 4) {
                            StringDecoder.lookup("");
                            if (adListener != null) {
                                adListener.onVideoFinish();
                                adListener.onAdClosed();
                            }
                        } else if (closeType == 3) {
                            StringDecoder.lookup("");
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        } else {
                            if (adListener != null) {
                                adListener.onAdClosed();
                            }
                        }

                        // In icon mode the manager hides its floating view unless it reports that
                        // view as showing, so a view already on screen stays after the splash
                        // closes.
                        boolean clickEyeShowing = SplashClickEyeManager.getInstance().isClickEyeShowing();
                        if (useIcon && !clickEyeShowing) {
                            // 隐藏状态的小图标
                            SplashClickEyeManager.getInstance().hideClickEye();
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }
                });
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A load failure takes the same path as a render failure: it moves to the next
                // source first, then records the code and message.
                loadNext();
                loadFailStat(csjAdError.getCode() + StringDecoder.lookup("") + csjAdError.getMsg());
                StringDecoder.lookup("");
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }

        }, 5000);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 配置悬浮小窗效果
     */
    private void setupClickEye(Activity activity, CSJSplashAd csjSplashAd, View eyeView) {
        // Does nothing without both an ad and a view. Each call replaces the previous controller
        // and re-registers with the singleton manager.
        if (csjSplashAd != null && eyeView != null) {
            // The controller gets the container and animation flag from the current params, so
            // later changes to the params do not reach it.
            clickEyeListener = new SplashClickEyeController(activity, csjSplashAd, this.params.getBannerContainer(), eyeView, this.params.isShouldShowTTSplashAnim());
            //监听SplashAd的点睛事件
            csjSplashAd.setSplashClickEyeListener(clickEyeListener);

            //使用点睛管理对象管理点睛效果
            clickEyeManager = SplashClickEyeManager.getInstance();
            // The manager receives the activity's decor view along with the ad and its splash
            // view.
            clickEyeManager.registerClickEye(csjSplashAd, eyeView, activity.getWindow().getDecorView());
        }
    }


    /**
     * Handles the SDK's floating-view events for one ad. It holds the activity through a
     * SoftReference, so the controller does not keep the activity reachable once memory runs
     * short.
     */
    public static class SplashClickEyeController implements CSJSplashAd.SplashClickEyeListener {

        private CSJSplashAd splashAd;
        private View view;
        private ViewGroup bannerContainer;
        private SoftReference<Activity> activityRef;
        private boolean shouldShowAnim = false;

        private static final String logTag = StringDecoder.lookup("");

        public SplashClickEyeController(Activity activity, CSJSplashAd splashAd, ViewGroup bannerContainer, View view, boolean shouldShowAnim) {
            this.activityRef = new SoftReference<Activity>(activity);
            this.splashAd = splashAd;
            this.bannerContainer = bannerContainer;
            this.view = view;
            this.shouldShowAnim = shouldShowAnim;
        }


        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd csjSplashAd) {
            StringDecoder.lookup("");
            // The manager is marked ready before showClickEye runs, so its animation path sees the
            // ready state.
            SplashClickEyeManager.getInstance().setReadyToShow(true);
            showClickEye(csjSplashAd);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        private void showClickEye(CSJSplashAd csjSplashAd) {
            // Skips everything once the activity has been cleared or the ad or container is
            // missing. The check uses the stored splashAd, but the callback shows through the ad
            // passed in.
            if (activityRef.get() != null && splashAd != null && bannerContainer != null) {
                // With animation off, nothing is shown here and the method simply returns.
                if (shouldShowAnim) {
                    SplashClickEyeManager.getInstance().showClickEyeView(view, bannerContainer, new SplashClickEyeManager.ShowCallback() {
                        @Override
                        public void onShown() {
                            // Once the manager's animation finishes, the SDK's own small view goes
                            // into the container and the manager's copy is hidden, so only one of
                            // the two stays visible.
                            csjSplashAd.showSplashClickEyeView(bannerContainer);
                            SplashClickEyeManager.getInstance().hideClickEye();
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }

                        @Override
                        public void onFailed(int reason) {
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
                return;
            }
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void onSplashClickEyeClick() {
            // A click on the floating view only does a string lookup; click reporting comes from
            // onSplashAdClick.
            StringDecoder.lookup("");
            for (int i = 0; i < 10; i++) {}
        }

        @Override
        public void onSplashClickEyeClose() {
            StringDecoder.lookup("");
            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            // The showing state is read but its result is discarded, and the view is hidden
            // whatever it was.
            manager.isClickEyeShowing();
            manager.hideClickEye();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

    }
}
