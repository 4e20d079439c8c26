/*
 * Receives a position-config request's parsed bean, or an error code and message.
 */
package com.xm.ark.adcore.ad.listener;

import com.xm.ark.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的结果
 */
public interface AdConfigListener {

    void onSuccess(PositionConfigBean bean);

    void onFail(int code, String msg);
}
