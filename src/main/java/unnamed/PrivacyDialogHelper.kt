/*
 * Chooses which privacy dialog to show from the key of the tab currently held by
 * TabFragmentProvider. Seven keys, each resolved once when the object is initialised, map to seven
 * dialog classes. showDialog creates the matching dialog, attaches the caller's ResultCallback and
 * shows it on the given FragmentManager. shouldShowDialog reports whether the current key has such
 * a match, so callers can check before showing.
 */
package unnamed

import androidx.fragment.app.FragmentManager

import com.calvevan.app.StringDecoder
import com.calvevan.major.base.function.privacy.dialog.HaiyuanyuPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.HeyuPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.HezexinPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.LonglongPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.ShuhongPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.TanfengPrivacyDialog
import com.calvevan.major.base.function.privacy.dialog.ZhenzhenPrivacyDialog
import com.xm.ark.privacyAgreement.ResultCallback

import kotlin.jvm.JvmStatic

object PrivacyDialogHelper {
    /**
     * Keys are computed at object initialisation and stay fixed for the process; both methods
     * compare the current tab key against these same fields.
     */
    @JvmField
    val firstDialogKey = StringDecoder.lookup("")
    @JvmField
    val secondDialogKey = StringDecoder.lookup("")
    @JvmField
    val thirdDialogKey = StringDecoder.lookup("")
    @JvmField
    val fourthDialogKey = StringDecoder.lookup("")
    @JvmField
    val fifthDialogKey = StringDecoder.lookup("")
    @JvmField
    val sixthDialogKey = StringDecoder.lookup("")
    @JvmField
    val seventhDialogKey = StringDecoder.lookup("")

    @JvmStatic
    fun showDialog(fragmentManager: FragmentManager, callback: ResultCallback) {
        // The tab key is read at call time and branches are tested top to bottom, so if two keys
        // were equal only the first matching dialog would be shown; an unmatched key shows
        // nothing.
        when (TabFragmentProvider.getInstance().currentTab.key) {
            firstDialogKey ->
                ZhenzhenPrivacyDialog().apply {
                    // setCallback runs inside apply before show, so the dialog already holds the
                    // callback when it appears.
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            secondDialogKey ->
                HezexinPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            thirdDialogKey ->
                ShuhongPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            fourthDialogKey ->
                HeyuPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            fifthDialogKey ->
                HaiyuanyuPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            sixthDialogKey ->
                TanfengPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            seventhDialogKey ->
                LonglongPrivacyDialog().apply {
                    setCallback(callback)
                }.show(fragmentManager, StringDecoder.lookup(""))

            else -> {
            }
        }
    }

    // True when a privacy dialog exists for the current tab key
    @JvmStatic
    fun shouldShowDialog(): Boolean {
        // Must list the same seven keys as showDialog; a key handled in one method but not the
        // other would make them disagree about whether a dialog appears.
        return when (TabFragmentProvider.getInstance().currentTab.key) {
            firstDialogKey, secondDialogKey, thirdDialogKey, fourthDialogKey, sixthDialogKey, seventhDialogKey, fifthDialogKey -> true
            else -> false
        }
    }
}
