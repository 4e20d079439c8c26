/*
 * Kinds of permission a web page may ask for; LOCATION is the only one.
 */
package com.xm.wifi.web.data;

/**
 * H5页面打开时需要申请的权限
 */
public enum WebPermissionType {
    LOCATION
}
