/*
 * Runs as a started Service that handles app-widget click intents and refreshes widgets on a
 * timer. onStartCommand reads the type extra and sends the 1x1 or 3x1 click to its handler, and
 * each handler reports a statistics pair and writes a log line. The Handler, once message 1 is
 * posted, calls NewAppWidget.updateAllWidgets and posts message 1 again, so the refresh repeats
 * until onDestroy removes it.
 */
package com.xm.ark.support.functions.widget;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.annotation.NonNull;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.xm.ark.statistics.AdStatsReporter;

public class AppWidgetUpdateService extends Service {

    /**
     * Extra keys read from the start intent in onStartCommand; the two TYPE values are compared
     * against the value stored under EXTRA_TYPE.
     */
    public static final String EXTRA_TYPE = StringDecoder.lookup("");
    public static final String EXTRA_TARGET_ACTIVITY_FULL_NAME = StringDecoder.lookup("");
    public static final String EXTRA_START_DEFAULT_LAUNCH_ACTIVITY = StringDecoder.lookup("");
    public static final String TYPE_3X1_CLICK = StringDecoder.lookup("");
    public static final String TYPE_1X1_CLICK = StringDecoder.lookup("");

    /**
     * Built with the no-argument constructor, so it uses the looper of the thread that creates the
     * service (the main thread for a Service), and refreshes run there.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == 1) {
                NewAppWidget.updateAllWidgets(AppWidgetUpdateService.this);
                // Re-posting itself after 3000 ms turns a single posted message 1 into a refresh
                // every 3 seconds.
                sendEmptyMessageDelayed(1, 3 * 1000);
            }
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    };

    public AppWidgetUpdateService() {
    }

    /**
     * 处理 3x1 小部件的点击
     */
    private void handle3x1Click(String target_activityFullName, boolean start_default_activity) {
        // Reports a fixed key/value pair, then logs under the shared widget tag; handle1x1Click
        // follows the same steps with its own strings.
        AdStatsReporter.getInstance(this).reportPair(StringDecoder.lookup(""), StringDecoder.lookup(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.lookup(""));
        if (67108864 > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * 处理 1x1 小部件的点击
     */
    private void handle1x1Click(String target_activityFullName, boolean start_default_activity) {
        AdStatsReporter.getInstance(this).reportPair(StringDecoder.lookup(""), StringDecoder.lookup(""));
        Logger.log(NewAppWidget.TAG, StringDecoder.lookup(""));
        for (int i = 0; i < 10; i++) {}
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        // Returning null means clients cannot bind; the service is only used through start
        // commands.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        String tag = NewAppWidget.TAG;
        StringDecoder.lookup("");
        // Removing pending message 1 ends the 3-second loop; without this the Handler would keep
        // refreshing widgets with a destroyed service as the Context.
        messageHandler.removeMessages(1);

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        String tag = NewAppWidget.TAG;
        StringDecoder.lookup("");
        // The intent can be null, for example when the system restarts the service, so both a null
        // intent and missing extras skip the dispatch.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            String type = bundle.getString(EXTRA_TYPE);
            String target_activityFullName = bundle.getString(EXTRA_TARGET_ACTIVITY_FULL_NAME);
            // A missing flag reads as false.
            boolean start_default_activity = bundle.getBoolean(EXTRA_START_DEFAULT_LAUNCH_ACTIVITY, false);
            // A null or unknown type matches neither branch, so no handler runs, but the service
            // still returns normally.
            if (TYPE_1X1_CLICK.equals(type)) {
                handle1x1Click(target_activityFullName, start_default_activity);
            } else if (TYPE_3X1_CLICK.equals(type)) {
                handle3x1Click(target_activityFullName, start_default_activity);
            }
        }
        // Returns whatever restart mode the base Service chooses by default.
        int result = super.onStartCommand(intent, flags, startId);
        for (int i = 0; i < 10; i++) {}
        return result;
    }
}
