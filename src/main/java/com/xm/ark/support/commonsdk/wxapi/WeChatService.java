/*
 * Implements WeChat login and payment on top of the WeChat Open SDK. A login caller registers a
 * callback in a list chosen by origin. The service then reports a stored binding at once, reports
 * failure when the app check fails, or sends an authorization request and records the origin in
 * WXEntryActivity.tempFrom. Results passed to notifyResult and notifyOnResp are routed through the
 * CallbackSelector built in the instance initializer over the same two lists and the web proxy.
 * Payment keeps one pending IWXPayCallBack, which a pay response consumes and clears.
 */
package com.xm.ark.support.commonsdk.wxapi;

import android.content.Context;

import androidx.annotation.Keep;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class WeChatService extends BaseModuleService implements IWeChatService {

    /**
     * Holds only one pending payment listener; a second pay() call before a response replaces it.
     */
    private IWXPayCallBack mIWXPayCallback;
    private final List<IWxCallback> mWebCallback = new ArrayList<>();
    private final List<IWxCallback> mLoginCallbackList = new ArrayList<>();
    private WebApplicationCallbackProxy mWebApplicationCallbackProxy;
    private final CallbackSelector mSelector;

    {
        mWebApplicationCallbackProxy = new WebApplicationCallbackProxy();

        // The selector is given these exact list instances, so adding to mLoginCallbackList or
        // mWebCallback is what registers a listener with it.
        mSelector = new CallbackSelector(mWebCallback, mLoginCallbackList, mWebApplicationCallbackProxy);
    }

    /**
     * Builds a success result with code 0 from the stored user info. Setting hasBindBefore to true
     * makes the selector's wrapper dispatch directly, without another bind request.
     */
    private void notifySuccess(int tempFrom, WxUserLoginResult userLoginResult) {
        WxLoginResult loginResult = new WxLoginResult();
        loginResult.setResultCode(0);

        WxLoginResult.UserInfo userInfo = new WxLoginResult.UserInfo();
        {
            userInfo.setSex(userLoginResult.getSex());
            userInfo.setIconUrl(userLoginResult.getHeadImgUrl());
            userInfo.setNickName(userLoginResult.getWeixinName());
            loginResult.setUserInfo(userInfo);

            loginResult.setAccessToken(userLoginResult.getAccessToken());
            loginResult.setUnionId(userLoginResult.getWeixinUnionId());
            loginResult.setOpenId(userLoginResult.getWeixinOpenId());
            loginResult.setHasBindBefore(true);
        }
        String message = StringDecoder.lookup("");
        notifyResult(tempFrom, loginResult);
    }

    @Override
    public void callWxLoginAuthorize(final Context appContext, int tempFrom, IWxCallback callback) {

        // The callback is registered before any early return, so it is already in its list when a
        // result is dispatched below. Origin 1 goes to the login list and every other value goes
        // to the web list.
        if (1 == tempFrom) {
            mLoginCallbackList.add(callback);
        } else {
            mWebCallback.add(callback);
        }

        IUserService service = ModuleService.getService(IUserService.class);


        // Both the bound flag and non-null stored info are needed to short-circuit; otherwise the
        // flow continues to the app check.
        if (service.hasBindWxInfo()) {
            WxUserLoginResult userLoginResult = service.getWxUserInfo();
            if (userLoginResult != null) {
                notifySuccess(tempFrom, userLoginResult);
                return;
            }
        }

        // If the app check fails, a -1 failure is dispatched and no request is sent.
        if (!AppUtils.isAppInstall(appContext, StringDecoder.lookup(""))) {
            WxLoginResult loginResult = new WxLoginResult();
            loginResult.setResultCode(-1);
            loginResult.setErrMsg(StringDecoder.lookup(""));

            String errMsg = loginResult.getErrMsg();

            notifyResult(tempFrom, loginResult);
            return;
        }

        IWXAPI wxApi = WXAPIFactory.createWXAPI(appContext, AdSdkManager.getSceneParams().getWxAppId(), true);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = StringDecoder.lookup("");
        req.state = StringDecoder.lookup("");
        wxApi.sendReq(req);
        // A single static field, so it holds the origin of the most recent authorization request
        // only.
        WXEntryActivity.tempFrom = tempFrom;
    }


    /**
     * Maps 1 to 1 and every other value to 2; for example 0 and 5 both give 2.
     */
    public static int toFrom(int src) {
        return src == 1 ? 1 : 2;
    }

    @Override
    public void notifyResult(int tempFrom, WxLoginResult resp) {
        // A null response is replaced by a -1 failure before routing, matching the selector's own
        // null handling.
        if (resp == null) {
            resp = new WxLoginResult();
            resp.setResultCode(-1);
            resp.setErrMsg(StringDecoder.lookup(""));
        }

        mSelector.selectCallback(tempFrom).onWxLoginAuthorizeResult(resp);
    }

    @Override
    public void notifyOnResp(int tempFrom, BaseResp baseResp) {
        // The pay branch runs only for pay responses while a payment listener is pending. Every
        // other response, including a pay response with none pending, goes to the selected group's
        // onResp.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX && mIWXPayCallback != null) {
            // Code 3 is the default for unrecognized errors. A successful response gives 0, a user
            // cancel gives 1 and a comm error gives 2. Unrecognized errors use errStr when it is
            // non-empty.
            int payCode = 3;
            String payCodeMsg = StringDecoder.lookup("");
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    payCode = 0;
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    payCode = 1;
                    payCodeMsg = StringDecoder.lookup("");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    payCode = 2;
                    payCodeMsg = StringDecoder.lookup("");
                    break;
                default:
                    if (baseResp.errStr == null || "".equals(baseResp.errStr)) {
                        payCodeMsg = StringDecoder.lookup("");
                    } else {
                        payCodeMsg = baseResp.errStr;
                    }
                    break;
            }

            if (payCode == 0) {
                mIWXPayCallback.paySuccess();
            } else {
                mIWXPayCallback.payFail(payCode, payCodeMsg);
            }
            // Cleared so each payment result is delivered once.
            mIWXPayCallback = null;
        } else {
            mSelector.selectCallback(tempFrom).onResp(baseResp);
        }
    }

    @Override
    public void pay(Context context, String orderInfo, IWXPayCallBack payCallBack) {
        AppWXPayBean bean = JSON.parseObject(orderInfo, AppWXPayBean.class);
        if (!AppUtils.isAppInstall(context, StringDecoder.lookup(""))) {
            payCallBack.payFail(2, StringDecoder.lookup(""));
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, bean.appid, false);

        // The request is sent only when the reported support level reaches this threshold;
        // otherwise the payment fails with code 2, the same code as the app check.
        if (api.getWXAppSupportAPI() >= 570425345) {
            // Stored before sendReq so the listener is in place when the response arrives. If
            // sending fails, the payment fails with code 3 and the listener is cleared.
            mIWXPayCallback = payCallBack;
            PayReq req = new PayReq();
            req.appId = bean.appid;
            req.partnerId = bean.partnerId;
            req.prepayId = bean.prepayId;
            req.packageValue = bean.replacePackage;
            req.nonceStr = bean.nonceStr;
            req.timeStamp = bean.timestamp;
            req.sign = bean.sign;
            boolean isSend = api.sendReq(req);
            if (!isSend) {
                payCallBack.payFail(3, StringDecoder.lookup(""));
                mIWXPayCallback = null;
            }
        } else {
            payCallBack.payFail(2, StringDecoder.lookup(""));
        }

    }

    @Override
    public void setWebWxLoginCallback(IWxCallback callback) {

        // Replaces the proxy's target, so web-side results go to the callback set most recently.
        mWebApplicationCallbackProxy.setIWxCallback(callback);

    }
}
