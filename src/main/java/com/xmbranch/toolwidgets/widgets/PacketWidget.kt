package com.xmbranch.toolwidgets.widgets

import android.content.Context
import com.xmbranch.toolwidgets.R

/** The app's reward: a tap opens the app. */
class PacketWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_packet_title)

    override fun value(context: Context) = context.getString(R.string.widget_packet_action)
}
