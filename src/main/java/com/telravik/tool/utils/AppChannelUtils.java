/*
 * Reads the channel from BridgeFactory's stored config, which is an empty string before initBridge
 * has run. Reads the status bar height from StatusBarUtil using the context's resources.
 */
package com.telravik.tool.utils;

import android.content.Context;

import com.telravik.tool.bucket.AppConfig;
import com.telravik.tool.bucket.BridgeFactory;
import com.xm.ark.utils.StatusBarUtil;

/**
 * 应用渠道与界面尺寸
 */
public class AppChannelUtils {

    /** 宿主配置的渠道 */
    public static String getChannel() {
        AppConfig config = BridgeFactory.getInstance();
        return config == null ? "" : config.getDefaultChannel();
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtil.getStatusBarHeight(context.getResources());
    }
}
