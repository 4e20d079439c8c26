package com.telravik.tool.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsUtilsTest {

    /** Hidden keys are all "": a key written as a boolean reads as the default int, not a crash. */
    @Test
    fun aValueOfAnotherTypeReadsAsTheDefault() {
        PrefsUtils.putBoolean("", false)
        assertEquals(5, PrefsUtils.getInt("", 5))
        assertEquals("x", PrefsUtils.getString("", "x"))
        PrefsUtils.putInt("", 2)
        assertEquals(2, PrefsUtils.getInt("", 5))
    }
}
