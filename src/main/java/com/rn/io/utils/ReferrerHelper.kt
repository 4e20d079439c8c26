/*
 * Records which app launched the given activity.
 */
package com.rn.io.utils

import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import com.telravik.tool.utils.LogHelper
import com.telravik.tool.utils.PrefsUtils
import com.calvevan.app.StringDecoder
import kotlin.jvm.JvmStatic
import unnamed.DeviceReporter

object ReferrerHelper {
    @JvmStatic
	fun checkReferrer(activity: AppCompatActivity) {
        // The stored int is reset to 0 on every call, even when no referrer is found below.
        PrefsUtils.putInt(StringDecoder.lookup(""), 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // On API 22 and above, this returns early when the activity has no referrer.
            val referrer = activity.referrer ?: return
            val referrerHost = referrer.authority
            LogHelper.log(StringDecoder.lookup(""), StringDecoder.lookup("") + referrerHost)
            // Only a non-empty authority is passed to DeviceReporter and EventTracker.
            if (!referrerHost.isNullOrEmpty()) {
                DeviceReporter.getInstance().reportError(referrerHost)
                EventTracker.trackCount(referrerHost)
            }
        }
    }
}
