package com.dalvebex.trafficwuyoushangwang.holder

import androidx.recyclerview.widget.RecyclerView
import com.calvevan.major.base.utils.ext.NavigationHelper
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouRecycleItemBannerBinding

/** The banner row at the top of the gallery: it opens the favourites. */
class BannerItemViewHolder(private val binding: WuyouRecycleItemBannerBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bindClickListener() {
        binding.root.setOnClickListener {
            NavigationHelper.navigate("/wuyoushangwang/WuyouMemeCollectActivity")
        }
    }
}
