/*
 * Filters a position's ad items by a per-platform switch stored in MMKV. The upper-cased platform
 * name is read as a boolean that defaults to true when absent, and accept returns the negation of
 * that stored value.
 */
package com.xm.ark.adcore.ad.loader;

import com.calvevan.app.StringDecoder;
import com.xm.ark.adcore.ad.data.PositionConfigBean;
import com.xm.ark.adcore.utils.common.MmkvProvider;

/**
 * 平台开关过滤器
 */
class PlatformSwitchFilter implements PositionFilter {
    public static final String EMPTY = StringDecoder.lookup("");

    private boolean isPlatformEnabled(String name) {
        // A missing key reads as true, so the method returns false. A key stored as false makes it
        // return true. A null platform name throws on toUpperCase.
        boolean disable = !MmkvProvider.getMmkv(
                StringDecoder.lookup("")).getBoolean(name.toUpperCase(), true);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return disable;
    }

    @Override
    public boolean accept(PositionConfigBean.PositionConfigItem adItem) {
        String name = adItem.getAdPlatform();
        boolean enable = isPlatformEnabled(name);
        if (enable) {
            StringDecoder.lookup("");
            StringDecoder.lookup("");
            // This message is built only when accept is about to return true, and it joins the
            // platform name with the ad id.
            String message = StringDecoder.lookup("") + name + StringDecoder.lookup("")
                    + adItem.getAdId();
            StringDecoder.lookup("");
            StringDecoder.lookup("");
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return enable;
    }
}
