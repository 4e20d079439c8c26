/*
 * Starts SensorsHelper with the application context, the privacy consent read from PlatformInfo at
 * this moment, and the debug flag from BuildConfigUtils.
 */
package com.telravik.tool.utils;

import android.app.Application;
import android.content.Context;

import com.telravik.tool.statistics.SensorsHelper;

import unnamed.PlatformInfo;

/**
 * 统计的启动：神策统计，隐私同意后才存储数据
 */
public class AnalyticsHelper {

    public static void initialize(Context context) {
        SensorsHelper.init((Application) context.getApplicationContext(), PlatformInfo.isAgreed(),
                BuildConfigUtils.isDebugMode());
    }
}
