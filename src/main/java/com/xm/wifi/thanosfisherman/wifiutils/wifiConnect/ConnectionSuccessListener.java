package com.xm.wifi.thanosfisherman.wifiutils.wifiConnect;

import androidx.annotation.NonNull;

/** The outcome of a connection attempt. */
public interface ConnectionSuccessListener {
    void success();

    void failed(@NonNull ConnectionErrorCode errorCode);
}
