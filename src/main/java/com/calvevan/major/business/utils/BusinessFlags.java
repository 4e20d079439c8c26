package com.calvevan.major.business.utils;

/**
 * 业务开关：当前选中的 tab 状态与页面业务是否启用
 */
public class BusinessFlags {

    /** 当前是否停在默认选中的 tab */
    public static boolean tabSelected;
    /** 当前是否停在广告 tab */
    public static boolean adTabActive;
    /** 页面业务是否启用 */
    public static boolean enabled = true;

    public static void reset() {
        tabSelected = false;
        adTabActive = false;
        enabled = true;
    }
}
