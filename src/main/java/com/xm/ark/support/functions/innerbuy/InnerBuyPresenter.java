/*
 * Implements the in-app purchase functions. It caches a global user ID, a bound phone, a last sync
 * time and a header signature in an MMKV store, and turns InnerBuyModel's Volley callbacks into
 * results for the caller's listeners. Order and subscription calls ask the model to create an
 * order and store any user ID the server returns through saveGlobalUserId. They then decrypt the
 * returned payment string with AESUtils and hand it to the payment service for the chosen channel.
 * getGlobalUser drops the cache once the signature saved with it no longer matches the current
 * header values. Order, subscription and history requests send whatever setUserId last stored,
 * which is null if it was never called.
 */
package com.xm.ark.support.functions.innerbuy;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.beans.ali.IAliPayCallBack;
import com.xm.ark.base.beans.wx.IWXPayCallBack;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.services.IAliSdkService;
import com.xm.ark.base.services.IModuleSceneAdService;
import com.xm.ark.base.services.IWeChatService;
import com.xm.ark.base.services.ModuleService;
import com.xm.ark.base.services.function.FunctionInnerBuy;
import com.xm.ark.base.services.function.common.CallBackErrorListener;
import com.xm.ark.base.services.function.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;
import com.xm.ark.base.utils.MMKVUtils;
import com.xm.ark.base.utils.TimeCompat;
import com.xm.ark.base.utils.device.AppUtils;
import com.xm.ark.encode.AESUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance loads the cached values once in its constructor, and from then on the response
 * handlers update the fields and the MMKV store together.
 */
public class InnerBuyPresenter implements FunctionInnerBuy {

    /**
     * ID of the MMKV store that saveGlobalUserId writes to and clearCache empties.
     */
    private final static String storeId = StringDecoder.lookup("");
    /**
     * 最后一次同步的全局用户ID的缓存key
     */
    private final static String userIdKey = StringDecoder.lookup("");
    private final static String phoneKey = StringDecoder.lookup("");
    private final static String queryUserIdTimeKey = StringDecoder.lookup("");
    /**
     * Key under which saveGlobalUserId stores the header signature next to the user ID.
     */
    private final static String signKey = StringDecoder.lookup("");

    /**
     * Performs the network requests; results come back only through the Volley listeners passed to
     * it.
     */
    private InnerBuyModel model;
    Application application;
    // 云端同步的全局用户ID
    private long globalUserId;
    // 上一次与服务端进行全局用户同步的时间
    private long lastQueryTime;
    /**
     * An empty string means no phone is bound, and only then does bindPhoneToGlobalUser contact
     * the server.
     */
    private String phone;
    /**
     * 当前本地全局用户ID所对应的签名信息
     */
    private String savedHeaderSign;
    /**
     * Caller-supplied and never persisted, so it has to be set again for each new presenter.
     */
    private String userId;

    /**
     * Missing keys give 0 for the ID and the query time and "" for the phone, while the signature
     * can be null, which getGlobalUser treats like an empty string and so skips its header check.
     */
    public InnerBuyPresenter(Application application) {
        this.application = application;
        this.model = new InnerBuyModel(application);
        MMKV kv = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
        this.globalUserId = kv.decodeLong(StringDecoder.lookup(""), 0);
        this.lastQueryTime = kv.decodeLong(StringDecoder.lookup(""));
        this.phone = kv.decodeString(StringDecoder.lookup(""), "");
        this.savedHeaderSign = kv.decodeString(StringDecoder.lookup(""));
    }

