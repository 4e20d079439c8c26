/*
 * Writes a value into an MMKV store whose ID comes from StringDecoder.lookup and opens the SDK's
 * logout hint page. It then checks that the value is gone once the main looper has run.
 */
package com.calvevan.major.module.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.adcore.logout.LogoutHintActivity;
import com.xm.ark.base.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BeforeLogoutHandlerTest {

    /** Opening the logout page runs the app's handler (handed to the SDK at the start): the account store is emptied. */
    @Test
    public void logoutPageClearsTheAccountStore() {
        MMKV account = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
        account.encode("user", "u1");
        assertEquals("u1", account.decodeString("user"));
        LogoutHintActivity.start(RuntimeEnvironment.getApplication());
        // Idling the main looper lets the logout page's posted work run before the store is read
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(MMKVUtils.mmkvWithID(StringDecoder.lookup("")).decodeString("user"));
    }
}
