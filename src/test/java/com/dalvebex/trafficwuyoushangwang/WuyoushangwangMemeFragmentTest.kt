/*
 * Drives the meme gallery fragment with real touch drags on its SmartRefreshLayout. It expects one
 * page of 12 items under a banner header, 12 more appended by a pull up at the end, and a reset to
 * 12 by a pull down at the top. A tap on an item then starts the detail activity with that item's
 * id.
 */
package com.dalvebex.trafficwuyoushangwang

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.calvevan.major.base.utils.ext.NavigationHelper
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WuyoushangwangMemeFragmentTest {

    /** First page under the banner, load more at the end, refresh at the top, a tap opens the detail. */
    @Test
    fun galleryPagesRefreshesAndOpensTheDetail() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NavigationHelper.getFragment("/wuyoushangwang/WuyoushangwangMemeFragment")!!
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        shadowOf(Looper.getMainLooper()).idle()
        // The item count is 1 banner plus 12 memes, and view type 1 at position 0 is the banner.
        assertEquals(1 + 12, list.adapter!!.itemCount)
        assertEquals(1, list.adapter!!.getItemViewType(0))

        list.scrollToPosition(12)
        shadowOf(Looper.getMainLooper()).idle()
        // A negative distance drags upward at the end of the list, which loads more: the count
        // goes from 13 to 25.
        pull(refresh, -300f)
        assertEquals(1 + 24, list.adapter!!.itemCount)

        list.scrollToPosition(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        pull(refresh, 300f)
        assertEquals(1 + 12, list.adapter!!.itemCount)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = startedActivity()
        assertEquals(WuyouMemeDetailActivity::class.java.name, started.component!!.className)
        // Adapter position 2 is the second meme after the banner, and its id extra is 2.
        assertEquals(2, started.getIntExtra("id", 0))
    }

    /** A drag on the layout: down, past the touch slop, [distance] pixels, up. */
    private fun pull(layout: SmartRefreshLayout, distance: Float) {
        val time = SystemClock.uptimeMillis()
        val y = layout.height / 2f
        // A tenth of the distance comes first, for example 30 px of a 300 px pull, to start the
        // drag. The full move and the release then finish it.
        for ((action, dy) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to distance / 10,
                MotionEvent.ACTION_MOVE to distance, MotionEvent.ACTION_UP to distance)) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time, action, 100f, y + dy, 0))
        }
        // Idling runs the refresh or load work that the release posted, so the item counts can be
        // read right after.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
