/*
 * Uses WifiManager's configured-network calls to scan, connect and disconnect. scan and connect
 * return WifiAction objects that do nothing until they are run. A connection adds a
 * WifiConfiguration built by configure, enables it and calls reconnect. It then checks the
 * connected SSID every POLL_MILLIS on the main thread until the SSID matches or the deadline
 * passes. Each outcome reaches the given listener as success or as an error code.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.Utils;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionErrorCode;
import com.xm.wifi.thanosfisherman.wifiutils.wifiConnect.ConnectionSuccessListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionErrorCode;
import com.xm.wifi.thanosfisherman.wifiutils.wifiDisconnect.DisconnectionSuccessListener;
import com.xm.wifi.thanosfisherman.wifiutils.wifiScan.ScanResultsListener;

/**
 * Scan, connect and disconnect over the platform's WifiManager (the configured-network API): a
 * connection adds the network, enables it and waits until the WifiManager reports its SSID.
 */
@SuppressWarnings("deprecation")
public class WifiConnector implements WifiAction.WifiOperations {
    /**
     * How often waitForConnection checks the connected SSID.
     */
    private static final long POLL_MILLIS = 500L;
    /**
     * A connection waits 30 seconds unless setTimeout changes it. At one check every 500 ms that
     * is about 60 checks.
     */
    private static final long DEFAULT_TIMEOUT = 30_000L;

    private final WifiManager wifiManager;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private WifiConnector(WifiManager wifiManager) {
        this.wifiManager = wifiManager;
    }

    public static WifiAction.WifiOperations create(WifiManager wifiManager) {
        return new WifiConnector(wifiManager);
    }

