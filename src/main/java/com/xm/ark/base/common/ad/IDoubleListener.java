/*
 * Receives a double-reward outcome: the new coin total, or a failure message.
 */
package com.xm.ark.base.common.ad;

/**
 * 翻倍请求结果
 */
public interface IDoubleListener {

    void onSuccess(int totalCoin);

    void onFail(String msg);
}
