/*
 * Supplies a new Handler bound to the main thread's looper on each invocation.
 */
package com.xm.wifi

import android.os.Handler
import android.os.Looper

internal object WiFiManagementHandlerFactory : () -> Handler {
    override fun invoke(): Handler = Handler(Looper.getMainLooper())
}
