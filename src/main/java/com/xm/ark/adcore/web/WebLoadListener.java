/*
 * Receives page-loading progress, completion, title and URL changes; onTitle and onUrlOverride are
 * default aliases that forward to onTitleReceived and onUrlChanged.
 */
package com.xm.ark.adcore.web;

/**
 * 页面加载过程的监听；两个SceneSdkWebView以不同的名字通知标题与跳转
 */
public interface WebLoadListener {

    void onProgress(int progress);

    void onComplete();

    void onTitleReceived(String title);

    void onUrlChanged(String url);

    default void onTitle(String title) {
        onTitleReceived(title);
    }

    default void onUrlOverride(String url) {
        onUrlChanged(url);
    }
}
