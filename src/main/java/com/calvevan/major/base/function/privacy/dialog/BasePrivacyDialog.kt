/*
 * Abstract base for privacy dialogs that holds a yes/no result callback and opens the agreement or
 * policy page with the dialog's context.
 */
package com.calvevan.major.base.function.privacy.dialog

import androidx.viewbinding.ViewBinding
import com.calvevan.major.base.dialog.BaseFragmentDialog
import com.xm.ark.privacyAgreement.ResultCallback
import com.xm.ark.support.functions.FunctionEntrance

abstract class BasePrivacyDialog<VB : ViewBinding> : BaseFragmentDialog<VB>() {
    @JvmField
    var callback: ResultCallback? = null

    /**
     * Because callback is a JvmField, Kotlin generates no setter for it, so this explicit setter
     * does not clash.
     */
    fun setCallback(callback: ResultCallback?) {
        this.callback = callback
    }

    protected fun launchAgreementPage() {
        FunctionEntrance.launchAgreementPage(context)
    }

    protected fun launchPolicyPage() {
        FunctionEntrance.launchPolicyPage(context)
    }

}
