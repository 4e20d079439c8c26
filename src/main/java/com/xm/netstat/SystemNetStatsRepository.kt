/*
 * Answers traffic queries from NetworkStatsManager. It gives device-wide mobile bytes for one
 * calendar day or a given range. It also gives per-app totals across Wi-Fi and mobile, joined with
 * each app's label, package and icon. A query that throws yields 0, or skips that network type,
 * instead of propagating.
 */
package com.xm.netstat

import android.app.usage.NetworkStats
import android.app.usage.NetworkStatsManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.util.Base64
import unnamed.AppTrafficInfo
import unnamed.NetStatsRepository
import java.io.ByteArrayOutputStream
import java.util.Calendar

/** NetStatsRepository over the platform's NetworkStatsManager (needs the usage-access grant). */
class SystemNetStatsRepository : NetStatsRepository {

    override fun queryUsage(context: Context, calendar: Calendar): TrafficUsage {
        // Works on a clone so the caller's Calendar is untouched. The range runs from that day's
        // local midnight to the next one, so across a daylight-saving change it spans 23 or 25
        // hours.
        val day = calendar.clone() as Calendar
        day.set(Calendar.HOUR_OF_DAY, 0)
        day.set(Calendar.MINUTE, 0)
        day.set(Calendar.SECOND, 0)
        day.set(Calendar.MILLISECOND, 0)
        val start = day.timeInMillis
        day.add(Calendar.DAY_OF_MONTH, 1)
        val end = day.timeInMillis
        return TrafficUsage(deviceBytes(context, ConnectivityManager.TYPE_MOBILE, start, end))
    }

    override fun getTotalBytes(context: Context, wifi: Long, status: Long): Long =
        deviceBytes(context, ConnectivityManager.TYPE_MOBILE, wifi, status)

    override fun getTrafficRecords(context: Context, startTime: Long, endTime: Long): List<AppTrafficInfo> {
        val byUid = HashMap<Int, Long>()
        // One uid can appear under both types and in several buckets, and the map sums them all: 3
        // MB over Wi-Fi plus 1 MB mobile gives 4 MB.
        for (type in intArrayOf(ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE)) {
            val stats = try {
                manager(context).querySummary(type, null, startTime, endTime)
            } catch (e: Exception) {
                // A type whose query throws is skipped, so the list may cover one network or none.
                continue
            }
            val bucket = NetworkStats.Bucket()
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket)
                byUid[bucket.uid] = (byUid[bucket.uid] ?: 0L) + bucket.rxBytes + bucket.txBytes
            }
            stats.close()
        }
        val pm = context.packageManager
        val list = ArrayList<AppTrafficInfo>()
        for ((uid, bytes) in byUid) {
            // Drops uids with no package and packages that are no longer installed. A uid shared
            // by several packages is credited to its first package only.
            val pkg = pm.getPackagesForUid(uid)?.firstOrNull() ?: continue
            val app = try {
                pm.getApplicationInfo(pkg, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                continue
            }
            list.add(AppTrafficInfo(pm.getApplicationLabel(app).toString(), pkg, iconOf(pm, pkg), bytes))
        }
        // Largest total first.
        list.sortByDescending { it.bytes }
        return list
    }

    private fun manager(context: Context) =
        context.getSystemService(Context.NETWORK_STATS_SERVICE) as NetworkStatsManager

    private fun deviceBytes(context: Context, type: Int, start: Long, end: Long): Long = try {
        val bucket = manager(context).querySummaryForDevice(type, null, start, end)
        bucket.rxBytes + bucket.txBytes
    } catch (e: Exception) {
        0L
    }

    /** The app's icon as a base64 PNG, for the web page that lists the apps. */
    private fun iconOf(pm: PackageManager, pkg: String): String = try {
        val drawable = pm.getApplicationIcon(pkg)
        // Draws the icon into a fixed 48×48 pixel bitmap whatever the density. Any failure while
        // rendering or encoding gives an empty string.
        val size = 48
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        drawable.setBounds(0, 0, size, size)
        drawable.draw(Canvas(bitmap))
        val out = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    } catch (e: Exception) {
        ""
    }
}
