package com.calvevan.major.module.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvevan.app.StringDecoder;
import com.tencent.mmkv.MMKV;
import com.xm.ark.base.utils.MMKVUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BeforeLogoutHandlerTest {

    /** Before a logout the account store is emptied. */
    @Test
    public void clearsTheAccountStore() {
        MMKV account = MMKVUtils.mmkvWithID(StringDecoder.lookup(""));
        account.encode("user", "u1");
        assertEquals("u1", account.decodeString("user"));
        new BeforeLogoutHandler().run();
        assertNull(MMKVUtils.mmkvWithID(StringDecoder.lookup("")).decodeString("user"));
    }
}
