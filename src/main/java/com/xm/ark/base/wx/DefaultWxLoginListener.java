/*
 * Receives WeChat callbacks for a login started from a web page and answers through a
 * CompletionHandlerWrapper with a WxBindResult serialized by fastjson. The authorize result copies
 * its success flag, code and message. Raw responses are passed to WxRespDispatcher with this
 * listener.
 */
package com.xm.ark.base.wx;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxRespDispatcher;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.web.CompletionHandlerWrapper;

/**
 * 网页发起的微信登录：把结果以 WxBindResult 的 JSON 交回网页
 */
public class DefaultWxLoginListener implements IWxCallback {

    private final CompletionHandlerWrapper handler;

    public DefaultWxLoginListener(CompletionHandlerWrapper handler) {
        this.handler = handler;
    }

    @Override
    public void onWxLoginAuthorizeResult(WxLoginResult loginResult) {
        WxBindResult result = new WxBindResult();
        result.setSuccess(loginResult.isSuccess());
        result.setCode(loginResult.getResultCode());
        result.setMsg(loginResult.getErrMsg());
        handler.complete(JSON.toJSONString(result));
    }

    @Override
    public void onResp(BaseResp resp) {
        WxRespDispatcher.dispatch(this, resp);
    }

    @Override
    public void loginCallback(WxUserLoginResult userResult) {
        WxBindResult result = new WxBindResult();
        // Success needs a non-null result with the bind flag set. Code and msg keep their defaults
        // of 0 and null.
        result.setSuccess(userResult != null && userResult.isBindWeixinFlag());
        handler.complete(JSON.toJSONString(result));
    }
}
