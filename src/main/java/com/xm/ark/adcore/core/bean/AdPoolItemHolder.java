/*
 * Wraps a single BottomAdPoolConfigItem, fixed once by the constructor and handed back unchanged
 * by getItem.
 */
package com.xm.ark.adcore.core.bean;

import com.xm.ark.adcore.ad.data.BottomAdPoolConfig;

public class AdPoolItemHolder {

    /**
     * Final, so the wrapped item reference cannot be replaced after construction; a null passed in
     * is kept and returned as null.
     */
    private final BottomAdPoolConfig.BottomAdPoolConfigItem item;

    public AdPoolItemHolder(BottomAdPoolConfig.BottomAdPoolConfigItem item) {
        this.item = item;
    }

    public BottomAdPoolConfig.BottomAdPoolConfigItem getItem() {
        BottomAdPoolConfig.BottomAdPoolConfigItem item = this.item;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return item;
    }
}
