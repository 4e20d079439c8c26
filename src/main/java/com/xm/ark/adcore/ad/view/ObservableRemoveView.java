/*
 * An empty view that, once placed inside an ad container, tells its listener each time the window
 * detaches it, for example when the container is removed.
 */
package com.xm.ark.adcore.ad.view;

import android.content.Context;
import android.view.View;

/**
 * 一个看不见的子 View：它随广告容器一起从窗口上移除时通知监听者
 */
public class ObservableRemoveView extends View {

    private RemoveListener removeListener;

    public ObservableRemoveView(Context context) {
        super(context);
    }

    public void setRemoveListener(RemoveListener listener) {
        this.removeListener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The superclass runs first, so the view is fully detached before the listener reacts;
        // with no listener set, detaching does nothing extra.
        super.onDetachedFromWindow();
        if (removeListener != null) {
            removeListener.onRemove();
        }
    }

    public interface RemoveListener {
        void onRemove();
    }
}
