/*
 * Declares the WeChat module service: starting login authorization for a page tag, registering a
 * callback for web-page login, delivering login results by tag, starting a payment from a prepay
 * id, and forwarding SDK responses as BaseResp. The nested EmptyService stands in for a working
 * implementation: its login call answers the caller at once with a failure result, and its other
 * four methods ignore their arguments.
 */
package com.xm.ark.base.services;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;

@Keep
public interface IWeChatService extends IModuleService {
    void callWxLoginAuthorize(Context context, int pageTag, IWxCallback callBackLoginResult);

    void setWebWxLoginCallback(IWxCallback callBackLoginResult);

    void notifyResult(int tag, WxLoginResult wxLoginResult);

    void pay(final Context activity, final String prepayId, IWXPayCallBack iwxPayCallBack);

    void notifyOnResp(int i, BaseResp baseResp);

    @Keep
    final class EmptyService extends BaseModuleService implements IWeChatService {
        /**
         * Error text put into every failure result that EmptyService hands back from a login
         * request.
         */
        public static final String ERROR_MSG = StringDecoder.lookup("");

        @Override
        public void callWxLoginAuthorize(Context context, int pageTag, IWxCallback callBackLoginResult) {
            final String errorMsg = ERROR_MSG;
            // With a null callback nothing is reported and the call just returns; otherwise the
            // callback runs synchronously on the calling thread before this method returns.
            if (callBackLoginResult != null) {
                WxLoginResult wxLoginResult = new WxLoginResult();
                // -999 is the fixed failure code of this fallback, so every login attempt made
                // through it ends in an error result delivered at once.
                wxLoginResult.setResultCode(-999);
                wxLoginResult.setErrMsg(errorMsg);
                callBackLoginResult.onWxLoginAuthorizeResult(wxLoginResult);
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public void setWebWxLoginCallback(IWxCallback callBackLoginResult) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void notifyResult(int tag, WxLoginResult wxLoginResult) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void pay(Context activity, String prepayId, IWXPayCallBack iwxPayCallBack) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void notifyOnResp(int i, BaseResp baseResp) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
