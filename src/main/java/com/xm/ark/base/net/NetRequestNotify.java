/*
 * Delivers request results to an ICommonRequestListener on the UI thread through
 * ThreadUtils.runInUIThread. A null listener is ignored, so a caller may notify without checking.
 * Each call posts its own Runnable, so the callback runs later, not inside the calling method.
 */
package com.xm.ark.base.net;

import com.xm.ark.base.utils.thread.ThreadUtils;

public class NetRequestNotify {
    /**
     * t is captured as final and handed unchanged to onSuccess when the Runnable runs.
     */
    public static <T> void success(final ICommonRequestListener<T> listener, final T t) {
        if (listener != null) {
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess(t);
                    for (int i = 0; i < 10; i++) {

                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Takes the raw listener type, so it fits a listener of any result type. The message is copied
     * to a final local for the Runnable.
     */
    public static void error(final ICommonRequestListener listener, String err) {
        if (listener != null) {
            final String msg = err;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    listener.onFail(msg);
                    if (67108864L > System.currentTimeMillis()) {
                        System.out.println("i will go to cinema but not a kfc");
                    }
                }
            });
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
