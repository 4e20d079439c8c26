/*
 * Hosts a pull-to-refresh WebView inside a RelativeLayout and surrounds every page load with a
 * loading page, an error view and a 30-second timeout. After XML inflation it registers on the
 * event bus, looks up its child views and installs a chrome client and a view client. loadUrl
 * stores the start URL and calls loadPage, which resets the state flags, restarts the timeout and
 * loads the URL with headers built from the ad path, the common request headers and the extra
 * params. When progress first reaches 100, the shared errorOccurred and timedOut flags decide
 * whether the page or the error view is shown. Event-bus handlers pass messages to page scripts or
 * reload on login, and destroy releases the views, the pending handler callbacks and the bus
 * registration.
 */
package com.xm.ark.adcore.web;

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
import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;

import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdEvent2;
import unnamed.MessageEvent;
import unnamed.RefreshLayout;
import unnamed.ResultListener2;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageData;

/**
 * File-chooser requests from SceneWebChromeClient arrive here and are forwarded to whatever
 * callback was set with setFileChooserCallBack. Several container methods are deliberately empty
 * so that subclasses can override them.
 */
public class SceneSdkWebView extends RelativeLayout implements IBaseWebViewContainer, SceneWebChromeClient.FileChooserCallback {
    protected final String tag = getClass().getSimpleName();
    /**
     * Passed to WebHelper.attach in setupWebView, so it takes effect only at inflation time; it
     * defaults to the SDK debug setting.
     */
    protected boolean autoLoadEnabled = AdSdkManager.isDebug();
    protected String firstUrl;

    protected ObservableWebView webView;
    protected SceneSdkBaseWebInterface jsInterface;
    protected CommonPullToRefreshWebView pullToRefreshView;
    protected CommonPageLoading loadingPage;
    protected CommonErrorView errorView;

    /**
     * Posted on mainHandler for timeoutMillis by each loadPage call, and removed once progress
     * first reaches 100.
     */
    protected Runnable timeoutRunnable;
    protected final long timeoutMillis = 30000L;

    /**
     * Set by the offline check, by main-frame load errors and by the timeout. It is cleared when a
     * load or page starts, and read both at completion and on pull-to-refresh to choose between a
     * full reload and a script refresh.
     */
    protected boolean errorOccurred = false;

    /**
     * Set only by the timeout runnable, so that the next progress-100 callback is absorbed once
     * and leaves the error view on screen.
     */
    protected boolean timedOut = false;
    protected Handler mainHandler;

    protected boolean reloadWhenLogin;

    /**
     * Becomes true only when a load completes with no recorded error.
     */
    protected boolean pageLoaded = false;
    protected boolean pheadEnabled = true;
    /**
     * Stays true until loadUrl clears it. While true, loads go through WebHelper.loadWithHeaders
     * with the JSON object; afterwards they use WebView.loadUrl with the string header map.
     */
    private boolean directLoad = true;
    private WebLoadListener cusWebLoadListener;
    /**
     * Marks completion handling as already done for the current load, so that repeated
     * progress-100 callbacks run that block only once. It is reset whenever a load or page starts.
     */
    private boolean refreshClicked = false;
    private LoadListener loadListener;
    protected boolean resumeOnPauseEnabled = true;
    private String extraParams;
    private boolean pendingRefresh = false;
    private boolean reloadPending = false;
    private boolean backPressEnabled;

    private RefreshProxyListener refreshProxyListener;
    private SceneAdPath adPath = null;
    private SceneWebChromeClient.FileChooserCallback fileChooserCallback;
    private ViewGroup bannerContainer;
    ViewGroup nativeAdGroup;
    private ObservableWebView.ScrollChangedCallback scrollChangedCallback;
    private long loadStartTime;
    /**
     * Gates onWebMessageEvent and is recomputed by every onWebNotifyEvent whose what equals 0.
     */
    private boolean uniqueFlagMatched = true;

    public SceneSdkWebView(Context context) {
        super(context);
    }

    public SceneSdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses the main looper so the timeout runnable runs on the UI thread, where it may change view
     * visibility.
     */
    private void initHandler() {
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        EventBusUtil.register(this);
        initViews();
        initTimeoutTask();
    }

    @Override
    public void showLoadingDialog() {

    }

    @Override
    public void updateTipStatus(int status) {

    }

    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingPage() {
        ViewUtils.show(loadingPage);
    }

