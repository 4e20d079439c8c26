/*
 * Holds the names of the backend service functions that the network layer addresses, each resolved
 * once, when the interface is initialized, by passing a literal through StringDecoder.lookup. As
 * interface fields they are implicitly public static final, so callers read them as shared
 * constants.
 */
package com.xm.ark.base.net;

import com.calvevan.app.StringDecoder;

/**
 * 后台交互接口服务函数名称
 */
public interface IServerFunName {

    /**
     * Because each value comes from a method call, none is a compile-time constant, so these names
     * cannot be used as switch case labels or annotation values.
     */
    String MAIN_SERVICE = StringDecoder.lookup("");
    
    String NEWS_SERVICE = StringDecoder.lookup("");
    
    String SHENCE_SERVICE = StringDecoder.lookup("");

    String CONFIG_SERVICE = StringDecoder.lookup("");

    String ADP_SERVICE = StringDecoder.lookup("");
    String ADP_ASSIST_SERVICE = StringDecoder.lookup("");
    String ACTIVITY = StringDecoder.lookup("");
    String OPEN_SERVICE = StringDecoder.lookup("");

    String CURRENCY_SERVICE = StringDecoder.lookup("");

    String ACCOUNT_SERVICE = StringDecoder.lookup("");

    String COMMERCE_SDK_SERVICE = StringDecoder.lookup("");

    String COMMERCE_COMMON_SERVICE = StringDecoder.lookup("");

    String COMMERCE_ATTRIBUTION_SERVICE = StringDecoder.lookup("");

    String COMMERCE_DISTRIBUTED_SERVICE = StringDecoder.lookup("");

    String COMMERCE_PAY_SERVICE = StringDecoder.lookup("");

    String COMMERCE_SHENCE_SERVICE = StringDecoder.lookup("");

    String COMMERCE_COIN_SERVICE = StringDecoder.lookup("");

    String COMMERCE_OPEN_SERVICE = StringDecoder.lookup("");

    String COMMERCE_CONTENT_SERVICE = StringDecoder.lookup("");

    String COMMERCE_XMUSTANG_SERVICE = StringDecoder.lookup("");

    String COMMERCE_DATA_SERVICE = StringDecoder.lookup("");

    String COMMERCE_LINK_SERVICE = StringDecoder.lookup("");

}
