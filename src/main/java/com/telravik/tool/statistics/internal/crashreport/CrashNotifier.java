/*
 * Called by CrashDumper after each report file is written, it posts a notification about the
 * report when it is enabled, has a context and is set to NOTIFICATION mode. The setters configure
 * one shared instance: the URI the notification opens, the mode, a Bundle mapping
 * CrashReportManager keys to resource ids, and the context. A missing key in that bundle gives
 * empty text.
 */
package com.telravik.tool.statistics.internal.crashreport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import com.telravik.tool.statistics.CrashReportManager;

import java.io.File;

/** While enabled, tells of each crash report in the way its mode says: a notification that opens the report address. */
public class CrashNotifier {
    private static final String CHANNEL_ID = "crash_report";
    private static final int NOTIFICATION_ID = 0xC4A5;
    private static final CrashNotifier INSTANCE = new CrashNotifier();

    private Uri uri;
    private ReportingInteractionMode mode = ReportingInteractionMode.SILENT;
    private Bundle resources = new Bundle();
    private Context context;
    private boolean enabled;

    public static CrashNotifier getInstance() {
        return INSTANCE;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public void setInteractionMode(ReportingInteractionMode mode) {
        this.mode = mode;
    }

    public void setResourceBundle(Bundle resources) {
        this.resources = resources;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    void onCrash(File report) {
        // Under the default SILENT mode, or before setContext and enable have been called, crashes
        // are not announced.
        if (!enabled || context == null || mode != ReportingInteractionMode.NOTIFICATION) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist from API 26; creating a channel with an existing id does not
        // duplicate it, so this can run on every crash.
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    text(CrashReportManager.KEY_NOTIF_TITLE), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The report's absolute path travels as EXTRA_TEXT of a VIEW intent on the configured URI.
        // NEW_TASK is needed because the stored context need not be an activity.
        Intent open = new Intent(Intent.ACTION_VIEW, uri).putExtra(Intent.EXTRA_TEXT, report.getAbsolutePath())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(resources.getInt(CrashReportManager.KEY_ICON_ERROR))
                .setTicker(text(CrashReportManager.KEY_TICKER_TEXT))
                .setContentTitle(text(CrashReportManager.KEY_NOTIF_TITLE))
                .setContentText(text(CrashReportManager.KEY_NOTIF_TEXT))
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open, PendingIntent.FLAG_IMMUTABLE));
        manager.notify(NOTIFICATION_ID, builder.build());
    }

    private String text(String key) {
        // Bundle.getInt returns 0 for a missing key, which maps to an empty string instead of a
        // resource lookup.
        int id = resources.getInt(key);
        return id == 0 ? "" : context.getString(id);
    }
}
