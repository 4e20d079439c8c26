/*
 * Holds the sign-in status that SignController builds from the server reply with fastjson, which
 * fills the fields through the setters. Any key missing from the JSON leaves its default, 0 or
 * false. Serializable, so the bean can be written with Java serialization.
 */
package com.xm.ark.support.functions.sign_fuli.data;

import android.os.Build;

import java.io.Serializable;

public class SignInfoBean implements Serializable {
    /**
     * An int of milliseconds tops out at 2,147,483,647 ms, about 24.8 days; larger server values
     * cannot be held here.
     */
    private int receiveCoinTimeMillis;
    /**
     * Stays 0 when the reply has no count.
     */
    private int signCount;
    /**
     * Stays false when the reply omits the flag, so a missing key reads as not signed in.
     */
    private boolean alreadySignIn;

    public int getReceiveCoinTimeMillis() {
        int receiveCoinTimeMillis1 = receiveCoinTimeMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return receiveCoinTimeMillis1;
    }

    public int getSignCount() {
        int signCount1 = signCount;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return signCount1;
    }

    public boolean isAlreadySignIn() {
        boolean alreadySignIn1 = alreadySignIn;
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return alreadySignIn1;
    }

    public void setAlreadySignIn(boolean alreadySignIn) {
        this.alreadySignIn = alreadySignIn;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setReceiveCoinTimeMillis(int receiveCoinTimeMillis) {
        this.receiveCoinTimeMillis = receiveCoinTimeMillis;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
        if (Build.BRAND.equals("noah") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }
}
