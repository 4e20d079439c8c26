package com.xm.ark.adcore.web;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.ad.data.result.NativeAd;
import com.xm.ark.adcore.ad.listener.AdLoadListener;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.adcore.ad.loader.AdLoaderFactory;
import com.xm.ark.adcore.ad.source.AdSource;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationUtils;

import wendu.dsbridge.CompletionHandler;

/**
 * 业务接口实现基类
 */
public class SceneSdkBaseWebInterface {

    protected Context mContext;

    private Map<String, AdLoader> mAdLoaderMap = new HashMap<>();
    private Map<String, NativeAd<?>> mNativeADDataMap = new HashMap<>();


    @JavascriptInterface
    public void loadNativeAdData(JSONObject data, final CompletionHandler handler) throws Exception {

        if (data == null) {
            return;
        }
        PositionConfigBean.PositionConfigItem positionConfigItem = JSON.parseObject(data.toString(),
                PositionConfigBean.PositionConfigItem.class);
        if (positionConfigItem == null) {
            if (handler != null) {
                handler.complete(StringDecoder.lookup(""));
            }
            return;
        }
        AdSource adSource = AdSourceManager.getExistingInstance().getSource(positionConfigItem.getAdPlatform());
        if (adSource == null) {
            if (handler != null) {
                handler.complete(StringDecoder.lookup(""));
            }
            return;
        }
        String adKey = createAdConfigKey(positionConfigItem);
        AdLoader adLoader = AdLoaderFactory.createAdLoader(getActivity(), adSource, positionConfigItem, new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                AdLoader adLoader = mAdLoaderMap.get(adKey);
                if (adLoader != null && adLoader.getNativeADData() != null) {
                    NativeAd adData = adLoader.getNativeADData();
                    JSONObject json = adData.toJSONData();
                    try {
                        json.put(StringDecoder.lookup(""), adKey);
                    } catch (JSONException e) {
                    }
                    mNativeADDataMap.put(adKey, adData);
                    if (handler != null) {
                        handler.complete(StringDecoder.lookup("") + json.toString() + StringDecoder.lookup(""));
                    }
                }
            }

            @Override
            public void onAdFailed(String errorMsg) {
                if (handler != null) {
                    handler.complete(StringDecoder.lookup("") + errorMsg + StringDecoder.lookup(""));
                }
            }
        }, null, positionConfigItem.getAdId());
        adLoader.setSceneAdRequest(new SceneAdRequest(positionConfigItem.getAdId()));
        mAdLoaderMap.put(adKey, adLoader);
        adLoader.load();
    }

    @JavascriptInterface
    public void login(JSONObject data, CompletionHandler handler) {
        if (data == null) {
            return;
        }

        AdSdkManager.gotoLogin();
    }

    @JavascriptInterface
    public void openLogoutPage(JSONObject data) {
        if (getActivity() != null) {
            AdSdkManager.openAppPage(getActivity());
        }
    }

    @JavascriptInterface
    public void nativeAdClick(final JSONObject data) {
        if (data == null) {
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                registerNativeAd(data);

                View adView = mViewMap.get(data.optString(StringDecoder.lookup("")));
                if (adView != null) {
                    adView.performClick();
                }
            }
        }, false);
    }

    @JavascriptInterface
    public void openNotification(JSONObject data) throws JSONException {
        NotificationUtils.openNotificationSettings(mContext);
    }

    @JavascriptInterface
    public void onRefreshComplete(JSONObject data) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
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
        switch (type.hashCode()) {
            case -791770330:
                if (type.equals(StringDecoder.lookup(""))) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            payInUi(data, callback);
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
        final String adKey = data.optString(StringDecoder.lookup(""));
        final NativeAd adData = mNativeADDataMap.get(adKey);
        if (adData != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    registerNativeAdInUi(adKey, adData);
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

        String key = data.optString(StringDecoder.lookup(""));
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
        String key = data.optString(StringDecoder.lookup(""));
        sp.remove(StringDecoder.lookup("") + key);
    }

    @JavascriptInterface
    public boolean sSetItem(JSONObject data) {
        String key = data.optString(StringDecoder.lookup(""));
        String value = data.optString(StringDecoder.lookup(""));
        SharePrefenceUtils sp = new SharePrefenceUtils(mContext, StringDecoder.lookup(""));
        sp.putString(StringDecoder.lookup("") + key, value);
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


}
