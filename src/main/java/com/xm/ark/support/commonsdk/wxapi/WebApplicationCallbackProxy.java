/*
 * Forwards login results and SDK responses to one replaceable IWxCallback, and drops them while
 * none is set. loginCallback does nothing.
 */
package com.xm.ark.support.commonsdk.wxapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;

class WebApplicationCallbackProxy implements IWxCallback {

    /**
     * Swappable at any time through setIWxCallback; the proxy itself stays fixed inside the
     * selector.
     */
    private IWxCallback callback;


    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult result) {
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(result);
        }
    }

    @Override
    public void loginCallback(WxUserLoginResult result) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (callback != null) {
            callback.onResp(resp);
        }
    }

    public void setIWxCallback(IWxCallback callback) {
        this.callback = callback;
    }
}
