/*
 * On an ad click, records the clicked app with InstallReminderManager as waiting to be installed,
 * keyed by its package name.
 */
package unnamed;

import android.text.TextUtils;

import com.xm.ark.adcore.installReminder.InstallReminderManager;
import com.xm.ark.adcore.installReminder.data.InstallAppData;

/**
 * 点击了下载类广告后，记下等待安装的应用，交给安装提醒
 */
public final class AdInstallTracker {

    private static final AdInstallTracker INSTANCE = new AdInstallTracker();

    private AdInstallTracker() {
    }

    public static AdInstallTracker getInstance() {
        return INSTANCE;
    }

    public void onAdClick(AdClickInfo info) {
        InstallAppData data = info.getAppData();
        // Clicks whose package name is null or empty are dropped, since there is no key to record
        // them under.
        if (!TextUtils.isEmpty(data.getPackageName())) {
            InstallReminderManager.getInstance().recordWaitInstallApp(data.getPackageName(), data);
        }
    }
}
