/*
 * Sends coin-system requests to a server with Volley. Each public method resolves an endpoint
 * through getUrl, builds a JSONObject body and posts it. The caller's listeners receive the JSON
 * response or the error. Config, generation and coin-detail calls use the inherited
 * requestBuilder, while add, subtract and user-info calls go through
 * SecurityNetRequest.requestBuilder with mContext. Add and subtract calls put their fields in an
 * inner object, encrypt it with AESUtils and attach a value from nextSequence, the only state
 * shared between calls.
 */
package com.xm.ark.support.functions.coin;

import android.content.Context;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.net.BaseNetController;
import com.xm.ark.base.net.SecurityNetRequest;
import com.xm.ark.encode.AESUtils;

import java.math.BigDecimal;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Any exception thrown while building or sending a request is printed and swallowed, so in that
 * case neither listener is called.
 */
public class CoinNetController extends BaseNetController {

    /**
     * Counter attached to every add and subtract payload; it starts at wall-clock millis plus a
     * random UUID hash and only grows through nextSequence.
     */
    private long sequence;

    /**
     * Protected, so only subclasses or classes in this package can create a controller.
     */
    protected CoinNetController(Context context) {
        super(context);
        sequence = System.currentTimeMillis() + UUID.randomUUID().hashCode();
    }

    /**
     * Adds the current System.nanoTime() reading to the counter and returns the new value, e.g. a
     * counter of 1000 and a nanoTime of 50 gives 1050; plain long addition wraps on overflow.
     */
    private long nextSequence() {
        sequence += System.nanoTime();

        int tempCtrl = 12;
        int tempParam = 10;
        int tempResult = Math.floorDiv(tempCtrl, tempParam);
        if (tempResult< 0){
            System.out.println("no, I am going to eat launch");
        }
        return sequence;
    }

    /**
     * 获取金币系统列表配置
     */
    public void getCoinConfigList(Response.Listener<JSONObject> callback, Response.ErrorListener errorlister) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            requestBuilder().Url(url).Json(jsonObject).Success(callback).Fail(errorlister).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    protected String getFunName() {
        final String coin_config = StringDecoder.decode("");
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return coin_config;
    }

    /**
     * 获取配置详情
     */
    public void getCoinConfig(String code, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), code);
            requestBuilder().Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币
     */
    public void addCoin(String userId, final int optNum, Double baseProb, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), optNum);
            // baseProb is optional: when it is null its key is left out instead of being sent as
            // null.
            if (baseProb != null) {

                // The text keeps all three decimals, e.g. 0.1 is sent as "0.100" and 0.1236 as
                // "0.124".
                data.put(StringDecoder.decode(""), roundHalfUpCoin(baseProb).toString());
            }
            data.put(StringDecoder.decode(""), userId);
            // Each call advances the shared counter, so two requests from one controller carry
            // different sequence values.
            data.put(StringDecoder.decode(""), nextSequence());
            String stringData = data.toString();
            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + stringData;

            // Encryption covers the serialized inner object and must run after every field is put,
            // or later fields would be missing from the payload.
            jsonObject.put(StringDecoder.decode(""), AESUtils.encrypt(data.toString()));

            // Goes through SecurityNetRequest with mContext rather than the inherited
            // requestBuilder.
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }


    /**
     * 减去金币
     */
    public void subtractCoin(String userId, int optNum, Double baseProb, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), optNum);
            if (baseProb != null) {
                data.put(StringDecoder.decode(""), roundHalfUpCoin(baseProb).toString());
            }
            data.put(StringDecoder.decode(""), userId);
            data.put(StringDecoder.decode(""), nextSequence());

            jsonObject.put(StringDecoder.decode(""), AESUtils.encrypt(data.toString()));

            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 生成金币
     */
    public void generateCoin(String code,int optNum, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),optNum);
            jsonObject.put(StringDecoder.decode(""),code);
            requestBuilder().Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取用户金币信息
     */
    public void getUserCoinInfo(String userId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),userId);
            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (int i = 0; i < 10; i++) { }
    }

    /**
     * 获取用户金币详情
     */
    public void getUserCoinDetailInfo(String userId, Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {
        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""),userId);
            requestBuilder().Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加金币（带附加信息）
     */
    public void addCoin(String userId, final int optNum, Double baseProb, final String channel, Double realBonus, final String source, final String memo, final String reason, final String invitedCode,
                               Response.Listener<JSONObject> callback, Response.ErrorListener errorListener) {

        String url = getUrl(StringDecoder.decode(""));
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put(StringDecoder.decode(""), optNum);
            if (baseProb != null) {

                data.put(StringDecoder.decode(""), roundHalfUpCoin(baseProb).toString());

            }
            data.put(StringDecoder.decode(""), channel);
            // realBonus is sent as a raw double with no rounding, unlike baseProb.
            if (realBonus != null) {
                data.put(StringDecoder.decode(""), realBonus.doubleValue());

            }
            data.put(StringDecoder.decode(""), reason);
            data.put(StringDecoder.decode(""), source);
            data.put(StringDecoder.decode(""), invitedCode);
            data.put(StringDecoder.decode(""), memo);
            data.put(StringDecoder.decode(""), userId);
            data.put(StringDecoder.decode(""), nextSequence());
            String stringData = data.toString();
            StringDecoder.decode("");
            String logMessage = StringDecoder.decode("") + stringData;

            jsonObject.put(StringDecoder.decode(""), AESUtils.encrypt(data.toString()));

            SecurityNetRequest.requestBuilder(mContext).Url(url).Json(jsonObject).Success(callback).Fail(errorListener).Method(Request.Method.POST).build().request();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }


    /**
     * 保留三位小数，四舍五入
     */
    public BigDecimal roundHalfUpCoin(double d) {
        BigDecimal b = new BigDecimal(d);
        b = b.setScale(3, BigDecimal.ROUND_HALF_UP);

        for (int i = 0; i < 10; i++) { }

        return b;
    }

}
