/*
 * Receives the access points of one WiFi scan, all in a single call.
 */
package com.xm.wifi.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;

import androidx.annotation.NonNull;

import java.util.List;

/** The networks a scan found. */
public interface ScanResultsListener {
    void onScanResults(@NonNull List<ScanResult> scanResults);
}
