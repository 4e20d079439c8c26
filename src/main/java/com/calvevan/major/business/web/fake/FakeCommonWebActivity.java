/*
 * Extends the common H5 activity and, once its views exist, adds a NewFakeWebInterface to the web
 * view inside the pull-to-refresh wrapper.
 */
package com.calvevan.major.business.web.fake;

import android.os.Bundle;

import com.xm.ark.R;
import com.xm.ark.adcore.ad.view.CommonPullToRefreshWebView;
import com.xm.ark.adcore.ad.view.ObservableWebView;
import com.xm.ark.adcore.web.CommonWebViewActivity;

/**
 * 工具类H5页面：在通用H5页面上再挂 {@link NewFakeWebInterface}
 */
public class FakeCommonWebActivity extends CommonWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must follow super.onCreate, which sets the layout; the inner view is cast to
        // ObservableWebView to reach its addJavascriptInterface.
        CommonPullToRefreshWebView pullRefreshView = findViewById(R.id.webView);
        ((ObservableWebView) pullRefreshView.getRefreshableView()).addJavascriptInterface(new NewFakeWebInterface(this));
    }
}
