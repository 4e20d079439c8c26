/*
 * Turns two reward-doubling actions into network calls and reports their progress on the default
 * EventBus. A lazily created singleton holds the application context and one
 * WinningDialogNetController. Each public method posts a start event, hands its arguments to that
 * net controller, and posts a success or failure event from the Volley callbacks. Wheel requests
 * use WheelEvent codes 10, 12 and 11, and third-party requests use ThirdPartyDataEvent codes 0, 1
 * and 2.
 */
package com.xm.ark.support.functions.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.xm.ark.base.common.events.ThirdPartyDataEvent;
import com.xm.ark.base.common.events.WheelEvent;
import com.xm.ark.base.net.NetErrorHandler;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WinningDialogController {

    /**
     * Volatile so that the double-checked locking in getIns publishes a fully built instance to
     * other threads.
     */
    private static volatile WinningDialogController instance;
    private Context appContext;
    private final WinningDialogNetController netController;

    private WinningDialogController(Context context) {
        // The application context is kept instead of the caller's, so the singleton does not hold
        // on to an Activity.
        appContext = context.getApplicationContext();
        netController = new WinningDialogNetController(appContext);
    }

    /**
     * Only the first call's context builds the instance, and the contexts of later calls are
     * ignored.
     */
    public static WinningDialogController getIns(Context context) {
        if (instance == null) {
            synchronized (WinningDialogController.class) {
                if (instance == null) {
                    instance = new WinningDialogController(context);
                }
            }
        }
        return instance;
    }


    /**
     * Only the wheel request uses this: NetErrorHandler handles the error first, and then
     * WheelEvent 11 tells listeners the request failed.
     */
    private void handleError(VolleyError volleyError) {
        NetErrorHandler.handleNetError(appContext, volleyError);
        EventBus.getDefault().post(new WheelEvent(11));
    }


    /**
     * 翻倍领取
     */
    public void requestWheelCoinDouble(long coinId, int multiple, int category) {
        // This is posted before the request is sent, so listeners see it before either callback
        // runs.
        EventBus.getDefault().post(new WheelEvent(10));
        netController.requestWheelCoinDouble(coinId, multiple, category, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                EventBus.getDefault().post(new WheelEvent(12));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                handleError(volleyError);
            }
        });
    }


    /**
     * 第三方二倍奖励发放
     */
    public void thirdPartyDouble(String taskCode) {
        EventBus.getDefault().post(new ThirdPartyDataEvent(0));
        netController.requestThirdPartyDouble(taskCode, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                EventBus.getDefault().post(new ThirdPartyDataEvent(1,
                        null));
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Unlike the wheel path, a failure here skips NetErrorHandler and only posts an
                // event.
                EventBus.getDefault().post(new ThirdPartyDataEvent(2));
            }
        });
    }
}
