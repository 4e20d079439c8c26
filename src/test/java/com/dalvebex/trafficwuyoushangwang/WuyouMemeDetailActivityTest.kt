/*
 * Tests the meme detail page reached through its route path. The intent the route starts is caught
 * with startedActivity and used to build the activity. One test toggles the favourite twice and
 * checks the icon resource and toast each time. The other blocks the pictures folder and expects
 * the save-failure toast.
 */
package com.dalvebex.trafficwuyoushangwang

import android.Manifest
import android.content.Intent
import android.os.Environment
import com.calvevan.major.base.utils.ext.NavigationHelper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File


@RunWith(RobolectricTestRunner::class)
class WuyouMemeDetailActivityTest {

    /** The route's extras reach the page; favourite on, then off, with the icon and toast of each. */
    @Test
    fun favouriteTurnsOnAndOff() {
        NavigationHelper.navigate("/wuyoushangwang/WuyouMemeDetailActivity", "id" to 7, "sourceUrl" to "file:///android_asset/wuyou_memes/7.png")
        val intent: Intent = startedActivity()
        val activity = Robolectric.buildActivity(WuyouMemeDetailActivity::class.java, intent).setup().get()
        assertEquals(7, activity.id)
        // Reads the resource id the drawable was created from, so the icon is compared by
        // resource, not by bitmap.
        val icon = { shadowOf(activity.binding.collectIcon.drawable).createdFromResId }
        // Waiting for the button to be clickable again after each click lets the toggle settle
        // before the icon and toast are read.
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

    /** With storage granted, a download whose copy into the pictures folder fails says so. */
    @Test
    fun aFailedCopyIsNoSave() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A plain file named Pictures sits where the folder would be, so copying the image into it
        // fails.
        File(Environment.getExternalStorageDirectory(), "Pictures").writeText("a file where the folder would be")
        NavigationHelper.navigate("/wuyoushangwang/WuyouMemeDetailActivity", "id" to 7, "sourceUrl" to "file:///android_asset/wuyou_memes/7.png")
        val activity = Robolectric.buildActivity(WuyouMemeDetailActivity::class.java, startedActivity()).setup().get()
        activity.binding.downloadButton.performClick()
        // Waits for any of the three outcome toasts, so a wrong outcome fails on the assertion
        // below instead of timing out.
        waitUntil { latestToastText() in setOf("保存失败", "已保存到手机相册", "下载失败") }
        assertEquals("保存失败", latestToastText())
    }
}
