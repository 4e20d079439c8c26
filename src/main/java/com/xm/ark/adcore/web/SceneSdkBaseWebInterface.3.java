package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.DeviceConfig;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.encode.EncodeUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 供h5调用的jsbridge接口
 */
public class SceneSdkBaseWebInterface {

    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;
    protected Context mContext;
    private String mUniqueFlag;
    protected boolean isDestory = false;
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();
    private Map<String, View> mNativeAdRegViewMap = new HashMap<>();

    public void destroy() {
        isDestory = true;
        if (webViewReference != null) {
            webViewReference.clear();
        }
        webViewReference = null;
        mContext = null;
        if (mAdWorkers != null) {
            for (AdWorker adWorker : mAdWorkers.values()) {
                if (adWorker != null) {
                    adWorker.postLoadOnUi();
                }
            }
            mAdWorkers.clear();
            mAdWorkers = null;
        }
        if (mAdWorkersForNative != null) {
            for (AdWorker adWorker : mAdWorkersForNative.values()) {
                adWorker.postLoadOnUi();
            }
            mAdWorkersForNative.clear();
        }
        if (mNativeAdRegViewMap != null) {
            mNativeAdRegViewMap.clear();
        }
        if (mNativeADDataMap != null) {
            mNativeADDataMap.clear();
        }

        if (mAdLoaderMap != null) {
            for (AdLoader adLoader : mAdLoaderMap.values()) {
                if (adLoader != null) {
                    adLoader.destroy();
                }
            }
            mAdLoaderMap.clear();
        }
    }

    public String getUniqueFlag() {
        return mUniqueFlag;
    }

    @JavascriptInterface
    public String getSceneSDKStatusString(JSONObject msg) throws JSONException {
        return "";
    }

    @JavascriptInterface
    public void hideLoadingPage(JSONObject msg) throws JSONException {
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
                        if (isDestory) {
                            return;
                        }
                        if (mAdWorkersForNative == null) {
                            return;
                        }
                        String posId = msg.optString(StringDecoder.decode(""));
                        AdWorker adWorker = mAdWorkersForNative.get(posId);
                        if (adWorker != null) {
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
        String header = DeviceConfig.getRequestHeader2().toString();
        return header;
    }

    @JavascriptInterface
    public String getAdheadString(JSONObject msg) throws JSONException {
        String header = NetSeverUtils.getPheadJson(mContext).toString();
        return header;
    }

    @JavascriptInterface
    public void filterApp(JSONObject msg) {
        return;

    }

    @JavascriptInterface
    public void getClipboardText(JSONObject msg, CompletionHandler handler) throws JSONException {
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
        handler.complete(Machine.buildNetworkState(mContext));
        return;
    }

    @JavascriptInterface
    public void getNetType(JSONObject msg, CompletionHandler handler) {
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
        if (DeviceConfig.getSceneParams() != null
                && DeviceConfig.getSceneParams().getCurrentStepHandle() != null) {
            String currentStep = (String) DeviceConfig.getSceneParams().getCurrentStepHandle().get();
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), currentStep);
            handler.complete(result.toString());
        }
        return;
    }

    @JavascriptInterface
    public void downloadFile(String fileName, String url) {
        if (mContext == null) {
            return;
        }
        if (url == null || TextUtils.isEmpty(url.trim())) {
            return;
        }
        if (ContextCompat.checkSelfPermission(mContext, StringDecoder.decode(""))
                == PackageManager.PERMISSION_GRANTED) {
            startDownloadFile(fileName, url);
            return;
        }
        // 未授权时先申请权限，授权后再下载
        PermissionUtils.permission(StringDecoder.decode(""))
                .rationale(new PermissionUtils.OnRationaleListener() {
                    @Override
                    public void rationale(UtilsTransActivity activity,
                            PermissionUtils.OnRationaleListener.ShouldRequest request) {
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
                        startDownloadFile(fileName, url);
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
        if (msg == null) {
            return;
        }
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
        if (handler == null) {
            return;
        }
        if (msg == null || !msg.has(StringDecoder.decode(""))) {
            return;
        }
        String originData = msg.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(originData)) {
            originData = EncodeUtils.aesEncrypt(originData);
        }
        handler.complete(originData);
    }

    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();



    protected Activity getActivity() {
        IBaseWebViewContainer container = getContainer();
        Activity activity = container != null ? container.getActivity() : null;
        return activity;
    }

    protected IBaseWebViewContainer getContainer() {
        return containerReference != null ? containerReference.get() : null;
    }

    protected WebView getWebView() {
        return webViewReference != null ? webViewReference.get() : null;
    }
}
