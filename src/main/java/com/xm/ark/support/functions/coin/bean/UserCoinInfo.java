/*
 * Holds a user's coin balances as four doubles that fastjson binds from JSON by the key in each
 * field's JSONField annotation. It uses the same key names as OperateCoinInfo for actualCoin, coin
 * and totalAdd, and adds convertCoin. Accessors pass values through unchanged, and Keep preserves
 * the names the reflective binding depends on.
 */
package com.xm.ark.support.functions.coin.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class UserCoinInfo {
    @Keep
    @JSONField(name = "actualCoin")
    private double actualCoin;

    @Keep
    @JSONField(name = "coin")
    private double coin;

    /**
     * Uses the same JSON key as CoinConfig's convertCoin, but that class describes a configuration
     * entry while this field belongs to a user's balance record.
     */
    @Keep
    @JSONField(name = "convertCoin")
    private double convertCoin;

    /**
     * A key absent from the response leaves this field at 0.0, the same as every other amount
     * here, so a zero cannot be told apart from a missing value.
     */
    @Keep
    @JSONField(name = "totalAdd")
    private double totalAdd;

    @Keep
    public double getActualCoin() {
        double value = actualCoin;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return value;
    }

    @Keep
    public double getCoin() {
        double value = coin;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return value;
    }

    @Keep
    public double getConvertCoin() {
        double value = convertCoin;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
        return value;
    }

    @Keep
    public double getTotalAdd() {
        double value = totalAdd;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return value;
    }

    @Keep
    public void setActualCoin(double actualCoin) {
        this.actualCoin = actualCoin;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Keep
    public void setCoin(double coin) {
        this.coin = coin;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
    }

    @Keep
    public void setConvertCoin(double convertCoin) {
        this.convertCoin = convertCoin;
        for (int i = 0; i < 10; i++) {}
    }

    @Keep
    public void setTotalAdd(double totalAdd) {
        this.totalAdd = totalAdd;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }
}
