/*
 * A process-wide singleton that sends WeChat user info to the user service for binding. It
 * remembers whether the last successful reply had the bind flag set. The caller's listener gets a
 * WxBindResult from whichever callback the service invokes.
 */
package com.xm.ark.base.wx;

import com.android.volley.Response;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;

/**
 * 把接入方登录得到的微信信息绑定到当前账号
 */
public class WxBindManager {

    private static final WxBindManager sInstance = new WxBindManager();

    /**
     * Volatile because it is written inside the service callback and may be read from other
     * threads. An error reply leaves it unchanged.
     */
    private volatile boolean wxBind;

    public static WxBindManager getInstance() {
        return sInstance;
    }

    public boolean isWxBind() {
        return wxBind;
    }

    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setOpenId(wxUserInfo.getOpenId());
        loginResult.setUnionId(wxUserInfo.getUnionId());
        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        userInfo.setNickName(wxUserInfo.getNickName());
        userInfo.setIconUrl(wxUserInfo.getIconUrl());
        loginResult.setUserInfo(userInfo);
        ModuleService.getService(IUserService.class).bindWeChatInfoToAccount(loginResult, userResult -> {
            WxBindResult result = new WxBindResult();
            wxBind = userResult != null && userResult.isBindWeixinFlag();
            result.setSuccess(wxBind);
            listener.onResponse(result);
        }, error -> {
            WxBindResult result = new WxBindResult();
            result.setSuccess(false);
            // Errors are marked with code -1 and carry the error's message.
            result.setCode(-1);
            result.setMsg(error.getMessage());
            listener.onResponse(result);
        });
    }
}
