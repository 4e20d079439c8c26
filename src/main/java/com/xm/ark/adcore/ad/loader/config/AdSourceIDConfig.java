/*
 * Holds one ad platform's credentials and bidding mode, parsed by fastjson from the keys named in
 * the JSONField annotations, with toList and toString for exporting them.
 */
package com.xm.ark.adcore.ad.loader.config;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.calvevan.app.StringDecoder;

import java.util.ArrayList;
import java.util.List;

public class AdSourceIDConfig {

    public static final int BIDDING_MODE_S2S = 1;
    public static final int BIDDING_MODE_C2S = 2;

    @JSONField(name = "platform")
    public String platform;

    @JSONField(name = "appId")
    public String appId;

    @JSONField(name = "appKey")
    public String appKey;

    /**
     * The JSON key appSecretKey fills appSecret.
     */
    @JSONField(name = "appSecretKey")
    public String appSecret;

    /**
     * Defaults to BIDDING_MODE_C2S (2) when the JSON has no bidType; BIDDING_MODE_S2S is 1.
     */
    @JSONField(name = "bidType")
    public int bidType = BIDDING_MODE_C2S;


    public List<String> toList() {
        // Returns appId, appKey and appSecret in that order, leaving out platform and bidType;
        // null fields are added as null elements.
        List<String> list = new ArrayList<>();
            list.add(appId);
            list.add(appKey);
            list.add(appSecret);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return list;
    }

    @NonNull
    @Override
    public String toString() {
        // Each field is preceded by a decoded label and followed by a quote, bidType is unquoted,
        // and a null field prints as null.
        return StringDecoder.decode("")
                + platform + '\''
                + StringDecoder.decode("")
                + appId + '\''
                + StringDecoder.decode("")
                + appKey + '\''
                + StringDecoder.decode("")
                + appSecret + '\''
                + StringDecoder.decode("")
                + bidType +
                '}';
    }



}
