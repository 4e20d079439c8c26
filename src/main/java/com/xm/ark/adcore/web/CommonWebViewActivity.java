/*
 * Hosts a web page in a pull-to-refresh WebView, framed by an action bar, guide bar, loading page,
 * error page and progress bar, and serves as the IBaseWebViewContainer that the JavaScript bridges
 * call back into. onCreate reads launch options with parseIntent, builds views and bridges in
 * initViews, then calls reloadPage, which starts the load and arms a 30-second timeout. The chrome
 * client's progress callback decides at 100% whether to reveal the page or the error view. It
 * reads the shared needReload, pageLoaded, loadFinished and skipNextProgress flags, which the
 * page-start, error and timeout handlers also set. EventBus events trigger reloads after login and
 * forward messages to the current page. File-chooser callbacks are held until a gallery pick comes
 * back through onActivityResult.
 */
package com.xm.ark.adcore.web;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.telravik.tool.bucket.BridgeFactory;
import com.xm.ark.R;
import com.xm.ark.adcore.ad.adsources.hudong_ad.data.HdAdData;
import com.xm.ark.adcore.ad.view.CommonErrorView;
import com.xm.ark.adcore.ad.view.CommonPageLoading;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.IconImageView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.ad.view.SceneGifView;
import com.xm.ark.adcore.ad.view.WebTaskView;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.utils.common.CountDownHelper;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.adcore.utils.graphics.BitmapUtils;
import com.xm.ark.adcore.utils.graphics.PxUtils;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;
import com.xm.ark.adcore.web.actionbarbutton.view.ActionBarButtonController;
import com.xm.ark.base.BaseActivity;
import com.xm.ark.base.beans.AdModuleExcitationBean;
import com.xm.ark.base.common.BaseWebInterface;
import com.xm.ark.base.common.EventBusUtil;
import com.xm.ark.base.common.IBaseWebViewContainer;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.utils.device.Machine;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.standard.PermissionHelper2;
import com.xm.ark.utils.StatusBarUtil;
import com.xm.ark.widget.CommonActionBar;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.AdEvent2;
import unnamed.AdLoadListener;
import unnamed.HdAdRequester;
import unnamed.MessageEvent;
import unnamed.OnCloseListener;
import unnamed.RefreshLayout;
import unnamed.ResultListener2;
import unnamed.TaskGuard;
import unnamed.UserIdChangeEvent;
import unnamed.WebMessageData;

