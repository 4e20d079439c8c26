/*
 * Receives a failure as a CommonResp carrying the error details.
 */
package com.xm.ark.base.services.function.common;

import com.xm.ark.support.functions.common.CommonResp;

/**
 * 失败回调，带错误码与信息
 */
public interface CallBackErrorListener {

    void onError(CommonResp resp);
}
