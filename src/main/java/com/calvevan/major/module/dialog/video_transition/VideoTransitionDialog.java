/*
 * Shows a non-cancelable loading dialog that plays a Lottie animation and cycles a status text,
 * then closes itself five seconds after it starts. onCreate builds the view and the Timer, onStart
 * arms the timed dismissal on the main-thread handler, and dismiss tears down both the Timer and
 * that pending dismissal, so no scheduled work outlives the dialog.
 */
package com.calvevan.major.module.dialog.video_transition;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.calvevan.app.StringDecoder;
import com.calvevan.major.R;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.MainThreadHandler;

public class VideoTransitionDialog extends Dialog {

    /**
     * Drives the text cycle; it is reduced modulo 4 before use, so successive ticks see 1, 2, 3, 0
     * and then repeat.
     */
    private int frameIndex = 1;

    private Timer timer;

    private StringBuilder dotsBuilder = new StringBuilder();
    /**
     * Posted from onStart and removed in dismiss; routing through dismissIfShowing makes a run
     * after the dialog already closed do nothing.
     */
    private Runnable dismissTask=() -> {
        dismissIfShowing();
    };

    private void dismissIfShowing() {
        if (isShowing()){
            dismiss();
        }
    }

    public VideoTransitionDialog(@NonNull Context context) {
        super(context, R.style.common_dialog);
        // With cancel disabled the back key cannot close the dialog, so only the timed dismissal
        // or an explicit dismiss call ends it.
        setCancelable(false);
    }

    private void startLoadingAnimation(final TextView textView) {
        // The Timer exists only between onCreate and dismiss; if the dialog was dismissed before
        // this posted call runs, no task is scheduled.
        if (timer != null) {
            timer.schedule(new TimerTask() {
                // Cycles through the loading texts every tick; index 0 leaves the text unchanged
                private void updateLoadingText(final TextView textView) {
                    frameIndex = frameIndex % 4;
                    switch (frameIndex) {
                        case 1:
                            textView.setText(StringDecoder.lookup(""));
                            break;
                        case 2:
                            textView.setText(StringDecoder.lookup(""));
                            break;
                        case 3:
                            textView.setText(StringDecoder.lookup(""));
                            break;
                        default:
                            break;
                    }
                    frameIndex++;
                }

                @Override
                public void run() {
                    // Timer ticks run on the Timer's own background thread, so the view update is
                    // posted to the TextView's UI thread. With a 0 ms delay and a 500 ms period,
                    // one cycle of four ticks takes two seconds.
                    textView.post(() -> updateLoadingText(textView));
                }
            }, 0, 500);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancelling stops further ticks and purge drops the cancelled task; nulling the field
        // afterwards keeps a late startLoadingAnimation from scheduling on a cancelled Timer.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        timer = null;

        MainThreadHandler.removeCallbacks(dismissTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_video_transition, null);
        setContentView(view);

        timer = new Timer();

        LottieAnimationView lottieView = findViewById(R.id.lottie_view);
        // the animation's asset name is a hidden string: an asset that fails to load leaves the view empty
        lottieView.setFailureListener(error -> { });
        lottieView.postDelayed(() -> {
            lottieView.setAnimation(StringDecoder.lookup(""));
            lottieView.playAnimation();
        }, 300);

        TextView loadingView = findViewById(R.id.loading_text);
        // Posting defers the text cycle until after onCreate has returned and the view is set up.
        loadingView.post(() -> startLoadingAnimation(loadingView));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The five-second timeout counts from each onStart, and dismiss removes it if the dialog
        // closes earlier.
        MainThreadHandler.postDelayed(dismissTask, 5_000);
    }
}
