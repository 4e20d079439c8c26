/*
 * Reads mobile bytes from SystemNetStatsRepository for the current calendar time when
 * NetStatsManager reports usage access, and formats them as a short size string.
 */
package com.xmbranch.toolwidgets.widgets

import android.content.Context
import android.text.format.Formatter
import com.xm.netstat.NetStatsManager
import com.xm.netstat.SystemNetStatsRepository
import com.xmbranch.toolwidgets.R
import java.util.Calendar

/** Today's mobile traffic (0 until the usage access is granted). */
class TrafficRedPacketWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_traffic_title)

    override fun value(context: Context): String {
        val bytes = if (NetStatsManager.hasUsagePermission(context))
            // Without access the value is 0L, which still goes through the formatter.
            SystemNetStatsRepository().queryUsage(context, Calendar.getInstance()).mobileBytes else 0L
        return Formatter.formatShortFileSize(context, bytes)
    }
}
