/*
 * A lazily created singleton bound to the application. getConfig posts an empty JSON body, parses
 * the reply into JindouFloatConfig with fastjson, stores its coin value and then passes the config
 * to the listener. getCoin returns the stored value, which is 0 until a config arrives.
 */
package com.xm.ark.support.functions.jindou_pendant.controller;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;

import org.json.JSONObject;

/**
 * 金豆挂件：向服务端取挂件配置，记下每次点击奖励的金豆
 */
public class JindouFloatController extends BaseNetController {

    private static volatile JindouFloatController instance;

    private int coin;

    private JindouFloatController() {
        super(AdSdkManager.getApplication());
    }

    public static JindouFloatController getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (JindouFloatController.class) {
                if (instance == null) {
                    instance = new JindouFloatController();
                }
            }
        }
        return instance;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    public int getCoin() {
        return coin;
    }

    public void getConfig(ICommonRequestListener<JindouFloatConfig> listener) {
        postJson(getUrl(StringDecoder.lookup("")), new JSONObject(), response -> {
            JindouFloatConfig config = JSON.parseObject(response.toString(), JindouFloatConfig.class);
            // coin is updated before the listener runs, so the listener can already read the new
            // value through getCoin.
            coin = config.getCoin();
            listener.onSuccess(config);
        }, error -> listener.onFail(error.getMessage()));
    }
}
