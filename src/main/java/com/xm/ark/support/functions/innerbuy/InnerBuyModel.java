/*
 * Builds and sends POST requests for the in-app purchase backend. Each public method passes one of
 * the endpoint constants to the inherited getUrl, packs its arguments into a JSONObject, and hands
 * the URL, body and both listeners to the SecurityNetRequest builder before calling request(). The
 * methods return nothing, so results reach the caller only through sucListener or errListener.
 * Apart from the context held by the base class, the methods share no state, so they can be called
 * in any order.
 */
package com.xm.ark.support.functions.innerbuy;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.base.net.SecurityNetRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class InnerBuyModel extends BaseNetController {

    /**
     * The seven endpoint values are looked up once, when the class loads, and every call reuses
     * them.
     */
    private static final String commodityListUrl = StringDecoder.lookup("");

    private static final String orderUrl = StringDecoder.lookup("");

    private static final String orderStatusUrl = StringDecoder.lookup("");

    private static final String orderHistoryUrl = StringDecoder.lookup("");

    private static final String subscribeUrl = StringDecoder.lookup("");

    private static final String globalUserUrl = StringDecoder.lookup("");

    private static final String bindPhoneUrl = StringDecoder.lookup("");

    /**
     * Protected, so instances come from this package or from subclasses. The context goes to the
     * base class and is read back as mContext whenever a request is built.
     */
    protected InnerBuyModel(Context ctx) {
        super(ctx);
    }

    /**
     * Overrides the base controller's hook that supplies the function name for this module.
     */
    @Override
    protected String getFunName() {
        String value = StringDecoder.lookup("");
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return value;
    }

    /**
     * Sends all requests from this model to the host returned by NetSeverUtils.getHostCommerceNew.
     */
    @Override
    protected String getHost() {
        String value = NetSeverUtils.getHostCommerceNew();
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return value;
    }

    /**
     * If type is null or empty, the body stays null, so the request carries no JSON object at all
     * rather than an empty one. If type is set, the body holds that single field. A JSONException
     * from put is swallowed.
     */
    public void queryCommodityList(String type, Response.Listener<JSONObject> sucListener,
                                   Response.ErrorListener errListener) {
        String url = getUrl(commodityListUrl);
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(type)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.lookup(""), type);
            } catch (JSONException e) {

            }
        }
        // Every method builds its request with the same chain: URL, body, success and failure
        // listeners, then POST. Nothing is sent until request() is called.
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * The uid is added only when it is non-empty, while the commodity id, pay type and count are
     * always added. For example, an empty uid with commodity "A1", pay type 2 and count 1 produces
     * a body with exactly three fields.
     */
    public void orderWithCommodity(String uid, String commodityId, int payType, int orderCount,
                                   Response.Listener<JSONObject> sucListener,
                                   Response.ErrorListener errListener) {
        String url = getUrl(orderUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(uid)) {
                jsonObject.put(StringDecoder.lookup(""), uid);
            }
            jsonObject.put(StringDecoder.lookup(""), commodityId);
            jsonObject.put(StringDecoder.lookup(""), payType);
            jsonObject.put(StringDecoder.lookup(""), orderCount);
        } catch (JSONException e) {

        }
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    /**
     * The uid is optional in the same way as in orderWithCommodity. The phone and amount are
     * always sent, together with a fourth field.
     */
    public void subscribeWithCommodity(String uid, String phone, int amount,
                                       Response.Listener<JSONObject> sucListener,
                                       Response.ErrorListener errListener) {
        String url = getUrl(subscribeUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(uid)) {
                jsonObject.put(StringDecoder.lookup(""), uid);
            }
            jsonObject.put(StringDecoder.lookup(""), phone);
            jsonObject.put(StringDecoder.lookup(""), amount);
            // This field is fixed at 1 for every subscription request, and no caller can change
            // it.
            jsonObject.put(StringDecoder.lookup(""), 1);
        } catch (JSONException e) {

        }
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    /**
     * Unlike queryCommodityList, this method never sends a null body: an empty uid produces an
     * empty JSON object.
     */
    public void queryOrderHistoryList(String uid,
                                      Response.Listener<JSONObject> sucListener,
                                      Response.ErrorListener errListener) {
        String url = getUrl(orderHistoryUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            if(!TextUtils.isEmpty(uid)) {
                jsonObject.put(StringDecoder.lookup(""), uid);
            }
        } catch (JSONException e) {

        }
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        for (int i = 0; i < 10; i++) {}
    }

    /**
     * Follows the same pattern as queryCommodityList: an empty or null order number sends a null
     * body instead of an object.
     */
    public void queryOrderStatus(String orderNO,
                                       Response.Listener<JSONObject> sucListener,
                                       Response.ErrorListener errListener) {
        String url = getUrl(orderStatusUrl);
        JSONObject jsonObject = null;
        if(!TextUtils.isEmpty(orderNO)) {
            jsonObject = new JSONObject();
            try {
                jsonObject.put(StringDecoder.lookup(""), orderNO);
            } catch (JSONException e) {
            }
        }
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    /**
     * Takes no parameters and always sends an empty JSON object as its body.
     */
    public void getGlobalUser(Response.Listener<JSONObject> sucListener,
                                   Response.ErrorListener errListener) {
        String url = getUrl(globalUserUrl);
        JSONObject jsonObject = new JSONObject();
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    /**
     * The phone is added without an emptiness check, so an empty string is still sent. A null
     * phone leaves the key out, because org.json's put removes the key when the value is null.
     */
    public void bindPhoneToGlobalUser(String phone,
                              Response.Listener<JSONObject> sucListener,
                              Response.ErrorListener errListener) {
        String url = getUrl(bindPhoneUrl);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.lookup(""), phone);
        } catch (JSONException e) {
        }
        SecurityNetRequest securityNetRequest = SecurityNetRequest.requestBuilder(mContext)
                .Url(url)
                .Json(jsonObject)
                .Success(sucListener)
                .Fail(errListener)
                .Method(Request.Method.POST)
                .build();
        securityNetRequest.request();
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

}
