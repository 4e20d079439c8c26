/*
 * Shows a consent dialog for privacy terms and reports the user's choice through the base class
 * callback: true for agree, false for disagree. The body text is built as one
 * SpannableStringBuilder with the app name and two clickable spans that open the agreement and
 * policy pages. Each tap, on a button or a link, is also passed to SensorsDataAutoTrackHelper. The
 * build order matters because each span's range is taken from the builder's length right after its
 * text is appended.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.ShuhongDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.xm.ark.privacyAgreement.ResultCallback

class ShuhongPrivacyDialog : BasePrivacyDialog<ShuhongDialogPrivacyBinding>() {

    /**
     * The bottom margin comes from a dimen resource, and getDimensionPixelOffset converts it to
     * whole pixels.
     */
    override fun getBottomMargin(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_40)

    /**
     * Returning false tells the base dialog that a touch outside it does not cancel it, so the
     * user closes it through the buttons.
     */
    override fun isOutsideTouchCancelable(): Boolean {
        return false
    }

    override fun createViewBinding(inflater: LayoutInflater, container: ViewGroup?): ShuhongDialogPrivacyBinding {
        return ShuhongDialogPrivacyBinding.inflate(inflater)
    }

    override fun setupViews(savedInstanceState: Bundle?) {
        // The dialog is dismissed before the result goes out, and callback is read once into a
        // local so the null check and the call see the same value.
        viewBinding.btnAgree.setOnClickListener { view ->
            dismiss()
            val resultCallback: ResultCallback? = callback
            resultCallback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        // This mirrors the agree button but reports false.
        viewBinding.btnDisagree.setOnClickListener { view ->
            dismiss()
            val resultCallback: ResultCallback? = callback
            resultCallback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        val appName = requireContext().getString(R.string.app_name)
        viewBinding.tvTitle.text = StringDecoder.lookup("")

        val contentSb = SpannableStringBuilder()
        contentSb.append("${StringDecoder.lookup("")}${appName}${StringDecoder.lookup("")}")

        // Clickable link to the user agreement
        val agreementText = StringDecoder.lookup("")
        contentSb.append(agreementText)
        // The range covers exactly the text just appended. For example, with 10 characters already
        // present and a 4-character agreementText, the span runs from 10 to 14.
        contentSb.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                launchAgreementPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, contentSb.length - agreementText.length, contentSb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        // Under SPAN_INCLUSIVE_EXCLUSIVE, text appended at the span's end falls outside it, so
        // this separator is not clickable.
        contentSb.append(StringDecoder.lookup(""))

        // Clickable link to the privacy policy
        val policyText = StringDecoder.lookup("")
        contentSb.append(policyText)
        contentSb.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                launchPolicyPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, contentSb.length - policyText.length, contentSb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        contentSb.append(StringDecoder.lookup(""))
        contentSb.append(StringDecoder.lookup(""))
        contentSb.append(StringDecoder.lookup(""))

        viewBinding.tvContent.text = contentSb
        // ClickableSpan.onClick only fires when the TextView has LinkMovementMethod, and the
        // transparent highlight hides the tint shown on a pressed link.
        viewBinding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvContent.highlightColor = Color.TRANSPARENT
    }

    override fun initData() {
    }

}
