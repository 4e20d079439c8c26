package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface WifiAction {
    void start();

    interface WifiOperations {
        @NonNull
        WifiAction scan(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiScan.u562fu5fc1u91fbu6aedu785eu9844u55f2u57ebu6c66u5d96u8e35u77eb scanCallback);

        @NonNull
        WifiConnectBuilder connect(@NonNull String ssidValue, @NonNull String passkeyValue);

        @NonNull
        WifiConnectBuilder connectWithAuth(@NonNull String ssidValue, @NonNull String passkeyValue, @NonNull String auth);

        void disconnect(@NonNull com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.u562fu5fc1u91fbu6aedu785eu9844u55f2u57ebu6c66u5d96u8e35u77eb disconnectCallback);
    }

    interface WifiConnectBuilder {
        @NonNull
        WifiConnectBuilder setTimeout(long timeOutMillis);

        @NonNull
        WifiAction connect(@Nullable com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.u5500u66b4u6c36u979bu7541u9569u6a2cu8a79u9446u89a9u4ee9 wifiConnectCallback);

    }
}
