package com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect;

/** Why leaving the current network failed. */
public enum DisconnectionErrorCode {
    COULD_NOT_DISCONNECT
}
