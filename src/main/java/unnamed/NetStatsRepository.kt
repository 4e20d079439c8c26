/*
 * Contract for reading network traffic usage and per-app records; each method is annotated
 * @WorkerThread, so callers must invoke it off the main thread.
 */
package unnamed

import android.content.Context

import androidx.annotation.WorkerThread

import com.xm.netstat.TrafficUsage

import java.util.Calendar

interface NetStatsRepository {
    @WorkerThread
    fun queryUsage(context: Context, calendar: Calendar): TrafficUsage

    @WorkerThread
    fun getTotalBytes(context: Context, wifi: Long, status: Long): Long

    @WorkerThread
    fun getTrafficRecords(
        context: Context,
        startTime: Long, endTime: Long
    ): List<AppTrafficInfo>
}
