/*
 * Shows and removes two floating tip views that are added directly to a window manager above the
 * current top activity. Each show call first dismisses the matching tip that is already shown,
 * inflates a layout, stores weak references, and then adds the view with its own layout params.
 * The wechat tip also reports an event when it is shown and when it is clicked. Dismissal removes
 * the view only while it is still attached, clears the references, and posts one more dismiss call
 * to the main thread. Errors while adding or removing a view are printed, not thrown.
 */
package unnamed

import android.app.Activity
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SizeUtils
import com.telravik.tool.utils.ThreadUtils2
import com.calvevan.app.StringDecoder
import com.calvevan.major.R

import java.lang.ref.WeakReference

object AdTipWindowManager {

    /**
     * Holds the activity and view of the shown wechat tip weakly, so an open tip does not keep a
     * finished activity reachable; null means no wechat tip is tracked.
     */
    private var wechatTipRefs: Pair<WeakReference<Activity>, WeakReference<View>>? = null

    /**
     * Only the view is kept, so removal uses the window manager of whichever activity is on top at
     * dismiss time.
     */
    private var forbidTipView: WeakReference<View>? = null

    /**
     * Converted from dp to pixels once, when the object is initialized; with TOP gravity it is the
     * distance from the top of the window.
     */
    private val forbidTipOffsetY: Int = SizeUtils.dp2px(100f)

    private val wechatTipOffsetY: Int = SizeUtils.dp2px(28f)

    @JvmStatic
    fun showWechatTip() {
        // Any earlier wechat tip is removed before a new one is built, so tips are replaced rather
        // than stacked.
        dismissWechatTip()
        val topActivity = ActivityUtils.getTopActivity()
        val tipView = LayoutInflater.from(topActivity).inflate(R.layout.layout_ad_wechat_info, null)
        // Stored before adding, so a later dismiss can still find the view if adding fails;
        // dismiss skips removeView while the view has no parent.
        wechatTipRefs = Pair(WeakReference(topActivity), WeakReference(tipView))
        try {
            val windowManager = topActivity.getActivityWindowManager() ?: return
            tipView.findViewById<TextView>(R.id.tv_tip).text = StringDecoder.decode("")
            windowManager.addView(tipView, createWechatLayoutParams())
            // Reported only after addView returns; an exception in addView skips both this report
            // and the click listener.
            ReportHelper.reportEvent(StringDecoder.decode(""), action = StringDecoder.decode(""))

            tipView.setOnClickListener {
                ReportHelper.reportEvent(StringDecoder.decode(""), action = StringDecoder.decode(""))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showForbidTip() {
        dismissForbidTip()
        val context = ActivityUtils.getTopActivity()
        val tipView = LayoutInflater.from(context)
            .inflate(R.layout.layout_ad_forbid_tips, null)
        forbidTipView = WeakReference(tipView)
        try {
            val windowManager = getWindowManager() ?: return
            tipView.findViewById<TextView>(R.id.tv_tip).text = StringDecoder.decode("")
            windowManager.addView(tipView, createForbidLayoutParams())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createWechatLayoutParams(): WindowManager.LayoutParams {
        val p = WindowManager.LayoutParams()
        p.format = PixelFormat.TRANSPARENT
        p.width = ViewGroup.LayoutParams.MATCH_PARENT
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        p.y = wechatTipOffsetY
        p.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        p.windowAnimations = R.style.AdTipWindowAnimation
        // With only NOT_TOUCH_MODAL set, touches outside the tip reach the windows behind it,
        // while the tip itself still receives the clicks for its listener.
        p.flags =
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return p
    }

    private fun createForbidLayoutParams(): WindowManager.LayoutParams {
        val p = WindowManager.LayoutParams()
        p.format = PixelFormat.TRANSPARENT
        p.width = ViewGroup.LayoutParams.WRAP_CONTENT
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT
        p.y = forbidTipOffsetY
        p.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
        p.windowAnimations = 0
        // Not focusable and not touchable, so every touch passes through; this tip is display only
        // and, with windowAnimations 0, has no animation.
        p.flags =
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
        p.type = WindowManager.LayoutParams.TYPE_APPLICATION
        return p
    }

    @JvmStatic
    fun dismissWechatTip() {
        try {
            // This early return also ends the re-entrant call posted below once the refs are null.
            if (wechatTipRefs == null) {
                return
            }
            // If the activity has already been collected, the view is not removed, but the refs
            // are still dropped below.
            wechatTipRefs?.first?.get()?.let { activity ->
                val windowManager = activity.getActivityWindowManager()
                wechatTipRefs?.second?.get()?.let {
                    if (it.parent != null) {
                        windowManager?.let { wm ->
                            try {
                                wm.removeView(it)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                wechatTipRefs?.first?.clear()
                wechatTipRefs?.second?.clear()
            }
            wechatTipRefs = null
            // Calls dismiss again on the main thread; with the refs already null, that call
            // returns at the check above unless a new tip was shown in between.
            ThreadUtils2.runOnMainThread { dismissWechatTipDelayed() }
        } catch (ignore: Exception) {
        }
    }

    @JvmStatic
    fun dismissForbidTip() {
        if (forbidTipView == null) {
            return
        }
        // Uses the current top activity's window manager, not one saved at show time; when no
        // activity is on top this is null and the view is not removed.
        val windowManager = getWindowManager()
        forbidTipView?.get()?.let {
            if (it.parent != null) {
                windowManager?.let { wm ->
                    try {
                        wm.removeView(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        forbidTipView?.clear()
        forbidTipView = null
        // The posted re-entry returns at the null check unless a new forbid tip exists by then.
        ThreadUtils2.runOnMainThread { onForbidTipDismissed() }
    }

    private fun onForbidTipDismissed() {
        dismissForbidTip()
    }

    private fun dismissWechatTipDelayed() {
        dismissWechatTip()
    }

    /**
     * Returns null when no activity is on top; otherwise the service is looked up by the decoded
     * name.
     */
    private fun getWindowManager(): WindowManager? {
        val host = ActivityUtils.getTopActivity() ?: return null
        return host.getSystemService(StringDecoder.decode("")) as WindowManager
    }


    private fun Activity.getActivityWindowManager(): WindowManager? {
        return getSystemService(StringDecoder.decode("")) as WindowManager
    }
}
