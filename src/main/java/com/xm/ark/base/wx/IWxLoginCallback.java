/*
 * Login support provided by the host app: it starts a WeChat login and returns the user info.
 */
package com.xm.ark.base.wx;

import com.xm.ark.base.beans.wx.IWxCallback;

/**
 * 接入方提供的微信登录能力
 */
public interface IWxLoginCallback {

    void startWxLogin(IWxCallback callback);

    WxUserInfo getWxUserInfo();
}
