/*
 * Carries out coin and withdrawal operations for a user by sending requests through two network
 * controllers and delivering the outcomes to caller-supplied listeners. Each public ICoinService
 * method wraps its work in runWhenLoggedIn, so a login by ad head is attempted first when no
 * WeChat user id is cached. A private fetch or apply method then issues the request with two
 * lambdas: the success side parses the JSON reply and calls notifyListener, and the error side
 * calls dispatchError. Both helpers post their callback to the UI thread. Withdrawals also check,
 * before the request, that the target account is bound, and open a WeChat or Ali login if it is
 * not.
 */
package com.xm.ark.support.functions.coin;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.xm.ark.adcore.ad.loader.cache.StatisticsAdCache;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.wx.IWxCallback;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.support.functions.withdraw.controller.WithdrawNetController;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 完成金币表需要完成的所有操作
 */
public class CoinProvider implements ICoinService {

    /**
     * Sends the coin requests: add, subtract, generate, config, balance and detail list. It is
     * created once per CoinProvider and is shared by all of its calls.
     */
    private final CoinNetController coinNetController;
    /**
     * Sends the withdrawal requests: applying and fetching the two withdrawal lists. It is created
     * in the constructor alongside coinNetController.
     */
    private final WithdrawNetController withdrawNetController;

    /**
     * Returns the instance held by InnerCoinProvider. The JVM creates it only when the holder
     * class is first used, so the first call builds both network controllers from
     * AdSdkManager.getApplication().
     */
    public static CoinProvider getInstance() {
        return InnerCoinProvider.INSTANCE;
    }

    /**
     * 处理提现列表接口报错的情况
     *
     * @param callBackErrorListener 回调类
     * @param volleyError           错误信息
     */
    private void handleAllWithdrawListError(CallBackErrorListener callBackErrorListener, VolleyError volleyError) {
        // Fetching the full withdrawal list has no special error handling, so a failure only
        // reaches the caller as the CommonResp that dispatchError builds.
        dispatchError(volleyError, callBackErrorListener);
    }

    /**
     * 处理提现申请校验结果
     *
     * @param callBackErrorListener 回调类
     * @param callBackListener      回调类
     * @param response              网络请求返回数据
     */
    private void handleWithdrawApplyResult(CallBackErrorListener callBackErrorListener, CallBackListener<CommonResp> callBackListener, JSONObject response) {
        // The result code is read under a key from StringDecoder.lookup. If the reply has no
        // usable int there, optInt yields -2, so the caller receives a CommonResp with code -2
        // rather than an exception.
        int code = response.optInt(StringDecoder.lookup(""), -2);
        // A reply that arrives is always reported through the success listener, even when it
        // carries a failing code. The caller must inspect CommonResp's code to tell whether the
        // withdrawal was accepted.
        notifyListener(new CommonResp(code, ""), callBackErrorListener, callBackListener);
    }

    /**
     * 处理提现申请错误
     *
     * @param withdrawApplyCallBackErrorListener 回调类
     * @param volleyError                        错误信息
     */
    private void handleWithdrawApplyError(CallBackErrorListener withdrawApplyCallBackErrorListener, VolleyError volleyError) {
        dispatchError(volleyError, withdrawApplyCallBackErrorListener);
    }

