/*
 * Lets JavaScript in a WebView call Java through @JavascriptInterface methods, so the page can
 * query device state, keep key-value pairs, request permissions, log in or bind accounts, pay, and
 * load and show ads. Page arguments arrive as JSONObject. Replies go back through the dsbridge
 * CompletionHandler, or, for ad events, by loading a url built around a JSON status object into
 * the WebView. The WebView and its container are held by weak references and reached through
 * getWebView, getContainer and getActivity, any of which can return null. Ad workers and loaders
 * are cached in maps, with loaded flags beside them, and destroy must run at teardown to set
 * isDestory, drop the context and destroy every cached worker and loader.
 */
package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.core.IAdListener;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxRespDispatcher;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.encode.EncodeUtils;
import com.xm.ark.statistics.AdStatsReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DownloadHelper;
import unnamed.NotificationUtils;
import unnamed.TaskRunner;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * 供h5调用的jsbridge接口，数据传递通过 Json 进行，切勿使用其他数据结构
 */
public class SceneSdkBaseWebInterface {

    private static final String TAG = StringDecoder.lookup("");

    /**
     * Weak so this bridge does not by itself keep the WebView alive. destroy clears and nulls it,
     * after which getWebView returns null and ad events stop being pushed to the page.
     */
    protected WeakReference<WebView> webViewReference;
    /**
     * destroy leaves this reference in place, so getContainer can still return the host after
     * teardown for as long as something else keeps the host alive.
     */
    protected WeakReference<IBaseWebViewContainer> containerReference;

    /**
     * Set to null by destroy. Code that runs later, including posted UI runnables, checks it
     * first. Several paths cast it to Activity when no container activity is available, and that
     * cast throws ClassCastException if the context is not an Activity.
     */
    protected Context mContext;
    /**
     * Set once by destroy and read by ad callbacks and posted runnables, so events that arrive
     * after teardown are dropped instead of touching released views.
     */
    protected boolean isDestory = false;
    /**
     * Workers created by loadAdSdk, keyed by the page's ad position id and reused by later loads
     * of the same id. destroy sets the map to null, and loadAdSdk and showAd test for that null to
     * detect teardown.
     */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    /**
     * Per position id, this is false from the moment a load starts until onAdLoaded sets it true.
     * showAd unboxes the value, and it only does so when a worker exists; loadAdSdk puts the entry
     * before creating the worker, so a value is present there.
     */
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();

    /**
     * Banner workers created by loadAdView, keyed by position id. destroy destroys and clears them
     * but keeps the map object, so later calls still find an empty map instead of null.
     */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    /**
     * Per-id loaded flag for loadAdView workers, reset to false on each load and set true in
     * onAdLoaded; showAdView shows the banner only when it is true.
     */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    /**
     * Loaders from loadNativeAdData, keyed by createAdConfigKey. Kept so the load listener can
     * find its loader and so destroy can release each one.
     */
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    /**
     * Native ad data by the same key, filled when a load succeeds and read by registerNativeAd.
     * Keys the page never received are simply absent.
     */
    private Map<String,NativeAd<?>> mNativeADDataMap = new HashMap<>();
    /**
     * One plain View per ad key, created once in registerNativeAdAction and clicked
     * programmatically by nativeAdClick.
     */
    private Map<String,View> mNativeAdRegViewMap = new HashMap<>();

