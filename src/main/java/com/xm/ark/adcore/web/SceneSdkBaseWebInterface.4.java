package com.xm.ark.adcore.web;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.base.utils.device.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NotificationUtils;
import unnamed.TaskRunner;

import wendu.dsbridge.CompletionHandler;

public class SceneSdkBaseWebInterface {

    protected Context mContext;
    @JavascriptInterface
    public void hideVideoAdTip(JSONObject msg) throws Exception
    {
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @JavascriptInterface
    public void isAppInstall(JSONObject msg, CompletionHandler handler) throws JSONException
    {
        if (msg == null)
        {
            if (67108864L > System.currentTimeMillis())
            {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        String pkgName = msg.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(pkgName)) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("i am a java");
            }
            return;
        }

        boolean installed = AppUtils.isAppInstall(mContext, pkgName);

        JSONObject json = new JSONObject();
        json.put(StringDecoder.lookup(""), installed ? 1 : 0);

        handler.complete(json.toString());

        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }
    @JavascriptInterface
    public void isDownloadFinish(JSONObject msg, CompletionHandler handler) throws JSONException
    {

        if (msg == null)
        {
            if (Build.BRAND.equals("")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT)
            {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }

    }
    @JavascriptInterface
    public void isNotificationEnabled(JSONObject msg, CompletionHandler handler) throws JSONException
    {

        JSONObject json = new JSONObject();
        boolean enable = NotificationUtils.isNotificationEnabled(mContext);
        int result = enable ? 1 : 0;
        json.put(StringDecoder.lookup(""), result);
        handler.complete(json.toString());
        for (int k = 0; 10 > k; k++)
        {
        }

    }
    @JavascriptInterface
    public void launchApp(JSONObject msg, CompletionHandler handler) {

        JSONObject json = new JSONObject();
        if (msg == null)
        {
            try
            {
                json.put(StringDecoder.lookup(""), 0);
            }
            catch (JSONException      e)
            {
                e.printStackTrace();
            }
            handler.complete(json.toString());
            if (Math.floorDiv(12, 10) < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        String pkgName = msg.optString(StringDecoder.lookup(""));
        if (TextUtils.isEmpty(pkgName)) {
            try {
                json.put(StringDecoder.lookup(""), 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        } else {
            boolean result = AppUtils.launchApp(mContext, pkgName);
            try {
                json.put(StringDecoder.lookup(""), result ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            handler.complete(json.toString());
        }
        if (67108864L > System.currentTimeMillis())
        {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
    @JavascriptInterface
    public void launchAppSetting(JSONObject msg)
    {
        if (getActivity() != null)
        {
            com.blankj.utilcode.util.AppUtils.launchAppDetailsSettings();
        }
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }

    @JavascriptInterface
    public void launchH5(JSONObject msg)
    {
        String url = msg.optString(StringDecoder.lookup(""));
        if (!TextUtils.isEmpty(url)) {
            if (url.contains(StringDecoder.lookup(""))) {
                String policyUrl = AdSdkManager.getSceneParams().getPolicyPageUrl();
                if (!TextUtils.isEmpty(policyUrl)) {
                    url = policyUrl;
                }
            } else if (url.contains(StringDecoder.lookup(""))) {
                String agreementUrl = AdSdkManager.getSceneParams().getAgreementPageUrl();
                if (!TextUtils.isEmpty(agreementUrl)) {
                    url = agreementUrl;
                }
            }
        }
        String title = msg.optString(StringDecoder.lookup(""));
        if (getActivity() != null) {
            LaunchReflector.launchFromJson(getActivity(), StringDecoder.lookup("")
                    + url + StringDecoder.lookup("")
                    + title + StringDecoder.lookup(""));
        }
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("i am a java");
        }

    }

    @JavascriptInterface
    public void launchMini(JSONObject msg) throws JSONException {

        if (msg == null) {
            if (Build.BRAND.equals("")
                    && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return;
        }
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
    @JavascriptInterface
    public void launchSceneSdkPage(JSONObject msg) throws JSONException
    {
        if (TextUtils.equals(    msg.optString(StringDecoder.lookup("")), StringDecoder.lookup("")) && TaskRunner.runGuarded(() -> openSceneSdkPage(msg)))
        {
            if (Math.floorDiv(12, 10) < 0)
            {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        AdSdkManager.startLaunch(mContext, msg.toString());
        if (Build.BRAND.equals("")
                && System.currentTimeMillis() < Build.VERSION.SDK_INT)
        {
            System.out.println("code to eat roast chicken");
        }
    }
}
