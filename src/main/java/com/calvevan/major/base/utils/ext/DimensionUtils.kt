/*
 * Converts whole dp to pixels through SizeUtils.dp2px.
 */
package com.calvevan.major.base.utils.ext

import com.blankj.utilcode.util.SizeUtils

object DimensionUtils {
    @JvmStatic
    fun dpToPx(dp: Int): Int = SizeUtils.dp2px(dp.toFloat())
}
