/*
 * Reports a WeChat payment: success, or failure with a code and message.
 */
package com.xm.ark.base.beans.wx;

/**
 * 微信支付结果
 */
public interface IWXPayCallBack {

    void paySuccess();

    void payFail(int code, String msg);
}