    /**
     * A JSONException is only logged, so the event is still sent with the fields put before it.
     * Success callbacks report code 200 with an empty message.
     */
    final void trackOrderEvent(String orderId, int payChannel, int resultCode, String msg) {
        JSONObject eventData = new JSONObject();
        try {
            eventData.put(StringDecoder.lookup(""), orderId);
            eventData.put(StringDecoder.lookup(""), payChannel);
            eventData.put(StringDecoder.lookup(""), resultCode);
            eventData.put(StringDecoder.lookup(""), msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ModuleService.getService(IModuleSceneAdService.class)
                .trackEvent(StringDecoder.lookup(""), eventData);
    }

    /**
     * Concatenates one field of the common header JSON, the product ID and the network mode into a
     * signature string, so a change in any one of the three makes it differ from the stored copy.
     */
    private String buildHeaderParams() {
        return NetSeverUtils.getPheadJson(application).optString(StringDecoder.lookup("")) + AdSdkManager.getPrdid() + AdSdkManager.getSceneParams().getNetMode();
    }

    /**
     * Stores the ID together with a fresh signature, so the next getGlobalUser finds them
     * matching. A response without the ID field gives 0 from optLong, and that 0 is stored as is.
     */
    final void saveGlobalUserId(long userId) {
        this.globalUserId = userId;
        MMKV kv = MMKVUtils.mmkvWithID(storeId);
        kv.encode(userIdKey, userId);
        this.savedHeaderSign = buildHeaderParams();
        kv.encode(signKey, savedHeaderSign);
    }

    /**
     * clearAll removes every key in this store; callers must reset the in-memory fields
     * themselves.
     */
    private void clearCache() {
        MMKV kv = MMKVUtils.mmkvWithID(storeId);
        kv.clearAll();
    }

    @Override
    public void bindPhoneToGlobalUser(final String phone, final CallBackListener<String> successListener, final CallBackErrorListener errorListener) {
        // An empty phone is rejected with -1 before any local or server check.
        if (TextUtils.isEmpty(phone)) {
            if (errorListener != null) {
                errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
            }
            return;
        }
        // 本地已存储绑定的手机号时，只比对是否与传入的号码一致
        if (!TextUtils.isEmpty(this.phone)) {
            // A matching phone succeeds without a request, while a different one fails with code
            // 2, the same code the server's status 2 maps to.
            if (this.phone.equals(phone)) {
                successListener.onSuccess(StringDecoder.lookup(""));
            } else {
                errorListener.onError(new CommonResp(2, StringDecoder.lookup("")));
            }
            return;
        }
        // Reached only while no phone is stored locally.
        model.bindPhoneToGlobalUser(phone, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                int status = response.optInt(StringDecoder.lookup(""));
                // Status 1 is success, 2 and 3 are passed on as error codes, and any other value
                // fails with 0. A missing field also fails with 0, because optInt gives 0 for it.
                switch (status) {
                    case 1:
                        // The field is set as well as persisted, so later calls in this process
                        // take the local comparison branch.
                        InnerBuyPresenter.this.phone = phone;
                        MMKVUtils.mmkvWithID(StringDecoder.lookup("")).encode(StringDecoder.lookup(""), phone);
                        successListener.onSuccess(StringDecoder.lookup(""));
                        break;
                    case 2:
                        errorListener.onError(new CommonResp(2, StringDecoder.lookup("")));
                        break;
                    case 3:
                        errorListener.onError(new CommonResp(3, StringDecoder.lookup("")));
                        break;
                    default:
                        errorListener.onError(new CommonResp(0, StringDecoder.lookup("")));
                        break;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures become code 500 carrying the Volley message, which may be null.
                errorListener.onError(new CommonResp(500, error.getMessage()));
            }
        });
    }

    @Override
    public void getGlobalUser(final CallBackListener<GlobalUser> resultListener) {
        // 1. 检查是否存在未清除的缓存
        if (!TextUtils.isEmpty(savedHeaderSign)) {
            /*
             * 1.1 判断缓存存入时候的Header是否与当前一致，不一致则清除缓存
             */
            if (!buildHeaderParams().equals(savedHeaderSign)) {
                // The fields are reset so that steps 2 and 3 cannot return stale values.
                // savedHeaderSign keeps the old value, so this comparison and clear repeat on each
                // call until a new signature is saved.
                clearCache();
                this.globalUserId = 0;
                this.phone = "";
                this.lastQueryTime = 0;
            }
        }
        // 2.若本地已存在有效非默认的globalUserId，则直接使用
        if (globalUserId > 0) {
            GlobalUser user = new GlobalUser();
            user.setUserId(globalUserId);
            user.setPhone(phone);
            resultListener.onSuccess(user);
            return;
        }
        // 3. 检查当天是否已经同步过该用户信息，是则直接返回
        if (lastQueryTime > 0 && TimeCompat.isSameDay(System.currentTimeMillis(), lastQueryTime)) {
            // Here globalUserId is not positive, so the result carries that value with the cached
            // phone. For example, a query stored at 09:00 is reused for a call at 18:00 the same
            // day, but a call the next day goes to the server.
            GlobalUser user = new GlobalUser();
            user.setUserId(globalUserId);
            user.setPhone(phone);
            resultListener.onSuccess(user);
            return;
        }
        // 4. 查询服务器是否存在该用户信息
        model.getGlobalUser(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                String queryPhone = response.optString(StringDecoder.lookup(""));
                long queryUserId = response.optLong(StringDecoder.lookup(""));
                final GlobalUser result = new GlobalUser();
                // A phone equal to this looked-up sentinel string is treated as no phone and
                // becomes "".
                if (StringDecoder.lookup("")
                        .equals(queryPhone)) {
                    queryPhone = "";
                }
                result.setUserId(queryUserId);
                result.setPhone(queryPhone);
                // Fields, store and signature are written together, so the next call passes the
                // header check. It then returns from step 2 if the ID is positive, or from step 3
                // the same day if not.
                globalUserId = queryUserId;
                phone = queryPhone;
                lastQueryTime = System.currentTimeMillis();
                MMKV kv = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
                kv.encode(StringDecoder.lookup(""), queryUserId);
                kv.encode(StringDecoder.lookup(""), queryPhone);
                kv.encode(StringDecoder.lookup(""), lastQueryTime);
                savedHeaderSign = buildHeaderParams();
                kv.encode(StringDecoder.lookup(""), savedHeaderSign);
                resultListener.onSuccess(result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network errors are reported through onSuccess with ID 0 and an empty phone, and
                // the caller cannot tell them from "no user". lastQueryTime is left unchanged, so
                // the next call retries the request.
                GlobalUser user = new GlobalUser();
                user.setUserId(0);
                user.setPhone("");
                resultListener.onSuccess(user);
            }
        });


    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public void orderWithCommodity(OrderConfig orderConfig, final CallBackListener<OrderResult> resultListener, final CallBackErrorListener errorListener) {
        // Uses the current top activity and channel 1.
        orderWithCommodity(ActivityUtils.getTopActivity(), 1, orderConfig, resultListener, errorListener);
    }

    @Override
    public void queryCommodityList(String type, final CallBackListener<JSONArray> resultListener, final CallBackErrorListener errorListener) {
        // type may be null when this is called through the one-argument overload.
        model.queryCommodityList(type, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray commodities = response.optJSONArray(StringDecoder.lookup(""));
                // A response without the array fails with -1 rather than returning an empty list.
                if (commodities != null) {
                    resultListener.onSuccess(commodities);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    @Override
    public void queryOrderHistoryList(final CallBackListener<JSONArray> resultListener, final CallBackErrorListener errorListener) {
        // Sends the userId field as it stands, which may be null.
        model.queryOrderHistoryList(userId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                JSONArray ordes = response.optJSONArray(StringDecoder.lookup(""));
                if (ordes != null) {
                    resultListener.onSuccess(ordes);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    @Override
    public void queryOrderStatus(String orderId, final CallBackListener<OrderStatus> resultListener, final CallBackErrorListener errorListener) {
        model.queryOrderStatus(orderId, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // fastjson maps the whole response body onto OrderStatus; the null check routes a
                // null parse result to the -1 error.
                OrderStatus orderStatus = JSON.parseObject(response.toString(), OrderStatus.class);
                if (orderStatus != null) {
                    resultListener.onSuccess(orderStatus);
                } else {
                    errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    @Override
    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void subscribeCommodityByAlipay(OrderConfig orderConfig, final CallBackListener<OrderResult> resultListener, final CallBackErrorListener errorListener) {
        // Fails with -1 before contacting the server when the app with the looked-up package name
        // is not installed.
        if (!AppUtils.isAppInstall(application, StringDecoder.lookup(""))) {
            errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
            return;
        }

        // Passes channel 2, the same value orderWithCommodity uses for the Ali SDK branch.
        model.subscribeWithCommodity(userId, orderConfig.getCommodityID(), 2, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (response == null) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                } else {
                    String payOrder = response.optString(StringDecoder.lookup(""));
                    final String orderId = response.optString(StringDecoder.lookup(""));
                    long newUserId = response.optLong(StringDecoder.lookup(""));
                    // Saved before decryption, so the ID is kept even if the following steps
                    // throw.
                    saveGlobalUserId(newUserId);
                    String payOrderdecrypt = null;
                    try {
                        payOrderdecrypt = AESUtils.decrypt(payOrder);
                        // Success is reported as soon as subscribe returns, with no payment
                        // callback, so onSuccess here means the order was handed over, not that
                        // payment completed.
                        ModuleService.getService(IAliSdkService.class).subscribe(AdSdkManager.getApplication(),payOrderdecrypt);
                        OrderResult result = new OrderResult();
                        result.setOrderId(orderId);
                        resultListener.onSuccess(result);
                    } catch (Exception e) {
                        // Any exception from decryption or the service call becomes a -1 error.
                        e.printStackTrace();
                        errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });

    }

    @Override
    public void orderWithCommodity(final Activity context, int payChannel, OrderConfig orderConfig, final CallBackListener<OrderResult> resultListener, final CallBackErrorListener errorListener) {
        // 只支持渠道 0、1、2，其中 0 按 1（微信）处理
        if ((payChannel != 0) && (payChannel != 1) && (payChannel != 2)) {
            errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
            return;
        }

        // Channel 0 is validated above and then sent to the server and used for tracking as 1.
        if (payChannel == 0) {
            payChannel = 1;
        }
        // A final copy is needed because payChannel is reassigned and cannot be captured by the
        // anonymous classes below.
        final int pC = payChannel;
        model.orderWithCommodity(userId, orderConfig.getCommodityID(), payChannel, orderConfig.getCommodityNum(), new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(final JSONObject response) {
                if (response == null) {
                    errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                } else {
                    final String orderId = response.optString(StringDecoder.lookup(""));
                    String payOrderEnc = response.optString(StringDecoder.lookup(""));
                    // 返回了用户ID时保存到本地
                    long newUserId = response.optLong(StringDecoder.lookup(""));
                    // Stored before decryption, so a later failure still leaves the returned ID
                    // cached, or 0 if the field was absent.
                    saveGlobalUserId(newUserId);
                    try {
                        // pC can only be 1 or 2 here, so exactly one branch runs. The Ali service
                        // receives the calling activity, while the WeChat service receives the
                        // application.
                        String payOrder = AESUtils.decrypt(payOrderEnc);
                        if (pC == 2) {
                            ModuleService.getService(IAliSdkService.class)
                                    .pay(context, payOrder, orderId, new IAliPayCallBack() {
                                        @Override
                                        public void payFail(int code, String errorMsg) {
                                            // The caller is notified first, then the
                                            // payment-callback event is tracked with the SDK's own
                                            // code and message.
                                            errorListener.onError(new CommonResp(code, errorMsg));

                                            // 支付回调埋点统计
                                            trackOrderEvent(orderId, pC, code, errorMsg);
                                        }

                                        @Override
                                        public void paySuccess() {
                                            // Success is reported only from the payment SDK
                                            // callback, unlike the subscription path, and is
                                            // tracked with code 200.
                                            final OrderResult result = new OrderResult();
                                            result.setOrderId(orderId);
                                            resultListener.onSuccess(result);
                                            // 支付回调埋点统计
                                            trackOrderEvent(orderId, pC, 200, "");
                                        }
                                    });
                        } else if (pC == 1) {
                            ModuleService.getService(IWeChatService.class).pay(application, payOrder, new IWXPayCallBack() {
                                @Override
                                public void payFail(int code, String errorMsg) {
                                    // The error goes to the caller before the tracking event, as
                                    // in the Ali branch.
                                    errorListener.onError(new CommonResp(code, errorMsg));
                                    // 支付回调埋点统计
                                    trackOrderEvent(orderId, pC, code, errorMsg);
                                }

                                @Override
                                public void paySuccess() {
                                    final OrderResult result = new OrderResult();
                                    result.setOrderId(orderId);
                                    resultListener.onSuccess(result);
                                    // 支付回调埋点统计
                                    trackOrderEvent(orderId, pC, 200, "");
                                }
                            });
                        }
                    } catch (Exception e) {
                        // Decryption or dispatch failures end with -1 and no tracking event, since
                        // no payment callback ever runs.
                        errorListener.onError(new CommonResp(-1, StringDecoder.lookup("")));
                    }

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Order-creation network errors are converted by CommonResp.dealByVolleyError, not
                // the fixed 500 used by phone binding.
                errorListener.onError(CommonResp.dealByVolleyError(error));
            }
        });
    }

    @Override
    public void queryCommodityList(final CallBackListener<JSONArray> resultListener, final CallBackErrorListener errorListener) {
        // A null type is passed through to the model as the commodity filter.
        queryCommodityList(null, resultListener, errorListener);
    }
}
