/*
 * A process-wide list of no-argument callbacks: addCallback appends, duplicates included, and
 * clearCallback empties it.
 */
package com.calvevan.major.business.web

/**
 * 等待视频播放结束的H5回调
 */
object BridgeHolder {

    private val callbacks = mutableListOf<() -> Unit>()

    fun addCallback(callback: () -> Unit) {
        callbacks.add(callback)
    }

    fun clearCallback() {
        callbacks.clear()
    }
}
