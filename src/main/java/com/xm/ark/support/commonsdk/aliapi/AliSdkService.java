/*
 * Connects the app to the Alipay client SDK for payment and account login, and reports each login
 * and binding step as an analytics event through AdSdkManager. pay runs PayTask.payV2 on a worker
 * thread, then on the UI thread turns the result map into paySuccess or payFail and passes
 * failures to uploadFailResult. Login first asks IUserService for an already bound Alipay id.
 * Otherwise getAiLoginSign fetches a compressed auth string from the server, and aliLogin runs
 * AuthTask.authV2 off the main thread. A successful auth is then bound to the account through
 * AliLoginNetController before the callback reports success. init must run first, because it
 * creates that controller.
 */
package com.xm.ark.support.commonsdk.aliapi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.ali.AliLoginResult;
import com.xm.ark.base.beans.ali.IAliCallback;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.commonsdk.aliapi.util.CompressorUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class AliSdkService extends BaseModuleService implements IAliSdkService {
    private static final String TAG = StringDecoder.lookup("");
    /**
     * Stays null until init runs, so uploadFailResult and the whole login path need init to have
     * been called first.
     */
    private AliLoginNetController aliLoginNetController;
    /**
     * 防止短时间内多次点击支付宝按钮
     */
    private long aiLoginTime;

    /**
     * Creates the controller after super.init, because the controller is built from mApplication.
     */
    @Override
    public void init(Application application) {
        super.init(application);
        aliLoginNetController = new AliLoginNetController(mApplication);
    }

    @Override
    public void pay(Activity activity, String orderInfo, String failUploadUrl, IAliPayCallBack aliPayCallBack) {
        // payV2 blocks until the Alipay flow returns, so the whole task runs on
        // CommonCachedExecutors, and callbacks are handed back through ThreadUtils.runInUIThread.
        CommonCachedExecutors.runInThread(() -> {
            try {
                // Checks that the class named by the looked-up string can be loaded before PayTask
                // is used; if it cannot, the catch reports code 501 instead of letting the pay
                // call fail.
                Class.forName(StringDecoder.lookup(""));
                PayTask alipay = new PayTask(activity);
                Map<String, String> resultMap = alipay.payV2(orderInfo, true);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (resultMap != null) {
                            String resultStatus = resultMap.get(StringDecoder.lookup(""));
                            String resultMsg = resultMap.get(StringDecoder.lookup(""));
                            // Only a status equal to the looked-up success value counts as paid;
                            // any other status, including null, falls through to failure.
                            if (StringDecoder.lookup("").equals(resultStatus)) {
                                aliPayCallBack.paySuccess();
                            } else {
                                // A numeric status is passed to payFail as is. A non-numeric one,
                                // such as "abc", makes parseInt throw, and the caller receives 500
                                // instead.
                                int status = 0;
                                try {
                                    status = Integer.parseInt(resultStatus);
                                    aliPayCallBack.payFail(status, resultMsg);
                                } catch (Exception e) {
                                    aliPayCallBack.payFail(500, StringDecoder.lookup(""));
                                }

                                // The upload runs after the callback and is wrapped on its own, so
                                // a failure while uploading cannot change the result the caller
                                // already received.
                                try {
                                    uploadFailResult(resultMap.get(StringDecoder.lookup("")), failUploadUrl);
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // A null result map from the SDK is reported as code 502.
                            aliPayCallBack.payFail(502, StringDecoder.lookup(""));
                        }
                    }
                });

            } catch (ClassNotFoundException e) {
                aliPayCallBack.payFail(501, StringDecoder.lookup(""));
            }
        });
    }

    /**
     * Parses the raw result JSON, reads a nested object and its code, and uploads to failUploadUrl
     * only when that code differs from the looked-up value. Null or empty JSON is skipped. A
     * missing key makes getJSONObject or getString throw JSONException, which is printed and
     * swallowed.
     */
    private void uploadFailResult(String json, String failUploadUrl) {
        if (!TextUtils.isEmpty(json)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(json);
                org.json.JSONObject resJsonObj = jsonObject.getJSONObject(StringDecoder.lookup(""));
                String resultCode = resJsonObj.getString(StringDecoder.lookup(""));
                if (!StringDecoder.lookup("").equals(resultCode)) {
                    aliLoginNetController.uploadAlipayResult(json, failUploadUrl);
                }
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the user service already holds a bound Alipay id, the method reports a successful binding
     * event and returns that id at once, without contacting the server or Alipay.
     */
    @Override
    public void callAliLoginAuthorize(Activity activity, boolean needShowLoading, IAliCallback callback) {
        IUserService userService = ModuleService.getService(IUserService.class);
        if (userService.hasBindAliInfo()) {
            bindingAliUserIdTrack(true, StringDecoder.lookup(""), userService.getWxUserInfo().getAliUserId(), null);
            AliLoginResult aliLoginResult = new AliLoginResult();
            aliLoginResult.setAliUserId(userService.getWxUserInfo().getAliUserId());
            callback.onLoginSuccessful(aliLoginResult);
            return;
        }

        getAiLoginSign(activity, needShowLoading, callback);
    }

    private void getAiLoginSign(Activity activity, boolean needShowLoading, IAliCallback callback) {
        // Debounces repeated taps within one second, and ignored calls get no callback. For
        // example, a first call at t=5000 ms stores 5000. A call at 5600 differs by 600, which is
        // under 1000, so it returns. A call at 6000 differs by 1000 and proceeds.
        if (aiLoginTime != 0 && (System.currentTimeMillis() - aiLoginTime) < 1000) {
            StringDecoder.lookup("");
            return;
        }
        // The timestamp is taken before the request starts, so the window counts from the start of
        // the request, not from its completion.
        aiLoginTime = System.currentTimeMillis();

        aliLoginNetController.getAiLoginSign(jsonObject -> {
            try {
                if (jsonObject != null && jsonObject.has(StringDecoder.lookup(""))) {
                    String info = jsonObject.getString(StringDecoder.lookup(""));
                    // The server string is decompressed. If it lacks the looked-up marker, one of
                    // two suffixes is appended, chosen by needShowLoading, before it is used as
                    // the auth info.
                    info = CompressorUtils.decompress(info);
                    if (!info.contains(StringDecoder.lookup(""))) {
                        if (needShowLoading) {
                            info += StringDecoder.lookup("");
                        } else {
                            info += StringDecoder.lookup("");
                        }
                    }

                    aliLogin(activity, info, callback);
                } else {
                    // A null response or a response without the expected key is treated as a sign
                    // failure.
                    loginSignFailure(StringDecoder.lookup(""), callback);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                loginSignFailure(StringDecoder.lookup(""), callback);
            }
        }, volleyError -> loginSignFailure(StringDecoder.lookup(""), callback));
    }

    /**
     * Every sign failure both notifies the caller and reports a login event with status 3.
     */
    private void loginSignFailure(String message, IAliCallback callback) {
        callback.onLoginFailure(message);
        aliLoginTrack(3, message, null, null);
    }

    private void aliLogin(Activity activity, String authInfo, IAliCallback callback) {
        CommonCachedExecutors.runInThread(() -> {
            try {
                Class.forName(StringDecoder.lookup(""));
                // Reports the login start (status 1) with one of two messages, depending on
                // whether the Alipay app is installed.
                if (AppUtils.isInstallAlipay(activity.getApplicationContext())) {
                    aliLoginTrack(1, StringDecoder.lookup(""), null, null);
                } else {
                    aliLoginTrack(1, StringDecoder.lookup(""), null, null);
                }
                // authV2 blocks, which is why this runs on a worker thread, and the result is
                // handled on the UI thread.
                final Map<String, String> resultMap = new AuthTask(activity).authV2(authInfo, true);
                ThreadUtils.runInUIThread(new Runnable() {

                    @Override
                    public void run() {
                        AuthResult authResult = new AuthResult(resultMap, true);

                        String resultStatus = authResult.getResultStatus();
                        StringDecoder.lookup("");
                        String failMessage = StringDecoder.lookup("") + resultStatus;

                        // On success, the Alipay user id and open id are reported as status 2,
                        // then sent to the server by bindAli. The caller's callback fires only
                        // after the bind request answers.
                        if (StringDecoder.lookup("").equals(resultStatus)) {
                            String alipayOpenId = authResult.getAlipayOpenId();
                            String userId = authResult.getUserId();

                            aliLoginTrack(2, StringDecoder.lookup(""), userId, alipayOpenId);

                            aliLoginNetController.bindAli(alipayOpenId, userId, jsonObject -> onBindSuccess(userId, callback, alipayOpenId, jsonObject), volleyError -> onBindFailure(callback, userId, alipayOpenId, volleyError));
                        } else {
                            // The tracked failure message includes the memo through String.format,
                            // while the caller only receives a prefix followed by the status.
                            failMessage = String.format(StringDecoder.lookup(""), resultStatus, authResult.getMemo());
                            callback.onLoginFailure(StringDecoder.lookup("") + resultStatus);
                            aliLoginTrack(3, failMessage, null, null);
                        }
                    }

                    private void onBindSuccess(String aliUserId, IAliCallback callback, String alipayOpenId, org.json.JSONObject jsonObject) {
                        // Stores the id on the account through the user service before reporting
                        // success to the caller.
                        ModuleService.getService(IUserService.class).saveAliInfoToAccount(aliUserId);
                        AliLoginResult aliLoginResult = new AliLoginResult();
                        aliLoginResult.setAliUserId(aliUserId);
                        callback.onLoginSuccessful(aliLoginResult);

                        String message = StringDecoder.lookup("");
                        StringDecoder.lookup("");
                        bindingAliUserIdTrack(true, message, aliUserId, alipayOpenId);
                    }

                    private void onBindFailure(IAliCallback callback, String aliUserId, String alipayOpenId, VolleyError volleyError) {
                        // The Volley error text is appended to the message, so the caller and the
                        // binding event see the same reason.
                        String message = StringDecoder.lookup("") + volleyError.toString();
                        StringDecoder.lookup("");
                        callback.onLoginFailure(message);
                        bindingAliUserIdTrack(false, message, aliUserId, alipayOpenId);
                    }
                });
            } catch (ClassNotFoundException e) {
                // When the class check fails, the failure is posted to the UI thread so the
                // callback runs on the same thread as the other login outcomes.
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        String failMessage = StringDecoder.lookup("");
                        callback.onLoginFailure(failMessage);
                        aliLoginTrack(3, failMessage, null, null);
                    }
                });
            }
        });
    }

    @Override
    public void subscribe(Context context, String url) {
        Uri uri = Uri.parse(url);
        // FLAG_ACTIVITY_NEW_TASK is required when the given Context is not an Activity, such as
        // the Application, because Android refuses startActivity from such a context without it.
        Intent intent = new Intent(StringDecoder.lookup(""), uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 支付宝登录打点
     *
     * @param status      1-发起登录 2-登录成功 3-登录失败
     * @param failMessage 失败原因
     */
    private void aliLoginTrack(int status, String failMessage, String aliUserId, String alipayOpenId) {
        // The two ids are added only when non-empty, so absent ids leave their keys out. A
        // JSONException is printed, and the event is still reported with whatever fields were
        // added before it.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), status);
            jsonObject.put(StringDecoder.lookup(""), failMessage);
            jsonObject.put(StringDecoder.lookup(""), StringDecoder.lookup(""));
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.lookup(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                jsonObject.put(StringDecoder.lookup(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.reportEvent(StringDecoder.lookup(""), jsonObject);
    }

    /**
     * 绑定支付宝用户id打点
     */
    private void bindingAliUserIdTrack(boolean bSuccess, String failMessage, String aliUserId, String alipayOpenId) {
        // Built the same way as aliLoginTrack, but records a success flag instead of a numeric
        // status and has no fixed extra field.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), bSuccess);
            jsonObject.put(StringDecoder.lookup(""), failMessage);
            if (!TextUtils.isEmpty(aliUserId)) {
                jsonObject.put(StringDecoder.lookup(""), aliUserId);
            }
            if (!TextUtils.isEmpty(alipayOpenId)) {
                jsonObject.put(StringDecoder.lookup(""), alipayOpenId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AdSdkManager.reportEvent(StringDecoder.lookup(""), jsonObject);
    }
}
