package com.calvevan.major.business.web

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import com.xm.wifi.onWifi
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SceneSdkWebFragmentTest {

    /** The web page is left for another screen and comes back from the back stack: its view is made again and it shows. */
    @Test
    fun comesBackFromTheBackStack() {
        onWifi()
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fm = controller.get().supportFragmentManager
        val page = SceneSdkWebFragment().apply { arguments = bundleOf("" to "https://page.test/") }
        fm.beginTransaction().add(android.R.id.content, page).commitNow()
        fm.beginTransaction().replace(android.R.id.content, Fragment()).addToBackStack(null).commit()
        fm.executePendingTransactions()
        fm.popBackStackImmediate()
        assertTrue(page.isResumed)
        controller.destroy()
    }
}
