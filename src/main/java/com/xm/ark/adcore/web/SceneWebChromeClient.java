/*
 * Passes a page's file-picker requests to a FileChooserCallback supplied by the container. With no
 * callback, the legacy entry does nothing and the modern entry reports the request as unhandled.
 */
package com.xm.ark.adcore.web;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * H5容器的WebChromeClient：页面的文件选择交给容器处理
 */
public class SceneWebChromeClient extends WebChromeClient {

    private final FileChooserCallback fileChooserCallback;

    public SceneWebChromeClient(FileChooserCallback fileChooserCallback) {
        this.fileChooserCallback = fileChooserCallback;
    }

    /** Android 4.1以下的文件选择入口（系统以反射调用） */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        if (fileChooserCallback != null) {
            fileChooserCallback.openFileChooser(uploadMsg, acceptType);
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Returning false means the WebView will not use filePathCallback. Returning true after
        // handing it on leaves the container to invoke it, with null to cancel.
        if (fileChooserCallback == null) {
            return false;
        }
        fileChooserCallback.onShowFileChooser(filePathCallback);
        return true;
    }

    /**
     * Implemented by the container; the legacy entry does not pass on its capture argument.
     */
    public interface FileChooserCallback {

        void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType);

        void onShowFileChooser(ValueCallback<Uri[]> filePathCallback);
    }
}
