/*
 * Seeds the meme favourites database with ids 3 and 5 and opens the collect page. It selects a row
 * and confirms the removal dialog, then checks the list size, the toast and the database.
 */
package com.dalvebex.trafficwuyoushangwang

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.xm.module_fake.meme.database.MemeDataBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

import unnamed.MemeDatabaseHolder
import kotlin.concurrent.thread

@RunWith(RobolectricTestRunner::class)
class WuyouMemeCollectActivityTest {

    /** The favourites list; one selected and confirmed is removed, the other stays. */
    @Test
    fun cancelCollectRemovesTheSelected() {
        val dao = MemeDatabaseHolder.getDatabase(RuntimeEnvironment.getApplication())!!.memeDao()
        // The DAO is called on a separate thread and joined, so both rows exist before the page
        // opens.
        thread { dao.insert(MemeDataBean(3, "file:///android_asset/wuyou_memes/3.png")); dao.insert(MemeDataBean(5, "file:///android_asset/wuyou_memes/5.png")) }.join()
        val activity = Robolectric.buildActivity(WuyouMemeCollectActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits for both rows and a bound holder at position 0, since the click below needs a
        // laid-out item view.
        waitUntil { list.adapter!!.itemCount == 2 && list.findViewHolderForAdapterPosition(0) != null }

        activity.binding.ivSelectAll.performClick()
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        activity.binding.tvCancelCollect.performClick()
        waitUntil { activity.supportFragmentManager.findFragmentByTag("WuyouConfirmDialog") != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag("WuyouConfirmDialog") as DialogFragment
        dialog.requireView().findViewById<android.view.View>(R.id.confirm_button).performClick()

        waitUntil { list.adapter!!.itemCount == 1 }
        assertEquals("取消成功", latestToastText())
        var kept = listOf<Int?>()
        // Both ids are read back on a worker thread. Getting null for 3 and 5 for 5 shows that
        // only the selected row was deleted.
        thread { kept = listOf(dao.findById(3)?.id, dao.findById(5)?.id) }.join()
        assertEquals(listOf(null, 5), kept)
    }
}
