/*
 * Keeps the account's login result and WeChat/Alipay bind flags, loading them from the server or
 * from an MMKV cache that is valid for 30 minutes and tied to the current device ID. getUserInfo
 * is the entry point: the first caller starts either a cache hit or a fetchLoginInfo request, and
 * later callers queue their listeners until applyLoginResult or onLoginError drains both queues. A
 * cache hit sets refreshPending, so a later flushPendingRefresh call fetches fresh data through
 * onRefreshResponse. Bind replies from the DeviceConfig client overwrite userResult and the
 * persisted ctime, while ctime and the bind timestamp are stored separately and survive restarts.
 */
package com.xm.ark.coin.controller;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.thread.ThreadUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

import unnamed.EventDispatcher;
import unnamed.AttributionManager;

// 管理用户的登录结果、微信/支付宝绑定状态以及相关时间戳，
// 并提供获取、刷新、绑定等接口
public class UserBindManager {
    // MMKV 存储标识
    private static final String bindStoreId = StringDecoder.lookup("");
    // MMKV 中存储 ctime 的 key
    private static final String ctimeKey = StringDecoder.lookup("");
    // MMKV 中存储绑定时间戳的 key
    private static final String bindTimeKey = StringDecoder.lookup("");
    // MMKV 中缓存登录信息的 key
    private static final String cachedResultKey = StringDecoder.lookup("");
    // MMKV 中缓存登录信息写入时间戳的 key
    private static final String refreshTimeKey = StringDecoder.lookup("");

    // 缓存的登录信息的有效时长
    private static final long REFRESH_TIME = 30 * 60 * 1000L;

    // 绑定相关的请求客户端
    private final DeviceConfig bindClient;

    // 使用了缓存的登录信息后，是否还需要向服务器重新请求
    private boolean refreshPending = false;
    // 等待登录信息的成功回调队列
    private final List<Response.Listener<WxUserLoginResult>> successListeners;
    // 等待登录信息的失败回调队列
    private final List<Response.ErrorListener> errorListeners;
    // 账号登录信息
    private WxUserLoginResult userResult;
    // 服务器返回的 ctime
    private long ctime;
    // 绑定时间戳
    private long bindTimestamp;
    // 微信是否绑定
    private boolean weixinBound;
    // 支付宝是否绑定
    private boolean aliBound;

    /**
     * Both timestamps are restored from storage here, so getBindTimestamp works before any login.
     * MMKV's decodeLong returns 0 when a key is absent, which the rest of the class reads as "not
     * set".
     */
    public UserBindManager(Context context) {
        bindClient = new DeviceConfig(context);
        successListeners = new CopyOnWriteArrayList<>();
        errorListeners = new CopyOnWriteArrayList<>();
        // 从 MMKV 中读取 ctime 和绑定时间戳
        MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
        ctime = mmkv.decodeLong(StringDecoder.lookup(""));
        bindTimestamp = mmkv.decodeLong(StringDecoder.lookup(""));
    }

    // 处理登录响应：更新用户信息，设置绑定状态，通知所有监听器
    private void applyLoginResult(WxUserLoginResult result, boolean fromCache) {
        // userResult is assigned even when null, so a null parse result clears any earlier login
        // and the next getUserInfo starts a new request. In that case neither the success
        // listeners nor the error listeners are called; the queued callers just get nothing.
        userResult = result;
        if (userResult != null) {
            AttributionManager.getInstance().onForegroundChanged(true);
            weixinBound = userResult.isBindWeixinFlag();
            aliBound = userResult.isBindAliFlag();
            // Cached data skips this block because loadCachedResult stamps it with the local
            // clock, and re-persisting it would also renew the cache write time, so the 30-minute
            // window would never expire.
            if (!fromCache) {
                // 更新当前服务器时间
                TimeCompat.updateCurrentTime(userResult.getCurrentTimeStamp());
                // 保存 ctime 信息
                saveCtime(userResult.getCtime());
                // 存入缓存
                persistUserResult(userResult);
            }
            EventDispatcher.getInstance().notifyRefresh();
            // 通知所有等待成功的监听器
            for (Response.Listener<WxUserLoginResult> successListener : successListeners) {
                if (successListener != null) {
                    successListener.onResponse(userResult);
                }
            }
        }
        // 清理所有监听器
        successListeners.clear();
        errorListeners.clear();
    }

