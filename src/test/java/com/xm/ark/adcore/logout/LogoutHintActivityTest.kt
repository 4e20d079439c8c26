package com.xm.ark.adcore.logout

import android.view.View
import com.xm.ark.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LogoutHintActivityTest {

    /**
     * With no logout in progress stored, the page shows the "logged out" state alone. (The stored
     * flag and request time share one hidden key, so a stored logout cannot be read back.)
     */
    @Test
    fun noPendingLogoutShowsLoggedOut() {
        val activity = Robolectric.buildActivity(LogoutHintActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.view_logouted).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.view_logouting).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.view_cancel_confirm).visibility)
    }
}
