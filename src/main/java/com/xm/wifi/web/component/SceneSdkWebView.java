/*
 * Wraps a pull-to-refresh web view, an error view, a loading view and ad containers in one layout,
 * and runs each page through a load cycle with a timeout and load statistics. Inflation registers
 * the view on the event bus, binds the children, installs the chrome and web clients, and builds
 * the main-thread handler and timeout task. loadPage resets the state flags, shows the loading
 * view, arms a 30-second timeout, assembles request parameters and loads firstUrl. It does this
 * only once initBridge has created webInterface. The chrome client's progress callback at 100 then
 * shows either the page or the error view. That choice rests on loadFailed, which the web client,
 * the timeout and a network check set. Event-bus handlers turn login and web-message events into
 * reloads and JS calls, and releaseResources tears everything down.
 */
package com.xm.wifi.web.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.SceneWebChromeClient;
import com.xm.ark.adcore.web.WebHelper;
import com.xm.ark.adcore.web.WebLoadListener;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.wifi.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdEvent2;
import unnamed.MessageEvent;
import unnamed.RefreshLayout;
import unnamed.ResultListener2;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageData;

import wendu.dsbridge.DWebView;

/**
 * 组件化调用Web组件
 * 包括下拉刷新/错误页等各种基础功能
 */
