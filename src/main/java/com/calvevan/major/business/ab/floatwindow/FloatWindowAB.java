/*
 * A singleton that fetches the user's float-window config and judges from it whether the window
 * may show: canShow needs the open flag and a times count above zero.
 */
package com.calvevan.major.business.ab.floatwindow;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.telravik.tool.network.NetworkConstants;
import com.telravik.tool.network.RequestExecutor;
import com.telravik.tool.network.response.IResponse;

/**
 * 首页悬浮窗实验：向服务端取本用户的悬浮窗配置，据此决定是否展示、展示的次数
 */
public class FloatWindowAB {

    private static final FloatWindowAB instance = new FloatWindowAB();

    private Context context;

    public interface BeanCallback {
        void onBean(FloatWindowABBean bean);
    }

    public static FloatWindowAB getInstance() {
        return instance;
    }

    /**
     * Keeps the application context rather than the given one, so no Activity is held.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestBean(BeanCallback callback) {
        // Only a non-null bean reaches the callback; on failure or a null body the callback is
        // never called.
        RequestExecutor.enqueue(NetworkConstants.buildRequest(StringDecoder.lookup(""))).enqueue(new IResponse<FloatWindowABBean>() {
            @Override
            public void onFailure(String code, String msg) {
            }

            @Override
            public void onSuccess(FloatWindowABBean bean) {
                if (bean != null) {
                    callback.onBean(bean);
                }
            }
        });
    }

    /** 悬浮窗的次数已经用完 */
    public boolean isFinished(FloatWindowABBean bean) {
        // Example: times 0 or -1 counts as used up, times 1 does not.
        return bean.getTimes() <= 0;
    }

    /** 实验组且还有次数时展示悬浮窗 */
    public boolean canShow(FloatWindowABBean bean) {
        return bean.isOpen() && !isFinished(bean);
    }
}
