package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import unnamed.RefreshLayout;
import unnamed.ResultListener2;

/**
 * 可下拉刷新的WebView容器，内容为一个 {@link ObservableWebView}
 */
public class CommonPullToRefreshWebView extends SwipeRefreshLayout implements RefreshLayout {

    private final ObservableWebView webView;
    private ResultListener2 refreshListener;

    public CommonPullToRefreshWebView(Context context) {
        this(context, null);
    }

    public CommonPullToRefreshWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new ObservableWebView(context);
        addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        setOnRefreshListener(() -> {
            if (refreshListener != null) {
                refreshListener.onResult(this);
            }
        });
    }

    public WebView getRefreshableView() {
        return webView;
    }

    public void setRefreshListener(ResultListener2 listener) {
        refreshListener = listener;
    }

    public void setPullEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    /** 代替用户下拉：显示刷新状态并开始刷新 */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onResult(this);
        }
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    public void completeRefresh() {
        finishRefresh();
    }

    public void refreshComplete() {
        finishRefresh();
    }

    public void finishRefreshing() {
        finishRefresh();
    }
}
