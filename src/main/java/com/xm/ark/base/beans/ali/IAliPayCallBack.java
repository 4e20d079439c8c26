/*
 * Reports an Alipay payment: success, or failure with a code and message.
 */
package com.xm.ark.base.beans.ali;

/**
 * 支付宝支付结果
 */
public interface IAliPayCallBack {

    void paySuccess();

    void payFail(int code, String msg);
}
