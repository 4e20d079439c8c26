/*
 * Checks that OaidManager, when no id ever arrives, calls OnError with 500 only after the main
 * looper's clock has passed three seconds.
 */
package com.xm.ark.adcore.oaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class OaidManagerTest {

    /** The device-id service never answers here: after 3 s the caller hears the timeout (500). */
    @Test
    public void withoutAnIdTheCallerGetsTheTimeoutError() {
        // The callback writes into a one-slot array because an anonymous class can only capture
        // effectively final locals.
        int[] error = {0};
        new OaidManager(new OaidManager.OaidCallback() {
            @Override
            public void OnOAIDAvalid(@NonNull String oaid) {
                fail("no id service on this device");
            }

            @Override
            public void OnError(int errorCode) {
                error[0] = errorCode;
            }
        }).init(RuntimeEnvironment.getApplication(), "app-key");
        // At 2 s of looper time no callback has run yet, so the slot still holds its starting 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, error[0]);
        // Two more seconds take the clock to 4 s, past the 3 s time-out, so OnError has delivered
        // 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(500, error[0]);
    }
}
