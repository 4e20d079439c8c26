/*
 * Hosts a web page in a fragment reachable at its router path, loading the URL injected into
 * htmlUrl. initView finds the web view and sizes the top spacer. loadHtmlPage then sets up the
 * bridge, attaches a BaseWebInterface and loads the URL, and does nothing if initView found no
 * view. Event bus messages subscribed in initListeners are forwarded into the page as scripts.
 * Lifecycle and visibility changes are passed to the web view, and onDestroy releases both the
 * view and the interface.
 */
package com.xm.wifi.web.component;

import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.telravik.tool.core.bus.EventBus;
import com.telravik.tool.utils.AppChannelUtils;
import com.telravik.tool.utils.LogHelper;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.WebHelper;
import com.xm.wifi.R;
import com.xm.wifi.fragment.BaseFragment;
import com.xm.ark.base.common.BaseWebInterface;

import java.util.ArrayList;
import java.util.List;

import unnamed.JsEvent;

@Route(path = "/wifi/CommonWebViewFragment")
public class ClientCommonWebFragment extends BaseFragment {

    /**
     * Defaults to empty, so the contains and loadUrl calls get a non-null string when no argument
     * was passed.
     */
    @Autowired(name = "htmlUrl") protected String htmlUrl = "";

    private SceneSdkWebView webView;

    private BaseWebInterface webInterface;

    /**
     * Scripts run in the page on the next onResume and then cleared, so each runs once.
     */
    private final List<String> pendingScripts = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.override_sceneadsdk_sign_fuli_fragment;
    }

    /**
     * Drops events that arrive before initView finds the view or after onDestroy nulls it.
     * Otherwise it wraps the event key with WebHelper.send and runs the result in the page.
     */
    private void handleJsEvent(JsEvent msg) {
        if (webView == null) {
            return;
        }

        String script = msg.getKey();

        LogHelper.log(StringDecoder.lookup(""));
        WebHelper.callJs(webView.getWebView(), WebHelper.send(StringDecoder.lookup(""), script));
    }

    private void subscribeEvents() {
        // Subscribes with this fragment as the owner, so each JsEvent delivered on that channel
        // reaches handleJsEvent.
        EventBus.subscribe(StringDecoder.lookup(""), this, JsEvent.class, msg -> ClientCommonWebFragment.this.handleJsEvent(msg));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        LogHelper.log(StringDecoder.lookup("") + htmlUrl);

        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);

        final View titleBar = findViewById(R.id.top_space);

        if (getActivity() != null) {
            int flags = getActivity().getWindow().getAttributes().flags;

            // Reserve room for the status bar when the window is not fullscreen
            if((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != WindowManager.LayoutParams.FLAG_FULLSCREEN && htmlUrl.contains(StringDecoder.lookup(""))) {
                // The spacer is shown and set to the status bar height only when the window is not
                // fullscreen and the URL also contains the looked-up marker.
                titleBar.setVisibility(View.VISIBLE);
                titleBar.getLayoutParams().height = AppChannelUtils.getStatusBarHeight(getContext());
            }
        }
    }



    @Override
    public boolean onBackPressed() {
        // When a web view exists, its answer is returned and the base back handling is skipped.
        if (webView != null) {
            return webView.handleBackPressed();
        }

        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks let onDestroy run safely before initView or a second time. Clearing the
        // fields drops the references.
        if (webView != null) {
            webView.releaseResources();
            webView = null;
        }

        if (webInterface != null) {
            webInterface.destroy();
            webInterface = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();

        if (webView != null) {
            webView.notifyResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Forwarded only while the fragment is marked visible to the user, matching what
        // setUserVisibleHint does after the view exists.
        if (getUserVisibleHint() && webView != null) {
            webView.notifyCloseEvent();
        }

        if (pendingScripts.size() > 0) {
            for (String script : pendingScripts) {
                LogHelper.log(StringDecoder.lookup("") + script);
                WebHelper.callJs(webView.getWebView(), script);
            }
            pendingScripts.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Before the view is set up, only super records the hint. onResume later covers the
        // visible case.
        if (isViewInitialized) {
            if (webView != null) {
                if (isVisibleToUser) {
                    webView.notifyCloseEvent();
                } else {
                    webView.notifyResume();
                }
            }
        }
    }

    @Override
    protected void initListeners() {
        subscribeEvents();
    }

    @Override
    public void loadHtmlPage() {
        // The bridge and interface are set up before loadUrl, so they are in place when the page
        // starts loading.
        if (webView != null) {
            webView.initBridgeDefault();

            webInterface = new BaseWebInterface(getContext(), webView.getWebView(), webView);

            webView.addJsInterface(webInterface);

            webView.loadUrl(htmlUrl, true);
        }
    }
}
