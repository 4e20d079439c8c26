package com.elveto.enthra.huyimagicoapath.cyvitj9

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Okjisj9ActivityTest {
    /** The proxy's class name is hidden, so no proxy loads and the shell closes itself when created. */
    @Test
    fun shellWithoutProxyFinishes() {
        val activity = Robolectric.buildActivity(Okjisj9Activity::class.java).create().get()
        assertTrue(activity.isFinishing)
    }
}
