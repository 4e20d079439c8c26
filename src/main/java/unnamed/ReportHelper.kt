/*
 * Tracks page events through EventTracker and remembers the last page given to setPage for the
 * one-argument calls; every variant ends in report(page, action).
 */
package unnamed

import com.rn.io.utils.EventTracker

/** Reports what the user does on a page (page, action) through EventTracker. */
object ReportHelper {

    /**
     * Empty until setPage runs, so early one-argument calls report an empty page.
     */
    private var page: String = ""

    @JvmStatic
    fun setPage(page: String) {
        this.page = page
    }

    @JvmStatic
    fun track(action: String) = report(page, action)

    @JvmStatic
    fun report(action: String) = report(page, action)

    @JvmStatic
    fun report(page: String, action: String) = EventTracker.trackPageEvent(page, action)

    @JvmStatic
    fun reportClick(page: String, action: String) = report(page, action)

    @JvmStatic
    fun reportAction(page: String, action: String) = report(page, action)

    @JvmStatic
    fun reportEvent(page: String, action: String) = report(page, action)
}
