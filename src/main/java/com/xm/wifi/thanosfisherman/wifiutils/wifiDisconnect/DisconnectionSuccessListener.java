package com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect;

import androidx.annotation.NonNull;

/** The outcome of leaving the current network. */
public interface DisconnectionSuccessListener {
    void success();

    void failed(@NonNull DisconnectionErrorCode errorCode);
}
