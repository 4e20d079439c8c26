package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.xm.ark.adcore.core.AdSdkManager;
import com.xm.ark.adcore.core.SceneAdParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AttributionManagerTest {

    /**
     * The activation request runs against the hidden host and fails, is sent once more, then the
     * waiting caller gets 500; no attribution is stored.
     */
    @Test
    public void failedActivationEndsInTheCallerWithNothingStored() throws Exception {
        AttributionManager manager = startedManager();
        assertEquals(500, firstRequestAnswered(manager).resultCode);
        assertNull(manager.getAttributionInfo());
        assertFalse(manager.getSavedFlag());
    }

    /** A request with a delay of five minutes is sent once the five minutes have passed, and answers its caller. */
    @Test
    public void delayedRequestIsSentAfterTheDelay() throws Exception {
        AttributionManager manager = startedManager();
        firstRequestAnswered(manager);
        ActivateInfo[] result = new ActivateInfo[1];
        manager.requestAdAttribution(5, info -> result[0] = info);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(500, answer(result).resultCode);
    }

    /** An undelayed request, through the start's states and the return to the foreground, until its caller is answered. */
    private static ActivateInfo firstRequestAnswered(AttributionManager manager) throws Exception {
        ActivateInfo[] result = new ActivateInfo[1];
        manager.requestAdAttribution(0, info -> result[0] = info);
        manager.dispatchState(1);
        manager.dispatchState(3);
        manager.onForegroundChanged(true);
        return answer(result);
    }

    /** The manager after the SDK's start, on a device whose network Machine can read. */
    private static AttributionManager startedManager() {
        Application app = RuntimeEnvironment.getApplication();
        AdSdkManager.init(app, SceneAdParams.builder().build());
        // Machine asks for the connectivity service under a hidden name
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(Context.CONNECTIVITY_SERVICE));
        return AttributionManager.getInstance();
    }

    /** The caller's answer, waited for up to 10 s while the main looper runs. */
    private static ActivateInfo answer(ActivateInfo[] result) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }
}
