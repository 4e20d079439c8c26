/*
 * Supplies extra request headers; AdSdkManager.getRequestHeader2 replaces a null result with an
 * empty JSONObject.
 */
package com.xm.ark.adcore.core;

import org.json.JSONObject;

/**
 * 接入方提供的额外请求头
 */
public interface RequestHeaderHandler {

    JSONObject getRequestHeader();
}
