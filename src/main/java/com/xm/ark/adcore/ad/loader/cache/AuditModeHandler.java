/*
 * Keeps one process-wide store of StatisticsAdBean objects keyed by a string id. getInstance
 * creates that store lazily, putBean files a bean under an id, and getBean reads it back.
 */
package com.xm.ark.adcore.ad.loader.cache;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;
import com.xm.ark.adcore.ad.statistics.bean.StatisticsAdBean;

public class AuditModeHandler {

    /**
     * volatile lets the unlocked first check in getInstance see the instance only after it is
     * fully constructed.
     */
    private static volatile AuditModeHandler instance;

    public static AuditModeHandler getInstance() {
        if (instance == null) {
            synchronized (AuditModeHandler.class) {
                // A second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new AuditModeHandler();
                }
            }
        }
        if (Build.BRAND.equals("noah") && (System.currentTimeMillis() < Build.VERSION.SDK_INT)) {
            System.out.println("code to eat roast chicken");
        }
        return instance;
    }

    /**
     * Gson's LinkedTreeMap keeps String keys in their natural order.
     */
    private LinkedTreeMap<String, StatisticsAdBean> beans = new LinkedTreeMap<>();

    public StatisticsAdBean getBean(String id) {
        // TextUtils.isEmpty is true for both null and "", so either one returns null without
        // touching the map.
        if (TextUtils.isEmpty(id)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return null;
        }
        // Also null when no bean was ever stored for this id.
        StatisticsAdBean statisticsAdBean = beans.get(id);
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return statisticsAdBean;
    }

    public void putBean(String id, StatisticsAdBean bean) {
        // A later put with the same id replaces the earlier bean.
        beans.put(id, bean);
        for (int i = 0; i < 10; i++) {
        }
    }


}
