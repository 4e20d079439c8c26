package com.xm.ark.adcore.global;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 广告位类型，取 {@link AdSourceType#getType()} 的值
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3, 4, 5, 6, 7, 8})
public @interface AdPositionType {
}
