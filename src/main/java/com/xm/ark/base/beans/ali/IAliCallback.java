/*
 * Reports an Alipay login: the result on success, or a message on failure.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝登录授权结果
 */
public interface IAliCallback {

    void onLoginSuccessful(AliLoginResult loginResult);

    void onLoginFailure(String msg);
}
