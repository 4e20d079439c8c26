package com.telravik.tool.statistics

import org.junit.Assert.assertEquals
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

        // the start's own work on a pool thread may crash too, on Robolectric's default network (it has no type name)
        val reports = app.filesDir.walk().filter { it.name.startsWith("crash-") && it.readText().contains("IllegalStateException: boom") }
        assertEquals(1, reports.count())
    }
}
