package com.xmbranch.toolwidgets.widgets

import android.content.Context
import com.xmbranch.toolwidgets.R

/** The kind of network the device uses now. */
class GreenInfoWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_network_title)

    override fun value(context: Context) = WidgetTexts.networkType(context)
}
