/*
 * Returns the application Context held by the utilcode library's Utils.
 */
package com.xm.ark.base;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * SDK 取应用 Context 的入口
 */
public class BaseApplicationProxy {

    public static Context getContext() {
        return Utils.getApp();
    }
}
