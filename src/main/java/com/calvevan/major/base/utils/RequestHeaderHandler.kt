package com.calvevan.major.base.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.permissionx.guolindev.PermissionX
import com.telravik.tool.utils.PrefsUtils

/** The permissions the app asks for, such as the storage that saving an image needs (asked with a usage tip). */
object RequestHeaderHandler {

    @JvmField
    val permissionName: String = Manifest.permission.WRITE_EXTERNAL_STORAGE

    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * Shows [tip] (HTML) while the system asks for the permission. A refusal is noted under the
     * key [notice]: after that the app does not ask again, the callback hears onDenied at once.
     */
    @JvmStatic
    fun requestPermission(activity: FragmentActivity, tip: String, notice: String, callback: PermissionCallback) {
        if (PrefsUtils.getBoolean(notice, false)) {
            callback.onDenied()
            return
        }
        ToastUtils.showLong(HtmlCompat.fromHtml(tip, HtmlCompat.FROM_HTML_MODE_LEGACY))
        request(activity, permissionName) { granted ->
            if (granted) {
                callback.onGranted()
            } else {
                PrefsUtils.putBoolean(notice, true)
                callback.onDenied()
            }
        }
    }

    /** Asks for [permission] from the context's own activity, else the one on top. */
    @JvmStatic
    fun requestPermission(context: Context, permission: String, callback: PermissionCallback) {
        val activity = context as? FragmentActivity ?: ActivityUtils.getTopActivity() as? FragmentActivity
        when {
            hasPermission(context, permission) -> callback.onGranted()
            activity == null -> callback.onDenied()
            else -> request(activity, permission) { granted -> if (granted) callback.onGranted() else callback.onDenied() }
        }
    }

    private fun request(activity: FragmentActivity, permission: String, result: (Boolean) -> Unit) {
        PermissionX.init(activity).permissions(permission).request { allGranted, _, _ -> result(allGranted) }
    }

    open class PermissionCallback {
        open fun onGranted() {}

        open fun onDenied() {}
    }
}
