/*
 * Shows the video transition dialog over a plain activity and steps the main looper's simulated
 * clock. At 1 s the dialog and its loading text are up, and after 5 more seconds the dialog has
 * closed.
 */
package com.calvevan.major.module.dialog.video_transition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.calvevan.major.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoTransitionDialogTest {

    /** The transition shows its animation and loading text, then closes itself after 5 s. */
    @Test
    public void showsThenDismissesItselfAfterFiveSeconds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoTransitionDialog dialog = new VideoTransitionDialog(activity);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(dialog.isShowing());
        TextView loading = dialog.findViewById(R.id.loading_text);
        assertTrue(loading != null);

        // Simulated time is now 6 s, past the 5 s self-dismiss, so idling runs the delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(dialog.isShowing());
    }
}
