/*
 * Sends withdrawal requests as JSON POST calls through a fluent builder. Each request starts with
 * newRequest(), which creates a fresh builder and an empty params object. Calls to param, success
 * and fail then fill in that request. One of withdraw, withdrawTasks or customizeWithdrawApply
 * builds and sends it, then clears the builder and params, so the next request needs newRequest()
 * again. Network errors reach the fail listener as a WithdrawError with code 11.
 */
package com.xm.ark.support.functions.withdraw.controller;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetRequest;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.encode.AESUtils;
import com.xm.ark.support.functions.withdraw.ResultListener;
import com.xm.ark.support.functions.withdraw.data.WithdrawError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外置提现网络请求
 */
public class WithdrawOutsideController extends BaseNetController implements IWithdraw {

    /**
     * Callbacks read these fields when a response arrives, not when they are registered, so a
     * later success or fail call also redirects responses still in flight.
     */
    private ResultListener<JSONObject> successListener;
    private ResultListener<WithdrawError> failListener;

    /**
     * Non-null only between newRequest() and the next send; every method that uses it checks it
     * first through ensureNotNull.
     */
    private NetRequest.NetRequestBuilder requestBuilder;
    private JSONObject params;

    public WithdrawOutsideController(Context context) {
        super(context);
    }

    /**
     * A null here means newRequest() was never called or its request was already sent, so the
     * caller gets a NullPointerException instead of a silent no-op.
     */
    private void ensureNotNull(@Nullable Object object) {
        if (object == null) {
            throw new NullPointerException(StringDecoder.lookup(""));
        }
    }

    /**
     * Nulling both fields after sending makes each newRequest() good for exactly one request;
     * sending again without it throws from ensureNotNull.
     */
    private void doRequest(String url) {
        NetRequest netRequest = requestBuilder
                .Method(Request.Method.POST)
                .Url(url)
                .Json(params)
                .build();
        netRequest.request();

        requestBuilder = null;
        params = null;
    }

    @Override
    public WithdrawOutsideController fail(ResultListener<WithdrawError> listener) {
        // A null listener returns before touching the builder, so no error callback is registered
        // for it.
        if (listener == null) {
            return this;
        }
        ensureNotNull(requestBuilder);
        failListener = listener;
        requestBuilder.Fail(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (failListener != null) {
                    // The Volley message may be null, so the WithdrawError message may be null
                    // too.
                    failListener.onResult(
                            new WithdrawError(
                                    11, error.getMessage()));
                }
            }
        });
        return this;
    }

    @Override
    protected String getFunName() {
        return StringDecoder.lookup("");
    }

    @Override
    protected String getNewUrl(String subUrl) {
        return NetSeverUtils.getUrl(NetSeverUtils.getHostCommerceNew(), getFunName(), subUrl);
    }

    @Override
    public WithdrawOutsideController newRequest() {
        // Must come before param, success, fail or any send, and it discards any builder left
        // unsent.
        requestBuilder = requestBuilder();
        params = new JSONObject();
        return this;
    }

    public WithdrawOutsideController param(String key, Object value) {
        // JSONObject.put replaces the value of a key that is already present.
        ensureNotNull(params);
        try {
            params.put(key, value);
        } catch (JSONException e) {
            StringDecoder.lookup("");
        }
        return this;
    }

    @Override
    public WithdrawOutsideController success(ResultListener<JSONObject> listener) {
        if (listener == null) {
            return this;
        }
        ensureNotNull(requestBuilder);
        successListener = listener;
        requestBuilder.Success(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject object) {
                if (successListener != null) {
                    successListener.onResult(object);
                }
            }
        });
        return this;
    }

    @Override
    public void withdraw() {
        // withdraw and withdrawTasks differ only in sub path; both send just what param() added.
        ensureNotNull(requestBuilder);
        doRequest(getNewUrl(StringDecoder.lookup("")));
    }

    @Override
    public void withdrawTasks() {
        ensureNotNull(requestBuilder);
        doRequest(getNewUrl(StringDecoder.lookup("")));
    }

    @Override
    public void customizeWithdrawApply(String packageName, int orderAmount, double extractAmount, int completionQuotaOrder) {
        ensureNotNull(requestBuilder);
        String url = getNewUrl(StringDecoder.lookup(""));
        try {
            JSONObject json = new JSONObject();
            // The amounts go into a separate object that is AES-encrypted and stored under one
            // key, next to any fields already added through param().
            json.put(StringDecoder.lookup(""), orderAmount);
            json.put(StringDecoder.lookup(""), extractAmount);
            json.put(StringDecoder.lookup(""), completionQuotaOrder);
            // A null or empty package name leaves that field out of the encrypted payload.
            if (!TextUtils.isEmpty(packageName)) {
                json.put(StringDecoder.lookup(""), packageName);
            }
            String jsonAES = AESUtils.encrypt(json.toString());
            params.put(StringDecoder.lookup(""), jsonAES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        doRequest(url);
    }

    @Override
    public void customizeWithdrawApply(int orderAmount, double extractAmount, int completionQuotaOrder) {
        // Passes a null package name, so the field is omitted.
        customizeWithdrawApply(null, orderAmount, extractAmount, completionQuotaOrder);
    }

}
