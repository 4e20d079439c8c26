/*
 * Holds the coin service's endpoint paths as string constants, each produced by
 * StringDecoder.decode when the interface is first initialized.
 */
package com.xm.ark.support.functions.coin;

import com.calvevan.app.StringDecoder;

interface ICoinConstants {


    /**
     * Constants are implicitly public static final, so each decode runs once per class load.
     */
    interface NetPath {
        //查询金币基础配置信息
        String GET_COIN_CONFIG_LIST = StringDecoder.decode("");
        String GET_COIN_CONFIG = StringDecoder.decode("");


        String USER_COIN_ADD_COIN = StringDecoder.decode("");

        String USER_COIN_SUBTRACT_COIN = StringDecoder.decode("");
        String USER_COIN_GENERATE_COIN = StringDecoder.decode("");

        String USER_COIN_GET_USER_COIN_INFO = StringDecoder.decode("");
        String USER_COIN_GET_USER_COIN_DETAIL_INFO = StringDecoder.decode("");
    }


}
