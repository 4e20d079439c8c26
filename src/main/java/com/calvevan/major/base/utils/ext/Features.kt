package com.calvevan.major.base.utils.ext

/** Whether the app's extra features are on (ExtUtils.isEnabled). */
val isEnabled: Boolean
    get() = ExtUtils.isEnabled()
