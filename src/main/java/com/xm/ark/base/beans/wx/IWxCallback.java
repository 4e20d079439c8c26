/*
 * Receives WeChat authorization results, raw WeChat SDK responses and the account returned after
 * login.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信登录授权与回调
 */
public interface IWxCallback {

    void onWxLoginAuthorizeResult(WxLoginResult loginResult);

    void onResp(BaseResp resp);

    void loginCallback(WxUserLoginResult result);
}
