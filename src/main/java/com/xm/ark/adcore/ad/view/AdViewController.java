package com.xm.ark.adcore.ad.view;

import android.view.View;

/**
 * 广告视图的点击：接管视图的点击并转给设置的监听，release 后视图不再响应
 */
public class AdViewController {

    private final View view;

    public AdViewController(View view) {
        this.view = view;
    }

    public void setClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
    }

    public void release() {
        view.setOnClickListener(null);
    }
}
