/*
 * Lets the JS bridge drive whatever hosts a page, whether an activity or a view: closing or
 * reloading it, pull-to-refresh, loading indicators, title-bar buttons from JSON, reward views and
 * ad containers. The enable methods switch the host's handling of back presses, resume and pause,
 * pull-to-refresh and reload after login on or off.
 */
package com.xm.ark.base.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.xm.ark.base.beans.AdModuleExcitationBean;

/**
 * 承载H5页面的容器（页面或控件），供JS桥接调用
 */
public interface IBaseWebViewContainer {

    Activity getActivity();

    ViewGroup getBannerContainer();

    ViewGroup getNativeAdGroup();

    void close();

    void reload();

    void pullToRefresh();

    void onRefreshComplete();

    void enablePullToRefresh(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enableOnResumeOnPause(boolean enable);

    void enableReloadWhenLogin(boolean enable);

    void showLoadingPage();

    void hideLoadingPage();

    void showLoadingDialog();

    void hideLoadingDialog();

    void setActionButtons(String json);

    void showRewardView(AdModuleExcitationBean bean);

    void showExitRewardView(AdModuleExcitationBean bean);

    void updateTipStatus(int status);
}
