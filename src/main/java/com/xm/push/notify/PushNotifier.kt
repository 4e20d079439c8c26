package com.xm.push.notify

import android.content.Context

/** Posts a push as a notification. */
interface PushNotifier {
    fun send(context: Context)
}
