package com.xm.netstat

/** The bytes the device moved on mobile networks on one day (NetStatsRepository.queryUsage). */
data class TrafficUsage(val mobileBytes: Long)
