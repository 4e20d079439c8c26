/*
 * Static operations shared by the web containers: applying settings, loading a page with a POST
 * body, running scripts, building calls to page functions, posting a bridge flag on EventBus,
 * sending non-web links to the system and tearing a WebView down. Each operation has one
 * implementation plus alias methods that only forward to it, so changing the implementation
 * changes every alias. Methods taking a WebView, Context, URL or function name return early on
 * null or empty input, giving false or an empty string where a value is expected.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import unnamed.AdEvent2;

/**
 * H5容器共用的WebView操作：设置、带参加载、执行脚本、拦截非网页链接、释放
 * 两个SceneSdkWebView与CommonWebViewActivity以不同的名字调用同一组操作
 */
public final class WebHelper {

    private WebHelper() {
    }

    /** 打开脚本、存储与缩放等页面所需的设置 */
    @SuppressLint("SetJavaScriptEnabled")
    public static void install(Context context, WebView webView, boolean debug) {
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Compatibility mode lets a secure page load some insecure content, following the
        // platform's rules for which kinds are allowed.
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // This switch is process-wide, so the last caller's debug value applies to every WebView
        // in the app.
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    public static void attach(Context context, WebView webView, boolean debug) {
        install(context, webView, debug);
    }

    public static void configureWebView(Context context, WebView webView, boolean debug) {
        install(context, webView, debug);
    }

    /** 以POST方式带上参数加载页面 */
    public static void loadWithHeaders(WebView webView, String url, JSONObject params) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        // The JSON text becomes the UTF-8 request body, and a null params gives an empty body.
        // Example: {"a":1} posts those 7 bytes.
        webView.postUrl(url, (params == null ? "" : params.toString()).getBytes(StandardCharsets.UTF_8));
    }

    public static void loadWithParams(WebView webView, String url, JSONObject params) {
        loadWithHeaders(webView, url, params);
    }

    /** 在页面中执行一段脚本（"javascript:"开头的地址） */
    public static void callJs(WebView webView, String script) {
        if (webView != null && !TextUtils.isEmpty(script)) {
            // Without the javascript: prefix, loadUrl would navigate the page away rather than run
            // the script.
            webView.loadUrl(script);
        }
    }

    public static void invokeScript(WebView webView, String script) {
        callJs(webView, script);
    }

    /** 拼出对页面函数的调用：function(callbackId, payload)；没有函数名时为空 */
    public static String buildScript(String function, String payload, String callbackId) {
        if (TextUtils.isEmpty(function)) {
            return "";
        }
        // The callback id is quoted and escaped, and the payload is inserted raw, so it must
        // already be valid script. Example: ("cb", "{\"ok\":1}", "7") gives cb("7",{"ok":1}), and
        // a null id with an empty payload gives cb("",null).
        return function + "(" + JSONObject.quote(callbackId == null ? "" : callbackId) + ","
                + (TextUtils.isEmpty(payload) ? "null" : payload) + ")";
    }

    /**
     * The argument order here puts callbackId before payload, unlike buildScript and callbackName.
     */
    public static String buildUrl(String function, String callbackId, String payload) {
        return buildScript(function, payload, callbackId);
    }

    public static String callbackName(String function, String payload, String callbackId) {
        return buildScript(function, payload, callbackId);
    }

    /** 拼出对页面函数的单参数调用：function(argument) */
    public static String send(String function, String argument) {
        if (TextUtils.isEmpty(function)) {
            return "";
        }
        // The argument is inserted raw. Example: ("f", "1") gives f(1), and ("f", "") gives
        // f(null).
        return function + "(" + (TextUtils.isEmpty(argument) ? "null" : argument) + ")";
    }

    /** 通知各H5容器当前处于前台的桥接标识 */
    public static void sendEvent(int what, String uniqueFlag) {
        // Posted on the default EventBus; subscribers to AdEvent2 decide what each what code
        // means.
        EventBus.getDefault().post(new AdEvent2(what, uniqueFlag));
    }

    public static void sendFlag(int what, String uniqueFlag) {
        sendEvent(what, uniqueFlag);
    }

    public static void dispatchEvent(int what, String uniqueFlag) {
        sendEvent(what, uniqueFlag);
    }

    /** 非网页链接（电话、应用协议等）交给系统打开，返回true表示已拦截 */
    public static boolean handleScheme(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is required because the context may be an Application rather than an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception ignored) {
            // 没有能打开它的应用，也不交给WebView
        }
        return true;
    }

    public static boolean shouldInterceptUrl(Context context, String url) {
        return handleScheme(context, url);
    }

    public static boolean interceptUrl(Context context, String url) {
        return handleScheme(context, url);
    }

    /** 停止加载、移出父视图并销毁 */
    public static void release(WebView webView) {
        if (webView == null) {
            return;
        }
        // Loading stops and the view leaves its parent before destroy, since the platform expects
        // a WebView to be out of the view hierarchy when destroyed.
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public static void releaseWebView(WebView webView) {
        release(webView);
    }

    public static void destroyWebView(WebView webView) {
        release(webView);
    }
}
