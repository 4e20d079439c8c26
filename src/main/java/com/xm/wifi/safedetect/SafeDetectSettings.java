/*
 * Builds the safety scan's six checks in a fixed order, each a name from string resources and a
 * test of the current connection through ConnectivityManager or WifiManager. An Item runs its test
 * on demand and keeps the result, which stays null until then. getItems hands out the list itself,
 * so callers see results as items run. Several tests treat the absence of what they inspect, such
 * as no active network or no matching scan result, as safe.
 */
package com.xm.wifi.safedetect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

/** The checks of the safety scan, run one after the other by DetectListAdapter. */
public class SafeDetectSettings {

    /**
     * A single test; true means safe.
     */
    interface Check {
        boolean isSafe(Context context);
    }

    /** One check: its name and, once run, whether it found the network safe. */
    public static class Item {
        public final String name;
        private final Check check;
        /**
         * Boxed so that null can mean not yet run; DetectListAdapter shows that as running.
         */
        private Boolean safe;

        Item(String name, Check check) {
            this.name = name;
            this.check = check;
        }

        /** null until the check has run. */
        public Boolean isSafe() {
            return safe;
        }

        /**
         * Any RuntimeException from the test counts as unsafe, so a failing test ends as a risk
         * rather than a row left at null.
         */
        public void run(Context context) {
            try {
                safe = check.isSafe(context);
            } catch (RuntimeException e) {
                safe = false;
            }
        }
    }

    private final List<Item> items = new ArrayList<>();

    public SafeDetectSettings() {
        // Items are added in display order; DetectListAdapter runs them by index.
        Context app = Utils.getApp();
        items.add(new Item(app.getString(R.string.detect_network), c -> activeNetwork(c) != null));
        items.add(new Item(app.getString(R.string.detect_wifi_encryption), SafeDetectSettings::isWifiEncrypted));
        // Safe when the http.proxyHost system property is unset or empty.
        items.add(new Item(app.getString(R.string.detect_proxy), c -> TextUtils.isEmpty(System.getProperty("http.proxyHost"))));
        items.add(new Item(app.getString(R.string.detect_vpn), c -> !hasCapability(c, NetworkCapabilities.TRANSPORT_VPN, true)));
        // No active network counts as safe; otherwise the network must carry
        // NET_CAPABILITY_VALIDATED.
        items.add(new Item(app.getString(R.string.detect_portal), c -> activeNetwork(c) == null
                || hasCapability(c, NetworkCapabilities.NET_CAPABILITY_VALIDATED, false)));
        items.add(new Item(app.getString(R.string.detect_dns), SafeDetectSettings::hasDns));
    }

    public List<Item> getItems() {
        return items;
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static Network activeNetwork(Context context) {
        return connectivity(context).getActiveNetwork();
    }

    /**
     * The transport flag picks hasTransport over hasCapability, since the two take different
     * families of int constants. When the capabilities cannot be read the result is false, so the
     * VPN test passes and the portal test fails on that path.
     */
    private static boolean hasCapability(Context context, int value, boolean transport) {
        Network network = activeNetwork(context);
        NetworkCapabilities caps = network == null ? null : connectivity(context).getNetworkCapabilities(network);
        if (caps == null) {
            return false;
        }
        return transport ? caps.hasTransport(value) : caps.hasCapability(value);
    }

    /** Not on WiFi, or the access point the device is on asks for a key. */
    @SuppressWarnings("deprecation")
    private static boolean isWifiEncrypted(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        // No connection info or no BSSID means the device is not on WiFi, which passes.
        if (info == null || info.getBSSID() == null) {
            return true;
        }
        for (ScanResult result : wifi.getScanResults()) {
            // Only the entry whose BSSID matches the connected access point is judged; if the scan
            // list lacks it, the loop ends and the test passes.
            if (info.getBSSID().equals(result.BSSID)) {
                String caps = result.capabilities == null ? "" : result.capabilities;
                // Example: a capabilities string of [WPA2-PSK-CCMP][ESS] contains WPA and passes;
                // one of just [ESS], an open network, fails.
                return caps.contains("WPA") || caps.contains("WEP") || caps.contains("SAE") || caps.contains("PSK");
            }
        }
        return true;
    }

    /** Not connected, or the network hands out name servers. */
    private static boolean hasDns(Context context) {
        Network network = activeNetwork(context);
        if (network == null) {
            return true;
        }
        LinkProperties properties = connectivity(context).getLinkProperties(network);
        // Missing link properties count as safe; only an empty server list fails.
        return properties == null || !properties.getDnsServers().isEmpty();
    }
}
