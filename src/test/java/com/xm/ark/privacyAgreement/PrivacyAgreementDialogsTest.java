package com.xm.ark.privacyAgreement;

import static com.xm.wifi.NetworkKt.offline;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import com.blankj.utilcode.util.Utils;
import com.xm.ark.R;
import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.AdSourceManager;
import com.xm.ark.adcore.web.SceneSdkBaseWebInterface;
import com.xm.ark.adcore.web.SceneSdkWebView;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAgreementDialogsTest {

    private final AtomicInteger agreed = new AtomicInteger();
    private final AtomicInteger disagreed = new AtomicInteger();

    @Before
    public void start() {
        // utilcode's own provider starts Utils in an app; Robolectric does not merge the AAR's manifest
        Utils.init(RuntimeEnvironment.getApplication());
        offline();
    }

    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** First ask: agree runs the agree callback and closes; nothing else is asked. */
    @Test
    public void agreeOnTheFirstAskAgrees() {
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity());
        dialog.showWithCallbacks(agreed::incrementAndGet, disagreed::incrementAndGet);
        assertTrue(dialog.isShowing());
        click(dialog, R.id.agree);
        assertEquals(1, agreed.get());
        assertEquals(0, disagreed.get());
        assertFalse(dialog.isShowing());
    }

    /** Disagree asks again (scene 2); disagreeing there too runs the disagree callback. */
    @Test
    public void disagreeTwiceDisagreesAndFinishesThePages() {
        Activity activity = activity();
        PrivacyAgreementDialog dialog = new PrivacyAgreementDialog(activity);
        dialog.showWithCallbacks(agreed::incrementAndGet, disagreed::incrementAndGet);
        click(dialog, R.id.disagree);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        click(again, R.id.disagree);
        assertEquals(0, agreed.get());
        assertEquals(1, disagreed.get());
        // with no privacy category set, the app's pages close
        assertTrue(activity.isFinishing());
    }

    /**
     * The page's backPrivacyAgreementAuthorize shows the Back ask; agree asks once more (scene 6), and
     * agreeing there records the consent and starts the ad sources.
     */
    @Test
    public void pageBackAuthorizeAgreeStartsTheAdSources() {
        Activity activity = activity();
        // the app's singletons outlive a test: the sources may have been started by another one
        ReflectionHelpers.setField(AdSourceManager.getExistingInstance(), "initialized", false);
        new SceneSdkBaseWebInterface(activity, new WebView(activity), new SceneSdkWebView(activity))
                .backPrivacyAgreementAuthorize(new JSONObject());
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof BackPrivacyAgreementAuthorizeDialog);
        click(back, R.id.agree);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog);
        assertFalse(AdSdkManager.isPrivacyAgreed());
        click(again, R.id.agree);
        assertTrue(AdSdkManager.isPrivacyAgreed());
        assertTrue(ReflectionHelpers.<Boolean>getField(AdSourceManager.getExistingInstance(), "initialized"));
        assertFalse(back.isShowing());
    }

    /** The policy-change notice shows and its close button closes it. */
    @Test
    public void versionChangeNoticeCloses() {
        PrivacyAgreementVChangeDialog dialog = new PrivacyAgreementVChangeDialog(activity());
        dialog.show();
        assertTrue(dialog.isShowing());
        click(dialog, R.id.iv_close);
        assertFalse(dialog.isShowing());
    }
}
