/*
 * Tracks Android Activity lifecycle events for one Application, forwarding them to registered
 * listeners and posting a numeric code per event to EventBus. init must run first: it may reset a
 * stored activity count and flag, then registers the callbacks that drive everything else. Each
 * start raises a count kept in PrefsUtils and each stop lowers it. When a stop brings the count to
 * zero, a boolean is stored, listeners get a stopped callback and ForegroundState is cleared. A
 * later start that reads that boolean as true clears it and notifies listeners of a start.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telravik.tool.core.bus.EventBus;
import com.telravik.tool.utils.AppUtils;
import com.telravik.tool.utils.ForegroundState;
import com.telravik.tool.utils.LogHelper;
import com.telravik.tool.utils.PrefsUtils;
import com.calvevan.app.StringDecoder;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityTracker {
    /**
     * Preference keys that init resets to 0 and false.
     */
    private static final String activityCountKey = StringDecoder.lookup("");
    private static final String firstLaunchKey = StringDecoder.lookup("");

    /**
     * Copy-on-write lets the dispatch loops iterate a snapshot while addListener runs, without
     * ConcurrentModificationException.
     */
    private static CopyOnWriteArrayList<ActivityListener> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Package-level entry point, used by onActivityStarted on the return-from-background path.
     */
    static void notifyStarted(Activity context) {
        dispatchStarted(context);
    }

    /** Adds an Activity tracker callback, to be notified of Activity Lifecycle events. */
    public static void addListener(ActivityTracker.ActivityListener callback) {
        // A listener added twice stays in the list once, so it is notified once per event.
        if (!callbacks.contains(callback))
            callbacks.add(callback);
    }

    private static void dispatchDestroyed(final Activity activity) {
        for (ActivityTracker.ActivityListener tracker : callbacks) {
            // The list accepts null, so a null added through addListener is skipped here.
            if (tracker != null)
                tracker.onActivityDestroyed(activity);
        }
    }

    private static void dispatchStarted(final Activity activity) {
        for (ActivityTracker.ActivityListener tracker : callbacks) {
            if (tracker != null)
                tracker.onActivityStarted2(activity);
        }
    }

    /** Initializes the Tracker with the Application object. */
    public static void init(Application application) {
        String packageName = application.getPackageName();
        // Only when the application's package name matches AppUtils.getPackageName() are the
        // stored count and flag reset; otherwise earlier values are kept.
        if (packageName.equals(AppUtils.getPackageName())) {
            // In the main process, reset the stored state
            PrefsUtils.putInt(activityCountKey, 0);
            PrefsUtils.putBoolean(firstLaunchKey, false);
        }
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                dispatchDestroyed(activity);
                // Listeners are notified before the bus post, here and in onActivityCreated.
                EventBus.post(StringDecoder.lookup(""), 6);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                dispatchCreated(activity);
                EventBus.post(StringDecoder.lookup(""), 1);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
                LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup("") + activity.getClass().getCanonicalName());
                EventBus.post(StringDecoder.lookup(""), 4);
            }

            @Override
            public void onActivityStopped(final Activity activity) {
                LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup("") + activity.getClass().getCanonicalName());
                EventBus.post(StringDecoder.lookup(""), 5);
                // When the count drops to zero, the app is going to the background.
                int count = PrefsUtils.getInt(StringDecoder.lookup(""), 0);
                // Example: a stored 1 becomes 0, the boolean is stored true and the branch below
                // runs. A stored 3 becomes 2 and stores false. A stored 0 becomes -1, so the
                // branch is skipped.
                PrefsUtils.putInt(
                        StringDecoder.lookup(""),
                        --count);
                PrefsUtils.putBoolean(StringDecoder.lookup(""), count == 0);
                if (count == 0) {
                    LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    // Listeners are told before ForegroundState is cleared and code 12 is posted.
                    dispatchStopped(activity);
                    ForegroundState.setForeground(false);
                    EventBus.post(StringDecoder.lookup(""), 12);
                }
            }

            @Override
            public void onActivityStarted(final Activity activity) {
                Storage.setInForeground(true);
                LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup("") + activity.getClass().getCanonicalName());
                EventBus.post(StringDecoder.lookup(""), 2);
                // The count is written first and read back below.
                PrefsUtils.putInt(
                        StringDecoder.lookup(""),
                        PrefsUtils.getInt(StringDecoder.lookup(""), 0) + 1);

                // Only the start that takes the count from 0 to 1 sets foreground; later starts
                // leave it.
                if (PrefsUtils.getInt(StringDecoder.lookup(""), 0) == 1) {
                    ForegroundState.setForeground(true);
                }
                if (PrefsUtils.getBoolean(StringDecoder.lookup(""), false)) {
                    LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup(""));
                    // The flag is cleared before notifying, so later starts do not repeat this
                    // path until another stop reaches zero.
                    PrefsUtils.putBoolean(StringDecoder.lookup(""), false);
                    notifyStarted(activity);
                    EventBus.post(StringDecoder.lookup(""), 11);
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
                LogHelper.i(StringDecoder.lookup(""), StringDecoder.lookup("") + activity.getClass().getCanonicalName());
                EventBus.post(StringDecoder.lookup(""), 3);
            }
        });
    }

    private static void dispatchCreated(final Activity activity) {
        for (ActivityTracker.ActivityListener tracker : callbacks) {
            if (tracker != null)
                tracker.onActivityCreated2(activity);
        }
    }

    private static void dispatchStopped(final Activity activity) {
        for (ActivityTracker.ActivityListener tracker : callbacks) {
            if (tracker != null)
                tracker.onActivityStopped2(activity);
        }
    }

    /** Activity Lifecycle Callbacks interface. */
    public interface ActivityListener {

        /**
         * Called on every Activity destroy.
         */
        void onActivityDestroyed(Activity activity);

        /**
         * Called on every Activity create.
         */
        void onActivityCreated2(Activity activity);

        /**
         * Called only when a stop brings the stored count to zero.
         */
        void onActivityStopped2(Activity activity);

        /**
         * Called only from the start path that finds the stored boolean true.
         */
        void onActivityStarted2(Activity activity);
    }
}
