/*
 * Shows memes in a three-column grid inside a pull-to-refresh layout. initView wires the refresh
 * and load-more listeners to the view model, sets up the grid's span lookup and spacing, and
 * creates the adapter, whose clicks navigate to the detail route with the meme's id and sourceUrl.
 * initData observes the view model's meme list. The isLoadingMore flag decides whether each
 * emission is appended or replaces the list, and then the matching indicator is finished.
 */
package com.dalvebex.trafficwuyoushangwang

import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.telravik.tool.base.fragment.AbstractFragment
import com.calvevan.major.base.utils.ext.NavigationHelper
import com.scwang.smartrefresh.layout.footer.ClassicsFooter
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalvebex.trafficwuyoushangwang.databinding.WuyoushangwangFragmentMemeBinding
import com.xm.module_fake.meme.vm.MemeViewModel

/**
 * 表情列表 Fragment
 * 支持下拉刷新、上拉加载更多，3 列网格展示
 */
@Route(path = "/wuyoushangwang/WuyoushangwangMemeFragment")
class WuyoushangwangMemeFragment : AbstractFragment<WuyoushangwangFragmentMemeBinding>() {

    private val viewModel: MemeViewModel by viewModels()
    /**
     * This is assigned only in initView, so the observer in initData would throw if a list were
     * emitted before initView has run.
     */
    private lateinit var adapter: WuyouMemeAdapter

    private var isRefreshing = false
    /**
     * The load-more listener sets this and the observer clears it. While it is true, the next
     * emission is appended instead of replacing the data.
     */
    private var isLoadingMore = false

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WuyoushangwangFragmentMemeBinding {
        return WuyoushangwangFragmentMemeBinding.inflate(inflater)
    }

    override fun initView() {
        binding.refreshLayout.setRefreshHeader(ClassicsHeader(requireContext()))
        binding.refreshLayout.setRefreshFooter(ClassicsFooter(requireContext()))

        binding.refreshLayout.setOnRefreshListener {
            isRefreshing = true
            // A refresh always asks for page 1, and its result takes the replace branch because
            // isLoadingMore stays false.
            viewModel.loadMemes(page = 1)
        }
        binding.refreshLayout.setOnLoadMoreListener {
            isLoadingMore = true
            // The page number comes from viewModel.nextPage().
            viewModel.loadMemes(page = viewModel.nextPage())
        }

        binding.recyclerView.apply {
            val itemSpacing = resources.getDimensionPixelOffset(R.dimen.base_dp_10)

            // 3 列网格：类型为 1 的条目占满一整行
            val lm = GridLayoutManager(requireContext(), 3)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val viewType = lm.getItemViewType(view)
                    val lp = view.layoutParams as GridLayoutManager.LayoutParams
                    val spanIndex = lp.spanIndex

                    // Items of view type 1 fill the whole row and get no offset. With itemSpacing
                    // at 10 px, column 0 gets 20 px on the left, column 1 gets 10 px on each side,
                    // and column 2 gets 20 px on the right.
                    if (viewType != 1) {
                        when (spanIndex) {
                            0 -> outRect.left = itemSpacing * 2   // 左列左边距稍大（贴边留白）
                            1 -> {
                                // 中列两侧给间距
                                val half = itemSpacing
                                outRect.left = half
                                outRect.right = half
                            }
                            2 -> outRect.right = itemSpacing * 2  // 右列右边距稍大
                        }
                    }
                }
            })
            lm.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // A type 1 item takes all 3 spans and every other item takes 1. This reads the
                    // fragment's adapter field, which is assigned below before the RecyclerView
                    // gets its adapter and lays out.
                    return if (this@WuyoushangwangMemeFragment.adapter.getItemViewType(position) == 1) lm.spanCount else 1
                }
            }
            layoutManager = lm

            this@WuyoushangwangMemeFragment.adapter = WuyouMemeAdapter().apply {
                setOnItemClickListener { _, meme ->
                    NavigationHelper.navigate(
                        "/wuyoushangwang/WuyouMemeDetailActivity",
                        "id" to meme.id,
                        "sourceUrl" to meme.sourceUrl
                    )
                }
            }
            // Inside apply, a bare adapter means the RecyclerView's property, so the fragment
            // field has to be qualified.
            adapter = this@WuyoushangwangMemeFragment.adapter
        }
    }

    override fun initData() {
        viewModel.memeList.observe(this) { list ->
            if (isLoadingMore) {
                // An empty page adds nothing, but the load-more indicator is still finished.
                if (list.isNotEmpty()) adapter.addData(list)
                isLoadingMore = false
                binding.refreshLayout.finishLoadMore()
            } else {
                // Any emission not flagged as load-more, including the result of the first
                // fetchMemes call, replaces the adapter's contents.
                adapter.setDataWithBanner(list)
                isRefreshing = false
                binding.refreshLayout.finishRefresh()
            }
        }

        // 首次加载
        viewModel.fetchMemes()
    }
}
