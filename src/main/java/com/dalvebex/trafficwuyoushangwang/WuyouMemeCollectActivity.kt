/*
 * Shows saved memes from a local database in a three-column grid and lets the user select some and
 * remove them. initData observes the DAO's list, and each emission goes through bindMemeList,
 * which refills the adapter and returns to browsing mode. The select-all icon and the cancel text
 * both call toggleSelectAll to switch selectMode between 1 and 2. The cancel-collect text opens a
 * confirm dialog whose callback deletes the selected rows on the IO dispatcher.
 */
package com.dalvebex.trafficwuyoushangwang

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.utils.AuditModeHandler
import com.calvevan.major.base.utils.ext.NavigationHelper
import com.calvevan.major.base.utils.ext.hide
import com.calvevan.major.base.utils.ext.show
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouActivityMemeCollectBinding
import com.xm.module_fake.meme.bean.MemeBean
import com.xm.module_fake.meme.database.MemeDataBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.MemeDatabaseHolder

@Route(path = "/wuyoushangwang/WuyouMemeCollectActivity")
class WuyouMemeCollectActivity : AbstractActivity<WuyouActivityMemeCollectBinding>() {

    // 1: browsing, tapping an item opens its detail; 2: selecting items
    private var selectMode: Int = 1
    /**
     * Assigned in initView, and bindMemeList uses it, so it must exist before the first list is
     * delivered.
     */
    private lateinit var adapter: WuyouMemeAdapter
    override fun inflateBinding(inflater: LayoutInflater): WuyouActivityMemeCollectBinding {
        return WuyouActivityMemeCollectBinding.inflate(inflater)
    }

    override fun initView() {
        AuditModeHandler.setStatusBarLight(this, false)
        binding.ivBack.setOnClickListener { finish() }
        val recyclerView = binding.recyclerView
        val divider = recyclerView.resources.getDimensionPixelOffset(R.dimen.base_dp_10)
        val layoutManager = GridLayoutManager(this, 3)
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Items whose view type is 1 get no offsets at all, and the span switch below is
                // skipped for them.
                val spanType = layoutManager.getItemViewType(view)
                val span = (view.layoutParams as GridLayoutManager.LayoutParams).spanIndex
                if (spanType == 1) {
                    return
                }
                // If divider is 10 px, the outer columns get 20 px at the screen edges, and
                // neighbouring cells get 10 + 10 = 20 px between them, so every gap is equal.
                when (span) {
                    0 -> {
                        outRect.left = divider * 2
                    }

                    1 -> {
                        outRect.left = divider
                        outRect.right = divider
                    }

                    2 -> {
                        outRect.right = divider * 2
                    }
                }
            }
        })
        recyclerView.layoutManager = layoutManager
        adapter = WuyouMemeAdapter()
        // In browsing mode a tap opens the detail route with the item's id and sourceUrl. In
        // selecting mode the same tap toggles that index instead.
        adapter.setOnItemClickListener { index, item ->
            if (selectMode == 1) {
                NavigationHelper.navigate(
                    "/wuyoushangwang/WuyouMemeDetailActivity",
                    "id" to item.id,
                    "sourceUrl" to item.sourceUrl,
                )
            } else {
                adapter.toggleSelect(index)
            }
        }
        recyclerView.adapter = adapter
        binding.ivSelectAll.setOnClickListener { toggleSelectAll() }
        binding.tvCancelSelect.setOnClickListener { toggleSelectAll() }
        binding.tvCancelCollect.setOnClickListener { showCancelSelectDialog() }
    }

    override fun initData() {
        // If getDatabase returns null, nothing is observed and the grid stays empty. The observer
        // is bound to this activity's lifecycle.
        MemeDatabaseHolder.getDatabase(this)?.memeDao()?.getAllMemes()?.observe(this) {
            bindMemeList(it)
        }
    }

    private fun bindMemeList(imageList: List<MemeDataBean>) {
        val memeList = ArrayList<MemeBean>()
        imageList.forEach {
            memeList.add(
                MemeBean().apply {
                    id = it.id
                    sourceUrl = it.sourceUrl
                }
            )
        }
        // Each new list clears the selection and goes back to mode 1, so indices selected in an
        // older list cannot point at the wrong items.
        adapter.setData(memeList)
        binding.ivSelectAll.show()
        binding.tvCancelSelect.hide()
        binding.tvCancelCollect.hide()
        selectMode = 1
        adapter.clearSelection()
    }

    private fun showCancelSelectDialog() {
        WuyouConfirmDialog.show(supportFragmentManager) {
            // The three controls are disabled while the delete runs, which blocks a second delete
            // or a mode switch. They are re-enabled on the main thread.
            binding.ivSelectAll.isClickable = false
            binding.tvCancelSelect.isClickable = false
            binding.tvCancelCollect.isClickable = false
            // The selection is copied on the main thread before the coroutine starts, and each row
            // is rebuilt from only its id and sourceUrl.
            val selectedBeans = adapter.getSelectedItems().map { MemeDataBean(it.id, it.sourceUrl) }
            lifecycleScope.launch(Dispatchers.IO) {
                MemeDatabaseHolder.getDatabase(this@WuyouMemeCollectActivity)?.memeDao()
                    ?.deleteAll(selectedBeans)
                withContext(Dispatchers.Main) {
                    ToastUtils.showLong("取消成功")
                    binding.ivSelectAll.isClickable = true
                    binding.tvCancelSelect.isClickable = true
                    binding.tvCancelCollect.isClickable = true
                }
            }
        }
    }

    private fun toggleSelectAll() {
        // With no items this does nothing, so selecting mode cannot be entered on an empty grid.
        if (adapter.itemCount > 0) {
            // The select-all icon's visibility serves as the mode flag: visible means browsing.
            if (binding.ivSelectAll.isVisible) {
                binding.ivSelectAll.hide()
                binding.tvCancelSelect.show()
                binding.tvCancelCollect.show()
                selectMode = 2
            } else {
                binding.ivSelectAll.show()
                binding.tvCancelSelect.hide()
                binding.tvCancelCollect.hide()
                selectMode = 1
                adapter.clearSelection()
            }
        }
    }

    companion object
}
