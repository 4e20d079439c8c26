/*
 * A DWebView that reports scroll offsets to a callback and turns short taps into click callbacks
 * without consuming the touch. JavaScript bridge objects go into the default (null) namespace:
 * setJavascriptInterface clears that namespace before adding, while addJavascriptInterface only
 * adds. onTouchEvent records the down point and compares it with the lift point, then always hands
 * the event on to DWebView, so page scrolling and links keep working.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import wendu.dsbridge.DWebView;

/**
 * 可监听滚动与点击的WebView，H5桥接对象挂在默认命名空间
 */
public class ObservableWebView extends DWebView {

    private ScrollChangedCallback scrollChangedCallback;
    private View.OnClickListener customClickListener;
    private float touchDownX;
    private float touchDownY;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 设置主桥接对象，之前挂上的对象都被替换 */
    public void setJavascriptInterface(Object object) {
        removeJavascriptObject(null);
        addJavascriptObject(object, null);
    }

    /** 追加桥接对象，主桥接对象没有的方法在这里查找 */
    public void addJavascriptInterface(Object object) {
        addJavascriptObject(object, null);
    }

    public void setOnScrollChangedCallback(ScrollChangedCallback callback) {
        scrollChangedCallback = callback;
    }

    public void setCustomOnClickListener(View.OnClickListener listener) {
        customClickListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollChangedCallback != null) {
            scrollChangedCallback.onScroll(l, t, oldl, oldt);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownX = event.getX();
            touchDownY = event.getY();
        }
        // A tap counts as a click only when the lift point is within the system touch slop of the
        // down point on both axes; e.g. with a slop of 16 px, down at (100,200) and up at
        // (110,215) clicks, while up at (100,230) does not.
        if (customClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(event.getX() - touchDownX) <= slop && Math.abs(event.getY() - touchDownY) <= slop) {
                customClickListener.onClick(this);
            }
        }
        return super.onTouchEvent(event);
    }

    public interface ScrollChangedCallback {
        void onScroll(int l, int t, int oldl, int oldt);
    }

    /**
     * Adds no methods, so an object of either type can be passed to setOnScrollChangedCallback.
     */
    public interface OnScrollChangedCallback extends ScrollChangedCallback {
    }
}
