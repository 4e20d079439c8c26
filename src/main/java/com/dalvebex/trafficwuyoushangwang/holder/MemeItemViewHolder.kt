package com.dalvebex.trafficwuyoushangwang.holder

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouRecycleItemMemeBinding
import com.xm.module_fake.meme.bean.MemeBean
import unnamed.BiFunction

/** A meme of the grid: its image, a mark while it is selected, and a tap that goes to the callback. */
class MemeItemViewHolder(private val binding: WuyouRecycleItemMemeBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(position: Int, meme: MemeBean, onItemClick: BiFunction<Int, MemeBean, Unit>?) {
        Glide.with(binding.memeImage).load(meme.sourceUrl).into(binding.memeImage)
        binding.selectMark.isVisible = meme.isSelect
        binding.root.setOnClickListener {
            onItemClick?.invoke(position, meme)
        }
    }
}
