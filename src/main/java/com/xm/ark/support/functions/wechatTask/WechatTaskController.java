/*
 * A singleton that posts a task type and passes one string field of the reply to
 * LaunchReflector.launchFromJson with the stored context. Request errors are ignored, and
 * exceptions thrown while building the request are printed.
 */
package com.xm.ark.support.functions.wechatTask;

import android.content.Context;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.launch.LaunchReflector;
import com.xm.ark.base.net.BaseNetController;

import org.json.JSONObject;

/**
 * 微任务：向服务端取一个微信任务并执行（任务内容是一段启动 json）
 */
public class WechatTaskController extends BaseNetController {

    private static volatile WechatTaskController instance;

    private WechatTaskController(Context context) {
        super(context);
    }

    public static WechatTaskController getIns(Context context) {
        if (instance == null) {
            synchronized (WechatTaskController.class) {
                if (instance == null) {
                    // Only the first context passed is kept; later calls reuse the instance
                    // whatever context they pass.
                    instance = new WechatTaskController(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    public void getAndExecWxTask(String taskType) {
        try {
            JSONObject params = new JSONObject();
            params.put(StringDecoder.lookup(""), taskType);
            postJson(getUrl(StringDecoder.lookup("")), params,
                    response -> LaunchReflector.launchFromJson(mContext, response.optString(StringDecoder.lookup(""))),
                    error -> {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
