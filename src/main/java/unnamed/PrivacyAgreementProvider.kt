/*
 * Service contract, exposed as an ARouter IProvider, for showing privacy-agreement dialogs,
 * setting up SDKs and saving the user's agreement choice.
 */
package unnamed

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider

interface PrivacyAgreementProvider : IProvider {
    fun initPrivacySdk(context: Context)

    fun showAgreementDialog(context: Context)

    fun initPushSdk(context:Context, debugMode:Boolean)

    /**
     * Differs from showDialog only by the force flag, which showDialog does not take.
     */
    fun showDialogWithCallback(context:Context, agreeAllInitSdk:Boolean, force:Boolean, callback:Action<Unit>)

    fun showDialog(context: Context, agreeAllInitSdk:Boolean, callback: Action<Unit>)

    fun saveAgreement(agreeAllInitSdk:Boolean, agreementVersion:String)

    fun onAppStart()

    fun setEnabled(enabled: Boolean)
}
