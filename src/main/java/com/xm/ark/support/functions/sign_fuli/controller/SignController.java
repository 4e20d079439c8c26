/*
 * Fetches the user's sign-in status: getSignInfo asks SignNetController to send the request,
 * parses the JSON reply with fastjson into a SignInfoBean, and hands either the bean or the error
 * message to the caller's listener on the UI thread. getsIns lazily creates one shared instance
 * with double-checked locking.
 */
package com.xm.ark.support.functions.sign_fuli.controller;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.support.functions.sign_fuli.data.SignInfoBean;

import org.json.JSONObject;

public class SignController {
    /**
     * Only the application context is kept, so a long-lived instance does not hold on to an
     * activity.
     */
    private Context context;

    /**
     * volatile so a thread that sees a non-null instance also sees it fully constructed.
     */
    private volatile static SignController instance;

    private final SignNetController netController;

    /**
     * Public, so callers can also build separate instances next to the shared one.
     */
    public SignController(Context context) {
        this.context = context.getApplicationContext();
        netController = new SignNetController(this.context);
    }

    /**
     * Only the context of the first call is used; contexts passed afterwards are ignored.
     */
    public static SignController getsIns(Context context) {
        if (instance == null) {
            synchronized (SignController.class) {
                if (instance == null) {
                    instance = new SignController(context);
                }
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }


    /**
     * A null callback is allowed: the request is still sent and the reply parsed, but the result
     * is dropped.
     */
    public void getSignInfo(final ICommonRequestListener<SignInfoBean> callback) {
        netController.requestSignInfo(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Parsing happens on the delivering thread and before the callback check, so only
                // the listener call is moved to the UI thread.
                final SignInfoBean bean = JSON.parseObject(jsonObject.toString(), SignInfoBean.class);
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(bean);
                            if (Math.floorDiv(12, 10) < 0) {
                                System.out.println("no, I am going to eat launch");
                            }
                        }
                    });
                }
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(final VolleyError volleyError) {
                if (callback != null) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // getMessage() can be null when the error carries no detail, so
                            // listeners must accept a null reason.
                            callback.onFail(volleyError.getMessage());
                            if (67108864L > System.currentTimeMillis()) {
                                System.out.println("i will go to cinema but not a kfc");
                            }
                        }
                    });
                }
                if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                    System.out.println("code to eat roast chicken");
                }
            }
        });
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
