package com.xmbranch.toolwidgets.widgets

import android.content.Context
import com.xmbranch.toolwidgets.R

/** One tap to the app to connect to a WiFi. */
class WiFiConnectWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_connect_title)

    override fun value(context: Context) =
        WidgetTexts.wifiName(context) ?: context.getString(R.string.widget_connect_action)
}
