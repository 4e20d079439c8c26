/*
 * Delegating IInteractionAdRender: the container, close button and native data calls all go
 * straight to the wrapped render. The wrapper keeps no state of its own, and a null render makes
 * every call throw NullPointerException.
 */
package com.xm.ark.adcore.ad.data.result;

import android.view.View;
import android.view.ViewGroup;

import com.xm.ark.adcore.ad.view.style.IInteractionAdRender;

/**
 * 包着另一个插屏渲染器，所有调用转给它
 */
public class WrapperJLInteractionAdMat implements IInteractionAdRender {

    private final IInteractionAdRender render;

    public WrapperJLInteractionAdMat(IInteractionAdRender render) {
        this.render = render;
    }

    @Override
    public ViewGroup getAdContainer() {
        return render.getAdContainer();
    }

    @Override
    public View getCloseBtn() {
        return render.getCloseBtn();
    }

    @Override
    public void setNativeDate(NativeAd<?> nativeAd) {
        render.setNativeDate(nativeAd);
    }
}
