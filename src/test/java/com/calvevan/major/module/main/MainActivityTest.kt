/*
 * Runs the main activity against the app server and waits until the home fragment fills the main
 * container. It reads the tab bar's labels in order, then taps the second tab and waits for the
 * meme fragment.
 */
package com.calvevan.major.module.main

import android.widget.LinearLayout
import android.widget.TextView
import com.calvevan.major.R
import com.dalvebex.trafficwuyoushangwang.WuyoushangwangHomeFragment
import com.dalvebex.trafficwuyoushangwang.WuyoushangwangMemeFragment
import com.dalvebex.trafficwuyoushangwang.waitUntil
import com.dalvebex.trafficwuyoushangwang.withAppServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** The server's tab list becomes the tab bar; the home tab shows first, a tap on the next shows the memes. */
    @Test
    fun tabsFromTheServerShowTheWuyouPages() {
        withAppServer {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            // This is a lambda, so each poll reads the container again, while a plain value would
            // keep the first fragment.
            val page = { activity.supportFragmentManager.findFragmentById(R.id.main_container) }
            waitUntil { page() is WuyoushangwangHomeFragment }
            val bar = activity.findViewById<LinearLayout>(R.id.main_tab_bar)
            // Each bar child must be a TextView, and the labels follow the order of the tab list
            // the server returns.
            assertEquals(listOf("首页", "表情包"), (0 until bar.childCount).map { (bar.getChildAt(it) as TextView).text.toString() })

            bar.getChildAt(1).performClick()
            waitUntil { page() is WuyoushangwangMemeFragment }
        }
    }
}
