/*
 * Checks NetStatsManager's usage-access test against this app's AppOps mode, its traffic queries
 * with no recorded stats, and the JSON form of AppTrafficInfo. The AppOps mode is set through
 * Robolectric's shadow and read back by hasUsagePermission. fastjson writes the record and parses
 * it back to check the key names.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.os.Process
import com.alibaba.fastjson.JSON
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppTrafficInfo

@RunWith(RobolectricTestRunner::class)
class NetStatsManagerTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The traffic figures need the usage access; without any stats they come back empty, and an app's record prints with its name and package for the web page. */
    @Test
    fun trafficNeedsUsageAccessAndPrintsForThePage() {
        val ops = shadowOf(app.getSystemService(AppOpsManager::class.java))
        // MODE_IGNORED must read as no access; only MODE_ALLOWED, set below, grants it.
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertFalse(NetStatsManager.hasUsagePermission(app))
        ops.setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        assertTrue(NetStatsManager.hasUsagePermission(app))
        // The range from the epoch to now covers all time, so zero and an empty list mean there
        // are no stats rather than a narrow window.
        assertEquals(0L, NetStatsManager.getMobileTraffic(app, 0L, System.currentTimeMillis()))
        assertTrue(NetStatsManager.getAppTrafficList(app, 0L, System.currentTimeMillis()).isEmpty())
        // A round trip through fastjson shows the field names the page reads: name and pkg.
        val json = JSON.parseArray(JSON.toJSONString(listOf(AppTrafficInfo("Mail", "com.mail", "", 42L)))).getJSONObject(0)
        assertEquals("Mail", json.getString("name"))
        assertEquals("com.mail", json.getString("pkg"))
    }
}
