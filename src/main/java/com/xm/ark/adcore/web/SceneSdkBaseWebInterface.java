package com.xm.ark.adcore.web;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.encode.AESUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;
import unnamed.DownloadHelper;

import wendu.dsbridge.CompletionHandler;

public class SceneSdkBaseWebInterface {

    private static final String TAG = StringDecoder.lookup("");

    protected WeakReference<WebView> webViewReference;
    protected WeakReference<IBaseWebViewContainer> containerReference;

    protected Context mContext;
    protected boolean isDestory = false;
    HashMap<String, AdWorker> mAdWorkers = new HashMap<>();
    HashMap<String, Boolean> mAdLoaded = new HashMap<>();

    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<>();
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<>();

    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    private Map<String,NativeAd<?>> mNativeADDataMap = new HashMap<>();
    private Map<String,View> mNativeAdRegViewMap = new HashMap<>();

    private static String createAdConfigKey(@NonNull PositionConfigBean.PositionConfigItem config) {
        String info = config.getAdPlatform() + StringDecoder.lookup("") + config.getAdId() + StringDecoder.lookup("") + System.currentTimeMillis();
        return info;
    }

    public SceneSdkBaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        mUniqueFlag = UUID.randomUUID().toString();
        webViewReference = new WeakReference<>(webView);
        containerReference = new WeakReference<>(container);
    }

    private String mUniqueFlag;

    


    


    private void launchSceneSdkPageAction(JSONObject jsonObject) {
        AdSdkManager.startLaunch(mContext, jsonObject.toString());
    }

    private void payAction(JSONObject jsonObject, CompletionHandler handler) {
        String id = "";
        try {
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



    private void registerNativeAdAction(String adKey , NativeAd ad ){

        if(getContainer() == null || mContext == null){
            return;
        }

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
        container.showRewardView(info);
    }

    @JavascriptInterface
    public void appAction(JSONObject state) {
        //啥都不用做
    }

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
            ToastUtils.makeText(mContext, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();
        } else {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(mContext, StringDecoder.lookup(""), Toast.LENGTH_LONG).show();
                }
            });
        }
    }


    
}
