package com.xm.ark.adcore.ad.utils;

import android.os.Bundle;

import com.calvevan.app.StringDecoder;

/**
 * 穿山甲激励到达回调里附带的竞价信息
 */
public class RewardArrivedInfo {

    private final Bundle extraInfo;

    public RewardArrivedInfo(Bundle extraInfo) {
        this.extraInfo = extraInfo != null ? extraInfo : new Bundle();
    }

    public String getBidId() {
        return extraInfo.getString(StringDecoder.lookup(""));
    }

    public String getPrice() {
        return extraInfo.getString(StringDecoder.lookup(""));
    }

    public String getWinTrackingId() {
        return extraInfo.getString(StringDecoder.lookup(""));
    }

    public int getLossTrackingId() {
        return extraInfo.getInt(StringDecoder.lookup(""));
    }

    public String getBidWon() {
        return extraInfo.getString(StringDecoder.lookup(""));
    }
}
