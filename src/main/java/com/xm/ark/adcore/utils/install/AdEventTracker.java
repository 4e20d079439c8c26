/*
 * After an ad click, starts listening once per process for newly added packages and hands each
 * package name to the install reminder. The first call with a non-null Application registers the
 * receiver, and later calls return early.
 */
package com.xm.ark.adcore.utils.install;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.xm.ark.adcore.installReminder.InstallReminderManager;

/**
 * 广告点击后开始监听应用安装：装好的包交给安装提醒
 */
public final class AdEventTracker {

    private static volatile boolean registered;

    private AdEventTracker() {
    }

    public static void logAdClick(Application application) {
        if (registered || application == null) {
            return;
        }
        synchronized (AdEventTracker.class) {
            // This check is repeated under the lock so that two threads passing the first check
            // together still register only one receiver.
            if (registered) {
                return;
            }
            IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
            // Package broadcasts carry a package: URI, and a filter without this scheme would not
            // match them. getSchemeSpecificPart then gives the bare package name.
            filter.addDataScheme("package");
            application.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Uri data = intent.getData();
                    if (data != null) {
                        InstallReminderManager.getInstance().handelAppInstall(data.getSchemeSpecificPart());
                    }
                }
            }, filter);
            registered = true;
        }
    }
}
