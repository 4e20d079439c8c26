package unnamed;

import android.net.wifi.ScanResult;

import java.util.List;

/** Receives the networks a WiFi scan found (empty when the scan could not run). */
public interface ResultListener {
    void onResult(List<ScanResult> results);
}
