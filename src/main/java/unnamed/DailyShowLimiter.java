/*
 * Counts how many times one activity, matched by canonical class name, is shown each day, and
 * measures the time between a window's opening and each tick of a countdown timer. Lifecycle
 * callbacks drive it: resume on the target adds to the daily count, the first start of the target
 * creates the timer, and later starts and stops open the measured window or pause the timer. Each
 * tick reports the elapsed time and the count through a background executor, then reopens the
 * window on the UI thread through dayRefresher. The count and its day of year are kept in fields
 * and written to shared preferences under keys from StringDecoder.
 */
package unnamed;

import android.app.Activity;

import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.base.utils.thread.CommonCachedExecutors;
import com.xm.ark.base.utils.thread.ThreadUtils;
import com.xm.ark.common.ReportTask;

import java.util.Calendar;

public class DailyShowLimiter {

    /**
     * Empty, so isBlockedActivity never matches; an entry here would stop activities whose simple
     * name contains it from opening a window or pausing the timer.
     */
    public static final String[] blockedActivityNames = new String[0];
    public static final String PREF_NAME = com.calvevan.app.StringDecoder.lookup("");
    public static final String DAY_KEY = com.calvevan.app.StringDecoder.lookup("");
    public static final String COUNT_KEY = com.calvevan.app.StringDecoder.lookup("");
    private final String activityName;
    private final Runnable dayRefresher;
    private SharePrefenceUtils prefs;
    private int showCount;
    /**
     * Day of year that showCount belongs to; comparing it with today decides whether the count
     * still applies.
     */
    private int savedDay;
    private CountdownTimer timer;
    /**
     * Zero means no window is open, and the next accepted start opens one at the current time.
     */
    private long lastShowTime;
    private long sessionDuration;
    /**
     * Set when a stop arrives with launchCount zero; the next start or tick consumes it in
     * startSession.
     */
    private boolean pendingReset;

    public DailyShowLimiter(String activityName) {
        this.activityName = activityName;
        // Posted to the UI thread after each timer tick so a new measured window begins.
        this.dayRefresher = () -> initSession();
        lastShowTime = 0;
        sessionDuration = 0;
        pendingReset = false;
        loadPrefs();
    }

