/*
 * Creates a TextView for each page-supplied button, adds it to the given container and, on click,
 * runs that button's script in the web view through WebHelper.callJs. It tracks the views it added
 * so release removes only those and leaves the container's other children alone.
 */
package com.xm.ark.adcore.web.actionbarbutton.view;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.xm.ark.adcore.web.WebHelper;
import com.xm.ark.adcore.web.actionbarbutton.data.ActionBarButtonList;

import java.util.ArrayList;
import java.util.List;

/**
 * 把H5设置的按钮放进标题栏，点击时在页面中执行按钮的脚本
 */
public class ActionBarButtonController {

    private final Context context;
    private final List<TextView> buttonViews = new ArrayList<>();
    private ViewGroup container;

    public ActionBarButtonController(Context context) {
        this.context = context;
    }

    public void bind(ActionBarButtonList list, ViewGroup container, WebView webView) {
        // Each bind first removes the buttons from the previous bind, so repeated calls replace
        // the buttons rather than stacking them.
        release();
        if (list == null || list.buttons == null || container == null) {
            return;
        }
        this.container = container;
        for (ActionBarButtonList.ActionBarButton button : list.buttons) {
            TextView view = new TextView(context);
            view.setText(button.text);
            // Captures the webView passed to this call; a null or empty script makes the click do
            // nothing.
            view.setOnClickListener(v -> WebHelper.callJs(webView, button.script));
            container.addView(view);
            buttonViews.add(view);
        }
    }

    public void release() {
        if (container != null) {
            for (TextView view : buttonViews) {
                container.removeView(view);
            }
        }
        buttonViews.clear();
        container = null;
    }
}
