/*
 * Adapter that shows MemeBean items in a RecyclerView, drawing any bean whose pageType is 1 as a
 * banner header and every other bean as a meme cell. Callers replace or append the list through
 * setData, addData or setDataWithBanner, and each one redraws the whole list. Selection is kept in
 * each bean's isSelect flag, so toggleSelect, getSelectedItems and clearSelection all work on the
 * same bean objects the caller passed in.
 */
package com.dalvebex.trafficwuyoushangwang

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.dalvebex.trafficwuyoushangwang.databinding.WuyouRecycleItemBannerBinding
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouRecycleItemMemeBinding
import com.dalvebex.trafficwuyoushangwang.holder.BannerItemViewHolder
import com.dalvebex.trafficwuyoushangwang.holder.MemeItemViewHolder
import com.xm.module_fake.meme.bean.MemeBean

import unnamed.BiFunction

class WuyouMemeAdapter : RecyclerView.Adapter<ViewHolder>() {

    companion object{

    }


    /**
     * Starts with one default bean, so the list shows one row before any data is set.
     */
    private val items = mutableListOf<MemeBean>(MemeBean())

    private var onItemClick: BiFunction<Int, MemeBean, Unit>? = null

    fun setOnItemClickListener(listener: BiFunction<Int, MemeBean, Unit>?) {
        this.onItemClick = listener
    }



    /**
     * position must be inside items or the list access throws; only that one row is redrawn.
     */
    fun toggleSelect(position: Int) {
        items[position].isSelect = !items[position].isSelect
        notifyItemChanged(position)
    }

    fun getSelectedItems(): List<MemeBean> = items.filter { it.isSelect }

    @SuppressLint("NotifyDataSetChanged")
    fun clearSelection() {
        items.filter { it.isSelect }.forEach { it.isSelect = false }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Banner holders get no bean, only their click wiring; meme holders get the position, the bean
     * and the listener, which may be null.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (holder is MemeItemViewHolder){

            holder.bind(position, items[position], onItemClick)

        }else if(holder is BannerItemViewHolder){
            holder.bindClickListener()
        }


    }

    /**
     * The bean's pageType becomes the view type that onCreateViewHolder uses to pick a layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].pageType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // view type 1 is the banner header, everything else is a meme item
        val viewHolder: ViewHolder = if (viewType ==1 ) {
            val bannerBinding = WuyouRecycleItemBannerBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            BannerItemViewHolder(bannerBinding)
        } else {
            val binding = WuyouRecycleItemMemeBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
            MemeItemViewHolder(binding)
        }
        return viewHolder
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(info: List<MemeBean>) {
        items.clear()
        items.addAll(info)
        notifyDataSetChanged()
    }
    @SuppressLint("NotifyDataSetChanged")
    fun addData(info: List<MemeBean>) {
        // Adds after the current items without removing any, so a bean passed twice appears twice.
        items.addAll(info)
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataWithBanner(info: List<MemeBean>) {
        items.clear()
        items.addAll(info)
        // The banner bean goes in at index 0, so each meme's position is its index in info plus
        // one; for example, info[0] is at position 1.
        val bean = MemeBean()
        bean.pageType = 1
        if (items.size >= 0) {
            items.add(0, bean)
        } else {
            items.add(bean)
        }
        notifyDataSetChanged()
    }




}
