package com.dalvebex.trafficwuyoushangwang

import android.content.Intent
import appserver.AppServer
import com.telravik.tool.network.NetworkConstants
import com.xm.wifi.onWifi
import java.nio.file.Paths
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.solar.launch.LaunchActivity
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Runs the main looper until [done] holds: the work under test also runs on background threads. */
fun waitUntil(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    assertTrue("timed out", done())
}

/** The text of the last toast; blankj's ToastUtils shows it in a view of its own. */
fun latestToastText(): String? =
    ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The next activity the app starts; ARouter starts it once its interceptors have let it through. */
fun startedActivity(): Intent {
    val app = shadowOf(RuntimeEnvironment.getApplication())
    waitUntil { app.peekNextStartedActivity() != null }
    return app.nextStartedActivity
}

/** Runs [block] with the app pointed at the stand-in server on loopback (the setting NetworkConstants reads). */
fun <T> withAppServer(block: () -> T): T = AppServer.start(Paths.get(AppServer.DATA_FILE)).use { server ->
    System.setProperty(NetworkConstants.BASE_URL_SETTING, server.baseUrl())
    try {
        block()
    } finally {
        System.clearProperty(NetworkConstants.BASE_URL_SETTING)
    }
}

/**
 * Starts the app from its launcher and agrees in its privacy dialog, as a user does, on WiFi: the consent's
 * OAID statistics read the network's type name, which Robolectric's default network lacks.
 */
fun agreeInLauncher() {
    onWifi()
    val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
    val dialog = { launcher.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
    waitUntil { dialog()?.view != null }
    dialog()!!.requireView().findViewById<View>(com.calvevan.base.R.id.agree_button).performClick()
}
