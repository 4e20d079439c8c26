/*
 * A network controller that POSTs a JSON body to getUrl(funName) through the inherited postJson,
 * taking each endpoint name from StringDecoder.lookup. The named methods only build the body:
 * bindWx puts four values, fetchLoginInfo and fetchUserInfo send an empty object, and postRequest
 * sends the caller's map.
 */
package com.xm.ark.coin.controller;

import android.content.Context;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号接口：按设备登录信息、用户信息、绑定微信，以及带参数的通用请求
 */
public class DeviceConfig extends BaseNetController {

    public DeviceConfig(Context context) {
        super(context);
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    public void bindWx(String iconUrl, String nickName, String openId, String unionId,
                       Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringDecoder.lookup(""), iconUrl);
            params.put(StringDecoder.lookup(""), nickName);
            params.put(StringDecoder.lookup(""), openId);
            params.put(StringDecoder.lookup(""), unionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(StringDecoder.lookup(""), params, success, fail);
    }

    public void fetchLoginInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(StringDecoder.lookup(""), new JSONObject(), success, fail);
    }

    public void fetchUserInfo(Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        post(StringDecoder.lookup(""), new JSONObject(), success, fail);
    }

    public void postRequest(Map<String, String> params, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        // JSONObject(Map) copies the entries, so later changes to params do not reach the request.
        post(StringDecoder.lookup(""), new JSONObject(params), success, fail);
    }

    /**
     * Package-private so CoinAccountManager, in the same package, can reach any endpoint through
     * this client.
     */
    void post(String funName, JSONObject params, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        postJson(getUrl(funName), params, success, fail);
    }
}