public class CommonWebViewActivity extends BaseActivity implements IBaseWebViewContainer,
        SceneWebChromeClient.FileChooserCallback {

    private final int defaultTheme = 1;

    /**
     * Read once when the activity is constructed; it gates only the debug branches in the progress
     * callback and the timeout task.
     */
    private final boolean debugMode = AdSdkManager.isDebug();

    private final String className = getClass().getSimpleName();

    /**
     * Delay before timeoutTask fires after reloadPage posts it: 30000 ms, so a page that has not
     * reached 100% progress within 30 seconds is swapped for the error view.
     */
    private final long timeoutMillis = 30000L;
    private HashMap<String, String> headerMap = new HashMap<String, String>();
    /**
     * Marks the current load as failed. It is set by a main-frame error, any error before M, a
     * lost network while progress is below 100, or the timeout. The 100% progress branch then
     * shows the error view instead of the page and clears the flag for the next attempt.
     */
    private boolean needReload = false;
    /**
     * True only after a load reached 100% with needReload clear. Back handling forwards to the
     * page's script only while this is set, so a half-loaded or failed page never swallows back
     * presses.
     */
    private boolean pageLoaded = false;
    /**
     * Set by the timeout task so that the next 100% progress report is ignored once. A page that
     * completes after the timeout then leaves the error view in place instead of being revealed.
     */
    private boolean skipNextProgress = false;
    private boolean authFlag = false;
    private boolean logoutFlag = false;
    /**
     * When true, the default, each load adds the device header JSON from NetSeverUtils and the SDK
     * request header, both as JSON params and as plain HTTP headers.
     */
    protected boolean includePhead = true;
    /**
     * When true, loads go through WebHelper.loadWithHeaders with the JSON params instead of
     * WebView.loadUrl with the header map.
     */
    protected boolean headerMode = false;
    /**
     * When set outside full-screen mode, the guide bar is shown and the action bar is hidden, even
     * if actionBarVisible is true.
     */
    protected boolean showGuide = false;
    /**
     * Enables the task view and its scroll and tap timing; taken from the Intent.
     */
    private boolean taskViewEnabled = false;

    /**
     * Set by handleTaskUrl on the first intercepted navigation while the task view is enabled, so
     * every later navigation cancels the task view.
     */
    private boolean actionBarHidden = false;

    private ObservableWebView webView;
    private long lastLoadTime;                //最后一次加载的时间
    private CommonPullToRefreshWebView pullRefreshView;
    private CommonErrorView errorView;
    private CommonPageLoading loadingPage;
    private ProgressBar progressBar;
    private SceneSdkBaseWebInterface sdkWebInterface;
    protected String targetUrl;
    /**
     * Created in onCreate after setContentView and released in onDestroy.
     */
    private com.xm.ark.adcore.utils.common.KeyboardHeightAdjuster keyboardAdjuster;
    private View guideBar;
    /**
     * Main-looper handler created in onCreate that runs the timeout and progress-hide tasks.
     * onDestroy sets it to null, which is why every use checks it first.
     */
    private Handler handler;
    /**
     * 标记超时任务对象
     */
    private Runnable timeoutTask;
    /**
     * 控制Progress视图
     */
    private Runnable progressHideTask;
    protected CommonActionBar actionBar;
    private ImageView backButton;
    private IconImageView menuIcon;
    private TextView titleView;
    protected String title;
    private ImageView closeButton;
    private OnCloseListener closeListener;
    private View.OnClickListener backClickListener;
    private View.OnClickListener closeClickListener;
    /**
     * Set from the Intent or by the page through enableOnBackPressed. When set and the page loaded
     * cleanly, back presses and the action bar back button call the page's script instead of
     * navigating.
     */
    protected boolean backPressEnabled;
    /**
     * When set, onPause and onResume each call a script in the page so it can react to the
     * activity's visibility.
     */
    protected boolean resumePauseEnabled;
    /**
     * Applied twice: as window flags in onCreate before setContentView, and again by hiding the
     * bars and fade view in initViews and after each load.
     */
    protected boolean fullScreen;
    /**
     * Forced to true in initViews whenever a title is supplied. It is still overridden by
     * fullScreen and showGuide.
     */
    protected boolean actionBarVisible;
    /**
     * 是否使用页面自后退
     */
    protected boolean webBackEnabled;
    protected String extraInfo;
    protected String extraData;
    /**
     * JSON object string whose top-level keys are merged into the load params. In headerMode they
     * are sent through loadWithHeaders. Otherwise they only change the params string that chooses
     * between the two loadUrl calls, because the header map never carries them.
     */
    protected String extraJson;
    protected boolean reloadWhenLogin;
    /**
     * Script fragment that onPageFinished wraps, together with the SDK request header, into a URL
     * that is loaded into the page after every finished page.
     */
    protected String jsInjection;
    /**
     * Fully qualified class name of an extra JavaScript bridge. setupJsInterfaces creates it by
     * reflection through its no-argument constructor.
     */
    protected String jsInterfaceClassName;
    private boolean statusBarReady = false;
    private boolean adRequested = false;
    /**
     * Guards the 100% progress branch so it runs once per load. It is reset by onPageStarted,
     * reloadPage and intercepted navigations.
     */
    private boolean loadFinished = false;
    private ViewGroup nativeAdGroup;             //原生模板广告容器
    private ViewGroup bannerContainer;           //Banner广告容器.
    /**
     * Value 1 makes the page and its container transparent and hides the fade status bar view; any
     * other value keeps the defaults.
     */
    protected int webStyle;
    private WebTaskView taskView;

    /**
     * Whether this activity's bridge flag matched the data of the latest AdEvent2. MessageEvent
     * payloads are forwarded to the page only while this holds.
     */
    private boolean isCurrentPage = true;
    /**
     * Color string for the action bar and status bar spacer, parsed with Color.parseColor. Any
     * parse failure, including a null left by parseIntent, falls back to a fixed color.
     */
    private String statusBarColor = StringDecoder.lookup("");
    /**
     * Color string for the title and menu text, parsed the same way as statusBarColor, with its
     * own fallback.
     */
    private String titleColor = StringDecoder.lookup("");
    /**
     * Passed inverted to StatusBarUtil.setTranslate in onCreate, so false requests a translucent
     * status bar.
     */
    private boolean statusBarOpaque = true;
    /**
     * Chooses the black back icon when true and the white one when false.
     */
    private boolean darkBackIcon = true;
    /**
     * elapsedRealtime of the previous scroll event. It starts at 0, so the first scroll always
     * shows a large gap and does not change the task view delay.
     */
    private long lastScrollTime = 0L;
    /**
     * Carries the entrance and source strings read from the Intent extras; built fresh on each
     * parseIntent.
     */
    private SceneAdPath adPath;
    /**
     * Tip views added by updateTipStatus to the content view of whatever activity is on top, which
     * is not necessarily this one.
     */
    private View energyTip;
    private View energyCloseTip;

    /**
     * 根据网页能否后退更新关闭按钮.
     */
    private void updateCloseButton() {
        // Without a WebView, for example after it has been released, the button is left unchanged.
        if (webView == null) {
            return;
        }
        // The close button appears only when there is page history, because then the back button
        // goes back a page instead of finishing and close is the only direct exit.
        if (webView.canGoBack()) {
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
    }

    /**
     * 取消文件选择回调.
     */
    private void cancelFileCallbacks() {
        // Delivers null to whichever file-chooser callback is pending, which ends the WebView's
        // chooser request with no file. Exceptions are swallowed and neither field is cleared
        // here.
        try {
            if (uploadCallback != null) {
                uploadCallback.onReceiveValue(null);
            }
            if (uploadCallbackArray != null) {
                uploadCallbackArray.onReceiveValue(null);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 隐藏webview的核心内容
     */
    private void hideWebView() {
        StringDecoder.lookup("");
        ViewUtils.hide(webView);
    }

    /**
     * 显示webview的核心内容
     */
    private void showWebView() {
        StringDecoder.lookup("");
        ViewUtils.show(webView);
    }

    /**
     * 核查是否需要刷新.
     */
    private void checkReload() {
        // Pull-to-refresh entry point. A failed load is retried in full, and reloadPage also ends
        // the refresh indicator. Otherwise only the page's refresh script runs, and the indicator
        // stays until something calls onRefreshComplete.
        if (webView != null) {
            if (needReload) {
                reloadPage();
            } else {
                // 将刷新状态回调给页面
                WebHelper.callJs(webView, StringDecoder.lookup(""));
            }
        }
    }

    private void createProgressHideTask() {
        // Built once in onCreate and posted by updateProgress 300 ms after progress reaches 100,
        // so the bar stays visible briefly at full width.
        progressHideTask = new Runnable() {
            @Override
            public void run() {
                // 隐藏progress
                ViewUtils.hide(progressBar);
            }
        };

    }

    /**
     * 内容区域滚动变化
     */
    private void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Scroll events that arrive within 100 ms of the previous one set the task view's delay to
        // five times the gap. For example, a 20 ms gap gives a 100 ms delay, while a 150 ms gap
        // only records the time. taskView is non-null here because this listener is bound only
        // after the task view is inflated.
        long currentTime = SystemClock.elapsedRealtime();
        long diff = currentTime - lastScrollTime;
        if (diff <= 100) {
            taskView.setScrollDelay(5 * diff);
        }
        lastScrollTime = currentTime;
    }

    @SensorsDataInstrumented
    private void onBackButtonClick(View v) {
        // Uses the same rule as onBackPressed's first tier. The page's back script runs and the
        // activity stays open, otherwise the activity finishes without stepping back through
        // history. Click tracking is reported on both paths.
        if (backPressEnabled && webView != null && pageLoaded && !needReload) {
            // 执行页面处理任务，通知页面
            WebHelper.callJs(webView, StringDecoder.lookup(""));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds the views, bridges and WebView clients. It must run after setContentView and
     * parseIntent, because it reads title, colors, fullScreen, showGuide and webStyle, and before
     * reloadPage, which needs webView and sdkWebInterface.
     */
    @SuppressLint("JavascriptInterface")
    private void initViews() {
        actionBar = (CommonActionBar) findViewById(R.id.actionbar);
        // Runs right after actionBar is found, because setupFadeStatusBar sets the action bar's
        // background color.
        setupFadeStatusBar();
        actionBar.setTitle(title);
        int titleColorValue;
        // titleColor comes straight from the Intent and may be null or malformed, so a fixed
        // fallback color is used when parsing throws.
        try {
            titleColorValue = Color.parseColor(titleColor);
        } catch (Exception e) {
            titleColorValue = Color.parseColor(StringDecoder.lookup(""));
        }
        actionBar.getTitle().setTextColor(titleColorValue);
        actionBar.getMenu().setTextColor(titleColorValue);

        actionBar.getBackButton().setImageResource(darkBackIcon
                ? R.mipmap.icon_common_back_black
                : R.mipmap.icon_common_back_white);
        actionBar.setBackButtonOnClickListener(v -> onBackButtonClick(v));
        initClickListeners();
        guideBar = findViewById(R.id.webview_guide_bar);
        titleView = (TextView) findViewById(R.id.outter_webview_title);
        titleView.setText(title);
        backButton = (ImageView) findViewById(R.id.outter_webview_back_bt);
        backButton.setOnClickListener(backClickListener);
        closeButton = (ImageView) findViewById(R.id.outter_webview_close_bt);
        closeButton.setOnClickListener(closeClickListener);
        menuIcon = findViewById(R.id.menu_img);
        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // A non-empty Intent title forces the action bar on, even if the Intent turned it off.
        if (!TextUtils.isEmpty(title)) {
            actionBarVisible = true;
        }
        // Sets the initial bar state; the progress callback applies the same choice again once a
        // load completes.
        if (fullScreen) {
            this.hideActionBar();
            this.hideGuideBar();
            View fadeView = findViewById(R.id.common_webview_fade_status);
            fadeView.setVisibility(View.GONE);
        } else {
            if (actionBarVisible && !showGuide) {
                this.showActionBar();
            } else {
                this.hideActionBar();
            }
            if (showGuide) {
                this.showGuideBar();
            } else {
                this.hideGuideBar();
            }
        }

        errorView = (CommonErrorView) findViewById(R.id.no_data_view);
        errorView.setRefrshBtClickListner(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                reloadPage();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        loadingPage = (CommonPageLoading) findViewById(R.id.page_loading);
        pullRefreshView = (CommonPullToRefreshWebView) findViewById(R.id.webView);
        // Pulling starts disabled; the page can turn it on through enablePullToRefresh. The call
        // works here because pullRefreshView was just assigned.
        this.enablePullToRefresh(false);
        pullRefreshView.setRefreshListener(new ResultListener2() {
            @Override
            public void onResult(@NonNull RefreshLayout refreshLayout) {
                checkReload();
            }
        });
        webView = (ObservableWebView) pullRefreshView.getRefreshableView();
        // Style 1 makes both the container and the WebView transparent so whatever lies behind the
        // activity shows through.
        if (this.webStyle == 1) {
            pullRefreshView.setBackgroundColor(Color.TRANSPARENT);
            webView.setBackgroundColor(Color.TRANSPARENT);
            webView.getBackground().setAlpha(0);
        }
        //去除滚动阴影
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // 设置Web桥。
        setupJsInterfaces();
        WebHelper.install(getApplicationContext(), webView, debugMode);
        // File-chooser events reach this activity through the FileChooserCallback passed to the
        // constructor. This subclass adds the progress and title handling.
        SceneWebChromeClient webChromeClient = new SceneWebChromeClient(CommonWebViewActivity.this) {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (debugMode) {
                    String tip = StringDecoder.lookup("") + newProgress;
                }
                updateProgress(newProgress);

                // Runs once per load, because loadFinished is then set. If the timeout has fired,
                // skipNextProgress swallows this one report. Otherwise needReload decides between
                // page and error view. For example, a main-frame error sets needReload, progress
                // still reaches 100, and so the error view is shown and needReload is cleared for
                // the next attempt.
                if (!loadFinished && newProgress >= 100) {
                    if (skipNextProgress) {
                        skipNextProgress = false;
                        return;
                    }
                    loadFinished = true;
                    if (!needReload) {
                        //加载完成。
                        pageLoaded = true;
                        CommonWebViewActivity.this.hideLoadingPage();
                        hideErrorView();
                        if (fullScreen) {
                            hideActionBar();
                            CommonWebViewActivity.this.hideGuideBar();
                            View fadeView = CommonWebViewActivity.this.findViewById(R.id.common_webview_fade_status);
                            fadeView.setVisibility(View.GONE);
                        } else {
                            if (actionBarVisible && !showGuide) {
                                showActionBar();
                            } else {
                                hideActionBar();
                            }
                            if (showGuide) {
                                showGuideBar();
                            } else {
                                CommonWebViewActivity.this.hideGuideBar();
                            }
                        }
                        showWebView();
                        updateCloseButton();
                    } else {
                        showErrorView();
                        CommonWebViewActivity.this.hideLoadingPage();
                        CommonWebViewActivity.this.hideLoadingDialog();
                        hideWebView();
                        needReload = false;
                    }
                    // 清除超时任务
                    if (handler != null && timeoutTask != null) {
                        handler.removeCallbacks(timeoutTask);
                    }
                } else {
                    // Below 100%, and after completion too, a lost network marks the load as
                    // failed, so the final report shows the error view.
                    boolean networkOK = Machine.isNetworkOK(CommonWebViewActivity.this.getApplicationContext());
                    // 网络环境不好,需要再次加载.
                    if (!networkOK) {
                        needReload = true;
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A title from the Intent wins; the page's own title is used only when none was
                // given, and a null page title becomes an empty string.
                if (!TextUtils.isEmpty(CommonWebViewActivity.this.title)) {
                    return;
                }
                titleView.setText(null == title ? "" : title);
                actionBar.setTitle(null == title ? "" : title);
            }
        };
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After every finished page that has an injection script, a script URL is built
                // from the SDK request header JSON and jsInjection, and loaded into the same view.
                if (!TextUtils.isEmpty(jsInjection)) {
                    String injectionJs = StringDecoder.lookup("");
                    injectionJs += AdSdkManager.getRequestHeader2().toString().replace(StringDecoder.lookup(""), StringDecoder.lookup("")) + StringDecoder.lookup("");
                    injectionJs += StringDecoder.lookup("");
                    injectionJs += StringDecoder.lookup("") + jsInjection + StringDecoder.lookup("");
                    injectionJs += StringDecoder.lookup("");
                    injectionJs += StringDecoder.lookup("");
                    injectionJs = StringDecoder.lookup("") + injectionJs;
                    view.loadUrl(injectionJs);
                    SensorsDataAutoTrackHelper.loadUrl2(view, injectionJs);
                }
                String messaage = StringDecoder.lookup("") + url;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each new page start clears the failure and completion flags, so the 100% branch
                // can run again for this page.
                needReload = false;
                pageLoaded = false;
                loadFinished = false;

                String msg = StringDecoder.lookup("") + url;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                StringDecoder.lookup("");
                // From M onward the request-aware overload below handles errors, so this one only
                // fails the load on older platforms.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    needReload = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // Every certificate error cancels the request, so such pages fail to load and end
                // up in the error view.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                String msg = StringDecoder.lookup("") + url;

                handleTaskUrl(view, url);
                if (WebHelper.handleScheme(CommonWebViewActivity.this, url)) {
                    return true;
                } else {
                    pageLoaded = false;
                    needReload = false;

                    try {
                        JSONObject params = new JSONObject();
                        Map<String, String> headers = new HashMap<String, String>();
                        if (includePhead) {
                            JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                            phead.put(StringDecoder.lookup(""), AdSdkManager.getLogoutStyle().toString());
                            params.put(StringDecoder.lookup(""), phead);
                            headers.put(StringDecoder.lookup(""), phead.toString());
                            params.put(StringDecoder.lookup(""), AdSdkManager.getRequestHeader2());
                            headers.put(StringDecoder.lookup(""), AdSdkManager.getRequestHeader2().toString());
                            msg = StringDecoder.lookup("") + headers.get(StringDecoder.lookup(""));

                        }

                        // Keys from extraJson are added after the header entries, so a key with
                        // the same name replaces the earlier value in params.
                        if (extraJson != null) {
                            if (!TextUtils.isEmpty(extraJson)) {
                                JSONObject extraObject = new JSONObject(extraJson);
                                Iterator<String> iterator = extraObject.keys();
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    params.put(key, extraObject.get(key));
                                }
                            }
                        }

                        if (headerMode) {
                            WebHelper.loadWithHeaders(view, url, params);
                        } else {
                            String paramsStr = params.toString();
                            if (TextUtils.isEmpty(paramsStr) || paramsStr.equals(StringDecoder.lookup(""))) {
                                view.loadUrl(url);
                                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                            } else {
                                view.loadUrl(url, headers);
                                SensorsDataAutoTrackHelper.loadUrl2(view, url, headers);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Resets the per-load state and records the time, matching what reloadPage
                    // does before loading.
                    statusBarReady = false;
                    adRequested = false;
                    loadFinished = false;
                    lastLoadTime = System.currentTimeMillis();
                    return true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                StringDecoder.lookup("");
                // Only main-frame failures fail the load; broken images or scripts inside the page
                // leave it alone.
                if (request.isForMainFrame()) {
                    needReload = true;
                }
            }
        });

        progressBar = (ProgressBar) findViewById(R.id.common_webview_progressBar);
        bannerContainer = (ViewGroup) this.findViewById(R.id.fl_ad_container);
        nativeAdGroup = (ViewGroup) this.findViewById(R.id.native_ad_group);
    }

    /**
     * 显示标题栏
     */
    private void showActionBar() {
        StringDecoder.lookup("");
        ViewUtils.show(actionBar);
    }

    /**
     * 隐藏标题栏
     */
    private void hideActionBar() {
        StringDecoder.lookup("");
        ViewUtils.hide(actionBar);
    }

    /**
     * Installs up to three bridges on webView. The SDK bridge is always added. An extra bridge is
     * created by reflection from jsInterfaceClassName. The shared bridge comes from BridgeFactory,
     * whose pair gives the JavaScript name as first and the class as second, and whose class must
     * declare a (Context, WebView, IBaseWebViewContainer) constructor. A failure in the optional
     * bridges is swallowed and leaves the SDK bridge in place.
     */
    @SuppressLint("JavascriptInterface")
    private void setupJsInterfaces() {
        if (webView == null) {
            return;
        }
        // 构建SDK桥
        sdkWebInterface = new SceneSdkBaseWebInterface(this, webView, this);
        webView.setJavascriptInterface(sdkWebInterface);
        if (!TextUtils.isEmpty(jsInterfaceClassName)) {
            // 构建外部注入的桥。
            try {
                Class<?> injectionInterfaceClass = Class.forName(jsInterfaceClassName);
                Object instance = injectionInterfaceClass.newInstance();
                webView.addJavascriptInterface(instance);
            } catch (Exception e) {
                StringDecoder.lookup("");
            }
        }
        // 构建公共侧桥。
        Pair bridgePair = BridgeFactory.getInstance().getBridgeEntry();
        if (bridgePair != null && bridgePair.second != null && bridgePair.first != null) {
            Class<?> clazz = (Class<?>) bridgePair.second;
            Constructor<?> constructor;
            BaseWebInterface baseWebInterface;
            try {
                constructor = clazz.getDeclaredConstructor(Context.class, WebView.class, IBaseWebViewContainer.class);
                baseWebInterface = (BaseWebInterface) constructor.newInstance(this, webView, this);
                webView.addJavascriptInterface(baseWebInterface, (String) bridgePair.first);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The back listener steps back through page history and finishes only when there is none; the
     * close listener always finishes.
     */
    private void initClickListeners() {
        backClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (webView == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (webView.canGoBack()) {
                    webView.goBack();
                    updateCloseButton();
                } else {
                    finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
        closeClickListener = new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };
    }

    /**
     * 隐藏错误页面.
     */
    private void hideErrorView() {
        StringDecoder.lookup("");
        ViewUtils.hide(errorView);
    }

    /**
     * 显示错误页面
     */
    private void showErrorView() {
        StringDecoder.lookup("");
        ViewUtils.show(errorView);
    }

    /**
     * Called once, right after the task view is inflated, because both callbacks use taskView. A
     * tap sets a 1000 ms delay, and scrolls go through onScrollChanged.
     */
    private void bindWebViewListeners() {
        webView.setOnScrollChangedCallback((int l, int t, int oldl, int oldt) ->
                onScrollChanged(l, t, oldl, oldt));
        webView.setCustomOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                taskView.setScrollDelay(1000L);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void checkExtraInfo() {
        if (extraInfo != null) {
            TextUtils.isEmpty(extraInfo.trim());
        }
    }

    /**
     * Posted by reloadPage. If it fires before the 100% progress branch removes it, the load is
     * treated as failed: the page is hidden and the error view shown. needReload and
     * skipNextProgress are set so that a late completion keeps the error state.
     */
    private void createTimeoutTask() {
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                if (debugMode) {
                    StringDecoder.lookup("");
                }
                skipNextProgress = true;
                needReload = true;//超时需要刷新。
                hideWebView();
                hideLoadingPage();
                hideLoadingDialog();
                showErrorView();
            }
        };
    }

    /**
     * At 100 the bar hides 300 ms later. Below 100 the bar is shown again, and a pending hide is
     * cancelled when the handler exists, so a new load starting within those 300 ms keeps the bar
     * visible.
     */
    private void updateProgress(int newProgress) {
        progressBar.setProgress(newProgress);
        if (newProgress >= 100) {
            if (handler != null) {
                if (progressHideTask != null) {
                    handler.postDelayed(progressHideTask, 300);
                }
            }
        } else {
            if (handler != null) {
                if (timeoutTask != null) {
                    handler.removeCallbacks(progressHideTask);
                }
            }
            ViewUtils.show(progressBar);
        }
    }

    /**
     * Acts only when the task view is enabled and exists. The first navigation just sets
     * actionBarHidden, and each navigation after that cancels the task view.
     */
    private void handleTaskUrl(WebView view, String url) {
        if (taskViewEnabled && taskView != null) {
            if (actionBarHidden) {
                taskView.cancel();
            }
            actionBarHidden = true;
        }
    }

    /**
     * The action bar and the status bar spacer get the same color so they read as one band. A
     * malformed or missing statusBarColor falls back to a fixed color.
     */
    private void setupFadeStatusBar() {
        View statusBar = findViewById(R.id.common_webview_fade_status);
        int color;
        try {
            color = Color.parseColor(this.statusBarColor);
        } catch (Exception e) {
            color = Color.parseColor(StringDecoder.lookup(""));
        }
        actionBar.setBackgroundColor(color);
        statusBar.setBackgroundColor(color);
        StatusBarUtil.setFadeStatusBarHeight(getApplicationContext(), statusBar);
    }

    private void showGuideBar() {
        StringDecoder.lookup("");
        ViewUtils.show(guideBar);
    }

    public void hideGuideBar() {
        StringDecoder.lookup("");
        ViewUtils.hide(guideBar);
    }

    /**
     * Countdown callback from CountDownHelper. It ignores remainTime and sets a 500 ms delay on
     * each tick.
     */
    private void scheduleTaskUpdate(int remainTime) {
        taskView.setScrollDelay(500L);
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Called by the page through the bridge; see onBackPressed and onBackButtonClick for its
     * effect.
     */
    @Override
    public void enableOnBackPressed(boolean enable) {
        backPressEnabled = enable;
    }

    @Override
    public void enableOnResumeOnPause(boolean enable) {
        this.resumePauseEnabled = enable;
    }

    /**
     * Has no effect before initViews assigns pullRefreshView.
     */
    @Override
    public void enablePullToRefresh(boolean enable) {
        if (pullRefreshView != null) {
            pullRefreshView.setPullEnabled(enable);
        }
    }

    @Override
    public void enableReloadWhenLogin(boolean enabled) {
        this.reloadWhenLogin = enabled;
    }

    /**
     * The BridgeFactory close listener is notified after finishing. It is assigned at the end of
     * onCreate, so a finish before then skips it.
     */
    @Override
    public void finish() {
        super.finish();
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    @Override
    public ViewGroup getNativeAdGroup() {
        return nativeAdGroup;
    }

    /**
     * 处理登陆成功了的消息.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleUserIdChangeEvent(UserIdChangeEvent e) {
        // Ignores events that arrive after the WebView has been released.
        if (e == null || webView == null) {
            return;
        }
        // 如果登陆了需要重新茄带参数请求.
        if (e.getWhat() == 1 && reloadWhenLogin) {
            reloadPage();
        }
    }

    @Override
    public void hideLoadingDialog() {

    }

    /**
     * 隐藏加载页面.
     */
    @Override
    public void hideLoadingPage() {
        StringDecoder.lookup("");
        ViewUtils.hide(loadingPage);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 10000 || requestCode == 10001) && resultCode == Activity.RESULT_OK) {
            ThreadUtils.runInGlobalWorkThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        String path = null;
                        Uri uri = null;
                        if (data.getData() != null) {

                            path = BitmapUtils.getPathFromUri(getApplicationContext(), data.getData());
                        }
                        if (null != path) {
                            Bitmap bmp = BitmapUtils.decodeSampledBitmap(path, 1280, 1280);

                            if (null != bmp) {
                                ByteArrayOutputStream os = new ByteArrayOutputStream();
                                bmp.compress(Bitmap.CompressFormat.JPEG, 80, os);
                                // The title passed to the media store gets the current time in
                                // milliseconds appended, so repeated picks produce distinct
                                // entries.
                                uri = Uri.parse(MediaStore.Images.Media.insertImage(
                                        getContentResolver(), bmp, StringDecoder.lookup("") + System.currentTimeMillis(), null));
                            }
                        }
                        final Uri picked = uri;
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // On success exactly one callback is answered and cleared, the
                                // single-Uri one first. On failure both get null but stay set.
                                if (uploadCallback != null || uploadCallbackArray != null) {
                                    if (picked != null) {
                                        if (uploadCallback != null) {
                                            uploadCallback.onReceiveValue(picked);
                                            uploadCallback = null;
                                        } else {
                                            uploadCallbackArray.onReceiveValue(new Uri[]{picked});
                                            uploadCallbackArray = null;
                                        }
                                    } else {
                                        if (uploadCallback != null) {
                                            uploadCallback.onReceiveValue(null);
                                        }
                                        if (uploadCallbackArray != null) {
                                            uploadCallbackArray.onReceiveValue(null);
                                        }
                                    }

                                }
                            }
                        });
                    } catch (Exception e) {

                    }
                }
            });

        } else {
            // A cancelled pick answers both pending callbacks with null, which closes the
            // WebView's chooser request; other result codes are ignored.
            if (resultCode == Activity.RESULT_CANCELED) {
                try {
                    if (uploadCallback != null) {
                        uploadCallback.onReceiveValue(null);
                    }
                    if (uploadCallbackArray != null) {
                        uploadCallbackArray.onReceiveValue(null);
                    }
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Three tiers apply. First, the page's back script runs when it was enabled and the page
     * loaded cleanly. Next, the WebView goes back in history when webBackEnabled is set and
     * history exists. Otherwise the default back behavior finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (backPressEnabled && webView != null && pageLoaded && !needReload) {
            // 执行页面处理任务，通知页面
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        } else {
            if (webBackEnabled && webView.canGoBack()) {
                webView.goBack();
                updateCloseButton();
            } else {
                checkExtraInfo();
                super.onBackPressed();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntent(getIntent());
        //注册接口
        {
            // Registration lets the @Subscribe methods receive login, message and notify events;
            // onDestroy unregisters.
            EventBusUtil.register(this);
        }

        // Android requires requestWindowFeature before setContentView, which is why the
        // full-screen window setup happens here.
        if (fullScreen) {
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        StatusBarUtil.setTranslate(this, !statusBarOpaque);

        this.setContentView(R.layout.scenesdk_web_activity_common_webview_fix);


        if (this.webStyle == 1) {
            View statusBar = findViewById(R.id.common_webview_fade_status);
            statusBar.setVisibility(View.GONE);
        }

        keyboardAdjuster = new com.xm.ark.adcore.utils.common.KeyboardHeightAdjuster(this);

        handler = new Handler(Looper.getMainLooper());
        createTimeoutTask();
        createProgressHideTask();
        initViews();

        initTaskView();

        // The first load of targetUrl; from here the timeout and progress callbacks decide what is
        // shown.
        reloadPage();

        loadHdAd();

        // Obtained last, so finish only notifies it once onCreate has completed.
        closeListener = BridgeFactory.getInstance().createCloseListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            WebHelper.release(webView);
            webView = null;
        }
        if (sdkWebInterface != null) {
            sdkWebInterface.destroy();
            sdkWebInterface = null;
        }
        if (loadingPage != null) {
            loadingPage.clearAnimation();
            loadingPage = null;
        }
        if (errorView != null) {
            errorView.setRefrshBtClickListner(null);
            errorView = null;
        }
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
            handler.removeCallbacks(progressHideTask);
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        timeoutTask = null;
        if (keyboardAdjuster != null) {
            keyboardAdjuster.release();
            keyboardAdjuster = null;
        }

        if (actionButtonController != null) {
            actionButtonController.release();
            actionButtonController = null;
        }

        if (closeListener != null) {
            closeListener = null;
        }

        //注销接口
        {
            EventBusUtil.unregister(this);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (webView != null) {
            WebHelper.release(webView);
            webView = null;
        }
        if (taskView != null) {
            taskView.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (resumePauseEnabled) {
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        }
    }


    @Override
    public void onRefreshComplete() {
        if (pullRefreshView != null) {
            pullRefreshView.refreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdkWebInterface != null) {
            WebHelper.sendEvent(0, sdkWebInterface.getUniqueFlag());
        }
        if (resumePauseEnabled) {
            WebHelper.callJs(webView, StringDecoder.lookup(""));
        }
    }

    @Override
    public void openFileChooser(
            ValueCallback<Uri> uploadFile, String acceptType) {
        uploadCallback = uploadFile;
    }

    @Override
    public void onShowFileChooser(ValueCallback<Uri[]> valueCallback) {
        uploadCallbackArray = valueCallback;
        if (targetUrl.contains(StringDecoder.lookup(""))) {
            requestStoragePermission();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebMessageEvent(MessageEvent e) {
        if (isCurrentPage && e != null && webView != null) {
            if (e.getWhat() == 0) {
                WebMessageData data = e.getData();
                String msg = StringDecoder.lookup("") + data.getPrefix();
                WebHelper.callJs(webView, WebHelper.buildScript(StringDecoder.lookup(""), data.getPayload(), data.getPrefix()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebNotifyEvent(AdEvent2 e) {
        if (e != null && webView != null) {
            if (e.getWhat() == 0) {
                String flag;
                if (sdkWebInterface != null && e.getData() != null) {
                    flag = sdkWebInterface.getUniqueFlag();
                    isCurrentPage = flag.equals(e.getData());
                } else {
                    isCurrentPage = true;
                    flag = "";
                }
                String message = StringDecoder.lookup("") + flag + StringDecoder.lookup("") + isCurrentPage;
            }
        }
    }

    @Override
    public void pullToRefresh() {
        if (pullRefreshView != null) {
            pullRefreshView.autoRefresh();
        }
    }

    @Override
    public void reload() {
        reloadPage();
    }

    private ActionBarButtonController actionButtonController;

    @Override
    public void setActionButtons(String jsonData) {
        if (isDestroyed()) {
            return;
        }
        if (actionButtonController == null) {
            actionButtonController = new ActionBarButtonController(getApplicationContext());
        }
        ActionBarButtonList btnList = JSON.parseObject(jsonData, ActionBarButtonList.class);
        actionButtonController.bind(btnList, actionBar.getMenuContainer(), webView);
    }

    @Override
    public void showExitRewardView(AdModuleExcitationBean adModuleExcitationBean) {
    }

    @Override
    public void showLoadingDialog() {
    }

    /**
     * 显示加载页面.
     */
    @Override
    public void showLoadingPage() {
        StringDecoder.lookup("");
        ViewUtils.show(loadingPage);
    }

    @Override
    public void showRewardView(AdModuleExcitationBean adModuleExcitationBean) {
    }

    @Override
    public void updateTipStatus(int state) {
        switch (state) {
            case 1:
                try {
                    // Case 1 finds the top activity through AdSdkManager, case 3 through
                    // ActivityUtils. A null result throws inside the try and is only logged.
                    Activity ac = AdSdkManager.getTopActivity();
                    View contentView = ac.findViewById(android.R.id.content);
                    if (contentView instanceof ViewGroup) {
                        energyTip = View.inflate(this, R.layout.scenesdk_common_energy_tip_layout, null);
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        ((ViewGroup) contentView).addView(energyTip, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                if (energyTip != null) {
                    energyTip.setVisibility(View.GONE);
                }
                break;
            case 3:
                try {
                    Activity ac = ActivityUtils.getTopActivity();
                    View contentView = ac.findViewById(android.R.id.content);
                    if (contentView instanceof ViewGroup) {
                        energyCloseTip = View.inflate(this, R.layout.scenesdk_common_energy_close_tip_layout, null);
                        energyCloseTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                if (energyCloseTip != null) {
                                    energyCloseTip.setVisibility(View.GONE);
                                }
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        ((ViewGroup) contentView).addView(energyCloseTip, params);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
                if (energyCloseTip != null) {
                    energyCloseTip.setVisibility(View.GONE);
                }
                break;
            default:
                if (energyTip != null) {
                    energyTip.setVisibility(View.GONE);
                }
                if (energyCloseTip != null) {
                    energyCloseTip.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * When the ad arrives, a 35 dp square GIF view bound to the ad data is added to the action
     * bar's menu container, unless the activity is already destroyed.
     */
    protected void loadHdAd() {
        HdAdRequester.getInstance(getApplicationContext()).loadAd(StringDecoder.lookup(""), new AdLoadListener() {
            @Override
            public void onAdLoaded(HdAdData hdAdData) {
                if (isDestory()) {
                    return;
                }
                if (actionBar != null) {
                    SceneGifView gifView = new SceneGifView(getActivity());
                    gifView.setImageUrl(hdAdData.getImage());
                    hdAdData.bindView(gifView);
                    actionBar.getMenuContainer().addView(gifView, PxUtils.dip2px(35.0F), PxUtils.dip2px(35.0F));
                }
            }
        });
    }

    /**
     * Defaults: includePhead, actionBarVisible, darkBackIcon and statusBarOpaque are true, every
     * other flag is false, and webStyle is 0. statusBarColor and titleColor are overwritten even
     * when their extras are absent, leaving null, which the color parsing replaces with fallbacks.
     */
    protected void parseIntent(Intent intent) {
        webStyle = intent.getIntExtra(StringDecoder.lookup(""), 0);
        title = intent.getStringExtra(StringDecoder.lookup(""));
        targetUrl = intent.getStringExtra(StringDecoder.lookup(""));
        includePhead = intent.getBooleanExtra(StringDecoder.lookup(""), true);
        headerMode = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        showGuide = intent.getBooleanExtra(StringDecoder.lookup(""), false);

        extraInfo = intent.getStringExtra(StringDecoder.lookup(""));
        backPressEnabled = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        resumePauseEnabled = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        fullScreen = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        actionBarVisible = intent.getBooleanExtra(StringDecoder.lookup(""), true);
        extraJson = intent.getStringExtra(StringDecoder.lookup(""));
        webBackEnabled = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        extraData = intent.getStringExtra(StringDecoder.lookup(""));
        jsInjection = intent.getStringExtra(StringDecoder.lookup(""));
        jsInterfaceClassName = intent.getStringExtra(StringDecoder.lookup(""));
        taskViewEnabled = intent.getBooleanExtra(StringDecoder.lookup(""), false);
        statusBarColor = intent.getStringExtra(StringDecoder.lookup(""));
        titleColor = intent.getStringExtra(StringDecoder.lookup(""));
        darkBackIcon = intent.getBooleanExtra(StringDecoder.lookup(""), true);
        statusBarOpaque = intent.getBooleanExtra(StringDecoder.lookup(""), true);

        // Built fresh even when there are no extras. The entrance and source strings default to a
        // looked-up value when their keys are missing.
        adPath = new SceneAdPath();
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String intentEnter = bundle.getString(StringDecoder.lookup(""), StringDecoder.lookup(""));
            String intentSource = bundle.getString(StringDecoder.lookup(""), StringDecoder.lookup(""));
            adPath.setActivityEntrance(intentEnter);
            adPath.setActivitySource(intentSource);
        }

    }

    /**
     * 申请存储权限.
     */
    protected void requestStoragePermission() {
        PermissionHelper2.getInstance().requestPermission(this,
                StringDecoder.lookup("")
                , new Runnable() {
                    @Override
                    public void run() {
                        //拥有权限
                        openGallery();
                    }
                }
                , new Runnable() {
                    @Override
                    public void run() {
                        //没有权限.
                        cancelFileCallbacks();
                    }
                }
        );
    }

    /**
     * Skipped when the task view is disabled or TaskGuard blocks it. The stub is inflated only the
     * first time, because a ViewStub leaves the layout once inflated; listeners are bound then.
     * The countdown starts on every call.
     */
    public void initTaskView() {
        if (!taskViewEnabled || TaskGuard.isBlocked()) {
            return;
        }
        if (taskView == null) {
            ViewStub stub = (ViewStub) findViewById(R.id.scenesdk_web_activity_webview_task_view_viewstub);
            taskView = (WebTaskView) stub.inflate();
            bindWebViewListeners();
        }
        taskView.setVisibility(View.VISIBLE);
        CountDownHelper.start(this::scheduleTaskUpdate);
    }

    /**
     * Full load of targetUrl: it resets the per-load flags, shows the loading page, ends any pull
     * refresh, hides the error view and re-arms the 30 s timeout. It then builds params and
     * headers exactly as shouldOverrideUrlLoading does. Without webView or the SDK bridge, for
     * example after release, only the flags and time are reset.
     */
    protected void reloadPage() {

        lastLoadTime = System.currentTimeMillis();
        statusBarReady = false;
        adRequested = false;
        loadFinished = false;

        if (webView != null && sdkWebInterface != null) {
            pageLoaded = false;
            needReload = false;

            showLoadingPage();
            onRefreshComplete();
            hideErrorView();
            if (!fullScreen && actionBarVisible) {
                showActionBar();
            }

            // 重新安排超时任务
            if (handler != null && timeoutTask != null) {
                // Removing the timeout before posting it keeps at most one pending, so repeated
                // reloads restart the 30-second window instead of stacking timeouts.
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, timeoutMillis);
            }

            try {
                JSONObject params = new JSONObject();
                Map<String, String> headers = new HashMap<String, String>();
                if (includePhead) {
                    JSONObject phead = NetSeverUtils.getPheadJson(getApplicationContext());
                    phead.put(StringDecoder.lookup(""), AdSdkManager.getLogoutStyle().toString());
                    params.put(StringDecoder.lookup(""), phead);
                    headers.put(StringDecoder.lookup(""), phead.toString());
                    params.put(StringDecoder.lookup(""), AdSdkManager.getRequestHeader2());
                    headers.put(StringDecoder.lookup(""), AdSdkManager.getRequestHeader2().toString());
                    String msg = StringDecoder.lookup("") + headers.get(StringDecoder.lookup(""));

                }
                if (extraJson != null && !TextUtils.isEmpty(extraJson)) {
                    JSONObject extraObject = new JSONObject(extraJson);
                    Iterator<String> iterator = extraObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        params.put(key, extraObject.get(key));
                    }
                }

                // headerMode sends the merged JSON params; otherwise the plain or header-map
                // loadUrl is chosen by whether the params string is empty or equals a looked-up
                // value.
                if (headerMode) {
                    WebHelper.loadWithHeaders(webView, targetUrl, params);
                } else {
                    String paramsStr = params.toString();
                    if (TextUtils.isEmpty(paramsStr) || paramsStr.equals(StringDecoder.lookup(""))) {
                        webView.loadUrl(targetUrl);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, targetUrl);
                    } else {
                        webView.loadUrl(targetUrl, headers);
                        SensorsDataAutoTrackHelper.loadUrl2(webView, targetUrl, headers);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开相册.
     */
    protected void openGallery() {
        // Uses request code 10000, which onActivityResult matches to deliver the picked image to
        // the pending chooser callback.
        Intent intent = new Intent();
        intent.setAction(StringDecoder.lookup(""));
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                StringDecoder.lookup(""));
        startActivityForResult(intent, 10000);
    }

    /***********************************************************************************************
     *                           文件选择回调
     **********************************************************************************************/
    private ValueCallback<Uri> uploadCallback;
    /**
     * Array form stored by onShowFileChooser; the single-Uri field above is stored by
     * openFileChooser. onActivityResult answers the single-Uri one first when both are set.
     */
    private ValueCallback<Uri[]> uploadCallbackArray;
}
