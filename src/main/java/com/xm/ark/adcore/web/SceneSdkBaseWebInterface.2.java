package com.xm.ark.adcore.web;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.beans.wx.WxRespDispatcher;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.web.CompletionHandlerWrapper;
import com.xm.ark.base.wx.DefaultWxLoginListener;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.encode.EncodeUtils;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.DWebView;

/**
 * javascript 与js通信
 */
public class SceneSdkBaseWebInterface {

    protected Context mContext;

    @JavascriptInterface
    public void checkPermission(JSONObject jsonObject, CompletionHandler handler) throws JSONException {

        if (jsonObject == null) {
            return;
        }
        String permissionName = jsonObject.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(permissionName)) {
            return;
        }
        boolean granted = PermissionUtils.isGranted(permissionName);

        JSONObject object = new JSONObject();
        object.put(StringDecoder.lookup(""), permissionName);
        object.put(StringDecoder.lookup(""), granted ? 1 : 0);
        handler.complete(object.toString());
    }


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
                if (mContext == null) {
                    return;
                }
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

        if (mContext == null || jsonObject == null) {

            WxLoginResult wxLoginResult = new WxLoginResult();
            wxLoginResult.setResultCode(-1);
            wxLoginResult.setErrMsg(StringDecoder.lookup(""));

            String resultJson = JSON.toJSONString(wxLoginResult);
            handler.complete(resultJson);
            return;
        }
        String type = jsonObject.optString(StringDecoder.lookup(""));
        if (type.equals(StringDecoder.lookup(""))) {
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

            ModuleService.getService(IAliSdkService.class).callAliLoginAuthorize(getActivity(), true, new IAliCallback() {
                @Override
                public void onLoginSuccessful(AliLoginResult loginResult) {

                    JSONObject jObj = new JSONObject();

                    try {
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
}
