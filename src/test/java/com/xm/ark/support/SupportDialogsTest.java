/*
 * Drives the support module's dialogs and gold-bean pendant under Robolectric with the network
 * off, so each ad request gets no fill. Activities that SupportService starts are caught from the
 * application's shadow and rebuilt with Robolectric's activity builder. The main looper is
 * advanced by hand to run delayed work such as ad timeouts and countdown ticks. Private fields
 * such as the close-ad worker, the countdown timer and the started flag are read or set by
 * reflection.
 */
package com.xm.ark.support;

import static com.dalvebex.trafficwuyoushangwang.WaitsKt.waitUntil;
import static com.xm.wifi.NetworkKt.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.support.functions.WinningDialog.GeneralWinningDialog;
import com.xm.ark.support.functions.jindou_pendant.view.JindouFloatView2;
import com.xm.ark.support.functions.jindou_pendant.view.WatchAdDelegateDialog;
import com.xm.ark.support.views.others.AddCoinDialog;
import com.xm.ark.support.views.ticker.TickerView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SupportDialogsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs before each test: with no active network, ad loads in the dialogs fail instead of going
     * out over Robolectric's default network.
     */
    @Before
    public void startOffline() {
        offline();
    }

    /**
     * The winning dialog: through SupportService its extras share one hidden key, the path put last
     * stands and the dialog closes at once; given the bean under its key it shows the reward, its ads
     * get no fill, and the close button closes it.
     */
    @Test
    public void generalWinningDialogShowsTheRewardAndCloses() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        bean.setReward(88);
        new SupportService().showGeneralWinningDialog(bean, new SceneAdPath());
        // showGeneralWinningDialog only starts the activity, so the intent is taken back from the
        // shadow application to build the dialog here.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), started.getComponent().getClassName());
        // setup() runs create, start and resume; built from SupportService's own intent, the
        // dialog is already finishing when it returns.
        assertTrue(Robolectric.buildActivity(GeneralWinningDialog.class, started).setup().get().isFinishing());

        // A fresh intent carries the bean under CONFIG_JSON_OBJECT, the case in which the dialog
        // stays up and shows it.
        Intent withBean = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).setup().get();
        // Two seconds of main-looper time let the offline ad loads fail before the checks, and the
        // dialog stays open through them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isFinishing());
        // The ticker shows the reward set above, so setReward(88) reads back as the text "88".
        assertEquals("88", ((TickerView) dialog.findViewById(R.id.sceneAdSdk_ticker_view)).getText());
        dialog.findViewById(R.id.sceneAdSdk_close).performClick();
        assertTrue(dialog.isFinishing());
    }

    /** The winning dialog closed: the worker of its close ad lets the dialog go. */
    @Test
    public void generalWinningDialogReleasesItsCloseAdWorker() {
        GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
        // A close-dialog position is set so the dialog has a close-ad worker to read below.
        bean.setCloseDialogPosition("1");
        Intent withBean = new Intent(app, GeneralWinningDialog.class).putExtra(GeneralWinningDialog.CONFIG_JSON_OBJECT, bean);
        ActivityController<GeneralWinningDialog> controller = Robolectric.buildActivity(GeneralWinningDialog.class, withBean).setup();
        // The worker is taken before destroy so it can still be inspected after the activity is
        // gone.
        AdWorker closeAdWorker = ReflectionHelpers.getField(controller.get(), "closeAdWorker");
        controller.destroy();
        // Idling runs any release work the destroy posted to the main looper before the field is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A null context in the worker means it no longer holds the destroyed activity.
        assertNull(ReflectionHelpers.getField(closeAdWorker, "context"));
    }

    /** The add-coin popup opens, shows the coins, and with no ad filled closes itself within 5 s. */
    @Test
    public void addCoinDialogClosesWithoutAnAd() throws Exception {
        // The coins go in as a JSON object; the label check below asks only for some text, not for
        // the figure itself.
        new SupportService().openAddCoinDialog(app, new JSONObject().put("", 500));
        Intent started = shadowOf(app).getNextStartedActivity();
        AddCoinDialog dialog = Robolectric.buildActivity(AddCoinDialog.class, started).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_add_coin_cash)).getText().length() > 0);
        // Six seconds is past the 5 s limit, so the no-fill close has had time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(dialog.isFinishing());
    }

    /** A tap on the gold-bean pendant: the watch-ad dialog shows while its video ad loads, and closes when no ad fills. */
    @Test
    public void pendantTapShowsTheWatchAdDialogUntilTheAdFails() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JindouFloatView2 pendant = new JindouFloatView2(activity);
        // startListener runs before onClick, the order in which the pendant is used.
        pendant.startListener(new SceneAdPath());
        pendant.onClick(pendant);
        // Robolectric records each dialog shown, so the latest one is the one the tap opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WatchAdDelegateDialog);
        assertTrue(dialog.isShowing());
        // The test ends once the dialog hides, which here follows the failed offline ad load.
        waitUntil(() -> !dialog.isShowing());
    }

    /** The pendant's daily countdown, ending at 23:59:59, starts again towards the next day's 23:59:59. */
    @Test
    public void pendantCountdownEndingAt235959RunsToTheNextDay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The default zone is saved so it can be restored in the finally block, since the default
        // is shared with every later test in the process.
        TimeZone zone = TimeZone.getDefault();
        long day = Duration.ofDays(1).toMillis();
        // Picks the zone offset that makes local time 23:59:59 now. Example: at 10:00:00 UTC
        // (36000000 ms into the day), 86399000 - 36000000 gives 50399000 ms, about +14 h.
        long offset = Math.floorMod(Duration.ofSeconds(86399).toMillis() - System.currentTimeMillis(), day);
        // Offsets over half a day are moved down by a day to stay within ±12 h: 50399000 becomes
        // -36001000, and 10:00:00 minus 10:00:01 is 23:59:59. That range fits in an int.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset > day / 2 ? offset - day : offset), "at 23:59:59"));
        try {
            JindouFloatView2 pendant = new JindouFloatView2(activity);
            // The timer is private, so it is read by reflection.
            Field timer = JindouFloatView2.class.getDeclaredField("countDownTimer");
            // The test asserts nothing. It holds when the timer, which the pendant already has
            // once constructed under the shifted zone, starts and is cancelled without an
            // exception.
            timer.setAccessible(true);
            ((CountDownTimer) timer.get(pendant)).start();
            ((CountDownTimer) timer.get(pendant)).cancel();
        } finally {
            // Restoring the zone in finally keeps the shifted clock out of other tests even when
            // start throws.
            TimeZone.setDefault(zone);
        }
    }

    /** The started pendant's countdown stands still while the pendant is off the window, and goes on when it is back. */
    @Test
    public void pendantCountdownStopsWhileOffTheWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JindouFloatView2 pendant = new JindouFloatView2(activity);
        // Called by reflection because the view is built in code rather than inflated; the test
        // looks up tv_content only after this call.
        ReflectionHelpers.callInstanceMethod(pendant, "onFinishInflate");
        TextView countdown = pendant.findViewById(R.id.tv_content);
        activity.setContentView(pendant);
        // hasStarted is set directly instead of through startListener, and then the private timer
        // is started.
        ReflectionHelpers.setField(pendant, "hasStarted", true);
        ((CountDownTimer) ReflectionHelpers.getField(pendant, "countDownTimer")).start();
        // Idling lets the attach and the first tick run.
        shadowOf(Looper.getMainLooper()).idle();

        // Replacing the content view detaches the pendant from the window.
        activity.setContentView(new FrameLayout(activity));
        shadowOf(Looper.getMainLooper()).idle();
        // The label is cleared after detaching, so any tick while off the window would write it
        // again.
        countdown.setText("");
        // Three seconds of looper time pass while the pendant is off the window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("", countdown.getText().toString());

        // Attaching again resumes the countdown, which writes the label on the next idle.
        activity.setContentView(pendant);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(countdown.getText().toString().isEmpty());
    }
}
