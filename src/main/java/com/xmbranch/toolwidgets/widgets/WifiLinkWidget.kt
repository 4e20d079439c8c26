/*
 * A tool widget whose value is a connected or disconnected label and whose tap opens the system
 * WiFi settings list.
 */
package com.xmbranch.toolwidgets.widgets

import android.content.Context
import android.content.Intent
import android.provider.Settings
import com.xmbranch.toolwidgets.R

/** The WiFi link state; a tap opens the system's WiFi list. */
class WifiLinkWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_wifi_link_title)

    /**
     * Only a null name counts as disconnected, so an empty name still shows the connected label.
     */
    override fun value(context: Context) = context.getString(
        if (WidgetTexts.wifiName(context) != null) R.string.widget_wifi_connected else R.string.widget_wifi_disconnected)

    override fun openIntent(context: Context): Intent? = Intent(Settings.ACTION_WIFI_SETTINGS)
}