    /**
     * Joins platform, ad id and the current time in milliseconds with separator strings. Because
     * of the timestamp, two loads of the same config get different keys, so each load has its own
     * map entries. Two calls in the same millisecond produce the same key, and the later put
     * replaces the earlier loader.
     */
    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem config) {
        String info = config.getAdPlatform() + StringDecoder.lookup("") + config.getAdId() + StringDecoder.lookup("") + System.currentTimeMillis();
        return info;
    }

    /**
     * Each instance gets a random UUID, exposed through getUniqueFlag, so separate bridge
     * instances can be told apart.
     */
    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    private String mUniqueFlag;

    


    


    /**
     * Forwards the whole page JSON, unchanged, as a string to AdSdkManager.startLaunch.
     */
    private void launchSceneSdkPageAction(JSONObject jsonObject) {
        AdSdkManager.startLaunch(mContext, jsonObject.toString());
    }

    /**
     * Handles each outcome with exactly one handler.complete call. If decrypting the id throws, it
     * replies with status 0 and a message and returns before the pay service is called. Otherwise
     * IWeChatService.pay replies status 1 on success, or 0 with its error text on failure.
     */
    private void payAction(JSONObject jsonObject, CompletionHandler handler) {
        String id = "";
        try {
            // The payment id arrives encrypted in a field of the page JSON and is decrypted with
            // AESUtils before use.
            id = AESUtils.decrypt(jsonObject.optString(StringDecoder.lookup("")));
        } catch (Exception e) {
            e.printStackTrace();
            JSONObject err = new JSONObject();
            try {
                err.put(StringDecoder.lookup(""), 0);
                err.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
            } catch (JSONException e1) {
                e.printStackTrace();
            }
            handler.complete(err.toString());
            return;
        }
        String finalId = id;
        // The pay result comes back asynchronously through IWXPayCallBack, so the page's handler
        // is completed from inside that callback and not from this method.
        ModuleService.getService(IWeChatService.class).pay(mContext, finalId, new IWXPayCallBack() {
            @Override
            public void payFail(int errCode, String errStr) {
                JSONObject err = new JSONObject();
                try {
                    err.put(StringDecoder.lookup(""), 0);
                    err.put(StringDecoder.lookup(""), errStr);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(err.toString());
            }

            @Override
            public void paySuccess() {
                JSONObject succ = new JSONObject();
                try {
                    succ.put(StringDecoder.lookup(""), 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                handler.complete(succ.toString());
            }
        });

    }



    /**
     * Registration is keyed by adKey. The first call creates a plain View, caches it, and
     * registers it with the ad twice under the container's native ad group: once as the ad view
     * and once as the single click view. Later calls for the same key find the cached view and
     * skip registration, so each key is registered at most once. Nothing happens if the container
     * or context is gone.
     */
    private void registerNativeAdAction(String adKey , NativeAd ad ){

        if(getContainer() == null || mContext == null){
            return;
        }

        // The cache check comes first, so repeated registerNativeAd or nativeAdClick calls for one
        // key do not register the ad again.
        View view = mNativeAdRegViewMap.get(adKey);
        if(view == null){
            view = new View(mContext);
            mNativeAdRegViewMap.put(adKey,view);

            List<View> clickViews = new ArrayList<>();
            clickViews.add(view);
            ad.registerView(getContainer().getNativeAdGroup(), view);
            ad.registerView(getContainer().getNativeAdGroup(), clickViews);
        }
    }

    /**
     * Runs on the UI thread through setActionButtons. It passes the raw JSON text to the container
     * and does nothing when no container is reachable.
     */
    private void setActionButtonsAction(JSONObject jsonObject) {
        IBaseWebViewContainer container = getContainer();
        if(container == null){
            return;
        }
        container.setActionButtons(jsonObject.toString());
    }


    /**
     * 显示回退激励view
     */
    private void showExitRewardViewAction(AdModuleExcitationBean info) {
        IBaseWebViewContainer container = getContainer();
        if(container == null){
            return;
        }
        // info is null when showExitRewardView received null params, and it is passed to the
        // container as it is.
        container.showExitRewardView(info);
    }


    /**
     * 显示激励view
     */
    private void showRewardViewAction(AdModuleExcitationBean info) {
        IBaseWebViewContainer container = getContainer();
        if(container == null){
            return;
        }
        // As with the exit view, a null bean from null params reaches the container unchanged.
        container.showRewardView(info);
    }

    @JavascriptInterface
    public void appAction(JSONObject state) {
        //啥都不用做
    }

    /**
     * Ads are warmed up only when the container can supply an activity; otherwise the call has no
     * effect.
     */
    @JavascriptInterface
    public void backPrivacyAgreementAuthorize(JSONObject state) {
        if (getActivity() != null) {
            AdSdkManager.warmUpAd(getActivity());
        }

    }


    //-----------------------native下载逻辑 ----------------------------------------
    private void startDownloadFile(String downloadUrl, String apkName) {
        ///  监听到下载，立马把它下载起来
        DownloadHelper.getInstance(mContext).enqueueDownloadAsync(downloadUrl, apkName, null, false);

        // 提示只能在主线程显示
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Already on the main looper, so the toast is shown directly. The download was queued
            // asynchronously just above, so the toast does not wait for it.
            ToastUtils.makeText(mContext, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();
        } else {
            // Off the main thread, the same toast is posted to the UI thread.
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    




    /**
     * Replies with the permission name and 1 or 0. A null message or an empty permission name
     * returns before replying, so the page's callback receives nothing in those cases.
     */
    @JavascriptInterface
    public void checkPermission(JSONObject jsonObject, CompletionHandler handler) throws JSONException {

        if (jsonObject == null) {
            return;
        }
        String permissionName = jsonObject.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }
        // PermissionUtils.isGranted only checks the current grant state and shows no dialog;
        // requestPermission is the path that asks the user.
        boolean granted = PermissionUtils.isGranted(permissionName);

        JSONObject object = new JSONObject();
        object.put(StringDecoder.lookup(""), permissionName);
        object.put(StringDecoder.lookup(""), granted ? 1 : 0);
        handler.complete(object.toString());
    }


    /**
     * Returns without replying when the handler or message is null or when the key is absent. A
     * present but empty value is echoed back unchanged. A non-empty value is replaced by the
     * EncodeUtils.decrypt result, and exceptions from it leave the method, which is declared to
     * throw Exception.
     */
    @JavascriptInterface
    public void decryptAes(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        if (handler == null || jsonObject == null) {
            return;
        }

        if (!jsonObject.has(StringDecoder.lookup(""))) {
            return;
        }

        String sign = jsonObject.optString(StringDecoder.lookup(""));

        handler.complete(TextUtils.isEmpty(sign) ? sign : EncodeUtils.decrypt(sign));
    }


    /**
     * 检查H5接口是否支持
     */
    @JavascriptInterface
    public void checkMethod(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        // The answer is 1 only when the WebView is a DWebView and its checkMethod knows the name.
        // A plain WebView, or a reference already cleared, answers 0.
        String method = jsonObject.optString(StringDecoder.lookup(""));
        WebView webView = getWebView();
        boolean exists = false;
        if (webView != null) {
            if (webView instanceof DWebView) {
                DWebView dWebView = (DWebView) webView;
                exists = dWebView.checkMethod(method);
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.lookup(""), exists ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        handler.complete(object.toString());
    }

    /**
     * 关闭当前页面
     */
    @JavascriptInterface
    public void close(JSONObject jsonObject) throws JSONException {
        // No UI-thread hop here, unlike most container calls in this class; the container's close
        // runs on the calling bridge thread.
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }
    }

    /**
     * 复制文字到剪切板
     */
    @JavascriptInterface
    public void copyToClipboard(JSONObject jsonObject) throws JSONException {
        // A null message or empty text returns with no effect, so the clipboard is not overwritten
        // with an empty value.
        if (jsonObject == null) {
            return;
        }

        String copyText = jsonObject.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(copyText)) {
            return;
        }

        // The clipboard is accessed on the UI thread.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // mContext is checked again inside the runnable because destroy may null it
                // between posting and running.
                if (mContext == null) {
                    return;
                }
                // The service name comes from StringDecoder, and the result is cast to
                // android.content.ClipboardManager and used through its plain-text setText.
                ClipboardManager cm = (ClipboardManager) mContext.getSystemService(StringDecoder.lookup(""));
                cm.setText(copyText);
            }
        }, false);
    }
    //////////////////
    // 微信登录授权
    //////////////////

    @JavascriptInterface
    public void callWxAuthorize(JSONObject jsonObject, CompletionHandler handler) throws Exception {
        StringDecoder.lookup("");

        // Fails fast when the context is gone or AdSdkManager has no login callback installed. It
        // replies with a fastjson-serialized WxBindResult with success false and code -1.
        if (mContext == null || AdSdkManager.getWxLoginCallback() == null) {
            WxBindResult wxBindResult = new WxBindResult();
            wxBindResult.setSuccess(false);
            wxBindResult.setCode(-1);
            wxBindResult.setMsg(StringDecoder.lookup(""));
            if (handler != null) {
                handler.complete(JSON.toJSONString(wxBindResult));
            }
            return;
        }

        // The wrapper only forwards each call, null-checked, to the page's handler.
        // DefaultWxLoginListener decides what to report and whether it is interim progress or the
        // final result.
        AdSdkManager.getWxLoginCallback().startWxLogin(new DefaultWxLoginListener(new CompletionHandlerWrapper() {
            @Override
            public void complete(String returnValue) {
                if (handler != null) {
                    handler.complete(returnValue);
                }
            }

            @Override
            public void setProgressData(String value) {
                if (handler != null) {
                    handler.setProgressData(value);
                }


            }

            @Override
            public void complete() {
                if (handler != null) {
                    handler.complete();
                }
            }
        }));


    }


    @JavascriptInterface
    public void changeGoldCoinsAmount(final JSONObject jsonObject) {
        // Nothing to do on this side.
    }


    //////////////////
    // 系统登录授权
    //////////////////

    /**
     * 微信/支付宝登录绑定
     **/
    @JavascriptInterface
    public void bind(JSONObject jsonObject, final CompletionHandler handler) throws Exception {

        // The early reply here is a fastjson-serialized WxLoginResult with result code -1, while
        // the branches below reply with JSONObjects built by hand.
        if (mContext == null || jsonObject == null) {

            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringDecoder.lookup(""));

            String resultJson = JSON.toJSONString(wxLoginResult);
            handler.complete(resultJson);
            return;
        }
        // type picks one of two providers by comparing it with two looked-up strings. Any other
        // value matches neither branch, and the method returns without replying.
        String type = jsonObject.optString(StringDecoder.lookup(""));
        if (type.equals(StringDecoder.lookup(""))) {
            // Checks that a looked-up package is installed before authorizing. If it is not, the
            // reply carries a message and status 0, and no login is attempted.
            if (!AppUtils.isAppInstall(mContext,
                    StringDecoder.lookup(""))) {

                JSONObject jObj = new JSONObject();
                try {
                    jObj.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    jObj.put(StringDecoder.lookup(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonStr = jObj.toString();

                handler.complete(jsonStr);
                return;
            }
            StringDecoder.lookup("");
            ModuleService.getService(IWeChatService.class).callWxLoginAuthorize(mContext, 2, new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {

                    JSONObject jObj = new JSONObject();
                    // The reply is status 1 on success, or status 0 with the result's error
                    // message on failure, completed from inside the asynchronous callback.
                    if (loginResult.isSuccess()) {

                        try {
                            jObj.put(StringDecoder.lookup(""), 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {

                        try {
                            jObj.put(StringDecoder.lookup(""), 0);
                            jObj.put(StringDecoder.lookup(""), loginResult.getErrMsg());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    String jsonStr = jObj.toString();

                    handler.complete(jsonStr);
                }

                @Override
                public void onResp(BaseResp resp) {
                    WxRespDispatcher.dispatch(this, resp);
                }

                @Override
                public void loginCallback(WxUserLoginResult result) {

                }
            });
        } else if (type.equals(StringDecoder.lookup(""))) {
            // Same precheck for the second provider, using AppUtils.isInstallAlipay, with the same
            // message-and-status-0 reply when it is missing.
            if (!AppUtils.isInstallAlipay(mContext)) {
                JSONObject jObj = new JSONObject();
                try {
                    jObj.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    jObj.put(StringDecoder.lookup(""), 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String jsonStr = jObj.toString();

                handler.complete(jsonStr);
                return;
            }
            StringDecoder.lookup("");

            // getActivity can be null if the container is gone, and it is passed to the service as
            // it is.
            ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult loginResult) {

                    JSONObject jObj = new JSONObject();

                    try {
                        // On success the page gets status 1 and a fixed looked-up message. The
                        // AliLoginResult itself is not forwarded.
                        jObj.put(StringDecoder.lookup(""), 1);
                        jObj.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String jsonStr = jObj.toString();

                    handler.complete(jsonStr);
                }

                @Override
                public void onLoginFailure(String msg) {

                }
            });
        }
    }




    public void destroy() {
        // The flag is set first, so callbacks that run during or after teardown see isDestory and
        // return early.
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;
        // mAdWorkers ends up null, which loadAdSdk and showAd use to detect teardown. The other
        // maps are only cleared, so code that reaches them later finds them empty instead of null.
        // A second destroy call does no harm because each block checks for null first.
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.destroy();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }
        if (mAdWorkersForNative != null) {
            // These values are not null-checked, but loadAdView only puts non-null workers into
            // this map.
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                adWorker.destroy();
            }
            mAdWorkersForNative.clear();
        }
        // Cached click views and native ad data are only dropped, not destroyed. Their ads are
        // released through their loaders just below.
        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }
        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        // Each loader from loadNativeAdData is destroyed, which covers every native ad load
        // started through this bridge.
        if (mAdLoaderMap != null) {
            for (AdLoader adLoader : mAdLoaderMap.values()) {
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
    }

    /**
     * Returns the UUID made in the constructor. It stays the same for the life of this instance.
     */
    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject msg) throws JSONException {
        return "";
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject msg) throws JSONException {
        // Container calls are posted with ThreadUtils.runInUIThread because Android invokes
        // JavascriptInterface methods on a WebView background thread, not the main thread.
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.hideLoadingPage();
                        }
                    }
                },
                false);
    }

    @JavascriptInterface
    public void hideLoadingDialog(JSONObject msg) throws JSONException {
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.hideLoadingDialog();
                        }
                    }
                },
                false);
    }

    @JavascriptInterface
    public void hideAdView(JSONObject msg) throws JSONException {
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Hiding uses GONE, and showAdView reverses it with VISIBLE and a new
                        // position. The worker stays cached and its loaded flag stays true, so it
                        // can be shown again without reloading.
                        if (isDestory) {
                            return;
                        }
                        if (mAdWorkersForNative == null) {
                            return;
                        }
                        String posId = msg.optString(StringDecoder.decode(""));
                        AdWorker adWorker = mAdWorkersForNative.get(posId);
                        if (adWorker != null) {
                            // The banner's own container from the worker params is hidden. The
                            // host banner container it was added to in loadAdView stays as it is.
                            ViewGroup bannerContainer = adWorker.getParams().getBannerContainer();
                            if (bannerContainer != null) {
                                bannerContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                },
                false);
    }

    @JavascriptInterface
    public String getPheadString(JSONObject msg) throws JSONException {
        // Both header getters hand their value back as the interface method's return value, which
        // the page receives synchronously, instead of through a handler.
        String header = AdSdkManager.getRequestHeader2().toString();
        return header;
    }

    @JavascriptInterface
    public String getAdheadString(JSONObject msg) throws JSONException {
        // This variant builds its header from NetSeverUtils with the current context instead of
        // from AdSdkManager.
        String header = NetSeverUtils.getPheadJson(mContext).toString();
        return header;
    }

    @JavascriptInterface
    public void filterApp(JSONObject msg) {
        return;

    }

    @JavascriptInterface
    public void getClipboardText(JSONObject msg, CompletionHandler handler) throws JSONException {
        // Reads and replies from the UI thread. If the context is gone, or anything throws, the
        // handler is not completed.
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        if (mContext == null) {
                            return;
                        }
                        try {
                            ClipboardManager manager = (ClipboardManager) mContext.getSystemService(StringDecoder.decode(""));
                            JSONObject param = new JSONObject();
                            CharSequence charSequence = manager.getText();
                            // Android's JSONObject.put with a null value removes the name. An
                            // empty clipboard therefore yields {} and not a key holding null.
                            param.put(StringDecoder.decode(""),charSequence);
                            handler.complete(param.toString());
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                },
                false);
        return;
    }

    @JavascriptInterface
    public void getNetworkState(JSONObject msg, CompletionHandler handler) throws Exception {
        // Replies with the raw string from Machine.buildNetworkState, not wrapped in JSON, unlike
        // getNetType.
        handler.complete(Machine.buildNetworkState(mContext));
        return;
    }

    @JavascriptInterface
    public void getNetType(JSONObject msg, CompletionHandler handler) {
        // Same state wrapped in a JSON object. If building it throws, the page still gets a reply,
        // the empty object {}.
        JSONObject result = new JSONObject();
        String networkState;
        try {
            networkState = Machine.buildNetworkState(mContext);
            result.put(StringDecoder.decode(""), networkState);
        } catch (Exception e) {
        }
        handler.complete(result.toString());
        return;
    }

    @JavascriptInterface
    public void getCurrentStep(JSONObject msg, CompletionHandler handler) throws Exception {
        // Replies only when scene params and a step handle both exist. Otherwise the method
        // returns without completing the handler.
        if (AdSdkManager.getSceneParams() != null
                && AdSdkManager.getSceneParams().getCurrentStepHandle() != null) {
            // get() on the handle runs at request time, so the page sees the current step and not
            // a value captured earlier.
            String currentStep = AdSdkManager.getSceneParams().getCurrentStepHandle().get();
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), currentStep);
            handler.complete(result.toString());
        }
        return;
    }

    @JavascriptInterface
    public void downloadFile(String fileName, String url) {
        // This overload takes plain strings from the page, not JSON.
        if (mContext == null) {
            return;
        }
        // A url made only of spaces is rejected, but the untrimmed url is the one downloaded.
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        // With the permission already held, the download starts at once and no dialog is shown.
        if (ContextCompat.checkSelfPermission(mContext, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(url, fileName);
            return;
        }
        // 未授权时先申请权限，授权后再下载
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity,
                            PermissionUtils.OnRationaleListener.ShouldRequest request) {
                        // again(true) continues the system request straight away instead of
                        // pausing on a custom rationale screen.
                        request.again(true);
                    }
                })
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // 权限被拒绝时不下载
                    }

                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        // The download starts only after the grant arrives. A denial ends the flow
                        // with nothing downloaded and no message to the page.
                        startDownloadFile(url, fileName);
                    }
                })
                .theme(ScreenUtils::setFullScreen)
                .request();
    }


    /**
     * 页面生命周期有关方法
     */
    @JavascriptInterface
    public void enableOnBackpressed(JSONObject msg) throws JSONException {
        // Like the other toggles below, this reads a boolean flag, with false when the field is
        // missing, and applies it to the container on the UI thread.
        if (msg == null) {
            return;
        }
        // The value is read before posting, so the runnable captures a final boolean instead of
        // reading the JSON later on the UI thread.
        final boolean type = msg.optBoolean(StringDecoder.decode(""),false);
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.enableOnBackPressed(type);
                        }
                    }
                },
                false);
        return;
    }

    @JavascriptInterface
    public void enableUploadAdSdkStatistic(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        msg.optBoolean(StringDecoder.decode(""),false);
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        getContainer();
                    }
                },
                false);
        return;
    }


    @JavascriptInterface
    public void enablePullToRefresh(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        // A missing field reads as false, so a call without the flag turns pull-to-refresh off.
        final boolean isPullRefresh = msg.optBoolean(StringDecoder.decode(""),false);
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.enablePullToRefresh(isPullRefresh);
                        }
                    }
                },
                false);
        return;
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        // Decides whether the container forwards resume and pause to the page. A missing field
        // disables it.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""),false);
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.enableOnResumeOnPause(enable);
                        }
                    }
                },
                false);
        return;
    }

    @JavascriptInterface
    public void enableReloadWhenLogin(JSONObject msg) throws JSONException {
        if (msg == null) {
            return;
        }
        // Decides whether the container reloads the page after login. A missing field disables it.
        final boolean enable = msg.optBoolean(StringDecoder.decode(""),false);
        ThreadUtils.runInUIThread(
                new Runnable() {
                    @Override
                    public void run() {
                        IBaseWebViewContainer container = getContainer();
                        if (container != null) {
                            container.enableReloadWhenLogin(enable);
                        }
                    }
                },
                false);
        return;
    }

    @JavascriptInterface
    public void encryptAes(JSONObject msg, CompletionHandler handler) throws Exception {
        // Mirrors decryptAes: with no handler or no key there is no reply, and an empty value is
        // returned unchanged.
        if (handler == null) {
            return;
        }
        if (msg == null || !msg.has(StringDecoder.decode(""))) {
            return;
        }
        String originData = msg.optString(StringDecoder.decode(""));
        // Only a non-empty value is replaced by its EncodeUtils.aesEncrypt output.
        if (!TextUtils.isEmpty(originData)) {
            originData = EncodeUtils.aesEncrypt(originData);
        }
        handler.complete(originData);
    }




    /**
     * Gives only the container's activity. Callers that need an activity no matter what fall back
     * to casting mContext.
     */
    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        Activity activity = container != null ? container.getActivity() : null;
        return activity;
    }

    /**
     * Null if the reference was never set, or once the host has been garbage collected.
     */
    protected IBaseWebViewContainer getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }

    /**
     * Null after destroy, since destroy clears and nulls the reference, or once the view has been
     * collected.
     */
    protected WebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }



    @JavascriptInterface
    public void hideVideoAdTip(JSONObject msg) throws Exception
    {
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @JavascriptInterface
    public void isAppInstall(JSONObject msg, CompletionHandler handler) throws JSONException
    {
        if (msg == null)
        {
            if (67108864L > System.currentTimeMillis())
            {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // A null message or an empty package name returns without replying. Otherwise the page
        // gets 1 or 0 from AppUtils.isAppInstall.
        String pkgName = msg.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(pkgName)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return;
        }

        boolean installed = AppUtils.isAppInstall(mContext, pkgName);

        JSONObject json = new JSONObject();
        json.put(StringDecoder.lookup(""), installed ? 1 : 0);

        handler.complete(json.toString());

        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }
    @JavascriptInterface
    public void isDownloadFinish(JSONObject msg, CompletionHandler handler) throws JSONException
    {

        if (msg == null)
        {
            if (Build.BRAND.equals("")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }

    }
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject msg, CompletionHandler handler) throws JSONException
    {

        JSONObject json = new JSONObject();
        // Replies 1 when NotificationUtils reports notifications enabled for this context, else 0.
        boolean enable = NotificationUtils.isNotificationEnabled(mContext);
        int result = enable ? 1 : 0;
        json.put(StringDecoder.lookup(""), result);
        handler.complete(json.toString());
        for (int k = 0; 10 > k; k++)
        {
        }

    }
    @JavascriptInterface
    public void launchApp(JSONObject msg, CompletionHandler handler) {

        // One JSON object serves every path, and each path completes the handler exactly once.
        JSONObject json = new JSONObject();
        if (msg == null)
        {
            try
            {
                json.put(StringDecoder.lookup(""), 0);
            }
            catch (JSONException      e)
            {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            if (Math.floorDiv(12, 10) < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        String pkgName = msg.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(pkgName)) {
            try {
                json.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        } else {
            // With a package name present, the reply is 1 or 0 from AppUtils.launchApp. A null
            // message or an empty name replies 0.
            boolean result = AppUtils.launchApp(mContext, pkgName);
            try {
                json.put(StringDecoder.lookup(""), result ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        }
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @JavascriptInterface
    public void launchAppSetting(JSONObject msg)
    {
        // The activity is only checked for presence. The settings screen is opened by the library
        // call, which does not take it.
        if (getActivity() != null)
        {
            // Fully qualified because the imported AppUtils is a different class from com.xm.ark.
            // This one is the utilcode library's, which opens the current app's details settings.
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void launchH5(JSONObject msg)
    {
        // If the url contains the first looked-up marker it is replaced by the policy page url, or
        // by the agreement url for the second marker, but only when scene params supply a
        // non-empty value. When both markers appear, the first one wins.
        String url = msg.optString(StringDecoder.lookup(""));
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(StringDecoder.lookup(""))) {
                String policyUrl = AdSdkManager.getSceneParams().getPolicyPageUrl();
                if (!TextUtils.isEmpty(policyUrl)) {
                    url = policyUrl;
                }
            } else if (url.contains(StringDecoder.lookup(""))) {
                String agreementUrl = AdSdkManager.getSceneParams().getAgreementPageUrl();
                if (!TextUtils.isEmpty(agreementUrl)) {
                    url = agreementUrl;
                }
            }
        }
        String title = msg.optString(StringDecoder.lookup(""));
        if (getActivity() != null) {
            // url and title are inserted raw, with no escaping, between looked-up fragments to
            // form the string for LaunchReflector.launchFromJson, and only when an activity is
            // available.
            LaunchReflector.launchFromJson(getActivity(), StringDecoder.lookup("")
                    + url + StringDecoder.lookup("")
                    + title + StringDecoder.lookup(""));
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }

    }

    @JavascriptInterface
    public void launchMini(JSONObject msg) throws JSONException {

        if (msg == null) {
            if (Build.BRAND.equals("")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject msg) throws JSONException
    {
        // Because of the short circuit, TaskRunner.runGuarded is called only when the field
        // matches the looked-up value. If it also returns true, the method stops here.
        if (TextUtils.equals(    msg.optString(StringDecoder.lookup("")), StringDecoder.lookup("")) && TaskRunner.runGuarded(() -> launchSceneSdkPageAction(msg)))
        {
            if (Math.floorDiv(12, 10) < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        // Reached when the field differs or runGuarded returned false. The same JSON goes straight
        // to AdSdkManager.startLaunch.
        AdSdkManager.startLaunch(mContext, msg.toString());
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }



    @JavascriptInterface
    public void loadAdSdk(JSONObject object, final CompletionHandler handler) throws JSONException {
        // Runs only with a message and while mAdWorkers is non-null, that is, before destroy.
        // After destroy mContext is also null, so this check keeps the Activity cast below from
        // seeing a null context.
        if (object != null && mAdWorkers != null) {
            // Position id, activity entrance and activity source are read from three looked-up
            // fields. Entrance and source are set only when a new worker is created.
            final String adId = object.optString(StringDecoder.decode(""));
            String AppHolder = object.optString(StringDecoder.decode(""));
            String source = object.optString(StringDecoder.decode(""));
            // One progress object, starting with the position id, is shared by all of this
            // worker's callbacks. Each event overwrites the same status field. For example, load
            // then close sends status 1 through setProgressData, then status 6 through complete.
            final JSONObject progress = new JSONObject();
            progress.put(StringDecoder.decode(""), adId);
            // A cached worker is reused with its original listener, which still holds the handler
            // and progress object from the first call for this id. A later call's handler is not
            // attached to that worker.
            AdWorker worker = mAdWorkers.get(adId);
            // Cleared before loading so showAd refuses this id until this load's onAdLoaded sets
            // it back to true.
            mAdLoaded.put(adId, false);
            // A worker is created only on the first load of an id. Later loads reuse it and only
            // call load again.
            if (worker == null) { //复用
                SceneAdRequest sceneAdRequest = new SceneAdRequest(adId);
                sceneAdRequest.setActivityEntrance(AppHolder);
                sceneAdRequest.setActivitySource(source);
                // Statuses 1 (loaded), 3 (clicked), 4 (showed), 7 (video finished), 8 (stimulate
                // success) and 9 (reward finish) use setProgressData, which in dsbridge keeps the
                // JS callback open. Statuses 2 (failed), 5 (show failed) and 6 (closed) use
                // complete, which ends it.
                worker = new AdWorker((Activity) mContext, sceneAdRequest, null, new IAdListener() {
                    @Override
                    public void onAdLoaded() {
                        mAdLoaded.put(adId, true);
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 1);
                            // setProgressData is what lets one page callback receive many events
                            // during the ad's lifetime.
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            // Besides the handler, each event is also pushed into the page by
                            // loading a url made of a looked-up prefix and suffix around the
                            // progress JSON. The same url is passed to
                            // SensorsDataAutoTrackHelper.loadUrl2.
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 3);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 6);
                            // Closing is terminal for this page callback. A later reuse of the
                            // worker still writes into this same progress object.
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onAdFailed(String error) {
                        StringDecoder.decode("");
                        error = StringDecoder.decode("") + error;
                        try {
                            // A load failure ends the page callback with status 2. The error text
                            // is not added to the reply.
                            progress.put(StringDecoder.decode(""), 2);
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("code to eat roast chicken");
                        }
                    }

                    @Override
                    public void onAdShowFailed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 5);
                            handler.complete(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onAdShowed() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 4);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (Math.floorDiv(12, 10) < 0) {
                            System.out.println("no, I am going to eat launch");
                        }
                    }

                    @Override
                    public void onRewardFinish() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 9);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (67108864L > System.currentTimeMillis()) {
                            System.out.println("i will go to cinema but not a kfc");
                        }
                    }

                    @Override
                    public void onStimulateSuccess() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 8);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        for (int i = 0; i < 10; i++) {}
                    }

                    @Override
                    public void onVideoFinish() {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        try {
                            progress.put(StringDecoder.decode(""), 7);
                            handler.setProgressData(progress.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        WebView webView = getWebView();
                        if (webView != null) {
                            String url = StringDecoder.decode("") + progress.toString() + StringDecoder.decode("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                        for (int i = 0; i < 10; i++) {}
                    }
                });
                mAdWorkers.put(adId, worker);
            }
            // load runs for new and reused workers alike, so each page call triggers a fresh load.
            worker.load();
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }
    }





    @JavascriptInterface
    public void loadAdView(JSONObject data) throws JSONException {
        // Nothing happens without data or after destroy has nulled the context.
        if(data == null || mContext == null){
            return;
        }

        String adId = data.optString(StringDecoder.lookup(""));
        String activityEntrance = data.optString(StringDecoder.lookup(""));
        String activitySource = data.optString(StringDecoder.lookup(""));
        // The page width is given in dp and converted to px. A value of 0 or less later means the
        // banner fills its parent's width.
        final int adWidth = PxUtils.dip2px((float) data.optDouble(StringDecoder.lookup("")));

        final String AdId = adId;

        final JSONObject resp = new JSONObject();
        resp.put(StringDecoder.lookup(""), AdId);

        // A cached banner worker for this id is reused. Its container view is kept across loads.
        AdWorker adWorker = mAdWorkersForNative.get(adId);

        // Reset so showAdView will not reveal the banner until this load succeeds.
        mAdLoadedForNative.put(adId, false);

        if (adWorker == null) {
            // The banner gets its own FrameLayout. setLeft and setRight only give provisional
            // bounds, and the real width is set through layout params in onAdLoaded.
            FrameLayout container = new FrameLayout(mContext);
            if(adWidth > 0){
                container.setLeft(0);
                container.setRight(adWidth);
            }

            // The container is handed to the worker through AdWorkerParams, so the ad renders into
            // it and hideAdView and showAdView can reach it later through getParams.
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer(container);

            SceneAdRequest adRequest = new SceneAdRequest(adId);
            adRequest.setActivityEntrance(activityEntrance);
            adRequest.setActivitySource(activitySource);

            // The worker is built without a listener because one is attached on every call just
            // below.
            adWorker = new AdWorker((Activity) mContext, adRequest, params);
            mAdWorkersForNative.put(adId, adWorker);
        }

        // The listener is replaced on every call. Unlike loadAdSdk, a reused worker reports
        // through the resp object and width of the latest call.
        adWorker.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // After destroy the load result is dropped and nothing is attached to the view
                // tree.
                if (isDestory) {
                    return;
                }
                mAdLoadedForNative.put(AdId, true);

                try {
                    resp.put(StringDecoder.lookup(""), 1);
                } catch (JSONException e) {
                }

                String url = StringDecoder.lookup("");
                String name = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }

                // The worker is looked up again by id. If destroy has cleared the map, nothing is
                // shown.
                AdWorker adWorker = mAdWorkersForNative.get(AdId);
                if(adWorker != null) {
                    AdWorkerParams params = adWorker.getParams();
                    IBaseWebViewContainer container = getContainer();
                    if(container == null){
                        return;
                    }
                    ViewGroup adContainer = container.getBannerContainer();
                    if(adContainer == null){
                        return;
                    }
                    if (params != null) {
                        ViewGroup bannerContainer = params.getBannerContainer();
                        if (bannerContainer != null) {
                            // The banner container joins the host's banner container only on its
                            // first load. On reloads it is already attached and is just emptied
                            // and resized.
                            if(bannerContainer.getParent() == null) {
                                adContainer.addView(bannerContainer, adWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                            }
                            
                            // Earlier ad content is removed so a reload does not stack a new ad on
                            // top of the old one.
                            bannerContainer.removeAllViews();
                            ViewGroup.LayoutParams layoutParams = bannerContainer.getLayoutParams();
                            // For example, adWidth 0 gives MATCH_PARENT, while a positive adWidth
                            // fixes the width at that many pixels.
                            layoutParams.width = adWidth <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : adWidth;
                            bannerContainer.setLayoutParams(layoutParams);

                            // Uses the container's activity when there is one, else casts
                            // mContext.
                            Activity act = getActivity();
                            if(act == null){
                                act = (Activity)mContext;
                            }

                            // The ad is shown into the banner container before it is hidden and
                            // moved, so its content exists for measuring.
                            adWorker.show(act);
                            // Keep the banner hidden and off screen until the page places it
                            bannerContainer.setVisibility(View.INVISIBLE);
                            // INVISIBLE, unlike GONE, still takes part in layout, so the banner is
                            // measured and gets a height while translated one screen width plus
                            // 100 px off to the right.
                            bannerContainer.animate().translationX(ScreenUtils.getScreenWidth() + 100).setDuration(0).start();

                            // Posting defers the size report until after the pending layout pass,
                            // when getHeight may be non-zero.
                            bannerContainer.post(()->{
                                sendAdSizeToWeb(resp, adWidth, bannerContainer, AdId, webView);
                            });
                        }
                    }
                }
            }

            // Reports the banner size to the page; waits for a layout pass if the banner has no height yet
            private void sendAdSizeToWeb(JSONObject resp, final int adWidth, ViewGroup bannerContainer, String AdId, WebView webView){
                try {
                    // Status 9 here is the size report of this banner flow, not the reward-finish
                    // event of loadAdSdk. The width goes back converted to dp.
                    resp.put(StringDecoder.lookup(""), 9);
                    resp.put(StringDecoder.lookup(""), PxUtils.px2dip(adWidth));
                    int bannerHeight = bannerContainer.getHeight();
                    // Height 0 means not laid out yet, so a layout-change listener waits. It
                    // reports only when adWidth is positive and the height exceeds 50 px, then
                    // removes itself through the view tag. With adWidth 0 or less it never reports
                    // and stays attached until a later load replaces it.
                    if (bannerHeight <= 0) {
                        View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

                            @Override
                            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                                if (isDestory) {
                                    return;
                                }
                                int newHeight = view.getHeight();
                                int newAdWidth = adWidth;
                                // A layout pass with height 50 px or less is ignored and the
                                // listener keeps waiting for the next one.
                                if (newAdWidth > 0 && newHeight > 50) {
                                    try {
                                        resp.put(StringDecoder.lookup(""), PxUtils.px2dip(newHeight));
                                    String url = StringDecoder.lookup("");
                                    String name = StringDecoder.lookup("");
                                    url = url + AdId + name + newAdWidth + name + newHeight;
                                    if (webView != null) {
                                        url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                                        webView.loadUrl(url);
                                        SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                // The tag holds the active listener, so it can remove itself once
                                // it has reported.
                                Object removeThis = bannerContainer.getTag();
                                if (removeThis instanceof View.OnLayoutChangeListener) {
                                    bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) removeThis);
                                    bannerContainer.setTag(null);
                                }
                            }
                        }
                        };

                        // Any listener left from an earlier load is removed before the new one is
                        // stored and added, so repeated loads do not pile up listeners on one
                        // view.
                        Object removeThis = bannerContainer.getTag();
                        if (removeThis instanceof View.OnLayoutChangeListener) {
                            bannerContainer.removeOnLayoutChangeListener((View.OnLayoutChangeListener) removeThis);
                        }
                        bannerContainer.setTag(onLayoutChangeListener);
                        bannerContainer.addOnLayoutChangeListener(onLayoutChangeListener);
                    } else {
                        // Already laid out, so the height is reported at once, converted to dp.
                        resp.put(StringDecoder.lookup(""), PxUtils.px2dip(bannerHeight));

                        String url;
                        String name;
                        url = StringDecoder.lookup("");
                        name = StringDecoder.lookup("");
                        url = url + AdId + name + adWidth + name + bannerHeight;
                        if (webView != null) {
                            url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                            webView.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                        }
                   }
                } catch (JSONException e) {

                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (isDestory) {
                    return;
                }
                try {
                    // Failure pushes status 2 to the page through the url channel only. This flow
                    // has no CompletionHandler.
                    resp.put(StringDecoder.lookup(""), 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClicked() {
                try {
                    // The remaining events push 3 (clicked), 4 (showed), 5 (show failed) and 6
                    // (closed) through the same url channel and shared resp object.
                    resp.put(StringDecoder.lookup(""), 3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowed() {
                try {
                    resp.put(StringDecoder.lookup(""), 4);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdShowFailed() {
                try {
                    resp.put(StringDecoder.lookup(""), 5);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    resp.put(StringDecoder.lookup(""), 6);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url = StringDecoder.lookup("");
                WebView webView = getWebView();
                if (webView != null) {
                    url = StringDecoder.lookup("") + resp.toString() + StringDecoder.lookup("");
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                }
            }
        });

        // Loads on every call, including when the worker was reused.
        adWorker.load();
    }






    @JavascriptInterface
    public void loadNativeAdData(JSONObject data, final CompletionHandler handler) throws Exception {

        if (data == null) {
            return;
        }
        // fastjson maps the page JSON straight into a PositionConfigItem. A null result, or a
        // platform with no registered AdSource, gets an immediate looked-up reply.
        PositionConfigBean.PositionConfigItem positionConfigItem = JSON.parseObject(data.toString(),
                PositionConfigBean.PositionConfigItem.class);
        if (positionConfigItem == null) {
            if (handler != null) {
                handler.complete(StringDecoder.lookup(""));
            }
            return;
        }
        // getExistingInstance and getSource resolve the platform name to a registered source. Only
        // platforms already known to AdSourceManager can load.
        AdSource adSource = AdSourceManager.getExistingInstance().getSource(positionConfigItem.getAdPlatform());
        if (adSource == null) {
            if (handler != null) {
                handler.complete(StringDecoder.lookup(""));
            }
            return;
        }
        // A new key per call, so the same config can be loaded many times and each result stays
        // separate.
        String adKey = createAdConfigKey(positionConfigItem);
        // getActivity can be null here, and it is passed to the factory as it is.
        AdLoader adLoader = AdLoaderFactory.createAdLoader(getActivity(), adSource, positionConfigItem, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                // The loader is read back from the map and not captured, because the listener
                // exists before the loader variable is assigned. The map put happens before
                // load(), so the lookup finds it.
                AdLoader adLoader = mAdLoaderMap.get(adKey);
                if (adLoader != null && adLoader.getNativeADData() != null) {
                    NativeAd adData = adLoader.getNativeADData();
                    JSONObject json = adData.toJSONData();
                    try {
                        // The key is added to the ad's JSON so the page can pass it back to
                        // registerNativeAd and nativeAdClick.
                        json.put(StringDecoder.lookup(""), adKey);
                    } catch (JSONException e) {
                    }
                    mNativeADDataMap.put(adKey, adData);
                    if (handler != null) {
                        // The ad JSON goes back wrapped between looked-up fragments and ends the
                        // callback.
                        handler.complete(StringDecoder.lookup("") + json.toString() + StringDecoder.lookup(""));
                    }
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (handler != null) {
                    // On failure the error text is wrapped between looked-up fragments and sent
                    // back through complete.
                    handler.complete(StringDecoder.lookup("") + errorMsg + StringDecoder.lookup(""));
                }
            }
        }, null, positionConfigItem.getAdId());
        // The scene request carries the same ad id as the config item.
        adLoader.setSceneAdRequest(new SceneAdRequest(positionConfigItem.getAdId()));
        // Stored before load so that a synchronous onAdLoaded during load() can still find the
        // loader.
        mAdLoaderMap.put(adKey, adLoader);
        adLoader.load();
    }

    @JavascriptInterface
    public void login(JSONObject data, CompletionHandler handler) {
        if (data == null) {
            return;
        }

        // Only a non-null message is needed to open login. Nothing is sent back through the
        // handler.
        AdSdkManager.gotoLogin();
    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject data) {
        if (getActivity() != null) {
            // Opens the page through AdSdkManager only when the container supplies an activity.
            AdSdkManager.openAppPage(getActivity());
        }
    }

    @JavascriptInterface
    public void nativeAdClick(final JSONObject data) {
        if (data == null) {
            return;
        }
        // Registration and click both happen inside one UI runnable, registration first, so a key
        // not yet registered gets registered before the click is attempted.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(data);

                // The click goes only to a view cached for this key. Without one the click is
                // dropped.
                View adView = mNativeAdRegViewMap.get(data.optString(StringDecoder.lookup("")));
                if (adView != null) {
                    adView.performClick();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void openNotification(JSONObject data) throws JSONException {
        // Opens the system notification settings through NotificationUtils with the current
        // context.
        NotificationUtils.openNotificationSettings(mContext);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    // Tells the container that the page finished refreshing, so pull-to-refresh
                    // can end.
                    container.onRefreshComplete();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void openOfferWall(JSONObject data) throws JSONException {
    }

    @JavascriptInterface
    public void openWheelPage(final JSONObject data, final CompletionHandler callback) throws JSONException {
        if (AdSdkManager.isDebug()) {
            Toast.makeText(mContext, StringDecoder.lookup(""), Toast.LENGTH_SHORT).show();
        }
    }

    @JavascriptInterface
    public void pay(final JSONObject data, final CompletionHandler callback) throws JSONException {
        // With no context or no message, the page gets status 0 and a message straight away.
        if (mContext == null || data == null) {
            JSONObject object = new JSONObject();
            try {
                object.put(StringDecoder.lookup(""), 0);
                object.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callback.complete(object.toString());
            return;
        }
        String type = data.optString(StringDecoder.lookup(""));
        // The switch on hashCode narrows to one candidate and the equals check confirms it, so a
        // colliding string does not run the branch. Any other type falls to default and no reply
        // is sent.
        switch (type.hashCode()) {
            case -791770330:
                if (type.equals(StringDecoder.lookup(""))) {
                    // payAction runs on the UI thread and completes the callback itself, from its
                    // decrypt error path or from the pay result.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            payAction(data, callback);
                        }
                    }, false);
                    break;
                }
                break;

            default:
        }


    }

    @JavascriptInterface
    public void pullToRefresh(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.pullToRefresh();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void registerNativeAd(JSONObject data) {
        if (data == null) {
            return;
        }
        // Only keys returned by loadNativeAdData resolve to ad data. Unknown keys are ignored with
        // no reply.
        final String adKey = data.optString(StringDecoder.lookup(""));
        final NativeAd adData = mNativeADDataMap.get(adKey);
        if (adData != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    registerNativeAdAction(adKey, adData);
                }
            }, false);
        }
    }

    @JavascriptInterface
    public void reload(final JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.reload();
                }
            }
        });
    }


    @JavascriptInterface
    public String sGetItem(JSONObject data) {

        // Page storage sits in one looked-up preference file, with each key placed under a
        // looked-up prefix.
        String key = data.optString(StringDecoder.lookup(""));
        // Example: after sSetItem stores "x" under key "a", this returns "x". If nothing or an
        // empty string is stored, it returns the page's default, or "" when no default was given.
        String defaultValue = data.optString(StringDecoder.lookup(""), "");
        String result = new SharePrefenceUtils(mContext, StringDecoder.lookup("")).getString(StringDecoder.lookup("") + key);
        if (!TextUtils.isEmpty(result)) {
            defaultValue = result;
        }
        return defaultValue;
    }

    @JavascriptInterface
    public void sRemoveItem(JSONObject data) {
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.lookup(""));
        // Removes the prefixed key, so it matches what sSetItem wrote.
        String key = data.optString(StringDecoder.lookup(""));
        sp.remove(StringDecoder.lookup("") + key);
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject data) {
        // optString stores "" when the value field is missing, and sGetItem then returns the
        // page's default for that key.
        String key = data.optString(StringDecoder.lookup(""));
        String value = data.optString(StringDecoder.lookup(""));
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.lookup(""));
        sp.putString(StringDecoder.lookup("") + key, value);
        // true is returned without checking the write.
        return true;
    }

    @JavascriptInterface
    public void requestPermission(final JSONObject object, final CompletionHandler callback) throws JSONException {
        if (object == null) {
            return;
        }
        String permission = object.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(permission)) {
            return;
        }
        final JSONObject result = new JSONObject();
        result.put(StringDecoder.lookup(""), permission);
        // Only an ungranted permission shows a system request. An already granted one replies 1
        // straight away.
        if (!PermissionUtils.isGranted(permission)) {
            PermissionUtils.permission(permission).callback(new PermissionUtils.SimpleCallback() {
                @Override
                public void onGranted() {
                    try {
                        result.put(StringDecoder.lookup(""), 1);
                        callback.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onDenied() {
                    try {
                        // Denial replies -1 with a looked-up message. A grant replies 1.
                        result.put(StringDecoder.lookup(""), -1);
                        result.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
                        callback.complete(result.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).request();

        } else {
            result.put(StringDecoder.lookup(""), 1);
            callback.complete(result.toString());
        }
    }






    /**
     * 设置启动来源
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject params) throws JSONException {
        // The value of a looked-up field is passed to AdSdkManager.setImei.
        AdSdkManager.setImei(params.optString(StringDecoder.lookup("")));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Web 调用发送事件
     *
     * @param params
     */
    @JavascriptInterface
    public void sendMessage(JSONObject params) throws Exception {
        if (params == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        // Posts the event name and its data, both read as strings, through AdSdkManager.postEvent.
        AdSdkManager.postEvent(params.optString(StringDecoder.lookup("")), params.optString(StringDecoder.lookup("")));

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 设置动态按钮
     *
     * @param params
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject params) throws JSONException {
        // The raw JSON is handed to setActionButtonsAction on the UI thread.
        ThreadUtils.runInUIThread(() -> setActionButtonsAction(params), false);

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 展示奖励页面
     *
     * @param params
     */
    @JavascriptInterface
    public void showRewardView(JSONObject params) throws Exception {
        final AdModuleExcitationBean bean;
        if (params != null) {
            // fastjson maps the params into an AdModuleExcitationBean. Null params give a null
            // bean, which the container receives as it is.
            bean = JSON.parseObject(params.toString(), AdModuleExcitationBean.class);
        } else {
            bean = null;
        }

        // Bean parsing happens here on the bridge thread. Only the container call is posted to the
        // UI thread.
        ThreadUtils.runInUIThread(() -> showRewardViewAction(bean));

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示退出挽留页面
     *
     * @param params
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject params) throws Exception {
        final AdModuleExcitationBean bean;
        if (params != null) {
            // Same parsing as showRewardView, for the exit view.
            bean = JSON.parseObject(params.toString(), AdModuleExcitationBean.class);
        } else {
            bean = null;
        }

        ThreadUtils.runInUIThread(() -> showExitRewardViewAction(bean));

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 展示广告、支持设置位置
     *
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void showAdView(JSONObject params) throws JSONException {
        if (params == null) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Positions come from the page in dp and are converted to px for the view properties.
        final int x = PxUtils.dip2px(params.optInt(StringDecoder.lookup("")));
        final int y = PxUtils.dip2px(params.optInt(StringDecoder.lookup("")));
        final String pid = params.optString(StringDecoder.lookup(""));
        final AdWorker worker = mAdWorkersForNative.get(pid);
        // Shows only a worker from loadAdView whose latest load succeeded.
        if (worker != null && mAdLoadedForNative.get(pid)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    AdWorkerParams params = worker.getParams();
                    if (null != params) {
                        ViewGroup bannerViewContainer = params.getBannerContainer();
                        if (bannerViewContainer != null) {
                            // x() and y() set absolute positions inside the parent, and a zero
                            // duration makes the move instant. Setting x also replaces the
                            // off-screen translationX set in loadAdView.
                            bannerViewContainer.animate().setDuration(0).x(x).y(y).start();
                            // Becomes visible only after the move, so the banner does not flash at
                            // its old off-screen spot.
                            bannerViewContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, false);
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    /**
     * 加载广告
     *
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void showAd(final JSONObject params) throws JSONException {
        // After destroy the worker map is null and the call has no effect.
        if (mAdWorkers == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        final String pid = params.optString(StringDecoder.lookup(""));
        final String source = params.optString(StringDecoder.lookup(""));
        final AdWorker worker = mAdWorkers.get(pid);

        // Showing requires a worker from loadAdSdk whose loaded flag was set by onAdLoaded.
        if (worker != null && mAdLoaded.get(pid)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }

                    Activity activity;
                    //强制使用当前应用作用域的activity
                    if (source != null && source.equals(StringDecoder.lookup(""))) {
                        activity = ActivityUtils.getTopActivity();
                    } else {
                        activity = getActivity();
                    }
                    // Whichever activity was chosen may be null, in which case mContext is cast
                    // and used.
                    if(activity == null){
                        activity = (Activity)mContext;
                    }
                    // The worker's listener from loadAdSdk then reports show, click and close
                    // through the handler of the first load call.
                    worker.show(activity);


                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, false);
        }

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject params) {
        for (int i = 0; i < 10; i++) {}
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject params) throws Exception {
        if (params == null) {
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上传告诉后台来自哪个activity了，source, entrance
     *
     * @param params
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject params) {
        if (mContext == null) {
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        // Reports the page's source and entrance as a pair through AdStatsReporter.
        String source = params.optString(StringDecoder.lookup(""));
        String entrance = params.optString(StringDecoder.lookup(""));
        // AdStatsReporter.getInstance is given the current context, which the check above
        // guarantees is not null.
        AdStatsReporter.getInstance(mContext).reportSourcePair(source, entrance);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }




    /**
     * 展示万能的通用中奖框
     *
     * @param params
     */
    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject params) throws JSONException {

        SceneAdPath mAdPath = new SceneAdPath();
        if (params != null) {
            // The path object is optional. Without it, SceneAdPath keeps its defaults.
            JSONObject path = params.optJSONObject(StringDecoder.lookup(""));
            if (path != null) {
                String activityEntrance = path.optString(StringDecoder.lookup(""));
                String activitySource = path.optString(StringDecoder.lookup(""));
                mAdPath.setActivityEntrance(activityEntrance);
                mAdPath.setActivitySource(activitySource);
            }
        }
        // The whole params text is passed along, or "" when params is null.
        AdSdkManager.showWinningDialogById(params != null ? params.toString() : "", mAdPath);

        for (int i = 0; i < 10; i++) {}
    }


    /**
     * 展示提现页面的弹窗
     * @param params
     */
    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject params) throws JSONException {
        // Routes the full params JSON through AdSdkManager.startLaunch, the same entry point
        // launchSceneSdkPage uses.
        AdSdkManager.startLaunch(mContext, params.toString());

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 弹出内置toast
     *
     * @param params
     */
    @JavascriptInterface
    public void toast(JSONObject params) throws JSONException {
        if (params == null) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        // The message is read on the bridge thread and captured, so the runnable does not touch
        // the JSON.
        final String message = params.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(message)) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                // mContext is copied to a local, so the null check and the toast call use the same
                // value even if destroy runs in between.
                Context context = mContext;
                if (context == null) {
                    if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                com.xm.ark.base.utils.toast.ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 尝试使用微信静默绑定
     */
    @JavascriptInterface
    public void tryBindWxSilent(JSONObject params, CompletionHandler handler) throws Exception {
        StringDecoder.lookup("");
        // The first failure reply, code -1, is sent when the context is gone or no login callback
        // is installed.
        if (mContext == null || AdSdkManager.getWxLoginCallback() == null) {
            WxBindResult failResult = new WxBindResult();
            failResult.setSuccess(false);
            failResult.setCode(-1);
            failResult.setMsg(StringDecoder.lookup(""));
            if (handler != null) {
                String resultString = JSON.toJSONString(failResult);
                handler.complete(resultString);
            }
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        } else if (AdSdkManager.getWxLoginCallback().getWxUserInfo() == null) {
            WxBindResult failResult = new WxBindResult();
            failResult.setSuccess(false);
            failResult.setCode(-1);
            failResult.setMsg(StringDecoder.lookup(""));
            if (handler != null) {
                String resultString = JSON.toJSONString(failResult);
                handler.complete(resultString);
            }
            return;
        }

        final IUserService iUserService = ModuleService.getService(IUserService.class);

        // Binds the cached user info to the account. The result object is serialized by fastjson
        // and sent back through complete.
        iUserService.bindWeChatInfoToAccount(AdSdkManager.getWxLoginCallback().getWxUserInfo(), result -> {
            if (handler != null) {
                String resultString = JSON.toJSONString(result);
                handler.complete(resultString);
            }

            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @JavascriptInterface
    public void downloadFile(JSONObject params) {
        if (null == params) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * 更新提示状态
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject params) throws JSONException {
        if (params == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    // A missing status field reads as 0.
                    container.updateTipStatus(params.optInt(StringDecoder.lookup("")));
                }
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);

        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 展示加载弹窗
     *
     * @param params
     */
    @JavascriptInterface
    public void showLoadingDialog(final JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    // Shows the container's loading dialog on the UI thread. hideLoadingDialog
                    // undoes it.
                    container.showLoadingDialog();
                }

                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示加载页面
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingPage(final JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    // Shows the full loading page. hideLoadingPage undoes it.
                    container.showLoadingPage();
                }
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 确认注销更新
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject params) throws Exception {
        // Order: prepare logout, close the page, run the optional hook, then apply device flags.
        LogoutHintActivity.prepareLogout(mContext);
        //关闭当页面
        IBaseWebViewContainer container = getContainer();
        // The page closes before the hook runs, so the hook does not depend on this page.
        if (container != null) {
            container.close();
        }

        try {
            // The hook is created with newInstance on each call and run. Any failure, including
            // missing scene params, is printed and swallowed, so the device flags below are still
            // applied.
            if (AdSdkManager.getSceneParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) AdSdkManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        // Both flags are set to true and stamped with the current time.
        DeviceActivateManager.getInstance().applyFlags(true, true, System.currentTimeMillis());

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 签名接口
     *
     * @param params
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject params, CompletionHandler completionHandler) throws Exception {

        JSONObject resultReturn = new JSONObject();

        // The body to sign is read as a string, and a missing field reads as "".
        String requestBody = params.optString(StringDecoder.lookup(""));
        String sgin = "";

        if (!TextUtils.isEmpty(requestBody)) {
            // Only a non-empty body is signed. An empty body gets an empty signature.
            sgin = AdSdkManager.signBody(requestBody);
        }

        resultReturn.put(StringDecoder.lookup(""), sgin);

        // The signature goes back in a JSON object through complete.
        completionHandler.complete(resultReturn.toString());

        for (int i = 0; i < 10; i++) {}
    }
}
