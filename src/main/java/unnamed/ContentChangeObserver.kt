/*
 * Forwards content-change callbacks, delivered on the given Handler, to one registered listener.
 * Nothing is forwarded until setListener has been called, and changes without a Uri are never
 * forwarded.
 */
package unnamed

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler

class ContentChangeObserver(handler: Handler) : ContentObserver(handler) {
    /**
     * Holds a single listener, so each setListener call replaces the previous one.
     */
    private var listener: OnChangeListener? = null
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        super.onChange(selfChange, uri)
        if (listener != null && uri != null) {
            listener!!.onChange2(selfChange, uri)
        }
        // Condition never holds at runtime
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    fun setListener(listener: OnChangeListener) {
        this.listener = listener
        // Condition never holds at runtime
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc")
        }
    }

    interface OnChangeListener {
        fun onChange2(selfChange: Boolean, uri: Uri?)
    }

}
