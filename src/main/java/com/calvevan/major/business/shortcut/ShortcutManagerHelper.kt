/*
 * Uses ShortcutManager to check for a pinned shortcut by id and to ask the launcher to pin a new
 * one that opens the app's launch intent tagged with the shortcut type.
 */
package com.calvevan.major.business.shortcut

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon

/**
 * 固定到桌面的快捷方式：查询是否已固定，请求固定一个新的（由启动器确认）
 */
object ShortcutManagerHelper {

    private const val EXTRA_SHORTCUT_TYPE = "shortcut_type"

    fun hasShortcut(context: Context, id: String): Boolean {
        // A missing ShortcutManager service counts as not pinned.
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return false
        return manager.pinnedShortcuts.any { it.id == id }
    }

    fun createShortcut(context: Context, id: String, type: ShortcutType, iconRes: Int, label: String): Boolean {
        val manager = context.getSystemService(ShortcutManager::class.java) ?: return false
        if (!manager.isRequestPinShortcutSupported) return false
        // Returns false when the package has no launcher activity.
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return false
        launch.action = Intent.ACTION_VIEW
        // The enum's name travels as the shortcut_type extra, for example PIN_SHORT_WIFI.
        launch.putExtra(EXTRA_SHORTCUT_TYPE, type.name)
        // An empty label falls back to the type name.
        val info = ShortcutInfo.Builder(context, id)
            .setShortLabel(label.ifEmpty { type.name })
            .setIcon(Icon.createWithResource(context, iconRes))
            .setIntent(launch)
            .build()
        // True only means the request was sent; the user confirms in the launcher, so hasShortcut
        // may still be false right after.
        return manager.requestPinShortcut(info, null)
    }
}
