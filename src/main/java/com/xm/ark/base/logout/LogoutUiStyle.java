/*
 * The two logout page styles a caller can choose from.
 */
package com.xm.ark.base.logout;

/**
 * 注销页的样式：默认，或注销后清空信息
 */
public enum LogoutUiStyle {
    Default,
    InfoClear
}