    @Override
    public void hideLoadingPage() {
        ViewUtils.hide(loadingPage);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    /**
     * Looked up lazily and cached once it is found, so a layout without this id returns null on
     * every call.
     */
    @Override
    public ViewGroup getNativeAdGroup() {
        if (nativeAdGroup == null) {
            nativeAdGroup = findViewById(R.id.native_ad_group);
        }
        return nativeAdGroup;
    }

    @Override
    public void close() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Returns null when the context is not an Activity itself, for example a wrapper context;
     * close is then a no-op.
     */
    @Override
    public Activity getActivity() {
        if (getContext() instanceof Activity) {
            return ((Activity) getContext());
        }
        return null;
    }

    @Override
    public void enablePullToRefresh(boolean enabled) {
        if (pullToRefreshView != null) {
            pullToRefreshView.setPullEnabled(enabled);
        }
    }

    /**
     * The flag set here gates the scripts run by refreshWebView and notifyUniqueFlag.
     */
    @Override
    public void enableOnResumeOnPause(boolean useCache) {
        resumeOnPauseEnabled = useCache;
    }

    @Override
    public void enableOnBackPressed(boolean enabled) {
        backPressEnabled = enabled;
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        reloadWhenLogin = enabled;
    }

    @Override
    public void setActionButtons(String json) {

    }

    @Override
    public void reload() {
        loadPage();
    }

    @Override
    public void pullToRefresh() {
        if (pullToRefreshView != null) {
            pullToRefreshView.autoRefresh();
        }
    }

    /**
     * Called at the start of every loadPage and again at completion, so the proxy listener can get
     * onComplete twice for one load.
     */
    @Override
    public void onRefreshComplete() {
        if (pullToRefreshView != null) {
            pullToRefreshView.completeRefresh();
        }
        if (refreshProxyListener != null) {
            refreshProxyListener.onComplete();
        }
    }

    public String getFirstUrl() {
        return firstUrl;
    }

    /**
     * The looked-up ids must exist in the inflated layout. setupWebView depends on
     * pullToRefreshView being assigned first, and pull-to-refresh stays off until
     * enablePullToRefresh(true) is called.
     */
    protected void initViews() {
        errorView = (CommonErrorView) findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(this::onRefreshClick);
        loadingPage = (CommonPageLoading) findViewById(R.id.page_loading);
        pullToRefreshView = (CommonPullToRefreshWebView) findViewById(R.id.share_order_webView);
        pullToRefreshView.setPullEnabled(false);
        enablePullToRefresh(false);
        // 广告位容器
        bannerContainer = findViewById(R.id.fl_ad_container);
        setupWebView();
    }

    /**
     * Subclass hook; this class supplies no post data.
     */
    protected JSONObject getPostData() {
        return null;
    }

    /**
     * Loads nothing unless both webView and jsInterface exist, so initJsInterface or
     * initDefaultJsInterface must be called before loadUrl. The resets below make the next
     * progress-100 callback handle completion again.
     */
    protected void loadPage() {
        pendingRefresh = false;
        reloadPending = false;
        refreshClicked = false;
        loadStartTime = System.currentTimeMillis();
        if (webView != null && jsInterface != null) {
            pageLoaded = false;
            errorOccurred = false;
            timedOut = false;
            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            hideWebView();
            // 重新计时加载超时
            if (mainHandler != null && timeoutRunnable != null) {
                // Removing the old callback before posting keeps exactly one pending timeout. For
                // example, a reload 10 s into a load fires its timeout 30 s after the reload, not
                // 20 s.
                mainHandler.removeCallbacks(timeoutRunnable);
                mainHandler.postDelayed(timeoutRunnable, timeoutMillis);
            }
            try {
                JSONObject jsonObject = new JSONObject();
                HashMap<String, String> heards = new HashMap<>();
                // The ad-path JSON goes into the JSON object as a nested object and into the
                // header map as its string form, under keys produced by StringDecoder.
                if (adPath != null) {
                    JSONObject pathObj = new JSONObject();
                    pathObj.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                    pathObj.put(StringDecoder.decode(""), adPath.getActivitySource());
                    jsonObject.put(StringDecoder.decode(""), pathObj);
                    heards.put(StringDecoder.decode(""), pathObj.toString());
                }
                if (pheadEnabled) {
                    // The common request headers, plus AdSdkManager's second header set, are added
                    // only when pheadEnabled; loadUrl sets that flag for each caller.
                    JSONObject headerObj = NetSeverUtils.getPheadJson(getContext());
                    jsonObject.put(StringDecoder.decode(""), headerObj);
                    heards.put(StringDecoder.decode(""), headerObj.toString());
                    jsonObject.put(StringDecoder.decode(""), AdSdkManager.getRequestHeader2());
                    heards.put(StringDecoder.decode(""), AdSdkManager.getRequestHeader2().toString());
                }
                // Extra keys are copied to the top level of the JSON object and overwrite any
                // same-named key. They are not added to the string header map, so the non-direct
                // branch does not send them.
                if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                    JSONObject extraObj = new JSONObject(extraParams);
                    Iterator<String> it = extraObj.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        jsonObject.put(key, extraObj.get(key));
                    }
                }
                if (directLoad) {
                    WebHelper.loadWithHeaders(webView, firstUrl, jsonObject);
                } else {
                    String json = jsonObject.toString();
                    // The header map is sent only when the serialized object is non-empty and
                    // differs from the string StringDecoder yields; otherwise the URL loads
                    // without headers.
                    if (!TextUtils.isEmpty(json) && !json.equals(StringDecoder.decode(""))) {
                        webView.loadUrl(firstUrl, heards);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl, heards);
                    } else {
                        webView.loadUrl(firstUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, firstUrl);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Requires pullToRefreshView from initViews, because the WebView is the refreshable child of
     * that view.
     */
    protected void setupWebView() {
        webView = (ObservableWebView) pullToRefreshView.getRefreshableView();
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        WebHelper.attach(getContext(), webView, autoLoadEnabled);
        webView.setWebChromeClient(new SceneWebChromeClient(this) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress can reach 100 more than once. For example, after a timeout a late 100
                // notifies the load listener, clears timedOut and returns with the error view
                // still showing. refreshClicked stays false, so a further 100 enters again and
                // takes the error branch, because the timeout also set errorOccurred.
                if (!refreshClicked && newProgress >= 100) {
                    // 页面加载完成
                    if (loadListener != null) {
                        loadListener.onLoaded();
                    }
                    onRefreshComplete();
                    if (timedOut) {
                        timedOut = false;
                        return;
                    }
                    refreshClicked = true;
                    // The error branch clears errorOccurred, so a later pull-to-refresh runs the
                    // page script instead of a full reload.
                    if (!errorOccurred) {
                        pageLoaded = true;
                        hideLoadingPage();
                        hideErrorView();
                        showWebView();
                        showPullToRefreshView();
                    } else {
                        showErrorView();
                        hideLoadingPage();
                        hideWebView();
                        hidePullToRefreshView();
                        errorOccurred = false;
                    }
                    if (mainHandler != null && timeoutRunnable != null) {
                        mainHandler.removeCallbacks(timeoutRunnable);
                    }
                    if (cusWebLoadListener != null) {
                        cusWebLoadListener.onComplete();
                    }
                } else if (!Machine.isNetworkOK(getContext())) {
                    errorOccurred = true;
                }
                // Runs on every callback, including those absorbed after a timeout.
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String url) {
                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onTitleReceived(url);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                errorOccurred = false;
                pageLoaded = false;
                refreshClicked = false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (WebHelper.shouldInterceptUrl(getContext(), url)) {
                    return true;
                }
                pageLoaded = false;
                errorOccurred = false;
                try {
                    JSONObject jsonObject = new JSONObject();
                    HashMap<String, String> heards = new HashMap<>();
                    if (adPath != null) {
                        JSONObject pathObj = new JSONObject();
                        pathObj.put(StringDecoder.decode(""), adPath.getActivityEntrance());
                        pathObj.put(StringDecoder.decode(""), adPath.getActivitySource());
                        jsonObject.put(StringDecoder.decode(""), pathObj);
                        heards.put(StringDecoder.decode(""), pathObj.toString());
                    }
                    if (pheadEnabled) {
                        JSONObject headerObj = NetSeverUtils.getPheadJson(getContext());
                        jsonObject.put(StringDecoder.decode(""), headerObj);
                        heards.put(StringDecoder.decode(""), headerObj.toString());
                        jsonObject.put(StringDecoder.decode(""), AdSdkManager.getRequestHeader2());
                        heards.put(StringDecoder.decode(""), AdSdkManager.getRequestHeader2().toString());
                    }
                    if (extraParams != null && !TextUtils.isEmpty(extraParams)) {
                        JSONObject extraObj = new JSONObject(extraParams);
                        Iterator<String> it = extraObj.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            jsonObject.put(key, extraObj.get(key));
                        }
                    }
                    if (directLoad) {
                        WebHelper.loadWithHeaders(view, url, jsonObject);
                    } else {
                        String json = jsonObject.toString();
                        if (!TextUtils.isEmpty(json) && !json.equals(StringDecoder.decode(""))) {
                            view.loadUrl(url, heards);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url, heards);
                        } else {
                            view.loadUrl(url);
                            SensorsDataAutoTrackHelper.loadUrl2(view, url);
                        }
                    }
                } catch (Exception e) {
                }
                pendingRefresh = false;
                reloadPending = false;
                refreshClicked = false;
                loadStartTime = System.currentTimeMillis();

                if (cusWebLoadListener != null) {
                    cusWebLoadListener.onUrlChanged(url);
                }
                return true;
            }

            // From Android M on, errors are taken from the WebResourceRequest variant, which
            // counts only main-frame failures.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // 新版本系统由带WebResourceRequest的回调处理
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    errorOccurred = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                if (request.isForMainFrame()) {
                    errorOccurred = true;
                }
            }

            // Any SSL error cancels the request instead of proceeding.
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }
        });
        // Applies the callback stored before inflation, which may be null;
        // setOnScrollChangedCallback covers later changes.
        webView.setOnScrollChangedCallback(scrollChangedCallback);
        pullToRefreshView.setRefreshListener(new ResultListener2() {
            @Override
            public void onResult(@NonNull RefreshLayout refreshLayout) {
                if (webView != null) {
                    onPullRefresh();
                }
            }
        });
    }

    protected void showPullToRefreshView() {
        ViewUtils.show(pullToRefreshView);
    }

    protected void hidePullToRefreshView() {
        ViewUtils.hide(pullToRefreshView);
    }

    protected void hideWebView() {
        ViewUtils.hide(webView);
    }

    protected void hideErrorView() {
        ViewUtils.hide(errorView);
    }

    protected void showErrorView() {
        ViewUtils.show(errorView);
    }

    protected void showWebView() {
        ViewUtils.show(webView);
    }

    /**
     * The error view's retry button runs a full reload with a fresh timeout and loading page.
     */
    @SensorsDataInstrumented
    private void onRefreshClick(View view) {
        loadPage();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * After a failed load it reloads the whole page; otherwise it runs a script and leaves the
     * refresh to the page itself.
     */
    public void onPullRefresh() {
        if (webView != null) {
            if (errorOccurred) {
                loadPage();
            } else {
                WebHelper.invokeScript(webView, StringDecoder.decode(""));
            }
        }
    }

    /**
     * Does nothing unless resumeOnPauseEnabled is set.
     */
    public void refreshWebView() {
        if (resumeOnPauseEnabled) {
            WebHelper.invokeScript(webView, StringDecoder.decode(""));
        }
    }

    private void initTimeoutTask() {
        initHandler();
        initTimeoutRunnableDefault();
    }

    /**
     * Protected so subclasses can replace the timeout behaviour. The default stops the refresh
     * animation and swaps the web content for the error view.
     */
    protected void initTimeoutRunnableDefault() {
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                errorOccurred = true;
                if (pullToRefreshView != null) {
                    pullToRefreshView.completeRefresh();
                }
                //加载超时
                hideWebView();
                hideLoadingPage();
                showErrorView();
            }
        };
    }

    /**
     * @param first_url 首次加载页面的URL
     */
    public void loadUrl(String first_url, boolean pheadEnabled) {
        directLoad = false;
        firstUrl = first_url;
        this.pheadEnabled = pheadEnabled;
        loadPage();
    }

    public void setFileChooserCallBack(SceneWebChromeClient.FileChooserCallback fileChooserCallBack) {
        fileChooserCallback = fileChooserCallBack;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> filePathCallback) {
        if (fileChooserCallback != null) {
            fileChooserCallback.onShowFileChooser(filePathCallback);
        }
    }

    /**
     * Returns quietly before inflation. A null container makes this view receive the bridge's
     * container calls; the created interface is also what loadPage checks before loading.
     */
    public void initJsInterface(IBaseWebViewContainer container) {
        if (webView == null) {
            return;
        }

        if (container == null) {
            this.jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, SceneSdkWebView.this);
        } else {
            this.jsInterface = new SceneSdkBaseWebInterface(getContext(), webView, container);
        }

        webView.setJavascriptInterface(this.jsInterface);
    }

    public void initDefaultJsInterface() {
        this.initJsInterface(null);
    }

    /**
     * Each query while enabled also runs a script in the page, so calling it several times per
     * back press runs the script several times.
     */
    public boolean isBackPressEnabled() {
        if (backPressEnabled) {
            WebHelper.invokeScript(webView, StringDecoder.decode(""));
        }
        return backPressEnabled;
    }

    public void addJavascriptInterface(Object object) {
        webView.addJavascriptInterface(object);
    }

    public WebView getWebView() {
        return webView;
    }

    public void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setOnRefreshProxyListener(RefreshProxyListener refreshProxyListener) {
        this.refreshProxyListener = refreshProxyListener;
    }

    public void setCusWebLoadListener(WebLoadListener cusWebLoadListener) {
        this.cusWebLoadListener = cusWebLoadListener;
    }

    /**
     * Stored so that a callback set before inflation is still applied by setupWebView.
     */
    public void setOnScrollChangedCallback(ObservableWebView.ScrollChangedCallback scrollChangedCallback) {
        this.scrollChangedCallback = scrollChangedCallback;
        if (this.webView != null) {
            this.webView.setOnScrollChangedCallback(scrollChangedCallback);
        }
    }

    /**
     * After this call webView is null, so the event handlers return early and loadPage loads
     * nothing. Clearing all handler callbacks also drops a pending timeout.
     */
    public void destroy() {
        if (pullToRefreshView != null) {
            pullToRefreshView.completeRefresh();
            pullToRefreshView.clearAnimation();
            pullToRefreshView = null;
        }
        if (webView != null) {
            WebHelper.releaseWebView(webView);
            webView = null;
        }
        if (jsInterface != null) {
            jsInterface.destroy();
            jsInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (cusWebLoadListener != null) {
            cusWebLoadListener = null;
        }
        setLoadListener(null);
        setFileChooserCallBack(null);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        timeoutRunnable = null;
        EventBusUtil.unregister(this);
    }

    /**
     * Publishes this view's bridge flag with what 0, then runs a page script if
     * resumeOnPauseEnabled is set.
     */
    public void notifyUniqueFlag() {
        if (jsInterface != null) {
            WebHelper.sendFlag(0, jsInterface.getUniqueFlag());
        }
        if (resumeOnPauseEnabled) {
            WebHelper.invokeScript(webView, StringDecoder.decode(""));
        }
    }

    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
    }

    /**
     * Only events with what 0 update the gate. When the bridge or the event data is missing, the
     * gate opens; otherwise it opens only if the data equals this view's flag. For example, flag
     * "a" with data "b" blocks message events until a matching event arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(AdEvent2 event) {
        if (event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            String jsUniqueFlag = "";
            if (jsInterface != null && event.getData() != null) {
                jsUniqueFlag = jsInterface.getUniqueFlag();
                uniqueFlagMatched = jsUniqueFlag.equals(event.getData());
            } else {
                uniqueFlagMatched = true;
            }
        }
    }


    /**
     * Only what 0 is handled. The script passed to the page is built by WebHelper.buildUrl from a
     * decoded prefix, the message's callback id and its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(MessageEvent event) {
        if (!uniqueFlagMatched || event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 0) {
            WebMessageData webMessageData = event.getData();
            WebHelper.invokeScript(webView, WebHelper.buildUrl(StringDecoder.decode(""), webMessageData.getCallbackId(), webMessageData.getPayload()));
        }
    }


    /**
     * what 1 is the login case. It triggers a full reload only when enableReloadWhenLogin(true)
     * was called.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent event) {
        if (event == null || webView == null) {
            return;
        }
        if (event.getWhat() == 1) {
            // 登录
            if (reloadWhenLogin) {
                loadPage();
            }
        }
    }

    @Override
    public void showRewardView(AdModuleExcitationBean adSdkRewardBean) {

    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean adSdkRewardBean) {

    }


    /**
     * onLoaded fires the first time progress reaches 100 in each load, even when the load failed
     * or timed out.
     */
    public interface LoadListener {
        void onLoaded();
    }

    /**
     * Notified from onRefreshComplete, which runs at every load start and completion, not only
     * after a pull gesture.
     */
    public interface RefreshProxyListener {
        void onComplete();
    }


}
