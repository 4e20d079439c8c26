/*
 * Collects the ad error identifiers shared across the ad core: int status codes and String
 * messages. The int fields are compile-time constants, so callers compile their values in
 * directly. The String fields are filled by StringDecoder.lookup when the class is first
 * initialized.
 */
package com.xm.ark.adcore.core.bean;

import androidx.annotation.Keep;

import com.calvevan.app.StringDecoder;

@Keep
public class ErrorCode {
    /**
     * 未知错误
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_UNKNOWN_ERROR = -500;
    /**
     * 已经展示过
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_HAS_SHOW = 503;
    /**
     * This is a method result, not a literal, so it is not a compile-time constant; callers read
     * it from this class at run time instead of copying it in.
     */
    @Keep
    public static final String SCENEAD_AD_REWARD_FAILED = StringDecoder.lookup("");
    /**
     * 正在加载中
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_IS_LOADING = 506;
    /**
     * 错误的ad请求code
     */
    @Keep
    public static final int SCENEAD_AD_SHOW_CODE_ERROR = 507;
    @Keep
    public static final String SCENEAD_AD_SHOW_IS_HAS_SHOW_MSG = StringDecoder.lookup("");
    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG = StringDecoder.lookup("");
    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG = StringDecoder.lookup("");
    @Keep
    public static final String SCENEAD_AD_LOAD_TIMEOUT_MSG_UPLOAD = StringDecoder.lookup("");
    @Keep
    public static final String SCENEAD_AD_LOAD_ALL_AD_FAIL_MSG_UPLOAD = StringDecoder.lookup("");

    public static final String SCENEAD_AD_SHOW_IS_HAS_EXPIRED_MSG = StringDecoder.lookup("");
    public static final String SCENEAD_AD_CONTAINER_ERROR = StringDecoder.lookup("");
    public static final String SCENEAD_AD_DESTROY_ERROR = StringDecoder.lookup("");

    public static final String SCENEAD_AD_TOKEN_EMPTY = StringDecoder.lookup("");

    public static final String SCENEAD_AD_S2S_PRICE_TIMEOUT = StringDecoder.lookup("");
    public static final String SCENEAD_AD_S2S_API_ERROR = StringDecoder.lookup("");
    public static final String SCENEAD_AD_S2S_PARES_FAIL = StringDecoder.lookup("");

    public static final String SCENEAD_AD_CONFIG_TIMEOUT = StringDecoder.lookup("");
    public static final String SCENEAD_AD_CONFIG_EMPTY = StringDecoder.lookup("");

    public static final String SCENEAD_AD_WTF_GROUP_ERROR = StringDecoder.lookup("");
    public static final String SCENEAD_AD_CONFIG_EMPTY_ERROR = StringDecoder.lookup("");
}