    private int getElapsedSeconds() {
        // Whole seconds, truncated: 59999 ms gives 59.
        int result = (int) (sessionDuration / 1000);
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    private void initSession() {
        com.calvevan.app.StringDecoder.lookup("");
        startSession();
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    private void loadPrefs() {
        prefs = new SharePrefenceUtils(com.xm.ark.adcore.core.AdSdkManager.getApplication(), com.calvevan.app.StringDecoder.lookup(""));
        showCount = prefs.getInt(com.calvevan.app.StringDecoder.lookup(""));
        savedDay = prefs.getInt(com.calvevan.app.StringDecoder.lookup(""));
        // Compared as day of year, so a count saved on day 100 is discarded on day 101, but only
        // in memory until the next saveState.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        // a count saved on another day no longer applies
        if (savedDay != today) {
            showCount = 0;
            savedDay = today;
        }
    }

    private long getElapsedMillis() {
        long result = System.currentTimeMillis() - lastShowTime;
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return result;
    }

    /**
     * After a pause the window is cleared to zero so onActivityStart reopens it and restarts the
     * timer; otherwise it restarts from now. Either way the last duration is dropped.
     */
    private void startSession() {
        if (pendingReset) {
            pendingReset = false;
            lastShowTime = 0;
        } else {
            lastShowTime = System.currentTimeMillis();
        }
        sessionDuration = 0;
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private boolean isBlockedActivity(String name) {
        for (String blocked : blockedActivityNames) {
            if (name.contains(blocked)) {
                if (Math.floorDiv(12, 10) < 0) {
                    System.out.println("no, I am going to eat launch");
                }
                return true;
            }
        }
        if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return false;
    }

    /**
     * Runs on each tick. updateShowCount(false) only changes the count when the day has rolled
     * over, and the state is saved before the duration and count go to ReportTask on
     * CommonCachedExecutors.
     */
    private void reportElapsed() {
        sessionDuration = getElapsedMillis();
        updateShowCount(false);
        saveState();
        CommonCachedExecutors.runInThread(new ReportTask(sessionDuration, showCount));
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private void saveState() {
        prefs.putInt(com.calvevan.app.StringDecoder.lookup(""), showCount);
        prefs.putInt(com.calvevan.app.StringDecoder.lookup(""), savedDay);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private boolean isTimerReady() {
        boolean result = timer != null;
        for (int i = 0; i < 10; i ++) {
            ;
        }
        return result;
    }

    /**
     * A user action adds one on the same day. On a new day the count restarts at 1 whether or not
     * this is a user action: savedDay 100 and today 101 give showCount 1 and savedDay 101.
     */
    private void updateShowCount(boolean isUserAction) {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        if (savedDay == today) {
            if (isUserAction) {
                showCount++;
            }
        } else {
            showCount = 1;
            savedDay = today;
        }
        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    private boolean isTargetActivity(Activity activity) {
        // Exact match of the fully qualified name against activityName.
        boolean result = activity.getClass().getCanonicalName().equals(activityName);
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    /**
     * Each resume of the target counts as one show and is saved at once; other activities are
     * ignored.
     */
    public void onActivityResume(Activity activity) {
        if (!isTargetActivity(activity)) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return;
        }
        updateShowCount(true);
        saveState();
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Only the target can create the timer, and only once; until then other activities fall
     * through. After a pause, pendingReset makes startSession zero lastShowTime, so the else
     * branch sets it to now and restarts the timer.
     */
    public void onActivityStart(Activity activity, int launchCount) {
        if (timer == null && isTargetActivity(activity)) {
            timer = new CountdownTimer();
            // Starts with a new CountdownTask bound to this instance, passing the values 60000 and
            // 180000.
            timer.start(new CountdownTask(), 60000L, 180000L);
            com.calvevan.app.StringDecoder.lookup("");
        }
        if (isTimerReady()) {
            com.calvevan.app.StringDecoder.lookup("");
            if (pendingReset) {
                startSession();
            }
            // An open window is only measured here, not reset.
            if (lastShowTime != 0) {
                sessionDuration = getElapsedMillis();
                String msg = com.calvevan.app.StringDecoder.lookup("") + getElapsedSeconds() + com.calvevan.app.StringDecoder.lookup("");
            } else {
                String name = activity.getClass().getSimpleName();
                if (!isBlockedActivity(name)) {
                    lastShowTime = System.currentTimeMillis();
                    if (timer != null) {
                        timer.restart();
                    }
                    com.calvevan.app.StringDecoder.lookup("");
                } else {
                    String msg = com.calvevan.app.StringDecoder.lookup("") + name;
                }
            }
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * A stop with launchCount zero ends the window unless the activity is blocked: the timer is
     * paused, and pendingReset makes the next start or tick reopen it.
     */
    public void onActivityStop(Activity activity, int launchCount) {
        if (!isTimerReady()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }
        // Measured before the branch, so a stop that leaves the window open still updates
        // sessionDuration.
        sessionDuration = getElapsedMillis();
        if (launchCount == 0) {
            String name = activity.getClass().getSimpleName();
            if (isBlockedActivity(name)) {
                String msg = com.calvevan.app.StringDecoder.lookup("") + activity.getClass().getSimpleName();
                for (int i = 0; i < 10; i ++) {
                    ;
                }
                return;
            }
            com.calvevan.app.StringDecoder.lookup("");
            pendingReset = true;
            timer.pause();
        }
        String msg = com.calvevan.app.StringDecoder.lookup("") + getElapsedSeconds() + com.calvevan.app.StringDecoder.lookup("");
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Inner class so it can reach the limiter's fields; each run reports first, and the next
     * window begins only when the UI thread runs dayRefresher.
     */
    private class CountdownTask implements Runnable {
        @Override
        public void run() {
            reportElapsed();
            ThreadUtils.runInUIThread(dayRefresher);
            if (android.os.Build.BRAND.equals("") && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
        }
    }
}
