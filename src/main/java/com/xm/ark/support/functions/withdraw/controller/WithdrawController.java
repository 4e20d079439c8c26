/*
 * Starts a withdrawal for the current SDK user and reports its progress to subscribers. One
 * process-wide instance holds the application context and a WithdrawNetController. withdraw()
 * posts WithdrawEvent states on the EventBus: one before the request, one with the parsed result
 * on success, and one on failure.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.common.events.WithdrawEvent;
import com.xm.ark.base.net.NetErrorHandler;
import com.xm.ark.base.utils.toast.ToastUtils;
import com.xm.ark.support.functions.withdraw.data.WithdrawBean;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WithdrawController {

    /**
     * Declared volatile so that the double-checked lock in getIns hands other threads a fully
     * built instance.
     */
    private static volatile WithdrawController instance;
    private Context context;
    private WithdrawNetController netController;


    private WithdrawController(Context context) {
        // Only the application context is kept, so this static singleton does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        netController = new WithdrawNetController(context.getApplicationContext());
    }

    /**
     * The context argument matters only on the first call. Later calls return the existing
     * instance and ignore the context they pass.
     */
    public static WithdrawController getIns(Context context){
        if (instance == null) {
            synchronized (WithdrawNetController.class) {
                if (instance == null) {
                    instance = new WithdrawController(context);
                }
            }
        }
        return instance;
    }


    public void withdraw() {
        String userIdentify = AdSdkManager.getUserIdentify();
        // State 1 is posted before the request is sent, so listeners see the start before any
        // result arrives.
        EventBus.getDefault().post(new WithdrawEvent(1));
        netController.withDraw(userIdentify, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The whole response is mapped onto WithdrawBean, which is sent with state 2. A
                // toast appears only when the bean has a non-empty message.
                WithdrawBean withdrawBean = JSON.parseObject(response.toString(), WithdrawBean.class);
                EventBus.getDefault().post(new WithdrawEvent(2, withdrawBean));
                if (!TextUtils.isEmpty(withdrawBean.getMsg())){
                    ToastUtils.makeText(context, withdrawBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors go to the shared network error handler first, and then state 3 is posted.
                NetErrorHandler.handleNetError(context, error);
                EventBus.getDefault().post(new WithdrawEvent(3));
            }
        });

    }
}
