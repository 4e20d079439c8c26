/*
 * Lombok @Data generates its getters, such as isOpen and getTimes.
 */
package com.calvevan.major.business.ab.floatwindow;

import lombok.Data;

/**
 * 首页悬浮窗实验的配置：本用户是否在展示悬浮窗的实验组，以及悬浮窗还剩的领取次数
 */
@Data
public class FloatWindowABBean {
    private boolean open;
    private int times;
}
