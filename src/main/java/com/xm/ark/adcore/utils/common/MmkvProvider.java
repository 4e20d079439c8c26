/*
 * Returns the MMKV instance for the given id by delegating to MMKVUtils.mmkvWithID, with no
 * caching or other handling here.
 */
package com.xm.ark.adcore.utils.common;

import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

public class MmkvProvider {
    public static MMKV getMmkv(String mmkvId) {
        MMKV mmkv = MMKVUtils.mmkvWithID(mmkvId);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return mmkv;
    }
}
