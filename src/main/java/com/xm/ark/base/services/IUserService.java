/*
 * Declares the user module service. It covers Wx, Ali and integral-wall binding, user info
 * queries, attribution and creation times, and adding or subtracting coins, reporting results
 * through Volley listeners or IAddCoinCallback. The nested EmptyService answers null, false or 0L
 * from its value-returning methods. Some of its calls report failure synchronously, before
 * returning: through a VolleyError built from COMMON_ERROR, through onFail, or through an
 * unsuccessful WxBindResult. Other calls, such as bindUuidFormAid and updateUserCdid, ignore their
 * listeners entirely.
 */
package com.xm.ark.base.services;

import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.services.base.IModuleService;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;

import org.json.JSONObject;

@Keep
public interface IUserService extends IModuleService {
    /**
     * Results arrive through the Volley listener pair; errorListener receives failures.
     */
    void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener);

    void bindWeChat(String openId, String unionId, String nickName, String iconUrl);

    void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    WxUserLoginResult getWxUserInfo();

    boolean hasBindAliInfo();

    void saveUserSecondAttributionTime(long time);

    void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void checkDelayLogin();

    void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> iCommonRequestListener);

    long getUserAttributionTime();

    long getUserInfoCTime();

    boolean hasBindIntegralWallInfo();

    boolean hasBindWxInfo();

    void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener);

    void saveAliInfoToAccount(String aliInfo);

    /**
     * coinType and source are passed with the count; the outcome comes back only through
     * iAddCoinCallback.
     */
    void addCoin(int coinCount, int coinType, String source, IAddCoinCallback iAddCoinCallback);

    /**
     * Takes no callback, so a caller cannot learn whether the subtraction happened.
     */
    void subtractCoin(int coinCount, int coinType, String source);

    /**
     * Result callback for addCoin: onSuccess carries a UserInfoBean and onFail a message string.
     */
    interface IAddCoinCallback {
        void onFail(String message);

        void onSuccess(UserInfoBean userInfoBean);
    }

    @Keep
    final class EmptyService extends BaseModuleService implements IUserService {

        /**
         * The message behind most failures reported here, whether wrapped in a VolleyError or
         * passed to onFail.
         */
        private static final String COMMON_ERROR = StringDecoder.lookup("");

        @Override
        public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
            if (listener != null) {
                WxBindResult wxBindResult = new WxBindResult();
                wxBindResult.setSuccess(false);
                wxBindResult.setCode(-1);
                wxBindResult.setMsg(StringDecoder.lookup(""));
                listener.onResponse(wxBindResult);
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public void bindWeChat(String openId, String unionId, String nickName, String iconUrl) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            String message = COMMON_ERROR;
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(message));
            }
            for (int i = 0; i < 10; i++) {
            }
        }

        @Override
        public WxUserLoginResult getWxUserInfo() {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return null;
        }

        @Override
        public boolean hasBindAliInfo() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        @Override
        public void saveUserSecondAttributionTime(long time) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
        }

        @Override
        public void bindWeChatInfoToAccount(WxLoginResult wxLoginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            String message = COMMON_ERROR;
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(message));
            }
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void checkDelayLogin() {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> iCommonRequestListener) {
            if (iCommonRequestListener != null) {
                iCommonRequestListener.onFail(COMMON_ERROR);
            }
            if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }

        @Override
        public long getUserAttributionTime() {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return 0L;
        }

        @Override
        public long getUserInfoCTime() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return 0L;
        }

        @Override
        public boolean hasBindIntegralWallInfo() {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return false;
        }

        @Override
        public boolean hasBindWxInfo() {
            if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("i am a java");
            }
            return false;
        }

        @Override
        public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
            String message = COMMON_ERROR;
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(message));
            }
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }

        @Override
        public void saveAliInfoToAccount(String aliInfo) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void addCoin(int coinCount, int coinType, String source, IAddCoinCallback callback) {
            if (callback != null) {
                callback.onFail(COMMON_ERROR);
            }
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        }

        @Override
        public void subtractCoin(int coinCount, int coinType, String source) {
            if (67108864 > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
        }
    }
}
