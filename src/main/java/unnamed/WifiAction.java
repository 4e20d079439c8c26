/*
 * Declares a fluent Wi-Fi API: WifiOperations scans, connects or disconnects, connect calls return
 * a WifiConnectBuilder for an optional timeout, and scan or the builder's connect return a
 * WifiAction to start.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WifiAction {
    void start();

    interface WifiOperations {
        @NonNull
        WifiAction scan(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsListener scanCallback);

        @NonNull
        WifiConnectBuilder connect(@NonNull String ssidValue, @NonNull String passkeyValue);

        @NonNull
        WifiConnectBuilder connectWithAuth(@NonNull String ssidValue, @NonNull String passkeyValue, @NonNull String auth);

        void disconnect(@NonNull com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener disconnectCallback);
    }

    interface WifiConnectBuilder {
        @NonNull
        WifiConnectBuilder setTimeout(long timeOutMillis);

        @NonNull
        WifiAction connect(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener wifiConnectCallback);

    }
}
