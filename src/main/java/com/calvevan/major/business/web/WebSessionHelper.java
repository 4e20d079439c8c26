/*
 * Clears all WebView cookies, flushes the cookie store to disk, then deletes all Web Storage data
 * for every origin.
 */
package com.calvevan.major.business.web;

import android.webkit.CookieManager;
import android.webkit.WebStorage;

/**
 * H5页面的登录会话：退出时清除网页的Cookie与本地存储
 */
public final class WebSessionHelper {

    private WebSessionHelper() {
    }

    public static void clearSession() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
        WebStorage.getInstance().deleteAllData();
    }
}
