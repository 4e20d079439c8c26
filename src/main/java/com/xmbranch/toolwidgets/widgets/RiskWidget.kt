package com.xmbranch.toolwidgets.widgets

import android.content.Context
import android.text.format.DateFormat
import com.telravik.tool.utils.PrefsUtils
import com.xmbranch.toolwidgets.R

/** When the safety test last ran (the time the Wuyou safety test saves). */
class RiskWidget : BaseToolWidget() {
    override fun title(context: Context) = context.getString(R.string.widget_risk_title)

    override fun value(context: Context): String {
        val last = PrefsUtils.getLong("key_common_last_safe_detect_timestamp")
        return if (last <= 0) context.getString(R.string.widget_risk_never)
        else DateFormat.format("MM-dd HH:mm", last).toString()
    }
}
