package com.telravik.tool.statistics

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class CrashReportManagerTest {

    /** The start installs the crash reporter: an uncaught exception on any thread is written to a report file. */
    @Test
    fun crashLeavesItsReport() {
        val app = RuntimeEnvironment.getApplication()
        thread { throw IllegalStateException("boom") }.join()

        val reports = app.filesDir.walk().filter { it.name.startsWith("crash-") }.toList()
        assertEquals(1, reports.size)
        assertTrue(reports[0].readText().contains("IllegalStateException: boom"))
    }
}
