/*
 * Adds a NewFakeWebInterface, built with the fragment's context, to the scene web view after the
 * parent fragment has created its views.
 */
package com.calvevan.major.business.web.fake;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xm.ark.R;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.adcore.web.SceneWebFragment;

/**
 * 主页上的工具类H5标签页：在H5页面片段上再挂 {@link NewFakeWebInterface}
 */
public class NewFakeFragment extends SceneWebFragment {

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web view is found by id under the fragment's root only after super.onViewCreated has
        // run.
        SceneSdkWebView webView = view.findViewById(R.id.sign_fuli_webview);
        webView.addJavascriptInterface(new NewFakeWebInterface(requireContext()));
    }
}
