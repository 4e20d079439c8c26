/*
 * Formats a bytes-per-second speed with one decimal, in KB/s below 1024 KB and in MB/s from there
 * up.
 */
package unnamed

/** 速度（字节/秒）的显示文本 */
fun formatSpeed(bytesPerSecond: Long): String {
    val kb = bytesPerSecond / 1024.0
    // For example, 1,536,000 B/s is 1500 KB, which is at least 1024, so the value is divided again
    // to about 1.46 and shown with the "MB/s" unit.
    return if (kb >= 1024) NumberFormatUtils.format(kb / 1024, 1) + "MB/s" else NumberFormatUtils.format(kb, 1) + "KB/s"
}
