/*
 * Each constant's name is what ShortcutManagerHelper puts in the shortcut's intent.
 */
package com.calvevan.major.business.shortcut

/**
 * 桌面快捷方式的种类：点击后打开应用里对应的功能
 */
enum class ShortcutType {
    PIN_SHORT_WIFI
}
