/*
 * Routes WeChat login-authorization results and raw SDK responses to one of two listener groups,
 * chosen by an origin code. The constructor wraps the caller's lists in SDKCallback and
 * WebCallback, which keep the list references, so listeners the owner adds later are still
 * reached. For a successful result not yet bound, each wrapper first asks IUserService to bind the
 * WeChat info to the account, then dispatches once the bind succeeds or fails. Failed or
 * already-bound results are dispatched at once. Each login dispatch clears its list afterwards,
 * while onResp leaves the list intact; WebCallback also notifies one proxy listener before the
 * list.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.net.StarbabaServerError;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

import java.util.List;

class CallbackSelector {
    private final IWxCallback sdkCallback;
    private final IWxCallback webCallback;


    /**
     * Argument order differs from the field order: the web list comes first and the SDK list
     * second. The proxy is passed only to the web wrapper.
     */
    CallbackSelector(List<IWxCallback> webCallback, List<IWxCallback> sdkCallback, IWxCallback proxyCallback) {

        this.sdkCallback = new SDKCallback(sdkCallback);
        this.webCallback = new WebCallback(proxyCallback,webCallback);

    }

    /**
     * Origin 1 selects the SDK group and 2 the web group. Any other value, for example 0 or 3,
     * also falls back to the SDK group.
     */
    IWxCallback selectCallback(int tempFrom) {
        switch (tempFrom) {
            case 1:
                return sdkCallback;
            case 2:
                return webCallback;
            default:
                return sdkCallback;
        }
    }

    /**
     * Delivers results only to the SDK-side listener list.
     */
    private static final class SDKCallback implements IWxCallback {

        private final List<IWxCallback> callbacks;

        public SDKCallback(List<IWxCallback> callbacks) {
            this.callbacks = callbacks;
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            // A null result is turned into a failure with code -1, so listeners never receive
            // null.
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(StringDecoder.lookup(""));
                }

                dispatchLoginResult(result);
                return;
            }

            // A result that was bound before skips the bind request and goes straight to the
            // listeners.
            if (result.isHasBindBefore()) {
                dispatchLoginResult(result);
                return;
            }

            IUserService service = ModuleService.getService(IUserService.class);
            // The copy is needed because result may be reassigned above, and the lambda can only
            // capture an effectively final variable.
            WxLoginResult finalResult = result;
            service.bindWeChatInfoToAccount(result, (loginResult) -> {
                        onBindComplete(finalResult, loginResult);
                    },
                    this::onBindError);
        }

        /**
         * Dispatches the original authorization result, not the user result returned by the bind.
         */
        private void onBindComplete(WxLoginResult loginResult, WxUserLoginResult result) {
            String bindMessage = StringDecoder.lookup("") + result;
            dispatchLoginResult(loginResult);
        }

        private void dispatchLoginResult(WxLoginResult result) {
            for (IWxCallback callback : callbacks) {
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(result);
                }
            }
            // Clearing after the loop means each registered listener receives one login result; a
            // later result finds the list empty unless new listeners were added.
            callbacks.clear();
        }

        /**
         * A StarbabaServerError supplies its own server error code; every other Volley error maps
         * to -1. Either way the message comes from the error.
         */
        private void onBindError(VolleyError volleyError) {
            WxLoginResult loginResult = new WxLoginResult();
            if (volleyError instanceof StarbabaServerError) {
                loginResult.setResultCode(((StarbabaServerError) volleyError).getErrorCode());
            } else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(volleyError.getMessage());

            dispatchLoginResult(loginResult);
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {

        }

        /**
         * Unlike a login dispatch, this does not clear the list, so listeners stay registered for
         * their login result.
         */
        @Override
        public void onResp(BaseResp resp) {
            for (IWxCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }

    }

    /**
     * Follows the same bind-then-dispatch flow as SDKCallback, but also forwards to the single
     * proxy listener.
     */
    private static final class WebCallback implements IWxCallback {

        private final List<IWxCallback> callbacks;
        private IWxCallback proxyCallback;

        public WebCallback(IWxCallback proxyCallback, List<IWxCallback> callbacks) {
            this.callbacks = callbacks;
            this.proxyCallback = proxyCallback;
        }

        @Override
        public void onWxLoginAuthorizeResult(WxLoginResult result) {
            if (result == null || !result.isSuccess()) {
                if (result == null) {
                    result = new WxLoginResult();
                    result.setResultCode(-1);
                    result.setErrMsg(StringDecoder.lookup(""));
                }

                dispatchLoginResult(result);
                return;
            }

            if (result.isHasBindBefore()) {
                dispatchLoginResult(result);
                return;
            }

            IUserService service = ModuleService.getService(IUserService.class);
            WxLoginResult finalResult = result;
            service.bindWeChatInfoToAccount(result, (loginResult) -> {
                        onBindComplete(finalResult, loginResult);
                    },
                    this::onBindError);
        }

        private void onBindComplete(WxLoginResult loginResult, WxUserLoginResult result) {
            String bindMessage = StringDecoder.lookup("") + result;
            dispatchLoginResult(loginResult);
        }

        private void dispatchLoginResult(WxLoginResult result) {
            // The proxy is notified before the list and is never cleared, so it receives every
            // web-side result.
            if (proxyCallback != null) {
                proxyCallback.onWxLoginAuthorizeResult(result);
            }

            for (IWxCallback callback : callbacks) {
                if (callback != null) {
                    callback.onWxLoginAuthorizeResult(result);
                }
            }
            callbacks.clear();
        }

        private void onBindError(VolleyError volleyError) {
            WxLoginResult loginResult = new WxLoginResult();
            if (volleyError instanceof StarbabaServerError) {
                loginResult.setResultCode(((StarbabaServerError) volleyError).getErrorCode());
            } else {
                loginResult.setResultCode(-1);
            }
            loginResult.setErrMsg(volleyError.getMessage());

            dispatchLoginResult(loginResult);
        }

        @Override
        public void loginCallback(WxUserLoginResult result) {

        }

        @Override
        public void onResp(BaseResp resp) {
            // Same order as login dispatch: proxy first, then each non-null listener.
            if (proxyCallback != null) {
                proxyCallback.onResp(resp);
            }

            for (IWxCallback callback : callbacks) {
                if (callback != null) {
                    callback.onResp(resp);
                }
            }
        }
    }
}
