/*
 * Bridges calls from a web page's JavaScript to native actions, opening app screens through
 * ARouter or launching another app from a URI with a fallback intent. Each method takes the page's
 * JSON arguments and a DSBridge CompletionHandler. The stored context is used to resolve and start
 * activities. adVideo answers the page later, through a callback registered on BridgeHolder,
 * rather than before it returns.
 */
package com.calvevan.major.business.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.calvevan.app.StringDecoder;

import org.json.JSONException;
import org.json.JSONObject;

import wendu.dsbridge.CompletionHandler;

/**
 * @ClassName : 抖音业务JS交互中转
 * @Description : JS交互中转
 */
public class DouYinWebInterface {

    protected Context context;

    public DouYinWebInterface(Context context) {
        this.context = context;
    }

    /**
     * 检查sdk是否支持js方法
     */
    @JavascriptInterface
    public boolean checkFunction(JSONObject jsonObject, CompletionHandler handler){
        // Reports every method as unsupported whatever the input, and returns without using the
        // handler.
        return false;
    }

    /**
     * 广告视频js接口
     */
    @JavascriptInterface
    public void adVideo(JSONObject jsonObject, CompletionHandler handler){
        try {
            // getString throws when the key is absent, so the catch block is reached and neither
            // the navigation nor the callback registration happens.
            String obj = jsonObject.getString(StringDecoder.lookup(""));
            ARouter.getInstance().build(StringDecoder.lookup(""))
                    .withString(StringDecoder.lookup(""),StringDecoder.lookup(""))
                    .withString(StringDecoder.lookup("") ,obj)
                    .navigation();


            // 视频结束后回调js并清除回调
            BridgeHolder.INSTANCE.addCallback(() -> {
                handler.complete();
                BridgeHolder.INSTANCE.clearCallback();
                return null;
            });

        }catch (Exception e){
            // Failures are only printed, and the page's call is left without a completion.
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void setRewardVideoToastText(JSONObject jsonObject, CompletionHandler handler){
    }

    /**
     * 跳转详情页
     */
    @JavascriptInterface
    public void jumpContentPage(JSONObject jsonObject, CompletionHandler handler){
        LogUtils.e(StringDecoder.lookup(""), StringDecoder.lookup(""));
        JSONObject obj = new JSONObject();
        // A null argument ends the call here without completing the handler; a non-null argument
        // does nothing further in this method.
        if(jsonObject == null){
            try {
                obj.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }
    }

    /**
     * 跳转抖音
     *
     * @param jsonObject 参数
     * @param handler    回调
     */
    @JavascriptInterface
    public void jumpDouYin(JSONObject jsonObject, CompletionHandler handler) {
        LogUtils.e(StringDecoder.lookup(""), StringDecoder.lookup(""));
        JSONObject obj = new JSONObject();
        // A null argument gets an immediate answer whose looked-up field is 0.
        if (jsonObject == null) {
            try {
                obj.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(obj.toString());
            return;
        }

        String path = jsonObject.optString(StringDecoder.lookup(""));
        // optString yields an empty string for a missing key, so a missing path and an empty path
        // both get the same 0 answer.
        if (TextUtils.isEmpty(path)) {
            try {
                obj.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(obj.toString());
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse(path));
            intent.setAction(StringDecoder.lookup(""));
            // Checking for a handling activity first lets the primary URI be started without
            // risking ActivityNotFoundException.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {

                Uri uri = Uri.parse(StringDecoder.lookup(""));
                // The fallback intent is wrapped in a try, so when nothing handles it either, the
                // user sees a short toast instead of a crash.
                Intent intent2 = new Intent(StringDecoder.lookup(""), uri);
                try {
                    context.startActivity(intent2);
                } catch (ActivityNotFoundException anf) {
                    ToastUtils.showShort(StringDecoder.lookup(""));
                }
            }
        }
    }

    /**
     * 跳转抖音页
     */
    @JavascriptInterface
    public void jumpDouYinPage(JSONObject jsonObject, CompletionHandler handler) {
        LogUtils.e(StringDecoder.lookup(""), StringDecoder.lookup(""));
        JSONObject obj = new JSONObject();
        if (jsonObject == null) {
            try {
                obj.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return;
        }

        // A missing key gives an empty path, and the route is still opened with it and a boolean
        // extra set to true.
        String path = jsonObject.optString(StringDecoder.lookup(""));
        ARouter.getInstance().build(StringDecoder.lookup(""))
                .withString(StringDecoder.lookup("") ,path)
                .withBoolean(StringDecoder.lookup(""),true)
                .navigation();
    }
}
