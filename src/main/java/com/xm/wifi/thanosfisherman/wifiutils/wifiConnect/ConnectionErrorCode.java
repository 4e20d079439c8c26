package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

/** Why a connection attempt failed. */
public enum ConnectionErrorCode {
    COULD_NOT_CONNECT,
    TIMEOUT_OCCURRED
}
