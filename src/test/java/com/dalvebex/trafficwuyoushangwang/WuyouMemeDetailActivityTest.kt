package com.dalvebex.trafficwuyoushangwang

import android.content.Intent
import com.calvevan.major.base.utils.ext.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf


@RunWith(RobolectricTestRunner::class)
class WuyouMemeDetailActivityTest {

    /** The route's extras reach the page; favourite on, then off, with the icon and toast of each. */
    @Test
    fun favouriteTurnsOnAndOff() {
        NavigationHelper.navigate("/wuyoushangwang/WuyouMemeDetailActivity", "id" to 7, "sourceUrl" to "file:///android_asset/wuyou_memes/7.png")
        val intent: Intent = startedActivity()
        val activity = Robolectric.buildActivity(WuyouMemeDetailActivity::class.java, intent).setup().get()
        assertEquals(7, activity.id)
        val icon = { shadowOf(activity.binding.collectIcon.drawable).createdFromResId }
        waitUntil { activity.binding.collectButton.isClickable }
        assertEquals(R.drawable.wuyou_icon_uncollect, icon())

        activity.binding.collectButton.performClick()
        waitUntil { activity.binding.collectButton.isClickable }
        assertEquals(R.drawable.wuyou_icon_collect, icon())
        assertEquals("收藏成功", latestToastText())

        activity.binding.collectButton.performClick()
        waitUntil { activity.binding.collectButton.isClickable }
        assertEquals(R.drawable.wuyou_icon_uncollect, icon())
        assertEquals("取消收藏成功", latestToastText())
    }
}
