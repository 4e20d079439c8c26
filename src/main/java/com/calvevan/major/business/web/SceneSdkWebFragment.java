/*
 * Hosts a SceneWebFragment as a child and delays creating it until this fragment's view exists and
 * either the user can see the page or the URL argument carries a flag parameter. When the child
 * reaches ON_RESUME, its web view is found and a DouYinWebInterface is attached to it. While
 * registered on EventBus, incoming EventMessages are passed into the page as JavaScript calls.
 * Each resume also sends the page URL out through EventSender.
 */
package com.calvevan.major.business.web;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.calvevan.app.StringDecoder;
import com.calvevan.major.business.R;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.utils.graphics.StatusBarHelper;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.adcore.web.SceneWebFragment;
import com.xm.ark.adcore.web.WebHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.EventMessage;
import unnamed.EventSender;

/**
 * 常规功能 展示页面
 * 本页面 最终加载{@link SceneWebFragment}
 */
public class SceneSdkWebFragment extends Fragment {

    private SceneSdkWebView webView;
    private SceneWebFragment webFragment;
    /**
     * Name of the query parameter whose value hasUrlFlag compares.
     */
    private static final String paramName = StringDecoder.lookup("");
    /**
     * Written by both readArguments and hasUrlFlag from the same argument key.
     */
    private String url;
    /**
     * Set in onCreateView; it keeps the child from being added before the layout that holds
     * fl_fragment exists.
     */
    private boolean created = false;
    private String pageUrl;

    private void addWebFragment() {
        // The null check means that the several callers can only add the child once.
        if (webFragment == null) {
            webFragment = SceneWebFragment.newInstance();

            webFragment.setUserVisibleHint(getUserVisibleHint());
            readArguments();
            webFragment.setUrl(url);
            // The observer is attached before the commit so that the child's first ON_RESUME
            // reaches it.
            observeLifecycle(webFragment);
            getChildFragmentManager().beginTransaction().add(R.id.fl_fragment, webFragment).commitAllowingStateLoss();
        }
    }

    /**
     * 检查当前URL中是否有特定标志:
     * 有：直接加载
     * 无：触发时加载
     *
     * @return true 已有指定标志，直接加载 false:触发时加载
     */
    private boolean hasUrlFlag() {
        try {
            // Missing arguments or a null URL throw here, and the catch returns false; true only
            // when the parameter equals the looked-up value.
            url = getArguments().getString(StringDecoder.lookup(""));
            Uri uri = Uri.parse(url);
            String paramResult = uri.getQueryParameter(paramName);
            if (StringDecoder.lookup("").equals(paramResult)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void observeLifecycle(SceneWebFragment webFragment) {
        webFragment.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> onResumeWebView(source, event));
    }

    /**
     * 处理函数：
     * 获取WebView对象，并添加js回调
     */
    private void onResumeWebView(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            // Looked up only while null, so the interface is attached once per view; onDestroyView
            // resets it so a new view is looked up again.
            if (webView == null) {
                webView = (SceneSdkWebView) webFragment.findViewById(R.id.sign_fuli_webview);

                if (webView != null) {


                    ObservableWebView obsWebview = (ObservableWebView) webView.getWebView();

                    // The new interface uses this fragment's context, not the child's.
                    obsWebview.addJavascriptInterface(new DouYinWebInterface(getContext()));
                }
            }
        }
    }

    private void readArguments() {
        if (getArguments() != null) {
            // Missing key gives an empty string, so notifyUrl gets "" rather than null.
            pageUrl = getArguments().getString(StringDecoder.lookup(""), "");
            url = getArguments().getString(StringDecoder.lookup(""));
        }
    }

    private void notifyUrl(String url) {
        JSONObject object = new JSONObject();
        try {
            // A null URL is sent as an empty string.
            object.put(StringDecoder.lookup(""), url == null ? "" : url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        EventSender.send(StringDecoder.lookup(""), object);
    }

    /**
     * js调用事件
     * @param message js调用事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void evaluateJavascriptEvent(EventMessage message) {

        // Events that arrive before the web view is found are dropped, not queued.
        if(webView != null && webView.getWebView()!=null) {
            ObservableWebView obsWebview = (ObservableWebView) webView.getWebView();
            String function = StringDecoder.lookup("");
            // The script is built from a looked-up function name, the message data as text, and
            // the message name.
            WebHelper.callJs(obsWebview, WebHelper.buildScript(function, String.valueOf(message.getData()), message.getName()));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        //create之后才会添加
        if (created && (getUserVisibleHint() || hasUrlFlag())) {
            addWebFragment();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        StatusBarHelper.enableLightStatusBar(getActivity());
        created = true;
        return inflater.inflate(R.layout.fragment_sdk_web, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyUrl(pageUrl);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        webView = null;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView has run, created is false and adding waits for onActivityCreated.
        if (created && (isVisibleToUser || hasUrlFlag())) {
            addWebFragment();
        }
        // Passes the visibility on so the child matches this fragment.
        if (webFragment != null) {
            webFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

}
