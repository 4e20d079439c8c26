/*
 * Drives a floating coin pendant that shows either a countdown to the end of the day or a
 * used/limit click tally, shakes every few seconds once active, and opens a video-ad transition
 * when tapped. startListener fetches the config, which supplies the click limit and remaining
 * count; setCountEnough and setCurrentClickTimes then make the view visible, mark it started and
 * begin the countdown. Event-bus updates keep the tally in step afterwards. Every visibility
 * change passes through the overridden setVisibility, which shows the view only while allowVisible
 * is set and otherwise hides it and reports the hide once. The timer, ad controller and event-bus
 * registration follow attach and detach.
 */
package com.xm.ark.support.functions.jindou_pendant.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.calvevan.app.StringDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xm.ark.adcore.ad.view.AdViewController;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.common.ad.SceneAdRequest;
import com.xm.ark.base.common.events.JindouReminChangeEvent;
import com.xm.ark.base.net.ICommonRequestListener;
import com.xm.ark.statistics.AdStatsReporter;
import com.xm.ark.support.R;
import com.xm.ark.support.functions.jindou_pendant.controller.JindouFloatController;
import com.xm.ark.support.functions.jindou_pendant.data.JindouFloatConfig;
import com.xm.ark.support.functions.video_ad_transition.VideoAdTransitionController;
import com.xm.ark.support.functions.video_ad_transition.data.VideoAdTransitionBean;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class JindouFloatView2 extends FrameLayout implements View.OnClickListener {

    private final static String eventShow = StringDecoder.decrypt("");
    private final static String eventHide = StringDecoder.decrypt("");
    private final static String eventClick = StringDecoder.decrypt("");

    /**
     * One-shot guard so the hide event and timer cancel in finishAndReport run at most once per
     * instance.
     */
    private boolean reported = false;
    /**
     * Set once the config reports remaining clicks; until then events are not reported, the view
     * does not shake, and bus updates are ignored.
     */
    private boolean hasStarted = false;
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds until the next shake, lowered by one tick at a time in onTick.
     */
    private int remainMillis;
    /**
     * Gate read by setVisibility: VISIBLE takes effect only while this is true.
     */
    private boolean allowVisible;

    private AppCompatTextView contentTextView;
    private int clickLimit;
    /**
     * Used clicks, stored as limit minus remaining; at 0 the text shows the countdown, above 0 it
     * shows the tally.
     */
    private int clickTimes;

    private ObjectAnimator shakeAnimator;
    private AdViewController adController;
    private View.OnClickListener clickListener;

    private SceneAdRequest adRequest;

    public JindouFloatView2(Context context) {
        this(context, null);
    }

    /**
     * Builds the timer here so countDownTimer is never null when later methods cancel or start it.
     */
    public JindouFloatView2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_jindou_floatwindow, this);
        Calendar calendar = Calendar.getInstance();
        // 倒计时到当天 23:59:59
        scheduleCountdown(calendar);
        remainMillis = 5000;
        reported = false;
    }

    /**
     * Stores the flag before acting because setVisibility reads allowVisible. Once started with
     * the limit used up, the view is forced hidden whatever the caller asked.
     */
    private void setCountEnough(boolean visible) {
        allowVisible = visible;
        if (hasStarted && clickTimes >= clickLimit) {
            allowVisible = false;
            setVisibility(GONE);
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
        } else if (visible) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * hasStarted is set first so trackEvent below actually sends the show event. A full tally
     * hides the view and returns before the timer starts.
     */
    private void setCurrentClickTimes(int times) {
        hasStarted = true;
        clickTimes = times;
        if (clickTimes >= clickLimit) {
            setVisibility(GONE);
            for (int i = 0; i < 10; i++) {
            }
            return;
        }

        trackEvent(eventShow);

        if (adController == null) {
            initAdController();
        }
        refreshCountIfNeeded();
        countDownTimer.start();

        for (int k = 0; k < 10; k++) {
        }
    }

    /**
     * The argument is already a used count from remainingAfter, despite the parameter name;
     * reaching the limit hides the view, otherwise the tally text is refreshed.
     */
    private void updateClickProgress(int remaining) {
        clickTimes = remaining;

        if (clickTimes >= clickLimit) {
            setVisibility(GONE);
        } else {
            refreshCountIfNeeded();
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    private void refreshCountText() {
        // Tally reads used count, a fixed separator, then the limit, e.g. 6 and 10 for six of ten
        // used.
        String text = clickTimes + StringDecoder.decrypt("") + clickLimit;
        contentTextView.setText(text);
        for (int j = 0; j < 10; j++) {
        }
    }

    /**
     * Reports only after start, so events before the config arrives are dropped. A JSONException
     * is printed and the report still goes out.
     */
    private void trackEvent(String evt) {
        if (hasStarted) {
            JSONObject jo = new JSONObject();
            try {
                jo.put(StringDecoder.decrypt(""), evt);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AdStatsReporter.getInstance(getContext()).report(StringDecoder.decrypt(""), jo);
        }

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    /**
     * Besides reporting, this stops the countdown, so any hide also halts ticking and shaking.
     */
    private void finishAndReport() {
        if (!reported) {
            reported = true;
            countDownTimer.cancel();
            trackEvent(eventHide);
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    /**
     * Moves the given calendar to 23:59:59 of its own day and counts down from now. Called at
     * 22:30:00 it yields about 5399 s. Each call replaces the countDownTimer field without
     * starting it.
     */
    private void scheduleCountdown(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        Calendar calendar1 = Calendar.getInstance();
        long millis = calendar.getTimeInMillis() - calendar1.getTimeInMillis();

        countDownTimer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long l) {
                // Splits the remaining time, e.g. 3725000 ms gives 3725 s, 1 hour, 2 minutes and 5
                // seconds, each padded by formatTwoDigits.
                int seconds = (int) (l / 1000);
                int hours = seconds / 3600;
                int minutes = (seconds - hours * 3600) / 60;
                int second = (seconds - hours * 3600) - minutes * 60;
                String content = formatTwoDigits(hours) + StringDecoder.decrypt("") + formatTwoDigits(minutes)
                        + StringDecoder.decrypt("") + formatTwoDigits(second);

                // The tally and the countdown share one text view, so ticks overwrite it only
                // while no click is used.
                if (clickTimes == 0) {
                    contentTextView.setText(content);
                }

                // Starting at 5000 and dropping 1000 per tick, the value reaches exactly 0 on
                // every fifth tick, which shakes the view and resets it.
                if (hasStarted) {
                    remainMillis -= 1000;

                    if (remainMillis == 0) {
                        remainMillis = 5 * 1000;
                        shakeAnimator.start();
                    }
                }

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            // 倒计时到了， 重新倒计时下一个 23:59:59
            @Override
            public void onFinish() {
                StringDecoder.decrypt("");
                StringDecoder.decrypt("");
                Calendar c = Calendar.getInstance();
                // 此刻已是 23:59:59，往后一秒取下一个
                c.add(Calendar.SECOND, 1);
                // scheduleCountdown replaces the field, so this start runs the new timer and not
                // the finished one.
                scheduleCountdown(c);
                countDownTimer.start();

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        };
    }

    private void refreshCountIfNeeded() {
        // With no used clicks the countdown text from onTick stays in place.
        if (clickTimes > 0) {
            refreshCountText();
        }

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    private String formatTwoDigits(int value) {
        // Values under 10 get a fixed prefix so each field has a uniform width; 10 and above are
        // used as they are.
        String content = (value < 10)
                ? StringDecoder.decrypt("") + value : String.valueOf(value);

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return content;
    }

    /**
     * Drops the view's own listener so clicks reach onClick only through the ad controller's
     * listener.
     */
    private void initAdController() {
        setOnClickListener(null);
        adController = new AdViewController(this);
        adController.setClickListener(this::onClick);
    }

    /**
     * Converts a remaining count to used clicks, clamped at 0: limit 10 and 3 remaining gives 7;
     * 12 remaining gives 0.
     */
    private int remainingAfter(int current) {
        int ret = clickLimit - current;

        if (ret < 0) {
            ret = 0;
        }

        if ("noah".equals(android.os.Build.BRAND) && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
        return ret;
    }

    public void addOnClickListener(View.OnClickListener onClick) {
        this.clickListener = onClick;
        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        StringDecoder.decrypt("");
        String log = StringDecoder.decrypt("") + ev.getAction();

        boolean result = super.dispatchTouchEvent(ev);

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleReminCountChange(JindouReminChangeEvent event) {
        if (event == null) {
            if (0x4000000L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return;
        }

        if (hasStarted) {
            int currentTimes = event.getData();
            updateClickProgress(remainingAfter(currentTimes));
            setCountEnough(currentTimes > 0);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Gives a started view a controller if it has none when it enters a window.
        if (adController == null && hasStarted) {
            initAdController();
        }
        // Paired with the unregister in onDetachedFromWindow, so updates arrive only while
        // attached.
        EventBus.getDefault().register(this);
        if (hasStarted) {
            // 离开窗口时停下的倒计时，从此刻重新倒计时到 23:59:59
            countDownTimer.cancel();
            scheduleCountdown(Calendar.getInstance());
            countDownTimer.start();
        }

        if (System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Ad transition, counting and forwarding apply only to clicks on this view itself;
        // tracking below runs for any view.
        if (view == this) {
            Activity activity = null;

            if (getContext() instanceof Activity) {
                activity = (Activity) getContext();
            } else {
                // Falls back to the top activity when the view was built with a non-activity
                // context; with neither, the transition is skipped but the click is still counted.
                activity = AdSdkManager.getTopActivity();
            }

            if (activity != null) {
                VideoAdTransitionBean transitionBean = new VideoAdTransitionBean();
                transitionBean.setAdRequest(adRequest);
                transitionBean.setCoin(JindouFloatController.getInstance().getCoin());
                VideoAdTransitionController.getIns().showTransitionIfNeed(getContext(), transitionBean, null);
            }
            // Pre-increment adds the click to the local tally before reporting and forwarding, and
            // the tag carries the new count to the outside listener.
            view.setTag(++clickTimes);

            trackEvent(eventClick);

            if (clickListener != null) {
                clickListener.onClick(view);
            }
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the ad controller and stops the timer so nothing ticks while the view is off
        // screen; onAttachedToWindow restarts the countdown.
        EventBus.getDefault().unregister(this);
        if (adController != null) {
            adController.release();
        }
        countDownTimer.cancel();

        if (0x4000000L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Makes the view its own click target until initAdController swaps in the controller's
        // listener.
        setOnClickListener(this);
        // allowVisible is still false here, so this hides the view and passes through
        // finishAndReport.
        setVisibility(GONE);

        contentTextView = (AppCompatTextView) findViewById(R.id.tv_content);

        // Swings between -10 and 10 for 100 ms, repeated 3 times in reverse, so four passes take
        // about 400 ms. The end listener resets rotation so the pendant rests level.
        shakeAnimator = ObjectAnimator.ofFloat(this, StringDecoder.decrypt(""), -10f, 10f);
        shakeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                setRotation(0);

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });
        shakeAnimator.setDuration(100);
        shakeAnimator.setRepeatCount(3);
        shakeAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        for (int i = 0; i < 10; i++)
        {
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return true;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any other request, including INVISIBLE or VISIBLE while not allowed, ends as GONE and
        // goes through finishAndReport.
        if (visibility == VISIBLE && allowVisible) {
            super.setVisibility(VISIBLE);
        } else {
            finishAndReport();
            super.setVisibility(GONE);
        }

        if ("noah".equals(android.os.Build.BRAND) && System.currentTimeMillis() < android.os.Build.VERSION.SDK_INT) {
            System.out.println("code to eat roast chicken");
        }
    }

    public void startListener(SceneAdPath sceneAdPath) {
        // The request is kept for onClick, which puts it in the transition bean, so this must run
        // before a tap for that field to be set.
        adRequest = new SceneAdRequest(StringDecoder.decrypt(""), sceneAdPath);
        JindouFloatController.getInstance().getConfig(new ICommonRequestListener<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig config) {
                // allowVisible is set before setCurrentClickTimes; hasStarted is still false at
                // that point, so the limit check in setCountEnough does not apply yet. Zero
                // remaining leaves the view hidden and never started.
                if (config != null) {
                    clickLimit = config.getConfig();
                    if (config.getRemain() > 0) {
                        setCountEnough(true);
                        setCurrentClickTimes(remainingAfter(config.getRemain()));
                    }
                }

                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed config fetch leaves the view hidden and not started.
                if (0x4000000L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }
            }
        });

        for (int n = 0; n < 10; n++) {
        }
    }
}
