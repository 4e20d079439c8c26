/*
 * Starts the app from its launcher screen: onCreate sets the launch layout and hands the activity
 * to a SplashPresenter whose hooks this class fills in. The privacy hook shows the consent dialog
 * only when PrivacyDialogHelper asks for it. setPrivacyAccepted records the answer with
 * PlatformInfo, then opens MainActivity and finishes this screen.
 */
package com.solar.launch

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.calvevan.major.module.main.MainActivity
import com.xm.ark.privacyAgreement.ResultCallback
import unnamed.PlatformInfo
import unnamed.PrivacyDialogHelper
import unnamed.SplashAdBootstrap
import unnamed.SplashPresenter

/** The launcher: its SplashPresenter asks for the privacy consent, runs the start's requests, then opens the main screen. */
class LaunchActivity : AppCompatActivity() {

    private val presenter = object : SplashPresenter() {
        override fun onPrivacyCallback(callback: ResultCallback) {
            if (PrivacyDialogHelper.shouldShowDialog()) {
                PrivacyDialogHelper.showDialog(supportFragmentManager, callback)
            } else {
                // No dialog is needed, so the presenter receives true at once.
                callback.onResult(true)
            }
        }

        override fun canProceed(): Boolean = !isFinishing

        override fun loadAd() {
            SplashAdBootstrap.getSplashAd().preload(applicationContext)
        }

        override fun setPrivacyAccepted(isPrivacyAccepted: Boolean) {
            PlatformInfo.setPrivacyAccepted(isPrivacyAccepted)
            // MainActivity opens whether the answer was true or false; finish() then takes the
            // launcher off the back stack.
            startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.launch_activity)
        presenter.start(this)
    }
}
