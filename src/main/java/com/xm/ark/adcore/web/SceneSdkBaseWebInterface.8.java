package com.xm.ark.adcore.web;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.logout.IBeforeLogoutHint;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.deviceActivate.operation.DeviceActivateManager;
import com.xm.ark.statistics.AdStatsReporter;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * 数据传递通过 Json 进行，切勿使用其他数据结构
 */
public class SceneSdkBaseWebInterface {
    protected Context mContext;

    protected boolean isDestory = false;
    /** 当前使用的广告源 */
    HashMap<String, AdWorker> mAdWorkers = new HashMap<String, AdWorker>();
    /** 当前广告是否加载完成 */
    HashMap<String, Boolean> mAdLoaded = new HashMap<String, Boolean>();
    /** 原生页使用的广告源 */
    private HashMap<String, AdWorker> mAdWorkersForNative = new HashMap<String, AdWorker>();
    /** 原生页广告是否加载完成 */
    private HashMap<String, Boolean> mAdLoadedForNative = new HashMap<String, Boolean>();

    /**
     * 设置启动来源
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void setSceneSdkStartFrom(JSONObject params) throws JSONException {
        AdSdkManager.setImei(params.optString(StringDecoder.lookup("")));
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Web 调用发送事件
     *
     * @param params
     */
    @JavascriptInterface
    public void sendMessage(JSONObject params) throws Exception {
        if (params == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        AdSdkManager.postEvent(params.optString(StringDecoder.lookup("")), params.optString(StringDecoder.lookup("")));

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 设置动态按钮
     *
     * @param params
     */
    @JavascriptInterface
    public void setActionButtons(final JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(() -> runSetActionButtons(params), false);

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 展示奖励页面
     *
     * @param params
     */
    @JavascriptInterface
    public void showRewardView(JSONObject params) throws Exception {
        final AdModuleExcitationBean bean;
        if (params != null) {
            bean = JSON.parseObject(params.toString(), AdModuleExcitationBean.class);
        } else {
            bean = null;
        }

        ThreadUtils.runInUIThread(() -> runShowRewardView(bean));

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示退出挽留页面
     *
     * @param params
     */
    @JavascriptInterface
    public void showExitRewardView(JSONObject params) throws Exception {
        final AdModuleExcitationBean bean;
        if (params != null) {
            bean = JSON.parseObject(params.toString(), AdModuleExcitationBean.class);
        } else {
            bean = null;
        }

        ThreadUtils.runInUIThread(() -> runShowExitRewardView(bean));

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 展示广告、支持设置位置
     *
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void showAdView(JSONObject params) throws JSONException {
        if (params == null) {
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        final int x = PxUtils.dip2px(params.optInt(StringDecoder.lookup("")));
        final int y = PxUtils.dip2px(params.optInt(StringDecoder.lookup("")));
        final String pid = params.optString(StringDecoder.lookup(""));
        final AdWorker worker = mAdWorkersForNative.get(pid);
        if (worker != null && mAdLoadedForNative.get(pid)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }
                    AdWorkerParams params = worker.getParams();
                    if (null != params) {
                        ViewGroup bannerViewContainer = params.getBannerContainer();
                        if (bannerViewContainer != null) {
                            bannerViewContainer.animate().setDuration(0).x(x).y(y).start();
                            bannerViewContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, false);
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }



    /**
     * 加载广告
     *
     * @param params
     * @throws JSONException
     */
    @JavascriptInterface
    public void showAd(final JSONObject params) throws JSONException {
        if (mAdWorkers == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }

        final String pid = params.optString(StringDecoder.lookup(""));
        final String source = params.optString(StringDecoder.lookup(""));
        final AdWorker worker = mAdWorkers.get(pid);

        if (worker != null && mAdLoaded.get(pid)) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (isDestory) {
                        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                            System.out.println("i am a java");
                        }
                        return;
                    }

                    Activity activity;
                    //强制使用当前应用作用域的activity
                    if (source != null && source.equals(StringDecoder.lookup(""))) {
                        activity = ActivityUtils.getTopActivity();
                    } else {
                        activity = getActivity();
                    }
                    if(activity == null){
                        activity = (Activity)mContext;
                    }
                    worker.loadAd(activity);


                    if(67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            }, false);
        }

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void refreshWebViewSize(JSONObject params) {
        for (int i = 0; i < 10; i++) {}
    }

    @JavascriptInterface
    public void showVideoAdTip(JSONObject params) throws Exception {
        if (params == null) {
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 上传告诉后台来自哪个activity了，source, entrance
     *
     * @param params
     */
    @JavascriptInterface
    public void uploadActivityShow(JSONObject params) {
        if (mContext == null) {
            if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        String source = params.optString(StringDecoder.lookup(""));
        String entrance = params.optString(StringDecoder.lookup(""));
        AdStatsReporter.getInstance(mContext).reportSourcePair(source, entrance);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }




    /**
     * 展示万能的通用中奖框
     *
     * @param params
     */
    @JavascriptInterface
    public void showGeneralWinningDialog(JSONObject params) throws JSONException {

        SceneAdPath mAdPath = new SceneAdPath();
        if (params != null) {
            JSONObject path = params.optJSONObject(StringDecoder.lookup(""));
            if (path != null) {
                String activityEntrance = path.optString(StringDecoder.lookup(""));
                String activitySource = path.optString(StringDecoder.lookup(""));
                mAdPath.setActivityEntrance(activityEntrance);
                mAdPath.setActivitySource(activitySource);
            }
        }
        AdSdkManager.showWinningDialogById(params != null ? params.toString() : "", mAdPath);

        for (int i = 0; i < 10; i++) {}
    }


    /**
     * 展示提现页面的弹窗
     * @param params
     */
    @JavascriptInterface
    public void zjtxNewUserDialog(JSONObject params) throws JSONException {
        AdSdkManager.startLaunch(mContext, params.toString());

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }


    /**
     * 弹出内置toast
     *
     * @param params
     */
    @JavascriptInterface
    public void toast(JSONObject params) throws JSONException {
        if (params == null) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }
        final String message = params.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(message)) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Context context = mContext;
                if (context == null) {
                    if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                        System.out.println("code to eat roast chicken");
                    }
                    return;
                }
                com.xm.ark.base.utils.toast.ToastUtils.makeText(context, message, Toast.LENGTH_SHORT).show();

                if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("i am a java");
                }
            }
        }, false);

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * 尝试使用微信静默绑定
     */
    @JavascriptInterface
    public void tryBindWxSilent(JSONObject params, CompletionHandler<String> handler) throws Exception {
        StringDecoder.lookup("");
        if (mContext == null || AdSdkManager.getWxLoginCallback() == null) {
            WxBindResult failResult = new WxBindResult();
            failResult.setSuccess(false);
            failResult.setCode(-1);
            failResult.setMsg(StringDecoder.lookup(""));
            if (handler != null) {
                String resultString = JSON.toJSONString(failResult);
                handler.complete(resultString);
            }
            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        } else if (AdSdkManager.getWxLoginCallback().getWxUserInfo() == null) {
            WxBindResult failResult = new WxBindResult();
            failResult.setSuccess(false);
            failResult.setCode(-1);
            failResult.setMsg(StringDecoder.lookup(""));
            if (handler != null) {
                String resultString = JSON.toJSONString(failResult);
                handler.complete(resultString);
            }
            return;
        }

        final IUserService iUserService = ModuleService.getService(IUserService.class);

        iUserService.bindWeChatInfoToAccount(AdSdkManager.getWxLoginCallback().getWxUserInfo(), result -> {
            if (handler != null) {
                String resultString = JSON.toJSONString(result);
                handler.complete(resultString);
            }

            if(67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        });

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    @JavascriptInterface
    public void downloadFile(JSONObject params) {
        if (null == params) {
            if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return;
        }

        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * 更新提示状态
     */
    @JavascriptInterface
    public void updateTipStatus(JSONObject params) throws JSONException {
        if (params == null) {
            for (int i = 0; i < 10; i++) {}
            return;
        }
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.updateTipStatus(params.optInt(StringDecoder.lookup("")));
                }
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);

        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 展示加载弹窗
     *
     * @param params
     */
    @JavascriptInterface
    public void showLoadingDialog(final JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingDialog();
                }

                if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        }, false);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 展示加载页面
     *
     * @throws JSONException
     */
    @JavascriptInterface
    public void showLoadingPage(final JSONObject params) throws JSONException {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                IBaseWebViewContainer container = getContainer();
                if (container != null) {
                    container.showLoadingPage();
                }
                if(Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
            }
        }, false);

        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 确认注销更新
     */
    @JavascriptInterface
    public void sureLogoutAccount(JSONObject params) throws Exception {
        LogoutHintActivity.prepareLogout(mContext);
        //关闭当页面
        IBaseWebViewContainer container = getContainer();
        if (container != null) {
            container.close();
        }

        try {
            if (AdSdkManager.getSceneParams().getBeforeLogoutHint() != null) {
                ((IBeforeLogoutHint) AdSdkManager.getSceneParams().getBeforeLogoutHint().newInstance()).run();
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }

        DeviceActivateManager.getInstance().applyFlags(true, true, System.currentTimeMillis());

        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    /**
     * 签名接口
     *
     * @param params
     * @param completionHandler
     * @throws Exception
     */
    @JavascriptInterface
    public void signRequestBody(JSONObject params, CompletionHandler<String> completionHandler) throws Exception {

        JSONObject resultReturn = new JSONObject();

        String requestBody = params.optString(StringDecoder.lookup(""));
        String sgin = "";

        if (!TextUtils.isEmpty(requestBody)) {
            sgin = AdSdkManager.signBody(requestBody);
        }

        resultReturn.put(StringDecoder.lookup(""), sgin);

        completionHandler.complete(resultReturn.toString());

        for (int i = 0; i < 10; i++) {}
    }



}
