/*
 * Exposes a user's coin account as static calls: balance, transaction details, withdrawal lists,
 * coin configuration, adding, subtracting and generating coins, and withdrawal requests. Each
 * account call fetches CoinProvider.getInstance() and forwards its arguments, and results arrive
 * through the passed listener or error listener rather than as a return value. The add and
 * subtract calls first turn a zero amount into null. The two launch methods build a nested JSON
 * command holding a URL made from NetSeverUtils.getHost2() and the user id, and pass it as a
 * string to AdSdkManager.startLaunch.
 */
package com.xm.ark.support.functions;

import android.content.Context;
import android.os.Build;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.net.NetSeverUtils;
import com.xm.ark.support.functions.coin.CoinProvider;
import com.xm.ark.support.functions.coin.bean.CoinConfig;
import com.xm.ark.support.functions.coin.bean.OperateCoinInfo;
import com.xm.ark.support.functions.coin.bean.UserCoinInfo;
import com.xm.ark.support.functions.common.CallBackErrorListener;
import com.xm.ark.support.functions.common.CallBackListener;
import com.xm.ark.support.functions.common.CommonResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no fields, so calls share no state here and may come in any order.
 */
public class FunctionCoin {

    /**
     * 获取用户金币信息
     */
    public static void getUserCoinInfo(String appUserId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener) {
        // The user id and both listeners go to the provider unchanged; no argument is checked
        // here.
        CoinProvider.getInstance().getUserCoinInfo(appUserId, listener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取用户金币收支明细
     */
    public static void getUserCoinDetailInfo(String appUserId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getUserCoinDetailInfo(appUserId, listener, errorListener);
        for (int a=0; a<10; a++){}
    }

    /**
     * 获取用户提现列表
     */
    public static void getWithdrawList(String appUserId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getWithdrawList(appUserId, listener, errorListener);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    /**
     * 获取金币配置
     */
    public static void getCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener) {
        // Takes no user id, unlike getCoinConfig, and its listener receives a List of CoinConfig
        // rather than a single CoinConfig.
        CoinProvider.getInstance().getCoinConfigList(listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(String appUserId, String appWithdrawId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // This overload carries no from value; the overload further down passes one to the
        // provider's matching method.
        CoinProvider.getInstance().withdrawApplyWithdrawId(appUserId, appWithdrawId, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 增加用户金币
     * @param amount 增加的用户金币数量
     */
    public static void addCoin(String appUserId, int handTaskSn, double amount, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Delegates with a null extra, so the zero rule still applies: addCoin(id, 3, 0.0, l, e)
        // reaches the provider with a null amount and a null extra.
        addCoin(appUserId, handTaskSn, amount, null, listener, errorListener);
        for (int a=0; a<10; a++){}
    }


    /**
     * 增加用户金币
     * @param amount 增加的用户金币数量，为 0 时不传数量
     * @param extra 附加参数
     */
    public static void addCoin(String appUserId, int handTaskSn, double amount, String extra, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // The double is compared exactly, so 0.0 and -0.0 both take the null branch, while 0.0001
        // is sent as given.
        if (amount == 0) {
            // Passing null here and a double in the other branch means the provider's amount
            // parameter is a reference type, so the else branch autoboxes the value.
            CoinProvider.getInstance().addCoin(appUserId, handTaskSn, null, extra, listener, errorListener);
        } else {
            CoinProvider.getInstance().addCoin(appUserId, handTaskSn, amount, extra, listener, errorListener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }


    /**
     * 提现申请
     */
    public static void withdrawApplyWithdrawId(int from, String appUserId, String appWithdrawId, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        // The from value is forwarded unchanged to the provider's five-argument
        // withdrawApplyWithdrawId.
        CoinProvider.getInstance().withdrawApplyWithdrawId(from, appUserId, appWithdrawId, listener, errorListener);
        for (int a=0; a<10; a++){}
    }

    /**
     * 提现记录
     */
    public static void getAllWithdrawList(String appUserId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getAllWithdrawList(appUserId, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 获取后台配置信息
     */
    public static void getCoinConfig(String appUserId,
                              CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener) {
        CoinProvider.getInstance().getCoinConfig(appUserId, listener, errorListener);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 生成金币
     */
    public static void generateCoin(String appUserId, int amount, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener){
        // Unlike addCoin and subtractCoin, the amount is an int and is forwarded even when it is
        // 0.
        CoinProvider.getInstance().generateCoin(appUserId, amount, listener, errorListener);
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * 减少用户金币
     * @param amount 减少的用户金币数量，为 0 时不传数量
     */
    public static void subtractCoin(String appUserId, int handTaskSn, double amount, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        // Same exact-zero rule as addCoin, but no extra value is forwarded.
        if (amount == 0) {
            CoinProvider.getInstance().subtractCoin(appUserId, handTaskSn, null, listener, errorListener);
        } else {
            CoinProvider.getInstance().subtractCoin(appUserId, handTaskSn, amount, listener, errorListener);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * launch提现dialog
     */
    public static void launchWithDrawDialog(Context context, String appUserId) {
        // Every exception from building the JSON or from startLaunch is caught and printed, so the
        // caller never sees a failure and nothing is launched.
        try {
            JSONObject json = new JSONObject();
            JSONObject dataJson = new JSONObject();
            // The top-level object gets one fixed key and value, then the data object under a
            // second key.
            json.put(StringDecoder.lookup(""),
                    StringDecoder.lookup(""));
            // dataJson is attached before it is filled; the entries added below still show up in
            // json.toString() because the object itself, not a snapshot, is stored.
            json.put(StringDecoder.lookup(""), dataJson);
            // The URL is host plus a looked-up path plus the user id; a null appUserId is
            // concatenated as the text "null".
            dataJson.put(StringDecoder.lookup(""),
                    NetSeverUtils.getHost2() + StringDecoder.lookup("") + appUserId);
            // The dialog variant stores the integer 1 here, where launchWithDrawActivity stores
            // boolean true.
            dataJson.put(StringDecoder.lookup(""), 1);
            // The command is handed over as serialized JSON text, not as the JSONObject.
            AdSdkManager.startLaunch(context, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * launch提现页面
     */
    public static void launchWithDrawActivity(Context context, String appUserId) {
        try {
            JSONObject json = new JSONObject();
            JSONObject dataJson = new JSONObject();
            // Builds the same nesting as launchWithDrawDialog, with its keys and values looked up
            // through StringDecoder.
            json.put(StringDecoder.lookup(""),
                    StringDecoder.lookup(""));
            json.put(StringDecoder.lookup(""), dataJson);
            dataJson.put(StringDecoder.lookup(""),
                    NetSeverUtils.getHost2()  + StringDecoder.lookup("")
                            + appUserId);
            dataJson.put(StringDecoder.lookup(""), true);
            // As in the dialog variant, a launch failure is only printed inside the catch below.
            AdSdkManager.startLaunch(context, json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }
}
