package com.xm.netstat

/** The bytes the device moved on one day, by network (NetStatsRepository.queryUsage). */
data class TrafficUsage(val wifiBytes: Long, val mobileBytes: Long)
