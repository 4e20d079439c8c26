/*
 * Turns a failed WeChat response into a WxLoginResult for the callback, copying the error code and
 * error text.
 */
package com.xm.ark.base.beans.wx;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 把微信的回应交给登录回调：授权失败或取消时回调失败结果（授权成功由换取 token 的流程回调）
 */
public class WxRespDispatcher {

    public static void dispatch(IWxCallback callback, BaseResp resp) {
        // A successful response is ignored here, as is a null callback or a null response.
        if (callback == null || resp == null || resp.errCode == BaseResp.ErrCode.ERR_OK) {
            return;
        }
        // Only authorization responses are forwarded; failed responses of any other type are
        // dropped.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WxLoginResult result = new WxLoginResult();
            result.setResultCode(resp.errCode);
            result.setErrMsg(resp.errStr);
            callback.onWxLoginAuthorizeResult(result);
        }
    }
}
