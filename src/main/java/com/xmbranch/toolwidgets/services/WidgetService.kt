/*
 * Redraws every widget in BaseToolWidget.ALL each time it is started, then stops itself. start
 * launches it only once the stored agreement flag is true. updateAgreement stores the flag before
 * calling start, so agreeing triggers an immediate refresh, while withdrawing stores false and
 * starts nothing.
 */
package com.xmbranch.toolwidgets.services

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.blankj.utilcode.util.Utils
import com.telravik.tool.utils.PrefsUtils
import com.xmbranch.toolwidgets.widgets.BaseToolWidget

/** Brings the placed widgets up to date once the user has agreed to the privacy terms. */
class WidgetService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        for (widget in BaseToolWidget.ALL) {
            BaseToolWidget.refresh(this, widget)
        }
        // Stops with this startId, so a newer start that arrived meanwhile keeps the service
        // alive.
        stopSelf(startId)
        // Not restarted if killed; the next call to start redraws again.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private const val KEY_AGREED = "widget_agreement"

        @JvmStatic
        fun start() {
            if (PrefsUtils.getBoolean(KEY_AGREED, false)) {
                val app = Utils.getApp()
                app.startService(Intent(app, WidgetService::class.java))
            }
        }

        @JvmStatic
        fun updateAgreement(agreed: Boolean) {
            PrefsUtils.putBoolean(KEY_AGREED, agreed)
            start()
        }
    }
}