    /**
     * 分发错误
     *
     * @param error                 错误信息
     * @param callBackErrorListener 错误回调
     */
    private void dispatchError(VolleyError error, CallBackErrorListener callBackErrorListener) {
        // Every error path in this class ends here, so error listeners are always invoked on the
        // UI thread and never on the thread that delivered the network failure.
        ThreadUtils.runInUIThread(() -> {
            //在主线程回调错误信息
            if (null != callBackErrorListener) {
                // CommonResp.dealByVolleyError turns the VolleyError into the response object that
                // callers receive on failure. This includes errors created locally when a login is
                // refused.
                callBackErrorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    /**
     * 处理微信绑定后申请提现
     *
     * @param userId                申请提现用户的id
     * @param bindAccount           申请用户微信绑定的账号
     * @param withdrawCallBack      回调类
     * @param errorListenerCallBack 错误回调
     */
    private void applyWithdraw(String userId, String bindAccount, CallBackListener<CommonResp> withdrawCallBack, CallBackErrorListener errorListenerCallBack) {
        // Uses the controller overload without an account type. It is reached only from
        // withdrawWithWxCheck, after the WeChat binding has been confirmed or obtained.
        withdrawNetController.withdrawApplyWithdrawId(userId, bindAccount,
                jsonObject -> {
                    handleWithdrawApplyResult(errorListenerCallBack, withdrawCallBack, jsonObject);
                }, volleyError -> {
                    handleWithdrawApplyError(errorListenerCallBack, volleyError);
                });
    }

    /**
     * 处理提现申请
     *
     * @param accountType           绑定的账号类型（1：微信；2：支付宝）
     * @param userId                申请提现的用户id
     * @param bindAccount           申请提现的用户绑定的微信号账号
     * @param withdrawCallBack      回调类
     * @param errorListenerCallBack 错误回调
     */
    private void applyWithdrawOnBound(int accountType, String userId,
                                      String bindAccount,
                                      CallBackListener<CommonResp> withdrawCallBack,
                                      CallBackErrorListener errorListenerCallBack) {
        // Passes accountType through to the controller overload that takes it, so the server knows
        // which bound account to pay into. It is called from every successful branch of
        // withdrawWithAccountCheck.
        withdrawNetController.withdrawApplyWithdrawId(accountType, userId,
                bindAccount,
                jsonObject -> handleWithdrawApplyIdResult(errorListenerCallBack,
                        withdrawCallBack, jsonObject),
                volleyError -> handleWithdrawApplyIdError(errorListenerCallBack, volleyError));
    }

    /**
     * 处理提现申请错误
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleWithdrawApplyIdError(CallBackErrorListener errorListenerCallBack,
                                            VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }

    /**
     * 奖励金币
     *
     * @param userId                用户id
     * @param countCoin             计算后的金币数量
     * @param extraCoin             额外的配置信息
     * @param posId                 广告库存id
     * @param trueEcpm              广告真实ecpm
     * @param placementId           广告位id
     * @param adPositionType        广告位类型
     * @param sourceId              广告源id
     * @param adPosId               代码位id
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调类
     */
    private void addCoinWithAdInfo(String userId, int countCoin,
                                   Double extraCoin,
                                   String posId,
                                   double trueEcpm,
                                   String placementId,
                                   String adPositionType,
                                   String sourceId,
                                   String adPosId,
                                   CallBackErrorListener errorListenerCallBack,
                                   CallBackListener<OperateCoinInfo> coinCallBackListener) {
        // Sends the ad attribution fields that addCoin took from StatisticsAdCache along with the
        // coin amount. The reply is handled by handleAddCoinInfoResult, which also reads the
        // actual-coin override.
        coinNetController.addCoin(userId, countCoin, extraCoin, posId, trueEcpm, placementId,
                adPositionType, sourceId, adPosId,
                jsonObject -> handleAddCoinInfoResult(errorListenerCallBack,
                        coinCallBackListener, jsonObject),
                volleyError -> handleAddCoinInfoError(errorListenerCallBack, volleyError));
    }

    /**
     * 增加金币错误
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleAddCoinInfoError(CallBackErrorListener errorListenerCallBack,
                                        VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }

    /**
     * 奖励金币
     *
     * @param userId                用户id
     * @param countCoin             计算后的金币数量
     * @param extraCoin             额外的配置信息
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调类
     */
    private void addCoinWithoutAd(String userId, int countCoin, Double extraCoin,
                                  CallBackErrorListener errorListenerCallBack,
                                  CallBackListener<OperateCoinInfo> coinCallBackListener) {
        // Sends only the user, the amount and the extra value, for rewards that have no cached ad
        // record. Its reply goes through handleAddCoinResult, which parses the reply the same way
        // as the ad path.
        coinNetController.addCoin(userId, countCoin,
                extraCoin,
                jsonObject -> handleAddCoinResult(errorListenerCallBack,
                        coinCallBackListener, jsonObject),
                volleyError -> handleAddCoinError(errorListenerCallBack, volleyError));
    }

    /**
     * 处理增加金币后续逻辑
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleAddCoinError(CallBackErrorListener errorListenerCallBack, VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }

    /**
     * 处理获取金币明细错误
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleCoinDetailError(CallBackErrorListener errorListenerCallBack,
                                       VolleyError volleyError) {
        dispatchError(volleyError,
                errorListenerCallBack);
    }

    /**
     * 处理提现申请id后续逻辑
     *
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      回调类
     * @param response              请求信息
     */
    private void handleWithdrawApplyIdResult(CallBackErrorListener errorListenerCallBack,
                                             CallBackListener<CommonResp> callBackListener, JSONObject response) {
        // Reads the code the same way as handleWithdrawApplyResult. A missing code field becomes
        // -2, and the reply is still delivered as a success.
        int code = response.optInt(StringDecoder.lookup(""), -2);
        notifyListener(new CommonResp(code, ""),
                errorListenerCallBack, callBackListener);
    }

    /**
     * 执行提现申请
     *
     * @param userId            申请用户id
     * @param bindAccount       绑定的账号信息
     * @param listenerCallBack  回调类
     * @param errorCallBackListener 错误回调
     */
    private void withdrawWithWxCheck(String userId, String bindAccount,
                                     CallBackListener<CommonResp> listenerCallBack,
                                     CallBackErrorListener errorCallBackListener) {
        //判断是否绑定了微信用户信息
        IUserService userService = ModuleService.getService(IUserService.class);
        // The binding is checked on each call. A user who is already bound goes straight to the
        // request, and any other user is asked to log in first.
        boolean hasBound = userService.hasBindWxInfo();
        if (hasBound) {
            applyWithdraw(userId, bindAccount, listenerCallBack, errorCallBackListener);
        } else {
            //未绑定微信用户信息，唤起登录
            AdSdkManager.loginWeChat(AdSdkManager.getApplication(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                    // Only a non-null result with result code 0 is treated as an authorized login
                    // that may proceed. A null result or any other code fails the request with a
                    // locally built VolleyError.
                    if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                        applyWithdraw(userId, bindAccount, listenerCallBack, errorCallBackListener);
                    } else {
                        // No network request has been made at this point. The error message comes
                        // from StringDecoder.lookup and reaches the caller through dispatchError
                        // like any network failure.
                        dispatchError(new VolleyError(StringDecoder.lookup("")), errorCallBackListener);
                    }
                }

                // Only onWxLoginAuthorizeResult drives the withdrawal. This callback and
                // loginCallback are left empty, so nothing here finishes or fails the request.
                @Override
                public void onResp(BaseResp baseResp) {

                }

                @Override
                public void loginCallback(WxUserLoginResult loginResult) {
                }
            });
        }
    }

    /**
     * 执行提现列表获取
     *
     * @param userId            申请用户id
     * @param listenerCallBack  回调类
     * @param errorCallBackListener 错误回调
     */
    private void fetchAllWithdrawList(String userId, CallBackErrorListener errorCallBackListener,
                                      CallBackListener<JSONArray> listenerCallBack) {
        // Asks the withdrawal controller for the full withdrawal page. The reply is reduced to one
        // JSON array before it reaches the caller.
        withdrawNetController.pointsAllWithdrawPage(userId,
                jsonObject -> handleAllWithdrawListResult(errorCallBackListener,
                listenerCallBack, jsonObject),
                volleyError -> handleAllWithdrawListError(errorCallBackListener,
                        volleyError));
    }

    /**
     * 处理提现列表
     *
     * @param errorCallBackListener 错误回调
     * @param callBackListener      回调类
     * @param jsonObject            请求信息
     */
    private void handleAllWithdrawListResult(CallBackErrorListener errorCallBackListener,
                                             CallBackListener<JSONArray> callBackListener, JSONObject jsonObject) {
        // The array is read with optJSONArray, so a reply without an array under that key gives
        // the success listener null instead of raising an error.
        notifyListener(jsonObject.optJSONArray(StringDecoder.lookup("")), errorCallBackListener,
                callBackListener);
    }

    /**
     * 获取金币配置
     *
     * @param userId                用户id
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调类
     */
    private void fetchCoinConfig(String userId, CallBackErrorListener errorListenerCallBack,
                                 CallBackListener<CoinConfig> coinCallBackListener) {
        // Uses anonymous listener classes instead of lambdas, but the flow is the same: parse on
        // success, dispatchError on failure.
        coinNetController.getCoinConfig(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The nested config object is turned back into text and parsed by fastjson into
                // CoinConfig. This is because the org.json reply and fastjson's bean binding use
                // different object models.
                CoinConfig coinConfig = JSON.parseObject(response.optJSONObject(StringDecoder.lookup("")).toString(), CoinConfig.class);
                notifyListener(coinConfig, errorListenerCallBack, coinCallBackListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dispatchError(volleyError, errorListenerCallBack);
            }
        });
    }

    /**
     * 处理获取用户金币信息错误
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleUserCoinInfoError(CallBackErrorListener errorListenerCallBack,
                                         VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }

    /**
     * 执行提现
     *
     * @param accountType       绑定的账号类型
     * @param userId            申请用户id
     * @param bindAccount       绑定的账号信息
     * @param listenerCallBack  回调类
     * @param errorCallBackListener 错误回调
     */
    private void withdrawWithAccountCheck(int accountType,
                                          String userId, String bindAccount,
                                          CallBackListener<CommonResp> listenerCallBack,
                                          CallBackErrorListener errorCallBackListener) {
        // The user service is looked up once and used for both account types. Values other than 1
        // or 2 match neither branch, so neither listener is ever called for them.
        IUserService userService = ModuleService.getService(IUserService.class);
        // Account type 1 follows the same bind-or-login flow as withdrawWithWxCheck, but ends in
        // applyWithdrawOnBound so the type is sent to the server.
        if (accountType == 1) {
            //判断是否绑定了微信用户信息
            boolean hasBound = userService.hasBindWxInfo();
            if (hasBound) {
                applyWithdrawOnBound(accountType, userId,
                        bindAccount, listenerCallBack,
                        errorCallBackListener);
            } else {
                //未绑定微信用户信息，唤起登录
                AdSdkManager.loginWeChat(AdSdkManager.getApplication(),
                        new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult wxLoginResult) {
                        // Succeeds only for a non-null result with result code 0. Anything else
                        // ends in the error listener with a locally built VolleyError.
                        if (wxLoginResult != null && wxLoginResult.getResultCode() == 0) {
                                    applyWithdrawOnBound(accountType, userId,
                                            bindAccount, listenerCallBack,
                                            errorCallBackListener);
                        } else {
                            dispatchError(new VolleyError(StringDecoder.lookup("")), errorCallBackListener);
                        }
                    }

                    @Override
                    public void onResp(BaseResp baseResp) {

                    }

                    @Override
                    public void loginCallback(WxUserLoginResult loginResult) {
                    }
                });
            }
        } else if (accountType == 2) {
            // Account type 2 checks the Ali binding instead of the WeChat one.
            boolean hasBoundAli = userService.hasBindAliInfo();
            if (hasBoundAli) {
                applyWithdrawOnBound(accountType, userId,
                        bindAccount, listenerCallBack,
                        errorCallBackListener);
            } else {
                //未绑定支付宝用户信息，唤起登录
                if (ActivityUtils.getTopActivity() == null) {
                    // Ali login needs a foreground activity. With no top activity the request
                    // fails at once, before any login is attempted, and the early return keeps
                    // loginAli from being called.
                    dispatchError(new VolleyError(StringDecoder.lookup("")), errorCallBackListener);
                    return;
                }
                // getTopActivity is called a second time here. The activity passed to loginAli is
                // whatever is on top at this moment.
                AdSdkManager.loginAli(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        // Once the Ali login succeeds the withdrawal proceeds. The AliLoginResult
                        // itself is not read.
                        applyWithdrawOnBound(accountType, userId,
                                bindAccount, listenerCallBack,
                                errorCallBackListener);
                    }

                    @Override
                    public void onLoginFailure(String message) {
                        // The failure message is appended to a looked-up prefix. By Java string
                        // concatenation, a null message appears as the text null.
                        dispatchError(new VolleyError(StringDecoder.lookup("")+message),errorCallBackListener);
                    }
                });
            }
        }
    }

    /**
     * 增加金币后数据处理
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调
     * @param response              请求信息
     */
    private void handleAddCoinInfoResult(CallBackErrorListener errorListenerCallBack,
                                         CallBackListener<OperateCoinInfo> coinCallBackListener,
                                         JSONObject response) {
        // The main payload is read as a string and bound to OperateCoinInfo by fastjson. The
        // reward object is then looked up separately in the same reply.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.lookup("")),
                OperateCoinInfo.class);
        JSONObject rewardInfo = response.optJSONObject(StringDecoder.lookup(""));
        if (null != rewardInfo) {
            // The reward object, when present, overrides the parsed actual coin value. If the
            // object exists but lacks the field, optDouble gives -1, so the caller sees actualCoin
            // -1. When the object is absent, the parsed value is kept.
            final double extraActualCoin = rewardInfo.optDouble(StringDecoder.lookup(""), -1);
            operateCoinInfo.setActualCoin(extraActualCoin);
        }
        notifyListener(operateCoinInfo, errorListenerCallBack,
                coinCallBackListener);
    }

    /**
     * 增加金币后数据处理
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调
     * @param response              请求信息
     */
    private void handleAddCoinResult(CallBackErrorListener errorListenerCallBack,
                                     CallBackListener<OperateCoinInfo> coinCallBackListener,
                                     JSONObject response) {
        // Same parsing as handleAddCoinInfoResult, for the path without ad data. Both add paths
        // give callers an OperateCoinInfo of the same shape.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.lookup("")),
                OperateCoinInfo.class);
        JSONObject rewardInfo = response.optJSONObject(StringDecoder.lookup(""));
        if (null != rewardInfo) {
            final double extraActualCoin = rewardInfo.optDouble(StringDecoder.lookup(""), -1);
            operateCoinInfo.setActualCoin(extraActualCoin);
        }
        notifyListener(operateCoinInfo, errorListenerCallBack,
                coinCallBackListener);

    }

    /**
     * 减少金币的处理
     * @param sdkCoinListCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleSubtractCoinError(CallBackErrorListener sdkCoinListCallBack,
                                         VolleyError volleyError) {
        dispatchError(volleyError, sdkCoinListCallBack);
    }

    /**
     * 减少金币的处理
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调
     * @param response              请求信息
     */
    private void handleSubtractCoinResult(CallBackErrorListener errorListenerCallBack,
                                          CallBackListener<OperateCoinInfo> coinCallBackListener,
                                          JSONObject response) {
        // A subtraction reply uses the same layout as an addition: a payload parsed into
        // OperateCoinInfo, with an optional reward object.
        OperateCoinInfo operateCoinInfo = JSON.parseObject(response.optString(StringDecoder.lookup("")),
                OperateCoinInfo.class);
        JSONObject rewardInfo = response.optJSONObject(StringDecoder.lookup(""));
        if (null != rewardInfo) {
            // As with additions, a reward object that lacks the field sets actualCoin to -1.
            final double extraActualCoin = rewardInfo.optDouble(StringDecoder.lookup(""), -1);
            operateCoinInfo.setActualCoin(extraActualCoin);
        }
        notifyListener(operateCoinInfo, errorListenerCallBack,
                coinCallBackListener);
    }

    /**
     * 生成金币错误处理
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handleGenerateCoinError(CallBackErrorListener errorListenerCallBack,
                                         VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }

    /**
     * 生成金币成功后处理
     * @param errorListenerCallBack 错误回调
     * @param coinCallBackListener  回调
     * @param response              请求信息
     */
    private void handleGenerateCoinResult(CallBackErrorListener errorListenerCallBack,
                                          CallBackListener<JSONObject> coinCallBackListener,
                                          JSONObject response) {
        // The generate reply is not parsed. The caller receives the whole JSONObject and has to
        // read its fields itself.
        notifyListener(response, errorListenerCallBack,
                coinCallBackListener);

    }

    /**
     * 获取用户金币信息成功后处理
     * @param userCallBackErrorListener 错误回调
     * @param callBackListener          回调类
     * @param response                  请求信息
     */
    private void handleUserCoinInfoResult(CallBackErrorListener userCallBackErrorListener,
                                          CallBackListener<UserCoinInfo> callBackListener,
                                          JSONObject response) {
        // The payload field is read as a string and bound to UserCoinInfo. There is no extra
        // override step as there is for add and subtract.
        UserCoinInfo userCoinInfo = JSON.parseObject(response.optString(StringDecoder.lookup("")),
                UserCoinInfo.class);
        notifyListener(userCoinInfo,
                userCallBackErrorListener,
                callBackListener);
    }

    /**
     * 获取用户金币信息
     * @param userId                用户id
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      回调类
     */
    private void fetchUserCoinInfo(String userId, CallBackErrorListener errorListenerCallBack,
                                   CallBackListener<UserCoinInfo> callBackListener) {
        // Requests the user's coin balance. The reply is parsed in handleUserCoinInfoResult, and
        // failures go to handleUserCoinInfoError.
        coinNetController.getUserCoinInfo(userId, jsonObject -> handleUserCoinInfoResult(errorListenerCallBack,
                        callBackListener, jsonObject),
                volleyError -> handleUserCoinInfoError(errorListenerCallBack, volleyError));
    }

    /**
     * 获取金币明细列表信息
     * @param userId                用户id
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      回调类
     */
    private void fetchUserCoinDetailInfo(String userId,
                                         CallBackErrorListener errorListenerCallBack
            , CallBackListener<JSONArray> callBackListener) {
        // Requests the coin detail list. handleCoinDetailResult passes only the array field on to
        // the caller.
        coinNetController.getUserCoinDetailInfo(userId, jsonObject -> handleCoinDetailResult(errorListenerCallBack,
                        callBackListener, jsonObject),
                volleyError -> handleCoinDetailError(errorListenerCallBack, volleyError));
    }

    /**
     * 登录成功后再执行
     *
     * @param runnable 执行内容
     */
    private void runWhenLoggedIn(Runnable runnable) {
        //判断是否有微信用户信息
        IUserService userService = ModuleService.getService(IUserService.class);
        // When no IUserService is registered, the runnable is not run. The request is never sent
        // and neither listener is called.
        if (null == userService) {
            return;
        }
        WxUserLoginResult wxUserInfo = userService.getWxUserInfo();
        // A cached WeChat user with a non-null user id counts as logged in, and the work runs at
        // once on the calling thread.
        if (null == wxUserInfo || null == wxUserInfo.getUserId()) {
            // The runnable is run on both the success and the failure of loginByAdHead. A failed
            // login therefore does not stop the request, which then goes out with the caller's
            // userId.
            userService.loginByAdHead(loginResult -> {
                runnable.run();
            }, volleyError -> {
                runnable.run();
            });
        } else {
            runnable.run();
        }
    }

    /**
     * 通知结果的请求
     *
     * @param data                  请求结果
     * @param callBackErrorListener 错误回调
     * @param listener              结果回调
     * @param <T>                   范型
     */
    private <T> void notifyListener(T data, CallBackErrorListener callBackErrorListener,
                                    CallBackListener<T> listener) {
        // Success results are posted to the UI thread, the same as errors. A null success listener
        // makes the call a no-op.
        ThreadUtils.runInUIThread(() -> {
            if (null != listener) {
                listener.onSuccess(data
                );
            }
        });
    }

    /**
     * 获取金币明细成功后处理
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      回调类
     * @param response              请求信息
     */
    private void handleCoinDetailResult(CallBackErrorListener errorListenerCallBack,
                                        CallBackListener<JSONArray> callBackListener,
                                        JSONObject response) {
        // Delivers only the detail array. A missing array field reaches the listener as null.
        notifyListener(response.optJSONArray(StringDecoder.lookup("")), errorListenerCallBack,
                callBackListener);
    }

    /**
     * 提现列表成功回调
     *
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      结果回调
     * @param jsonObject            请求返回
     */
    private void handlePointsWithdrawPage(CallBackErrorListener errorListenerCallBack, CallBackListener<JSONArray> callBackListener, JSONObject jsonObject) {
        // The withdrawable page is reduced to its array field the same way as the full list in
        // handleAllWithdrawListResult.
        notifyListener(jsonObject.optJSONArray(StringDecoder.lookup("")), errorListenerCallBack, callBackListener);
    }

    /**
     * 处理提现历史失败
     *
     * @param errorListenerCallBack 错误回调
     * @param volleyError           错误信息
     */
    private void handlePointsWithdrawError(CallBackErrorListener errorListenerCallBack, VolleyError volleyError) {
        dispatchError(volleyError, errorListenerCallBack);
    }


    /**
     * 获取可提现列表
     *
     * @param userId                获取的用户id
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      回调类
     */
    private void fetchPointsWithdrawPage(String userId, CallBackErrorListener errorListenerCallBack, CallBackListener<JSONArray> callBackListener) {
        // Asks for the withdrawable page, which is separate from the full list that
        // fetchAllWithdrawList requests.
        withdrawNetController.pointsWithdrawPage(userId, jsonObject -> {
                    handlePointsWithdrawPage(errorListenerCallBack, callBackListener, jsonObject);
                },
                volleyError -> {
                    handlePointsWithdrawError(errorListenerCallBack, volleyError);
                });
    }


    /**
     * 组装金币列表
     *
     * @param errorListenerCallBack 错误回调
     * @param callBackListener      结果回调
     */
    private void fetchCoinConfigList(CallBackErrorListener errorListenerCallBack, CallBackListener<List<CoinConfig>> callBackListener) {
        // Takes no user id, and the request carries only the two listeners. getCoinConfigList
        // still runs it after the login check.
        coinNetController.getCoinConfigList(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The array field is read as a string and parsed by fastjson into a list of
                // CoinConfig. Each element becomes one config bean.
                List<CoinConfig> coinConfigList = JSON.parseArray(jsonObject.optString(StringDecoder.lookup("")), CoinConfig.class);
                notifyListener(coinConfigList, errorListenerCallBack, callBackListener);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dispatchError(volleyError, errorListenerCallBack);
            }
        });
    }


    // 生成金币
    private void generateCoinInternal(String userId, int type, CallBackErrorListener errorListenerCallBack,
                                      CallBackListener<JSONObject> coinCallBackListener) {
        // Passes the type through unchanged. The raw reply goes to handleGenerateCoinResult, which
        // does not parse it.
        coinNetController.generateCoin(userId, type,
                jsonObject -> handleGenerateCoinResult(errorListenerCallBack,
                        coinCallBackListener, jsonObject),
                volleyError -> handleGenerateCoinError(errorListenerCallBack, volleyError));
    }

    // 执行减少金币
    private void subtractCoinInternal(String userId, int countCoin, Double coinTemp,
                                      CallBackErrorListener errorListenerCallBack,
                                      CallBackListener<OperateCoinInfo> coinCallBackListener) {
        // coinTemp is passed along with the count. The reply is parsed in
        // handleSubtractCoinResult.
        coinNetController.subtractCoin(userId, countCoin,
                coinTemp,
                jsonObject -> handleSubtractCoinResult(errorListenerCallBack,
                        coinCallBackListener, jsonObject),
                volleyError -> handleSubtractCoinError(errorListenerCallBack, volleyError));
    }


    @Override
    public void addCoin(String userId, int countCoin, Double extraCoin, String posId,
                        CallBackListener<OperateCoinInfo> coinCallBackListener,
                        CallBackErrorListener errorListenerCallBack) {
        StatisticsAdCache cache = StatisticsAdCache.getInstance();
        StatisticsAdBean bean = cache.getBean(posId);
        // Ad attribution is sent only when posId is non-null and StatisticsAdCache holds a bean
        // for it. Either a null posId or an uncached one takes the plain add path.
        if (posId != null && null != bean) {
            String placementId = bean.getPlacementId();
            // The ad position type is converted to text for the request, so a bean value of 3 is
            // sent as "3". The other fields are copied from the bean before the lambda captures
            // them.
            String adPositionType = String.valueOf(bean.getAdPositionType());
            double ecpm = bean.getTrueEcpm();
            String sourceId = bean.getSourceId();
            String adPosId = bean.getAdPosId();
            // The bean's fields are read before the login check. A login that runs first therefore
            // cannot change which ad data is sent.
            runWhenLoggedIn(() -> addCoinWithAdInfo(userId, countCoin, extraCoin, posId, ecpm,
                    placementId, adPositionType, sourceId, adPosId,
                    errorListenerCallBack, coinCallBackListener));
        } else {
            // This path sends no ad fields at all, and its reply is handled by
            // handleAddCoinResult.
            runWhenLoggedIn(() -> addCoinWithoutAd(userId, countCoin,
                    extraCoin,
                    errorListenerCallBack,
                    coinCallBackListener));
        }
    }


    @Override
    public void generateCoin(String userId, int countCoin, CallBackListener<JSONObject> coinCallBackListener,
                             CallBackErrorListener errorListenerCallBack) {
        // The countCoin argument is forwarded as the type parameter of generateCoinInternal.
        runWhenLoggedIn(() -> generateCoinInternal(userId, countCoin,
                errorListenerCallBack,
                coinCallBackListener));
    }

    @Override
    public void getAllWithdrawList(String userId, CallBackListener<JSONArray> listenerCallBack,
                                   CallBackErrorListener errorCallBackListener) {
        // Like every public method here, it defers the request until runWhenLoggedIn has confirmed
        // or attempted a login.
        runWhenLoggedIn(() -> fetchAllWithdrawList(userId,
                errorCallBackListener,
                listenerCallBack));
    }


    @Override
    public void getCoinConfig(String userId, CallBackListener<CoinConfig> coinCallBackListener,
                              CallBackErrorListener errorListenerCallBack) {
        // Wraps fetchCoinConfig in the login check. A config reply reaches coinCallBackListener as
        // a single CoinConfig.
        runWhenLoggedIn(() -> fetchCoinConfig(userId,
                errorListenerCallBack,
                coinCallBackListener));
    }

    @Override
    public void getCoinConfigList(CallBackListener<List<CoinConfig>> coinCallBackListener, CallBackErrorListener errorListenerCallBack) {
        // The login check runs even though the list request itself sends no user id.
        runWhenLoggedIn(() -> fetchCoinConfigList(errorListenerCallBack, coinCallBackListener));

    }

    @Override
    public void getUserCoinDetailInfo(String userId,
                                      CallBackListener<JSONArray> callBackListener,
                                      CallBackErrorListener errorListenerCallBack) {
        // Fetches the coin detail list after the login check. The listener receives a JSON array,
        // or null when the reply has none.
        runWhenLoggedIn(() -> fetchUserCoinDetailInfo(userId,
                errorListenerCallBack,
                callBackListener));
    }

    @Override
    public void getUserCoinInfo(String userId, CallBackListener<UserCoinInfo> callBackListener,
                                CallBackErrorListener errorListenerCallBack) {
        // Fetches the balance after the login check. The balance arrives as a UserCoinInfo parsed
        // from the reply.
        runWhenLoggedIn(() -> fetchUserCoinInfo(userId,
                errorListenerCallBack,
                callBackListener));

    }

    @Override
    public void getWithdrawList(String userId, CallBackListener<JSONArray> listenerCallBack,
                                CallBackErrorListener errorCallBackListener) {
        // Maps to the withdrawable page, not to the full list that getAllWithdrawList returns.
        runWhenLoggedIn(() -> fetchPointsWithdrawPage(userId,
                errorCallBackListener,
                listenerCallBack));

    }

    @Override
    public void subtractCoin(String userId, int countCoin, Double coinTemp,
                             CallBackListener<OperateCoinInfo> coinCallBackListener,
                             CallBackErrorListener errorListenerCallBack) {
        // Subtracts coins after the login check. The reply is parsed into OperateCoinInfo in the
        // same way as for additions.
        runWhenLoggedIn(() -> subtractCoinInternal(userId, countCoin, coinTemp,
                errorListenerCallBack,
                coinCallBackListener));
    }

    @Override
    public void withdrawApplyWithdrawId(String userId, String bindAccount,
                                        CallBackListener<CommonResp> withdrawCallBack,
                                        CallBackErrorListener withdrawApplyCallBackErrorListener) {
        // This overload takes no account type. It always goes through the WeChat binding check,
        // and the request it sends carries no account type.
        runWhenLoggedIn(() -> withdrawWithWxCheck(userId,
                bindAccount,
                withdrawCallBack,
                withdrawApplyCallBackErrorListener));
    }

    @Override
    public void withdrawApplyWithdrawId(int accountType, String userId, String bindAccount,
                                        CallBackListener<CommonResp> withdrawCallBack,
                                        CallBackErrorListener withdrawApplyCallBackErrorListener) {
        // This overload chooses between the WeChat and Ali checks by accountType. Only the values
        // 1 and 2 lead to a request.
        runWhenLoggedIn(() -> withdrawWithAccountCheck(accountType, userId,
                bindAccount, withdrawCallBack,
                withdrawApplyCallBackErrorListener));
    }

    /**
     * A holder class, so the single instance is created lazily and safely by the JVM's class
     * initialization, without explicit locking.
     */
    private static class InnerCoinProvider {
        private static final CoinProvider INSTANCE = new CoinProvider();
    }

    /**
     * The constructor is public, so callers may create instances besides the one from getInstance.
     * Each construction builds its own pair of controllers from the application context.
     */
    public CoinProvider() {
        coinNetController = new CoinNetController(AdSdkManager.getApplication());
        withdrawNetController = new WithdrawNetController(AdSdkManager.getApplication());
    }
}
