/*
 * Coin account requests made through a DeviceConfig client. Each reply JSONObject is turned back
 * into a string and parsed by fastjson into a UserInfoBean. It is then posted on the default
 * EventBus as UserEvent 2 before any callback runs. fetchUserInfo also posts event 1 before its
 * request and event 3 on error. subtractCoin posts 3 on error but has no callback, while addCoin
 * reports errors only to its callback.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.common.account.UserEvent;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import com.xm.ark.base.services.IUserService;

/**
 * 金币账户：向服务端取用户信息（金币、今日金币、余额），加减金币；
 * 结果以 UserEvent 广播（1 开始，2 成功并带 UserInfoBean，3 失败）
 */
public class CoinAccountManager {

    private static volatile CoinAccountManager instance;

    private final DeviceConfig client;

    private CoinAccountManager(Context context) {
        client = new DeviceConfig(context);
    }

    /**
     * Double-checked locking on a volatile field. The context is used only by the call that
     * creates the instance, and later context arguments are ignored.
     */
    public static CoinAccountManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CoinAccountManager.class) {
                if (instance == null) {
                    instance = new CoinAccountManager(context);
                }
            }
        }
        return instance;
    }

    /** 刷新用户信息，结果只走 UserEvent */
    public void refreshUserInfo() {
        fetchUserInfo(null);
    }

    public void fetchUserInfo(ICommonRequestListener<UserInfoBean> listener) {
        EventBus.getDefault().post(new UserEvent(1));
        client.post(StringDecoder.lookup(""), new JSONObject(), response -> {
            UserInfoBean userInfo = JSON.parseObject(response.toString(), UserInfoBean.class);
            EventBus.getDefault().post(new UserEvent(2, userInfo));
            if (listener != null) {
                listener.onSuccess(userInfo);
            }
        }, error -> {
            EventBus.getDefault().post(new UserEvent(3));
            if (listener != null) {
                listener.onFail(error.getMessage());
            }
        });
    }

    public void addCoin(int coin, int businessType, String desc, IUserService.IAddCoinCallback callback) {
        client.post(StringDecoder.lookup(""), coinParams(coin, businessType, desc), response -> {
            UserInfoBean userInfo = JSON.parseObject(response.toString(), UserInfoBean.class);
            EventBus.getDefault().post(new UserEvent(2, userInfo));
            if (callback != null) {
                callback.onSuccess(userInfo);
            }
        }, error -> {
            if (callback != null) {
                callback.onFail(error.getMessage());
            }
        });
    }

    public void subtractCoin(int coin, int businessType, String desc) {
        client.post(StringDecoder.lookup(""), coinParams(coin, businessType, desc), response ->
                EventBus.getDefault().post(new UserEvent(2, JSON.parseObject(response.toString(), UserInfoBean.class))),
                error -> EventBus.getDefault().post(new UserEvent(3)));
    }

    /**
     * Builds the body for addCoin and subtractCoin under three keys from StringDecoder.lookup. If
     * a put throws, the error is printed and the keys added so far are still sent.
     */
    private JSONObject coinParams(int coin, int businessType, String desc) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.lookup(""), coin);
            params.put(StringDecoder.lookup(""), businessType);
            params.put(StringDecoder.lookup(""), desc);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params;
    }
}