    // 保存用户登录信息到本地缓存
    private void persistUserResult(WxUserLoginResult result) {
        // The device ID is stamped before serialization so that loadCachedResult can reject a
        // cache written on another device. The write runs on a worker thread, so the cache may not
        // be readable yet when this method returns.
        result.setDeviceId(AdSdkManager.getDeviceId(AdSdkManager.getApplication()));
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                MMKV mmkv = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
                // 缓存登录信息
                mmkv.encode(StringDecoder.lookup(""), JSON.toJSONString(result));
                // 缓存登录信息的写入时间戳
                mmkv.encode(StringDecoder.lookup(""), System.currentTimeMillis());
            }
        });
    }

    // 处理微信绑定成功响应
    private void onBindWxResponse(JSONObject response) {
        // 日志内容，实际不输出
        StringDecoder.lookup("");
        String logMessage = StringDecoder.lookup("") + response;
        // 解析用户信息 + 持久化缓存
        userResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        persistUserResult(userResult);
        // 持久化 ctime
        saveCtime(userResult.getCtime());
        // 标记绑定成功
        if (userResult != null && userResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
    }

    // 处理微信绑定成功的完整逻辑：更新状态、触发回调
    private void onBindWxSuccess(Response.Listener callback, JSONObject response) {
        StringDecoder.lookup("");
        String logMessage = StringDecoder.lookup("") + response;
        // 处理逻辑与 onBindWxResponse 相同，只是额外触发了回调
        userResult = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        persistUserResult(userResult);
        saveCtime(userResult.getCtime());
        if (userResult != null && userResult.isBindWeixinFlag()) {
            weixinBound = true;
        }
        // 触发回调
        if (callback != null) {
            callback.onResponse(userResult);
        }
    }

    // 持久化 ctime 到本地缓存
    private void saveCtime(long ctime) {
        // Zero means "no value", so a reply without ctime keeps the stored one instead of wiping
        // it.
        if (ctime == 0) {
            return;
        }
        this.ctime = ctime;
        MMKVUtils.mmkvWithID(bindStoreId).encode(ctimeKey, this.ctime);
    }

    // 绑定微信账号
    public void bindWeixin(String iconUrl, String nickName, String openId, String unionId) {
        // If WeChat is already bound, no request is sent and the caller gets no notification.
        if (weixinBound) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            return;
        }
        // Failures here are not passed back to the caller. Success goes through onBindWxResponse,
        // which updates the state but has no listener to notify.
        bindClient.bindWx(iconUrl, nickName, openId, unionId,
                response -> onBindWxResponse(response),
                error -> {
                    StringDecoder.lookup("");
                    String logMessage = StringDecoder.lookup("") + error.getMessage();
                });
    }

    // 获取用户信息（带缓存机制）
    public void getUserInfo(Response.Listener<WxUserLoginResult> successListener,
            Response.ErrorListener errorListener) {
        // 已有登录信息，直接返回
        if (userResult != null) {
            // The in-memory result has no expiry. Only refreshUserInfo or flushPendingRefresh
            // contact the server once it is set.
            if (successListener != null) {
                successListener.onResponse(userResult);
            }
            return;
        }
        // 两个监听队列都为空时，说明当前还没有进行中的请求
        if (successListeners.isEmpty() && errorListeners.isEmpty()) {
            // Listeners are queued before loading so that the drain in applyLoginResult reaches
            // them; on a cache hit this happens synchronously, before getUserInfo returns. If a
            // first caller passes two null listeners, the queues stay empty and the next caller
            // starts another request.
            if (successListener != null) {
                successListeners.add(successListener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            // 缓存的登录信息必须满足以下两个条件才可以使用：
            // (1) 缓存的登录信息不为 null
            // (2) 当前系统时间与缓存写入时间的差没有超过 REFRESH_TIME
            WxUserLoginResult cachedResult = loadCachedResult();
            long refreshTimestamp = MMKVUtils.mmkvWithID(bindStoreId).decodeLong(refreshTimeKey);
            // Example: cache written at 1,000,000 ms; at 2,799,999 the difference is 1,799,999 <
            // 1,800,000, so the cache is used; at 2,800,000 it is not. If no write time is stored,
            // it reads 0, the difference is huge, and the network path is taken.
            if (cachedResult != null &&
                    System.currentTimeMillis() - refreshTimestamp < REFRESH_TIME) {
                StringDecoder.lookup("");
                // Cached data may be stale, so this flag tells flushPendingRefresh to fetch the
                // server copy later.
                refreshPending = true;
                applyLoginResult(cachedResult, true);
            } else {
                // 网络请求获取当前账号的登录信息
                bindClient.fetchLoginInfo(
                        response -> onLoginResponse(response),
                        error -> onLoginError(error));
            }
        } else {
            // 已有请求进行中，缓存回调监听
            if (successListener != null) {
                // A request is already running, so this listener waits for its outcome rather than
                // starting a duplicate.
                successListeners.add(successListener);
            }
            if (errorListener != null) {
                errorListeners.add(errorListener);
            }
            StringDecoder.lookup("");
        }
    }

    // 刷新用户信息（强制网络请求）
    public void refreshUserInfo(Response.Listener<WxUserLoginResult> successListener,
            Response.ErrorListener errorListener) {
        // The parsed result goes only to the caller. userResult, the bind flags and the cache are
        // left unchanged.
        bindClient.fetchUserInfo(
                response -> {
                    if (successListener != null) {
                        successListener.onResponse(
                                JSON.parseObject(response.toString(), WxUserLoginResult.class));
                    }
                },
                error -> {
                    if (errorListener != null) {
                        StringDecoder.lookup("");
                        String logMessage = StringDecoder.lookup("") + error.getMessage();
                        errorListener.onErrorResponse(error);
                    }
                });
    }

    // 处理登录错误：尝试使用缓存
    private void onLoginError(VolleyError error) {
        // On a network failure the cache is used whatever its age. Only the device-ID check in
        // loadCachedResult applies, and refreshPending is not set on this path.
        WxUserLoginResult cachedResult = loadCachedResult();
        if (cachedResult != null) {
            applyLoginResult(cachedResult, true);
        } else {
            // This is the counterpart of the true call in applyLoginResult and is reached only
            // when no data at all could be obtained.
            AttributionManager.getInstance().onForegroundChanged(false);
            for (Response.ErrorListener errorListener : errorListeners) {
                if (errorListener != null) {
                    errorListener.onErrorResponse(error);
                }
            }
        }
        // 重置所有监听队列
        successListeners.clear();
        errorListeners.clear();
    }

    // 处理登录响应
    private void onLoginResponse(JSONObject response) {
        // A null parse result still reaches applyLoginResult, which then clears userResult.
        WxUserLoginResult result = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        applyLoginResult(result, false);
    }

    // 从缓存加载用户登录信息，设备 ID 不一致时不使用
    private WxUserLoginResult loadCachedResult() {
        try {
            // A missing entry, bad JSON or any other exception produces null, which callers treat
            // as "no cache".
            String cachedResultJson = MMKVUtils.mmkvWithID(bindStoreId).decodeString(cachedResultKey);
            if (!TextUtils.isEmpty(cachedResultJson)) {
                WxUserLoginResult cachedResult = JSON.parseObject(cachedResultJson, WxUserLoginResult.class);
                // A cache entry with no stored device ID is accepted; only a non-empty ID that
                // differs from the current one rejects it.
                if (!TextUtils.isEmpty(cachedResult.getDeviceId())
                        && !cachedResult.getDeviceId()
                                .equals(AdSdkManager.getDeviceId(AdSdkManager.getApplication()))) {
                    return null;
                }
                // The server time saved with the entry is replaced by the local clock, so stale
                // server time is not handed on as current.
                cachedResult.setCurrentTimeStamp(System.currentTimeMillis());
                return cachedResult;
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    // 查询支付宝用户信息，需要已有登录信息
    public void queryAliUser(String aliUserId, Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) {
        // Without a login the request is refused at once, and the error listener is called
        // synchronously.
        if (userResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.lookup("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.lookup(""), aliUserId);
        // This sends the same parameters and request as fetchAliUser.
        bindClient.postRequest(params, successListener, errorListener);
    }

    // 以支付宝用户参数发起请求，需要已有登录信息
    public void fetchAliUser(String aliUserId, Response.Listener<JSONObject> successListener,
            Response.ErrorListener errorListener) {
        if (userResult == null) {
            errorListener.onErrorResponse(new VolleyError(StringDecoder.lookup("")));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.lookup(""), aliUserId);
        bindClient.postRequest(params, successListener, errorListener);
    }

    // 获取支付宝绑定状态
    public boolean isAliBound() {
        return aliBound;
    }

    // 获取绑定时间戳，未设置时返回 ctime
    public long getBindTimestamp() {
        // Example: with bindTimestamp 0 and ctime 5000, the method returns 5000; once a nonzero
        // bind time is set, that value wins.
        if (bindTimestamp > 0) {
            return bindTimestamp;
        }
        return ctime;
    }

    // 设置绑定时间戳
    public void setBindTimestamp(long timestamp) {
        // As in saveCtime, zero is ignored so the stored value is not wiped.
        if (timestamp == 0) {
            return;
        }
        bindTimestamp = timestamp;
        MMKVUtils.mmkvWithID(bindStoreId).encode(bindTimeKey, bindTimestamp);
    }

    // 处理刷新响应
    private void onRefreshResponse(JSONObject response) {
        // Unlike applyLoginResult, this path does not persist the result, save ctime, fire the
        // refresh event or notify listeners.
        WxUserLoginResult result = JSON.parseObject(response.toString(), WxUserLoginResult.class);
        if (result != null) {
            StringDecoder.lookup("");
            String logMessage = StringDecoder.lookup("") + result.toString();
            userResult = result;
            weixinBound = result.isBindWeixinFlag();
            aliBound = userResult.isBindAliFlag();
            // 更新当前服务器时间
            TimeCompat.updateCurrentTime(userResult.getCurrentTimeStamp());
        }
    }

    // 如果当前需要重新向服务器请求登录信息，直接执行
    public void flushPendingRefresh() {
        // The flag is cleared before the request, and errors are ignored, so a failed refresh is
        // not retried until another cache hit sets the flag again.
        if (refreshPending) {
            refreshPending = false;
            bindClient.fetchLoginInfo(
                    response -> onRefreshResponse(response),
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // 忽略错误
                        }
                    });
        }
    }

    // 判断微信是否绑定
    public boolean isWeixinBound() {
        return weixinBound;
    }

    // 设置用户支付宝ID
    public void setAliUserId(String aliUserId) {
        // Only the in-memory object changes. The cache is not rewritten, so a later cache load
        // shows the earlier Alipay state.
        if (!TextUtils.isEmpty(aliUserId) && userResult != null) {
            userResult.setAliUserId(aliUserId);
            userResult.setBindAliFlag(true);
            aliBound = true;
        }
    }

    // 获取 ctime
    public long getCtime() {
        return ctime;
    }

    // 获取用户登录结果
    public WxUserLoginResult getUserResult() {
        return userResult;
    }

    // 绑定微信账号， 入参是微信登陆后的信息
    public void bindWx(WxLoginResult result,
            Response.Listener<WxUserLoginResult> successListener, Response.ErrorListener errorListener) {
        // A missing login payload fails synchronously without any network call.
        if (result == null) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(StringDecoder.lookup("")));
            }
            return;
        }
        WxLoginResult.UserInfo userInfo = result.getUserInfo();
        // Missing user info sends an empty nickname and icon rather than failing.
        String nickname = userInfo != null ? userInfo.getNickName() : "";
        String headImg = userInfo != null ? userInfo.getIconUrl() : "";
        // Unlike bindWeixin, there is no weixinBound check here, so the request is always sent.
        bindClient.bindWx(
                headImg,
                nickname,
                result.getOpenId(),
                result.getUnionId(),
                response -> onBindWxSuccess(successListener, response),
                error -> {
                    StringDecoder.lookup("");
                    String logMessage = StringDecoder.lookup("") + error.getMessage();
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                });
    }
}
