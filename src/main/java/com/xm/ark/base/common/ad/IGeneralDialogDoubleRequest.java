/*
 * Performs the double-reward request and reports the outcome through the given listener.
 */
package com.xm.ark.base.common.ad;

/**
 * 接入方提供的奖励翻倍请求
 */
public interface IGeneralDialogDoubleRequest {

    void doRequest(IDoubleListener listener);
}
