/*
 * Returns the MMKV store for an id, initializing MMKV first with the application from AdSdkManager
 * when no root directory is set. The check is repeated inside the lock so that two threads do not
 * both initialize.
 */
package com.xm.ark.base.utils;

import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.core.AdSdkManager;

/**
 * 按 id 取 MMKV 存储，首次使用时以应用 Context 初始化 MMKV
 */
public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        if (MMKV.getRootDir() == null) {
            synchronized (MMKVUtils.class) {
                if (MMKV.getRootDir() == null) {
                    MMKV.initialize(AdSdkManager.getApplication());
                }
            }
        }
        return MMKV.mmkvWithID(id);
    }
}
