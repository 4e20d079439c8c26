package com.telravik.tool.statistics

import android.app.NotificationManager
import android.preference.PreferenceManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CrashReportManagerTest {
    private val before = Thread.getDefaultUncaughtExceptionHandler()

    @After
    fun restore() = Thread.setDefaultUncaughtExceptionHandler(before)

    /** Once installed, an uncaught exception is written to a report file, notified, and handed on to the handler before. */
    @Test
    fun crashIsWrittenNotifiedAndHandedOn() {
        val app = RuntimeEnvironment.getApplication()
        val handedOn = mutableListOf<Throwable>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.add(e) }
        // the switch's key is hidden (""), a key the start's other settings share: start from a clean store
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        CrashReportManager.install(app)

        val crash = IllegalStateException("boom")
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        assertEquals(listOf<Throwable>(crash), handedOn)
        val reports = app.filesDir.walk().filter { it.name.startsWith("crash-") }.toList()
        assertEquals(1, reports.size)
        assertTrue(reports[0].readText().contains("IllegalStateException: boom"))
        assertEquals(1, shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size)
    }
}
