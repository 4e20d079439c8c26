/*
 * Shows the sign-in page in a SceneSdkWebView. The host calls setStartFrom, setAdPath and
 * setIsHideStatusBar before adding the fragment; initData then builds the page URL from startFrom
 * and loads it with adPath attached. onResume, onPause and setUserVisibleHint tell the web view to
 * notify or refresh as the page becomes visible or hidden, and onDestroy releases the web view and
 * clears the field so later callbacks skip it. Back presses are answered by the web view while it
 * exists.
 */
package com.xm.ark.support.functions.sign_fuli.fragment;

import android.graphics.Rect;
import android.os.Build;

import androidx.core.widget.NestedScrollView;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.web.SceneSdkWebView;
import com.xm.ark.base.BaseFragment;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.sign_fuli.view.JudgeNestedScrollView;

import java.net.URLEncoder;

public class SceneSdkSignFragment extends BaseFragment {

    private static final String title = StringDecoder.lookup("");

    public static final String KEY_START_FROM = StringDecoder.lookup("");

    private SceneSdkWebView webView;

    private SceneAdPath adPath;

    private JudgeNestedScrollView scrollView;

    /**
     * Replaced by setStartFrom, possibly with null when the host had no matching extra.
     */
    private String startFrom = StringDecoder.lookup("");

    /**
     * Defaults to true; SceneSdkSignFuliActivity sets it to false.
     */
    private boolean isHideStatusBar = true;
    private Rect rect = new Rect();

    public static SceneSdkSignFragment newInstance() {
        SceneSdkSignFragment fragment = new SceneSdkSignFragment();
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        int result = R.layout.sceneadsdk_sign_fuli_fragment;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Override
    protected void initData() {
        // Skips loading entirely if initView has not yet set webView.
        if (null != webView) {
            webView.initDefaultJsInterface();
            webView.setAdPath(adPath);
            webView.loadUrl(buildWebUrl(), true);
        }
    }

    /**
     * URL-encodes startFrom and appends it to a looked-up prefix, e.g. "a b" becomes "a+b". If
     * encoding throws, for a null startFrom or an unknown charset name, desc stays empty and the
     * URL is the prefix alone. NetSeverUtils.getWebUrl then turns it into the final address.
     */
    private String buildWebUrl() {
        String desc = "";
        try {
            desc = URLEncoder.encode(startFrom, StringDecoder.lookup(""));
        } catch (Exception e) {
            // ignore exception
        }
        String url = StringDecoder.lookup("") + desc;
        url = NetSeverUtils.getWebUrl(url);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return url;
    }

    @Override
    protected void initView() {
        // The layout view must be a SceneSdkWebView, or the cast throws.
        webView = (SceneSdkWebView) findViewById(R.id.sign_fuli_webview);
        webView.enablePullToRefresh(true);
    }

    @Override
    public boolean onBackPressed() {
        if (null != webView) {
            // While a web view exists its answer is final and the base class is never consulted.
            boolean pressEnable = webView.isBackPressEnabled();
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return pressEnable;
        }
        boolean b = super.onBackPressed();
        for (int i = 0; i < 10; i++) {
        }
        return b;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            webView.destroy();
            // Nulled so callbacks arriving after destroy() skip the dead web view.
            webView = null;
        }

        if (scrollView != null) {
            scrollView.removeCallbacks(null);
            scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) null);
            scrollView = null;
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != webView) {
            // Refreshes the page each time the fragment pauses.
            webView.refreshWebView();
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only notifies when the fragment is marked visible to the user, so hidden pages in a
        // pager stay quiet.
        if (getUserVisibleHint() && null != webView) {
            webView.notifyUniqueFlag();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mIsInitData, inherited from BaseFragment, keeps visibility changes from touching the web
        // view before initData has run.
        if (mIsInitData && null != webView) {
            if (isVisibleToUser) {
                webView.notifyUniqueFlag();
            } else {
                webView.refreshWebView();
            }
        }
        for (int i = 0; i < 10; i++) {
        }
    }

    /**
     * Must be called before initData; a later call does not reach an already loaded web view.
     */
    public void setAdPath(SceneAdPath adPath) {
        this.adPath = adPath;
        for (int i = 0; i < 10; i++) {
        }
    }

    public void setIsHideStatusBar(boolean isHideStatusBar) {
        this.isHideStatusBar = isHideStatusBar;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * Read only by buildWebUrl, so it must be set before initData to affect the loaded page.
     */
    public void setStartFrom(String from) {
        startFrom = from;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

}
