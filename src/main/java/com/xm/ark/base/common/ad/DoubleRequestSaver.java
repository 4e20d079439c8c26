/*
 * Holds one static double-reward request; peek returns it without clearing it, or null if none is
 * held.
 */
package com.xm.ark.base.common.ad;

/**
 * 保存接入方的翻倍请求，奖励弹窗打开时取用
 */
public class DoubleRequestSaver {

    private static IGeneralDialogDoubleRequest sRequest;

    public static IGeneralDialogDoubleRequest peek() {
        return sRequest;
    }
}
