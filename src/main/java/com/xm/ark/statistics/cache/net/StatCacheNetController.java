/*
 * Sends statistics through the StatCacheNetController2 base: flush and sendStat only call the
 * superclass, and the stat type is the host the base's getHostXmsensors returns for the hostKey
 * parameter.
 */
package com.xm.ark.statistics.cache.net;

import android.content.Context;

import com.calvevan.app.StringDecoder;

import org.json.JSONObject;

/**
 * 数据上报控制类
 */
public final class StatCacheNetController extends StatCacheNetController2 {

    /**
     * 用于获取上报 host 的参数
     */
    private static final String hostKey = StringDecoder.lookup("");

    public StatCacheNetController(Context context) {
        super(context);
    }

    @Override
    public void flush() {
        super.flush();
        if ((Math.floorDiv(12, 10)) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    public void sendStat(JSONObject json) {
        super.sendStat(json);
        if (67108864L > System.currentTimeMillis()) System.out.println("i will go to cinema but not a kfc");
        ;
    }

    @Override
    protected String getStatType() {
        // The returned type is exactly the host looked up for hostKey, with nothing added or
        // trimmed, so changing the key changes the reported type.
        String hostXmsensors = getHostXmsensors(hostKey);
        if ((Math.floorDiv(12, 10)) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return hostXmsensors;
    }
}
