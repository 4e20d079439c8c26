/*
 * Hosts one SceneSdkWebView that loads the URL given through setUrl. The URL is saved in the
 * instance state and read back in onCreate when setUrl was not called again. Becoming visible, or
 * resuming while visible, calls notifyUniqueFlag on the view, while pausing or becoming hidden
 * calls refreshWebView. onDestroyView destroys the view and drops it.
 */
package com.xm.ark.adcore.web;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xm.ark.R;

/**
 * 承载一个 {@link SceneSdkWebView} 的页面片段，加载 {@link #setUrl} 给出的地址
 */
public class SceneWebFragment extends Fragment {

    private SceneSdkWebView webView;
    private String url;

    private static final String KEY_URL = "url";

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    /**
     * Call this before the view is created; a later call does not reload the page.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A URL set by setUrl takes precedence over the saved one. After recreation the new
        // instance has none, so the saved copy is used.
        if (url == null && savedInstanceState != null) {
            url = savedInstanceState.getString(KEY_URL);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.scenesdk_web_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        webView = view.findViewById(R.id.sign_fuli_webview);
        webView.initDefaultJsInterface();
        webView.loadUrl(url, true);
    }

    public View findViewById(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a fragment whose visible hint is true notifies on resume, so hidden pages in a
        // pager do not.
        if (getUserVisibleHint() && webView != null) {
            webView.notifyUniqueFlag();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.refreshWebView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can arrive before the view exists, in which case nothing happens and onResume
        // handles the visible case later.
        if (webView != null) {
            if (isVisibleToUser) {
                webView.notifyUniqueFlag();
            } else {
                webView.refreshWebView();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webView != null) {
            webView.destroy();
            // Cleared so that later lifecycle or visibility callbacks skip the destroyed view.
            webView = null;
        }
    }
}
