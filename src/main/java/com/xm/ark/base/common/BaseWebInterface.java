/*
 * A base for JavaScript bridge objects. It keeps the WebView and its container only through weak
 * references, so the bridge does not keep either one alive. Subclasses reach them through
 * getWebView and getContainer, which return null once a referent is collected or destroy has run.
 * Callers must therefore null-check every result.
 */
package com.xm.ark.base.common;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import com.calvevan.app.StringDecoder;

import java.lang.ref.WeakReference;

public class BaseWebInterface {

    private static final String TAG = StringDecoder.lookup("");

    protected WeakReference<WebView> webViewReference;
    /**
     * Held strongly until destroy clears it.
     */
    protected Context mContext;
    protected WeakReference<IBaseWebViewContainer> containerReference;
    /**
     * Set only by destroy and never reset, so subclasses can test it to skip work after teardown.
     */
    protected boolean isDestory  = false;

    public BaseWebInterface(Context context, WebView webView, IBaseWebViewContainer container) {
        mContext = context;
        webViewReference = new WeakReference<WebView>(webView);
        containerReference = new WeakReference<IBaseWebViewContainer>(container);

    }

    /**
     * Nulling the references after clearing them makes later getter calls return null; the null
     * checks let destroy run more than once safely.
     */
    public void destroy() {
        isDestory = true;
        if (webViewReference != null ) {
            webViewReference.clear();
            webViewReference = null;
        }
        if (containerReference != null ) {
            containerReference.clear();
            containerReference = null;
        }
        mContext = null;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    /**
     * Returns null when destroy has run or the container was garbage collected.
     */
    protected IBaseWebViewContainer getContainer() {
        IBaseWebViewContainer container = null;
        if (null != containerReference) {
            container = containerReference.get();

        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return container;
    }

    /**
     * Same contract as getContainer, but for the WebView.
     */
    protected WebView getWebView() {
        WebView webView = null;
        if (null != webViewReference) {
            webView = webViewReference.get();

        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return webView;
    }

}
