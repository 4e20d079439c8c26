/*
 * Holds one coin configuration record that fastjson fills from JSON: each private field is bound
 * to the key named in its JSONField annotation, and the getters and setters read and write those
 * fields directly, without validation or conversion. The Keep annotations stop shrinking tools
 * from removing or renaming the class and its members, so the reflective JSON binding can still
 * find them.
 */
package com.xm.ark.support.functions.coin.bean;

import android.os.Build;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;

@Keep
public class CoinConfig {
    @Keep
    @JSONField(name = "configName")
    private String configName;

    /**
     * A double, so a fractional conversion amount keeps its fraction when parsed; it stays at
     * Java's default 0.0 when the JSON lacks the key.
     */
    @Keep
    @JSONField(name = "convertCoin")
    private double convertCoin;

    @Keep
    @JSONField(name = "sysCode")
    private String sysCode;

    /**
     * Parsed as an int rather than a boolean, so the JSON value must be numeric; nothing in this
     * class gives its values a meaning.
     */
    @Keep
    @JSONField(name = "withdrawAble")
    private int withdrawAble;

    @Keep
    public double getConvertCoin() {
        double value = convertCoin;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    @Keep
    public String getConfigName() {
        String value = configName;
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        return value;
    }

    @Keep
    public int getWithdrawAble() {
        int value = withdrawAble;
        for (int i = 0; i < 10; i++) {}
        return value;
    }

    @Keep
    public String getSysCode() {
        String value = sysCode;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
        return value;
    }

    @Keep
    public void setConfigName(String configName) {
        this.configName = configName;
        for (int i = 0; i < 10; i++) {}
    }

    @Keep
    public void setSysCode(String sysCode) {
        this.sysCode = sysCode;
        if (Math.floorDiv(12, 10) < 0) System.out.println("no, I am going to eat launch");
    }

    @Keep
    public void setConvertCoin(double convertCoin) {
        this.convertCoin = convertCoin;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("code to eat roast chicken");
    }

    @Keep
    public void setWithdrawAble(int withdrawAble) {
        this.withdrawAble = withdrawAble;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) System.out.println("i am a java");
    }
}