    @NonNull
    @Override
    public WifiAction scan(@Nullable ScanResultsListener scanCallback) {
        // The scan runs only when the returned action runs, not when scan is called.
        return () -> {
            Context context = Utils.getApp();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @SuppressLint("MissingPermission")
                @Override
                public void onReceive(Context c, Intent intent) {
                    // Unregistering first makes the receiver fire once. It also means the listener
                    // gets a single result list per scan.
                    context.unregisterReceiver(this);
                    if (scanCallback != null) {
                        scanCallback.onScanResults(wifiManager.getScanResults());
                    }
                }
            };
            context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            if (!wifiManager.startScan()) {
                // When startScan refuses to scan, the receiver is called directly with a null
                // intent. The listener then still receives the cached scan results, and the
                // receiver is still unregistered.
                receiver.onReceive(context, null);
            }
        };
    }

    @NonNull
    @Override
    public WifiAction.WifiConnectBuilder connect(@NonNull String ssidValue, @NonNull String passkeyValue) {
        // An empty passkey gives the auth type "", which configure treats as an open network. Any
        // other passkey is assumed to be WPA.
        return new ConnectBuilder(ssidValue, passkeyValue, passkeyValue.isEmpty() ? "" : "WPA");
    }

    @NonNull
    @Override
    public WifiAction.WifiConnectBuilder connectWithAuth(@NonNull String ssidValue, @NonNull String passkeyValue, @NonNull String auth) {
        return new ConnectBuilder(ssidValue, passkeyValue, auth);
    }

    @Override
    public void disconnect(@NonNull DisconnectionSuccessListener disconnectCallback) {
        // The disconnect listener gets success or COULD_NOT_DISCONNECT, depending on
        // leaveCurrentNetwork.
        if (leaveCurrentNetwork()) {
            disconnectCallback.success();
        } else {
            disconnectCallback.failed(DisconnectionErrorCode.COULD_NOT_DISCONNECT);
        }
    }

    /**
     * Before Android 10 the WifiManager drops the connection. From 10 on, an app that targets 10 or
     * later (this one targets 34) is refused disconnect(): it answers false, connected or not. There
     * the device leaves a network the app has configured once the app disables it; a network with no
     * configuration of the app's (id -1, or no network) is left by the platform itself when the app
     * enables the next one.
     */
    private boolean leaveCurrentNetwork() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return wifiManager.disconnect();
        }
        WifiInfo info = wifiManager.getConnectionInfo();
        // No connection info, or a network id of -1, counts as success without calling the
        // WifiManager.
        return info == null || info.getNetworkId() == -1 || wifiManager.disableNetwork(info.getNetworkId());
    }

    private static String quoted(String value) {
        // SSIDs and passwords are wrapped in double quotes, which is how WifiConfiguration expects
        // text values.
        return "\"" + value + "\"";
    }

    /** A network configuration for the auth type: "WEP", a WPA kind ("WPA", "WPA2", "PSK"...), else open. */
    static WifiConfiguration configure(String ssid, String password, String auth) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = quoted(ssid);
        // Upper-casing lets auth strings in any case match. For example, "wpa2-psk" matches the
        // WPA branch.
        String type = auth.toUpperCase();
        // WEP is checked first, so an auth string that contains both WEP and WPA is set up as WEP.
        if (type.contains("WEP")) {
            // The password is stored as quoted text in key slot 0, and that slot is used for
            // sending.
            config.wepKeys[0] = quoted(password);
            config.wepTxKeyIndex = 0;
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        } else if (type.contains("WPA") || type.contains("PSK") || type.contains("SAE")) {
            config.preSharedKey = quoted(password);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any auth type not matched above gives an open network with no key management.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }
        return config;
    }

    private final class ConnectBuilder implements WifiAction.WifiConnectBuilder {
        private final String ssid;
        private final String password;
        private final String auth;
        /**
         * Each builder starts from DEFAULT_TIMEOUT until setTimeout replaces it.
         */
        private long timeoutMillis = DEFAULT_TIMEOUT;

        ConnectBuilder(String ssid, String password, String auth) {
            this.ssid = ssid;
            this.password = password;
            this.auth = auth;
        }

        @NonNull
        @Override
        public WifiAction.WifiConnectBuilder setTimeout(long timeOutMillis) {
            this.timeoutMillis = timeOutMillis;
            return this;
        }

        @NonNull
        @Override
        public WifiAction connect(@Nullable ConnectionSuccessListener wifiConnectCallback) {
            return () -> {
                // addNetwork returns -1 when the network cannot be added. The check below handles
                // that case.
                int networkId = wifiManager.addNetwork(configure(ssid, password, auth));
                // Adding the network or enabling it can fail, and either failure reports
                // COULD_NOT_CONNECT at once, without polling.
                if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
                    if (wifiConnectCallback != null) {
                        wifiConnectCallback.failed(ConnectionErrorCode.COULD_NOT_CONNECT);
                    }
                    return;
                }
                wifiManager.reconnect();
                // The deadline is measured with uptimeMillis, the same clock waitForConnection
                // compares against. A timeout of 0 or less still checks the connection once before
                // reporting TIMEOUT_OCCURRED.
                waitForConnection(SystemClock.uptimeMillis() + timeoutMillis, wifiConnectCallback);
            };
        }

        private void waitForConnection(long deadline, @Nullable ConnectionSuccessListener callback) {
            WifiInfo info = wifiManager.getConnectionInfo();
            // WifiInfo reports a readable SSID wrapped in quotes, so it is compared against the
            // quoted name.
            if (info != null && quoted(ssid).equals(info.getSSID())) {
                if (callback != null) {
                    callback.success();
                }
            } else if (SystemClock.uptimeMillis() >= deadline) {
                if (callback != null) {
                    callback.failed(ConnectionErrorCode.TIMEOUT_OCCURRED);
                }
            } else {
                // Each retry is posted to the main-thread handler, so later checks and callbacks
                // run on the main thread.
                handler.postDelayed(() -> waitForConnection(deadline, callback), POLL_MILLIS);
            }
        }
    }
}
