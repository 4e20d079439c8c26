/*
 * Implements IUserService by forwarding each request to a helper. A UserBindManager created in
 * init holds WeChat, Ali and attribution data. The CoinAccountManager singleton handles coin
 * balance and user info, and the WxBindManager singleton handles integral-wall binding. init must
 * run before any method that uses mWxBindManager, or those calls throw NullPointerException.
 * Results come back either as values read from the bind manager or through the listeners passed
 * in.
 */
package com.xm.ark.common;

import android.app.Application;
import android.os.Build;

import androidx.annotation.Keep;

import com.android.volley.Response;
import com.calvevan.app.StringDecoder;
import com.xm.ark.base.beans.wx.WxLoginResult;
import com.xm.ark.base.beans.wx.WxUserLoginResult;
import com.xm.ark.base.common.account.UserInfoBean;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.base.services.IUserService;
import com.xm.ark.base.services.base.BaseModuleService;
import com.xm.ark.base.wx.WxBindManager;
import com.xm.ark.base.wx.WxBindResult;
import com.xm.ark.base.wx.WxUserInfo;
import com.xm.ark.coin.controller.CoinAccountManager;
import com.xm.ark.coin.controller.UserBindManager;

import org.json.JSONObject;


@Keep
public class UserService extends BaseModuleService implements IUserService {

    /**
     * A UserBindManager built in init from the Application. Every binding, Ali and attribution
     * method goes through it except hasBindIntegralWallInfo and the WxUserInfo overload of
     * bindWeChatInfoToAccount.
     */
    private UserBindManager mWxBindManager;

    /**
     * Wraps the caller's callback so a null addCoinCallback is allowed. The manager always gets a
     * non-null callback, and each outcome (onSuccess with the updated UserInfoBean, or onFail with
     * a message) is forwarded only when the caller supplied one.
     */
    @Override
    public void addCoin(int coin, int businessType, String desc, IUserService.IAddCoinCallback addCoinCallback) {
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        CoinAccountManager.getInstance(mApplication).addCoin(coin, businessType, desc, new IUserService.IAddCoinCallback() {
            @Override
            public void onFail(String message) {
                if(addCoinCallback != null) {
                    addCoinCallback.onFail(message);
                }

                for(int i = 0; i < 10; ++i) {
                }

            }

            @Override
            public void onSuccess(UserInfoBean userInfo) {
                if(addCoinCallback != null) {
                    addCoinCallback.onSuccess(userInfo);
                }

                if(67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

            }
        });
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public void bindUuidFormAid(String aid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.mWxBindManager.fetchAliUser(aid, listener, errorListener);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    @Override
    public void bindWeChat(String openId, String unionId, String nickName, String avatarUrl) {
        // bindWeixin takes avatarUrl and nickName first, then openId and unionId, so keeping this
        // order matters; swapping it would store identity values as profile fields.
        this.mWxBindManager.bindWeixin(avatarUrl, nickName, openId, unionId);
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

    }

    /**
     * This overload sends a WxLoginResult to the instance UserBindManager, while the WxUserInfo
     * overload at the end goes to the WxBindManager singleton and reports a WxBindResult instead.
     */
    @Override
    public void bindWeChatInfoToAccount(WxLoginResult loginResult, Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        this.mWxBindManager.bindWx(loginResult, listener, errorListener);
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

    }

    @Override
    public void checkDelayLogin() {
        this.mWxBindManager.flushPendingRefresh();
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * Reads the bind timestamp, the same field that saveUserSecondAttributionTime writes through
     * setBindTimestamp.
     */
    @Override
    public long getUserAttributionTime() {
        long attributionTime = this.mWxBindManager.getBindTimestamp();
        if(System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }

        return attributionTime;
    }

    @Override
    public long getUserInfoCTime() {
        long cTime = this.mWxBindManager.getCtime();
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return cTime;
    }

    /**
     * A null listener selects refreshUserInfo, which delivers nothing back to the caller. A
     * non-null listener selects fetchUserInfo, which hands the result to that listener, so passing
     * null is how to refresh without waiting on a reply.
     */
    @Override
    public void getUserInfoFromNet(ICommonRequestListener<UserInfoBean> listener) {
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        if(listener == null) {
            CoinAccountManager.getInstance(this.mApplication).refreshUserInfo();
        } else {
            CoinAccountManager.getInstance(this.mApplication).fetchUserInfo(listener);
        }

        for(int i = 0; i < 10; ++i) {
        }

    }

    @Override
    public WxUserLoginResult getWxUserInfo() {
        WxUserLoginResult result = this.mWxBindManager.getUserResult();

        for(int i = 0; i < 10; ++i) {
        }

        return result;
    }

    @Override
    public boolean hasBindAliInfo() {
        boolean bound = this.mWxBindManager.isAliBound();
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return bound;
    }

    /**
     * Answers from the WxBindManager singleton's isWxBind, not from mWxBindManager. It can
     * therefore differ from hasBindWxInfo, which asks isWeixinBound on the instance manager.
     */
    @Override
    public boolean hasBindIntegralWallInfo() {
        boolean bound = WxBindManager.getInstance().isWxBind();
        if(Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }

        return bound;
    }

    @Override
    public boolean hasBindWxInfo() {
        boolean bound = this.mWxBindManager.isWeixinBound();
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return bound;
    }

    /**
     * Each call replaces mWxBindManager with a new UserBindManager, dropping any earlier instance
     * and its in-memory state.
     */
    @Override
    public void init(Application application) {
        super.init(application);
        this.mWxBindManager = new UserBindManager(application);
    }

    @Override
    public void loginByAdHead(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        this.mWxBindManager.getUserInfo(listener, errorListener);

        for(int i = 0; i < 10; ++i) {
        }

    }

    @Override
    public void queryUserInfo(Response.Listener<WxUserLoginResult> listener, Response.ErrorListener errorListener) {
        this.mWxBindManager.refreshUserInfo(listener, errorListener);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void saveAliInfoToAccount(String aliInfo) {
        this.mWxBindManager.setAliUserId(aliInfo);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void saveUserSecondAttributionTime(long attributionTime) {
        this.mWxBindManager.setBindTimestamp(attributionTime);

        for(int i = 0; i < 10; ++i) {
        }

    }

    /**
     * Unlike addCoin, this takes no callback, so the caller gets no success or failure signal.
     */
    @Override
    public void subtractCoin(int coin, int businessType, String desc) {
        StringDecoder.lookup("");
        StringDecoder.lookup("");
        CoinAccountManager.getInstance(this.mApplication).subtractCoin(coin, businessType, desc);
        if(Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

    }

    /**
     * The cdid goes to queryAliUser, while bindUuidFormAid sends its aid to fetchAliUser; both
     * report through the same JSONObject listener pair.
     */
    @Override
    public void updateUserCdid(String cdid, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        this.mWxBindManager.queryAliUser(cdid, listener, errorListener);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

    }

    @Override
    public void bindWeChatInfoToAccount(WxUserInfo wxUserInfo, Response.Listener<WxBindResult> listener) {
        WxBindManager.getInstance().bindWeChatInfoToAccount(wxUserInfo, listener);
        if(67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
