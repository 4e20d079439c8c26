/*
 * Single entry point for traffic figures. Per-app and mobile totals come from the
 * SystemNetStatsRepository it owns. The usage-access check, the settings launch and the speed
 * sample call platform APIs directly.
 */
package com.xm.netstat

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.TrafficStats
import android.os.Process
import android.provider.Settings
import com.blankj.utilcode.util.Utils
import unnamed.AppTrafficInfo
import unnamed.NetStatsRepository

/** The traffic figures the web pages ask for (NewFakeWebInterface). */
object NetStatsManager {

    private val repository: NetStatsRepository = SystemNetStatsRepository()

    /** Bytes per second, measured over one second. */
    data class NetSpeed(val downloadSpeed: Long, val uploadSpeed: Long)

    fun getAppTrafficList(context: Context, start: Long, end: Long): List<AppTrafficInfo> =
        repository.getTrafficRecords(context, start, end)

    fun getMobileTraffic(context: Context, start: Long, end: Long): Long =
        repository.getTotalBytes(context, start, end)

    fun hasUsagePermission(context: Context): Boolean {
        val ops = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        @Suppress("DEPRECATION")
        val mode = ops.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
        // Only MODE_ALLOWED counts; MODE_DEFAULT and every other mode read as not granted.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun requestUsagePermission() {
        // NEW_TASK is needed because the activity starts from the application context, not from an
        // Activity.
        val intent = Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        Utils.getApp().startActivity(intent)
    }

    fun getNetSpeed(): NetSpeed {
        val rx = TrafficStats.getTotalRxBytes()
        val tx = TrafficStats.getTotalTxBytes()
        // Blocks the calling thread for one second, so callers must stay off the main thread. The
        // results are byte deltas across all interfaces over that second.
        Thread.sleep(1000L)
        return NetSpeed(TrafficStats.getTotalRxBytes() - rx, TrafficStats.getTotalTxBytes() - tx)
    }
}
