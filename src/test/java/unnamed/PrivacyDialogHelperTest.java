/*
 * Checks PrivacyDialogHelper twice on one activity's fragment manager: each round shows a
 * ZhenzhenPrivacyDialog, clicks one of its buttons and expects the dialog gone, while the callback
 * collects the answers in order.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.calvevan.base.R;
import com.calvevan.major.base.function.privacy.dialog.ZhenzhenPrivacyDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyDialogHelperTest {

    /**
     * Runs the main looper first so pending fragment transactions are committed, then returns the
     * first attached fragment, or null when none is left.
     */
    private static Fragment shown(FragmentManager manager) {
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> fragments = manager.getFragments();
        return fragments.isEmpty() ? null : fragments.get(0);
    }

    /** The helper shows the dialog of the current tab; agree answers true, disagree false, and each closes it. */
    @Test
    public void agreeAndDisagreeAnswerAndClose() {
        FragmentManager manager = Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
        List<Boolean> answers = new ArrayList<>();
        assertTrue(PrivacyDialogHelper.shouldShowDialog());
        // Agree is clicked in the first round and disagree in the second, so the answers must read
        // true, then false.
        int[] buttons = {R.id.agree_button, R.id.disagree_button};
        for (int button : buttons) {
            PrivacyDialogHelper.showDialog(manager, answers::add);
            Fragment dialog = shown(manager);
            assertTrue(dialog instanceof ZhenzhenPrivacyDialog);
            dialog.requireView().findViewById(button).performClick();
            // Null here means the click both answered and removed the dialog, so the next round
            // starts with no fragment attached.
            assertNull(shown(manager));
        }
        assertEquals(List.of(true, false), answers);
    }
}
