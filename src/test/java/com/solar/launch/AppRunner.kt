package com.solar.launch

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calvevan.major.R
import com.calvevan.major.module.main.MainActivity
import com.dalvebex.trafficwuyoushangwang.startedActivity
import com.dalvebex.trafficwuyoushangwang.waitUntil
import com.dalvebex.trafficwuyoushangwang.withAppServer
import com.xm.wifi.onWifi
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (README, "Commands"), not a test: surefire runs it only when it is named.
 * Starts the stand-in app server on loopback and points the app at it, runs the app from its
 * launcher under Robolectric on a WiFi network, agrees to the privacy terms as a user would, and prints the texts
 * each screen shows: the launcher, the privacy dialog, the main screen with its home tab.
 */
@RunWith(RobolectricTestRunner::class)
class AppRunner {

    @Test
    fun run() = withAppServer {
        onWifi()
        val launcher = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        printScreen("launcher", launcher.window.decorView)
        val dialog = { launcher.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().firstOrNull() }
        waitUntil { dialog()?.view != null }
        printScreen("privacy dialog", dialog()!!.requireView())
        dialog()!!.requireView().findViewById<View>(com.calvevan.base.R.id.agree_button).performClick()

        val main = Robolectric.buildActivity(MainActivity::class.java, startedActivity()).setup().get()
        waitUntil { main.supportFragmentManager.findFragmentById(R.id.main_container)?.view != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        printScreen("main", main.window.decorView)
    }

    private fun printScreen(name: String, root: View) {
        println("== $name ==")
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        walk(root)
    }
}