public class SceneSdkWebView extends RelativeLayout
        implements IBaseWebViewContainer, SceneWebChromeClient.FileChooserCallback {

    /**
    * Description：页面加载监听器
    */
    public interface PageLoadListener {
        /**
         * 页面加载完成
         */
        void onLoaded();
    }

    /**
    * Description：刷新完成监听器
    */
    public interface RefreshCompleteListener {
        /**
         * 刷新完成
         */
        void onComplete();
    }

    /** PageLoadListener：页面加载监听器*/
    private PageLoadListener loadListener;
    /** WebLoadListener webLoadListener：网页内容加载监听器*/
    private WebLoadListener webLoadListener;
    /** RefreshCompleteListener：刷新完成监听器*/
    private RefreshCompleteListener refreshListener;
    /** WebInterface：web交互接口*/
    protected SceneSdkBaseWebInterface webInterface;

    /** String firstUrl：首页面的最初连接Url*/
    protected String firstUrl;
    /** String extraParams：额外参数*/
    private String extraParams;

    /** CommonPullToRefreshWebView pullToRefreshWebView：控件-下拉刷新*/
    protected CommonPullToRefreshWebView pullToRefreshWebView;
    /** CommonErrorView errorView：通用错误展示页面*/
    protected CommonErrorView errorView;
    /** CommonPageLoading pageLoading：页面加载动画*/
    protected CommonPageLoading pageLoading;
    /** View bannerContainer：广告横幅容器*/
    private ViewGroup bannerContainer;

    /** ObservableWebView webView：视图-网络组件*/
    protected ObservableWebView webView;
    /** boolean loadFailed：web页面加载是否失败*/
    protected boolean loadFailed;
    /** boolean skipFirstProgress：超时后跳过下一次加载完成的进度处理*/
    protected boolean skipFirstProgress;
    /** boolean pageFinished：页面是否已经加载*/
    protected boolean pageFinished;
    /** 请求参数是否包含设备信息*/
    protected boolean includeDeviceInfo = true;
    /** 是否为调试模式*/
    protected boolean configFlag = AdSdkManager.isDebug();

    /** 超时 Runnable*/
    protected Runnable timeoutTask;
    /** 主线程Handler*/
    protected Handler uiHandler;

    /** TIMEOUT：超时时间（毫秒）*/
    protected final long timeoutMillis = 30000;
    /** TAG*/
    protected final String tag = getClass().getSimpleName();

    /** 拦截 有 addJavaScriptInterface 方法 返回按钮 接口*/
    private boolean onBackPressEnabled;
    /** 用于标记是否已经加载完成*/
    private boolean loadComplete;

    /** 拦截 有 addJavaScriptInterface 方法 onPause周期 再onResume 接口*/
    protected boolean resumeOnPauseEnabled = true;

    /** 登录后是否重新加载页面*/
    protected boolean reloadWhenLogin;

    /** 记录页面加载开始时间*/
    private long loadStartTime;
    /** 是否已上报页面加载统计*/
    private boolean statsReported = false;
    /** 是否已上报加载（重试时重置等）*/
    private boolean reportedLoad = false;

    /** 广告归因*/
    private SceneAdPath adPath = null;
    /** Web消息的唯一标识是否匹配*/
    private boolean uniqueFlagMatched = true;

    /**
     * Neither constructor binds children or builds the handler and timeout; that happens only in
     * onFinishInflate, so the layout must be inflated from XML before any load.
     */
    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Description：初始化handle
     * @return
     */
    private void initHandler() {
        // Bound to the main looper so the posted timeout Runnable runs on the UI thread, where it
        // hides and shows views.
        uiHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Description：点击错误重试
     * @param v view
     * @return
     */
    @SensorsDataInstrumented
    private void onErrorRetryClick(View v) {
        // Retrying goes through the full loadPage path, so flags, reporting state and the timeout
        // are reset exactly as for a first load.
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Description：初始化状态
     * @param
     * @return
     */
    private void initState() {
        initHandler();
        initTimeoutTask();
    }

    /**
     * Description：组件加载完成
     * @param
     * @return
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Registered before the views exist; each subscriber checks webView for null, so events
        // arriving this early are ignored. Only releaseResources unregisters.
        EventBusUtil.register(this);

        bindViews();

        // Runs after bindViews, so the handler and timeout exist only from here on; loadPage skips
        // arming the timeout while either is null.
        initState();
    }

    /**
     * Description：布局绑定及初始化
     * @return
     */
    protected void bindViews() {

        // The layout must contain these ids; a missing error view would fail on the listener call
        // that follows.
        errorView =  findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(v -> onErrorRetryClick(v));

        pageLoading =  findViewById(R.id.page_loading);

        pullToRefreshWebView =  findViewById(R.id.share_order_webView);
        // Pull is switched off both directly and through enablePullToRefresh; callers turn it back
        // on with enablePullToRefresh(true).
        pullToRefreshWebView.setPullEnabled(false);
        enablePullToRefresh(false);

        bannerContainer =  findViewById(  R.id.fl_ad_container);

        // Depends on pullToRefreshWebView having been found just above, because the WebView is
        // taken from it.
        setupWebView();
    }

    /**
     * Description：初始化请求信息，原生相关接口
     * @return
     */
    protected void loadPage() {
        // 状态重置
        statsReported = false;
        // Both report guards are cleared so this load sends its progress report and its
        // finish/error report once each. loadStartTime is the base for both elapsed times: started
        // at 1000 ms and completed at 3500 ms gives 2500.
        reportedLoad = false;
        loadComplete = false;
        loadStartTime = System.currentTimeMillis();

        // webInterface is created only by initBridge or initBridgeDefault, so without one of those
        // calls the page is never requested. The URL statistics below are still sent.
        if (webView != null && webInterface != null) {
            // 页面重置
            pageFinished = false;
            loadFailed = false;
            skipFirstProgress = false;
            showLoadingPage();// 显示加载页面控件
            // Ends any running pull-refresh animation and notifies refreshListener before the new
            // request begins.
            onRefreshComplete();// 刷新完成
            hideErrorView();// 隐藏错误界面
            hideWebView();// web视图隐藏
            if (uiHandler != null && timeoutTask != null) {
                // Removing before posting leaves at most one pending timeout, even when loadPage
                // is called repeatedly; it fires 30000 ms later unless progress reaches 100 first.
                uiHandler.removeCallbacks(timeoutTask);//重置
                uiHandler.postDelayed(timeoutTask, timeoutMillis);
            }
            
            // 组装请求参数
            try {
                // postData collects the request parameters, and additionalHeaders carries the
                // attribution and device parts again as JSON strings for the header-based load
                // path.
                JSONObject postData = new JSONObject();
                Map<String, String> additionalHeaders = new HashMap<>();

                // 广告归因
                if (adPath != null) {
                    JSONObject pathObject = new JSONObject();
                    // Entrance and source go into one nested object, which is placed in postData
                    // and also sent as a header string.
                    pathObject.put(StringDecoder.lookup(""), adPath.getActivityEntrance());
                    pathObject.put(StringDecoder.lookup(""), adPath.getActivitySource());
                    postData.put(StringDecoder.lookup(""), pathObject);
                    additionalHeaders.put(StringDecoder.lookup(""),
                            pathObject.toString());
                }

                // 设备信息
                if (includeDeviceInfo) {
                    // Device information is added only when the caller asked for it through
                    // loadUrl's includeDeviceInfo, which defaults to true.
                    JSONObject deviceInfo = NetSeverUtils.getPheadJson(getContext());
                    postData.put(StringDecoder.lookup(""), deviceInfo);
                    additionalHeaders.put(StringDecoder.lookup(""),
                            deviceInfo.toString());
                    
                    // getRequestHeader2 is called twice: once to store the object and once for its
                    // string form in the header map.
                    postData.put(StringDecoder.lookup(""), AdSdkManager.getRequestHeader2());
                    additionalHeaders.put(StringDecoder.lookup(""),
                            AdSdkManager.getRequestHeader2().toString());
                }
                
                // extraParams must be JSON object text. Its keys are copied into postData and
                // overwrite any same-named key set above. Malformed text throws inside the try,
                // and the empty catch then skips loading entirely.
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extraParamsObj = new JSONObject(extraParams);
                    Iterator<String> keys = extraParamsObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        postData.put(key, extraParamsObj.get(key));
                    }
                }

                // initialLoadPending starts true and loadUrl clears it before calling loadPage. So
                // loads started through loadUrl always take the else branch, and
                // WebHelper.loadWithParams is used only when loadPage runs before any loadUrl
                // call.
                if (initialLoadPending) {
                    WebHelper.loadWithParams(webView, firstUrl, postData);
                } else {
                    String postDataStr = postData.toString();
                    // The header map is sent only when the serialized parameters are non-empty and
                    // differ from the decoded constant; otherwise the URL is loaded without extra
                    // headers.
                    if (!TextUtils.isEmpty(postDataStr) && !postDataStr.equals(StringDecoder.lookup(""))) {
                        DWebView webViewCache = webView;
                        String firstUrlCache = firstUrl;
                        webViewCache.loadUrl(firstUrlCache, additionalHeaders);
                        // The auto-track helper receives the same view, URL and headers after the
                        // real load call.
                        SensorsDataAutoTrackHelper.loadUrl2(webViewCache,firstUrlCache,additionalHeaders);
                    } else {
                        DWebView webViewCache = webView;
                        String firstUrlCache = firstUrl;
                        webViewCache.loadUrl(firstUrlCache);
                        SensorsDataAutoTrackHelper.loadUrl2(webViewCache,firstUrlCache);
                    }
                }
            } catch (Exception e) {
            }
        }

        // Sent whenever firstUrl is set, even when the guard above skipped the actual load.
        if (firstUrl != null) {
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put(StringDecoder.lookup(""), firstUrl);
            AdStatsReporter.getInstance(getContext()).reportMap(StringDecoder.lookup(""), paramsMap);
        }
    }

    /**
     * Description：初始化webview的作用域，给webview设置滚动模式、视图监听器、接口监听器、url（超链接及原生）拦截及其他的一些处理
     * @return
     */
    protected void setupWebView() {
        // The refreshable child is cast to ObservableWebView, so the layout's pull-to-refresh view
        // must host that type.
        webView = (ObservableWebView) pullToRefreshWebView.getRefreshableView();
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        // configFlag is read from AdSdkManager.isDebug when the view is constructed and passed
        // into the WebView configuration.
        WebHelper.configureWebView(getContext(),webView, configFlag);

        webView.setWebChromeClient(
                new SceneWebChromeClient(this) {
                    @Override
                    public void onProgressChanged(WebView webView, int progress) {
                        // Progress can report 100 more than once per page; loadComplete makes only
                        // the first one count. loadPage, onPageStarted and
                        // shouldOverrideUrlLoading clear it.
                        if (!loadComplete && progress >= 100) {
                            // 通知
                            if (loadListener != null) {
                                // onLoaded fires on every first 100 of a cycle, including the one
                                // the timeout skip discards just below.
                                loadListener.onLoaded();
                            }
                            // 刷新结束
                            onRefreshComplete();
                            // 超时后跳过本次进度处理
                            if (skipFirstProgress) {
                                // After a timeout the error view is already showing. This first
                                // 100 clears the skip flag and returns without setting
                                // loadComplete or forwarding progress, so a later 100 in the same
                                // cycle is handled normally.
                                skipFirstProgress = false;
                                return;
                            }
                            // 一次加载一次处理
                            loadComplete = true;
                            // 处理 加载结束
                            if (!loadFailed) {// 成功
                                // Success path: the page is shown and the loading and error views
                                // are hidden.
                                pageFinished = true;// 修改标识
                                // 隐藏加载页面控件/隐藏错误界面/显示web视图/显示下拉刷新界面
                                hideLoadingPage();
                                hideErrorView();
                                showWebView();
                                showPullToRefresh();
                            } else {// 失败
                                showErrorView();// 显示错误页面
                                hideLoadingPage();// 隐藏加载页面
                                hideWebView();// 隐藏视图控件
                                hidePullToRefresh();// 隐藏下拉刷新控件
                                // Clearing the flag after showing the error means a later
                                // reloadIfNeeded makes the JS call instead of a full reload,
                                // unless something sets loadFailed again.
                                loadFailed = false;
                            }
                            // 超时取消
                            if (uiHandler != null && timeoutTask != null) {
                                // Completion cancels the pending timeout, so it cannot turn a
                                // loaded page into an error later.
                                uiHandler.removeCallbacks(timeoutTask);
                            }
                            if (webLoadListener != null) {
                                webLoadListener.onComplete();
                            }
                            // 埋点
                            if (!statsReported) {
                                Map<String,Object> paramsMap = new HashMap<>();
                                // Elapsed milliseconds since loadStartTime plus the current URL;
                                // statsReported limits this to one report per load cycle.
                                paramsMap.put(StringDecoder.lookup(""), System.currentTimeMillis() - loadStartTime);
                                paramsMap.put(StringDecoder.lookup(""), webView.getUrl());
                                AdStatsReporter.getInstance(getContext()).reportMap(StringDecoder.lookup(""), paramsMap);
                                statsReported = true;
                            }
                        } else if (!Machine.isNetworkOK(getContext())) {
                            // While progress is below 100 and the network check fails, the load is
                            // marked failed, so the eventual 100 takes the error branch.
                            loadFailed = true;// 加载失败
                        }

                        if (webLoadListener != null) {
                            // Forwarded on every callback except the one discarded by the timeout
                            // skip.
                            webLoadListener.onProgress(progress);
                        }
                    }

                    @Override
                    public void onReceivedTitle(WebView view, String title) {
                        if (webLoadListener != null) {
                            webLoadListener.onTitle(title);
                        }
                    }
                });

        webView.setWebViewClient(new WebViewClient() {

            /**
             * Description：页面请求完成回调，埋点
             * @param view webview
             * @param url 请求url
             * @return
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // reportPageLoad sends only the first of finish or error per cycle, so a success
                // report blocks a later failure report and the other way round.
                reportPageLoad(view, true);
            }

            /**
             * Description：定制内嵌实现
             * @param view webview
             * @param url 请求url
             * @param favicon 小图标
             * @return
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // A new navigation starts clean, so a failure flag or completion state from the
                // previous page does not decide how this one is shown.
                loadFailed = false;
                pageFinished = false;
                loadComplete = false;

                String logTag = tag;
                StringDecoder.lookup("");
            }

            /**
             * Description：加载错误处理
             * @param view webview
             * @param errorCode 错误码
             * @param description 错误描述
             * @param failingUrl 错误url
             * @return
             */
            @Override
            public void onReceivedError(
                    WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

                // Android 6.0以下版本在这里标记页面加载失败
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    // The SDK check keeps this callback from setting the flag on M and later,
                    // where the resource-error variant below sets it for main-frame requests only.
                    loadFailed = true;
                    String logTag = tag;
                    StringDecoder.lookup("");
                }
                // Reports failure whether or not the flag was set; the reportedLoad guard prevents
                // a duplicate.
                reportPageLoad(view, false);
            }

            /**
             * Description：证书错误处理
             * @param view webview
             * @param handler 错误处理
             * @param error ssl证书异常
             * @return
             */
            @Override
            public void onReceivedSslError(
                    WebView view, SslErrorHandler handler, SslError error) {
                // 证书错误时取消加载
                handler.cancel();
            }

            /**
             * Description：拦截url处理
             * @param view webview
             * @param url 跳转url
             * @return
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //拦截 url 返回 true
                if (WebHelper.interceptUrl(getContext(),url)) {
                    // URLs claimed by WebHelper.interceptUrl are consumed here and never loaded in
                    // the WebView.
                    return true;
                }

                pageFinished = false;
                loadFailed = false;

                Map<String, String> additionalHeaders = new HashMap<>();
                // The header map holds the URL of the page being left, under a decoded key, for
                // the request to the new URL.
                additionalHeaders.put(StringDecoder.lookup(""), view.getUrl());
                // The navigation is loaded by hand and true is returned below, so the WebView does
                // not also follow the link itself.
                view.loadUrl(url, additionalHeaders);
                SensorsDataAutoTrackHelper.loadUrl2(view, url, additionalHeaders);

                // Resetting after the call is fine because loadUrl returns before any page
                // callback runs; the new navigation gets fresh reports and a fresh start time.
                statsReported = false;
                reportedLoad = false;
                loadComplete = false;
                loadStartTime = System.currentTimeMillis();

                if (webLoadListener != null) {
                    webLoadListener.onUrlOverride(url);
                }
                return true;
            }

            /**
             * Description：加载错误处理
             * @param view webview
             * @param request 请求
             * @param error 失败错误
             * @return
             */
            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(
                    WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);

                // Only main-frame failures mark the load failed; a failed sub-resource leaves the
                // page visible, although it can still send the single report as a failure.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                    String logTag = tag;
                    StringDecoder.lookup("");
                }
                reportPageLoad(view, false);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(
                    String url,
                    String userAgent,
                    String contentDisposition,
                    String mimetype,
                    long contentLength) {
            }
        });

        // scrollCallback is null unless setOnScrollChangedCallback ran before inflation; that
        // setter also applies a callback to the existing WebView directly.
        webView.setOnScrollChangedCallback(scrollCallback);// 设置 横向竖向的滚动监听

        pullToRefreshWebView.setRefreshListener(
                new ResultListener2() {
                    @Override
                    public void onResult(@NonNull RefreshLayout refreshLayout) {
                        if (webView != null) {
                            // A user pull goes through reloadIfNeeded, which chooses between a
                            // full reload and a JS call.
                            reloadIfNeeded();
                        }
                    }
                });
    }

    /**
     * Description：实际刷新信息流，失败则原生重来调用
     * @return
     */
    public void reloadIfNeeded() {
        if (webView != null) {
            // A failed page is reloaded through loadPage; a loaded page gets a JS call instead and
            // keeps its current content and URL.
            if (loadFailed) {
                loadPage();
            } else {
                WebHelper.callJs(webView, StringDecoder.lookup(""));
            }
        }
    }

    /**
     * Description：显示错误页面
     * @param 
     * @return
     */
    protected void showErrorView() {
        ViewUtils.show(errorView);
    }
    
    protected void showPullToRefresh() {
        ViewUtils.show(pullToRefreshWebView);
    }

    /**
     * Description：隐藏错误页面
     * @param 
     * @return
     */
    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    /**
     * Description：定制化信息流的初始化（包括加载请求展示控件、数据埋点）
     * @param firstUrl 信息流的初始化url
     * @param includeDeviceInfo 请求参数是否包含设备信息
     * @return
     */
    public void loadUrl(String firstUrl, boolean includeDeviceInfo) {
        // Clearing the flag first makes loadPage use the header-based load path for this and every
        // later load.
        this.initialLoadPending = false;
        this.firstUrl = firstUrl;
        this.includeDeviceInfo = includeDeviceInfo;
        loadPage();
    }

    /** 是否通过WebHelper携带参数加载首页，调用loadUrl后关闭*/
    private boolean initialLoadPending = true;
    /**
     * Description：个性化超时 Runnable 处理
     * @return
     */
    protected void initTimeoutTask() {
        // Built once per inflation and reused by every loadPage. Example: if no progress 100
        // arrives within 30000 ms, this marks failure, stops refreshing and shows the error view.
        timeoutTask =
                new Runnable() {
                    @Override
                    public void run() {
                        // 将关键标识位设定
                        skipFirstProgress = true;
                        loadFailed = true;
                        // 超时发生 终止刷新动作
                        if (pullToRefreshWebView != null) {
                            pullToRefreshWebView.finishRefreshing();
                        }
                        // 超时发生 隐藏/显示 相关控件
                        hideWebView();
                        hideLoadingPage();
                        showErrorView();
                    }
                };
    }

    /**
     * Description：由外部强制刷新
     * @return
     */
    @Override
    public void reload() {
        // Always restarts from firstUrl with all load state reset, whatever the current page is.
        loadPage();
    }

    /**
     * Description：触发下拉刷新
     * @return
     */
    @Override
    public void pullToRefresh() {
        if (pullToRefreshWebView != null) {
            // Starts the refresh control programmatically, as if the user had pulled.
            pullToRefreshWebView.autoRefresh();
        }
    }

    /**
     * Description：处理返回事件，开启时通知JS
     * @return boolean 返回事件
     */
    public boolean handleBackPressed() {
        // When enabled, the back press is passed to the page through a JS call. Returning true
        // tells the caller the event is handled and should not be acted on natively.
        if (onBackPressEnabled) {
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        }
        return onBackPressEnabled;
    }

    /**
     * Description：单侧响应 onBack事件监听
     * @param enabled 开启/关闭
     * @return
     */
    @Override
    public void enableOnBackPressed(boolean enabled) {
        onBackPressEnabled = enabled;
    }

    /**
     * Description：单侧响应 onPause-onResume事件监听
     * @param enabled 开启/关闭
     * @return
     */
    @Override
    public void enableOnResumeOnPause(boolean enabled) {
        resumeOnPauseEnabled = enabled;
    }

    /**
     * Description：登录后是否重新加载页面
     * @param reloadWhenLogin 开启/关闭
     * @return
     */
    @Override
    public void enableReloadWhenLogin(boolean reloadWhenLogin) {
        this.reloadWhenLogin = reloadWhenLogin;
    }

    /**
     * Description：开启/关闭下拉刷新
     * @param enabled 开启/关闭
     * @return
     */
    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.setPullEnabled(enabled);
        }
    }

    /**
     * Description：设置页面加载完成监听
     * @param loadListener 监听器
     * @return
     */
    public void setLoadListener(PageLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    /**
     * Description：设置用于通知调用方 刷新完成的监听
     * @param refreshListener 监听器
     * @return
     */
    public void setOnRefreshProxyListener(RefreshCompleteListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Description：刷新完成，通知调用方刷新动作完成
     * @param 
     * @return
     */
    @Override
    public void onRefreshComplete() {
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefreshing();
        }
        // 刷新完成
        if (refreshListener != null) {
            refreshListener.onComplete();
        }
    }

    /**
     * Description：为组件设定归因，辅助原生数据填充
     * @param adPath 原生归因
     * @return
     */
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * Description：用户ID变化时按需重新加载
     * @param event 事件
     * @return
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        // Reloads only for a what value of 1 and only after enableReloadWhenLogin(true).
        if (event != null && webView != null && event.getWhat() == 1 && reloadWhenLogin) {
            loadPage();
        }
    }

    /**
     * Description：收到Web消息时回调JS
     * @param event 事件
     * @return
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(MessageEvent event) {
        // uniqueFlagMatched comes from the latest AdEvent2, so messages stay blocked until a later
        // matching event, or one without data, sets it back to true.
        if (uniqueFlagMatched && event != null && webView != null && event.getWhat() == 0) {
            WebMessageData messageData = event.getData();
            String jsCallbackId = StringDecoder.lookup("") + messageData.getCallbackId();
            // The JS callback string is built from the message payload and its callback id and run
            // in this page.
            WebHelper.callJs(
                    webView,
                    WebHelper.callbackName(StringDecoder.lookup(""),
                            messageData.getPayload(),
                            messageData.getCallbackId()));
        }
    }

    /**
     * Description：根据唯一标识判断是否处理后续Web消息
     * @param event 事件
     * @return
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(AdEvent2 event) {
        if (event != null && webView != null && event.getWhat() == 0) {
            String expectedFlag = "";
            if (webInterface != null && event.getData() != null) {
                expectedFlag = webInterface.getUniqueFlag();
                // Compares this interface's unique flag with the event data; with no interface or
                // no data the gate opens instead.
                uniqueFlagMatched = expectedFlag.equals(event.getData());
            } else {
                uniqueFlagMatched = true;
            }
            String debugMessage = StringDecoder.lookup("")
                    + expectedFlag
                    + StringDecoder.lookup("")
                    + uniqueFlagMatched;

        }
    }

    /**
     * Description：初始化桥接
     * @param webViewContainer 容器，为空时使用自身
     * @return 
     */
    public void initBridge(IBaseWebViewContainer webViewContainer) {
        // Before inflation there is no WebView to attach to, so the call does nothing and loadPage
        // will keep skipping loads.
        if (webView == null) {
            return;
        }
        if (webViewContainer == null) {
            // With no container given, this view itself answers the interface's container calls.
            this.webInterface = new SceneSdkBaseWebInterface(getContext(), webView, this);
        } else {
            this.webInterface = new SceneSdkBaseWebInterface(getContext(), webView, webViewContainer);
        }
        webView.setJavascriptInterface(this.webInterface);
    }

    /**
     * Description：默认初始化桥接
     * @return
     */
    public void initBridgeDefault() {
        initBridge(null);
    }

    /**
     * Description：添加JS接口对象
     * @param jsInterface JS接口对象
     * @return
     */
    public void addJsInterface(Object jsInterface) {
        // No null check: this must run after inflation and before releaseResources.
        webView.addJavascriptInterface(jsInterface);
    }

    /**
     * Description：外部调用时 主动释放资源
     */
    public void releaseResources() {
        // After release, webView is null, so loads, refreshes and event handlers become no-ops.
        // Inflation does not run again, so the view cannot be reused.
        if (pullToRefreshWebView != null) {
            pullToRefreshWebView.finishRefreshing();
            pullToRefreshWebView.clearAnimation();
            pullToRefreshWebView = null;
        }
        if (webView != null) {
            WebHelper.destroyWebView(this.webView);
            this.webView = null;
        }
        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
        if (pageLoading != null) {
            pageLoading.clearAnimation();
            pageLoading = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        webLoadListener = null;
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (uiHandler != null) {
            // Cancels any pending timeout so it cannot touch views after release.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
        timeoutTask = null;
        EventBusUtil.unregister(this);
    }

    private ObservableWebView.OnScrollChangedCallback scrollCallback;

    public void setOnScrollChangedCallback(final ObservableWebView.OnScrollChangedCallback callback) {
        // The value is kept for setupWebView and also applied at once if the WebView already
        // exists.
        scrollCallback = callback;
        if (webView != null) {
            webView.setOnScrollChangedCallback(callback);
        }
    }

    /**
     * 文件选择回调管理
     */
    private SceneWebChromeClient.FileChooserCallback fileChooserCallback;

    /**
     * 设置选择回调
     *
     * @param fileChooserCallback
     */
    public void setFileChooserCallBack(SceneWebChromeClient.FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
        // The chrome client was built with this view as its file chooser callback; requests go to
        // the external callback, and nothing happens if none is set.
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(uploadFile, acceptType);
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onShowFileChooser(filePathCallback);
        }
    }

    @Override
    public Activity getActivity() {
        Context context = getContext();
        // Returns null when the view's context is not an Activity, for example a wrapper context;
        // close then does nothing.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Description：显示加载中弹窗（空实现）
     * @param 
     * @return
     */
    @Override
    public void showLoadingDialog() {}
    /**
     * Description：隐藏加载中弹窗（空实现）
     * @return
     */
    @Override
    public void hideLoadingDialog() {}

    @Override
    public void showLoadingPage() {
        ViewUtils.show(pageLoading);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(pageLoading);
    }

    @Override
    public void updateTipStatus(int type) {}

    @Override
    public void showRewardView( AdModuleExcitationBean bean) {

    }

    @Override
    public void showExitRewardView( AdModuleExcitationBean bean) {

    }

    @Override
    public void setActionButtons(String jsonText) {}

    public void setCusWebLoadListener(final WebLoadListener listener) {
        this.webLoadListener = listener;
    }

    protected JSONObject getPostData() {
        return null;
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void hidePullToRefresh() {
        ViewUtils.hide(pullToRefreshWebView);
    }

    public void notifyResume() {
        if (resumeOnPauseEnabled) {
            // Calls into the page only while resumeOnPauseEnabled is true, which is the default.
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        }
    }

    public void notifyCloseEvent() {
        if (webInterface != null) {
            // The close event is dispatched with this page's unique flag before the JS call, which
            // is also gated by resumeOnPauseEnabled.
            WebHelper.dispatchEvent(0, webInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        }
    }

    public String getFirstUrl() {
        return this.firstUrl;
    }

    public WebView getWebView() {
        return this.webView;
    }

    /**
     * Description：上报页面加载
     * @param view webview
     * @param success 是否加载成功
     * @return
     */
    private void reportPageLoad(WebView view, boolean success) {
        // Separate from the progress report: this one carries a success flag and is guarded by
        // reportedLoad, which loadPage and shouldOverrideUrlLoading reset.
        if (!reportedLoad) {
            reportedLoad = true;
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put(StringDecoder.lookup(""), System.currentTimeMillis() - loadStartTime);
            paramsMap.put(StringDecoder.lookup(""), view.getUrl());
            paramsMap.put(StringDecoder.lookup(""), success);
            AdStatsReporter.getInstance(getContext()).reportMap(StringDecoder.lookup(""), paramsMap);
        }
    }
    
    /**
     * 获取banner广告容器
     */
    @Override
    public ViewGroup getBannerContainer() {
        // Bound once in bindViews from the layout.
        return bannerContainer;
    }

    ViewGroup nativeAdGroup;
    /**
     * 信息流原生广告容器
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        // Looked up on first request and cached; it stays null if the layout lacks the id, and the
        // lookup is then repeated on each call.
        if (nativeAdGroup == null) {
            nativeAdGroup =  findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }
}
