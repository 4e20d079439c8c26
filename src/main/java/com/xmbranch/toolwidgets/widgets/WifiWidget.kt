/*
 * Shows the current WiFi name as the widget value, or the disconnected label when
 * WidgetTexts.wifiName returns null.
 */
package com.xmbranch.toolwidgets.widgets

import android.content.Context
import com.xmbranch.toolwidgets.R

/** The WiFi the device is on. */
class WifiWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_wifi_title)

    override fun value(context: Context) =
        WidgetTexts.wifiName(context) ?: context.getString(R.string.widget_wifi_disconnected)
}
