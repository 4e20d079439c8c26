/*
 * Shares one AppTrafficInfo list among RecyclerView adapters; subclasses still supply view
 * creation and binding.
 */
package com.xm.module_fake.traffic.adapter

import androidx.recyclerview.widget.RecyclerView
import unnamed.AppTrafficInfo

abstract class BaseAppTrafficInfoAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {

    }

    /**
     * Empty until subclasses add rows, so the list shows nothing.
     */
    protected val items = arrayListOf<AppTrafficInfo>()

    override fun getItemCount(): Int {
        return items.size
    }
}
