/*
 * Shows a privacy consent dialog on BasePrivacyDialog that is not full screen. initView wires the
 * agree and disagree buttons to dismiss the dialog and report the choice. It then builds the body
 * from decoded text and the app name, with two coloured clickable links that open the agreement
 * and policy pages. Every button and link click is also passed to the Sensors Data tracker.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.HeyuDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HeyuPrivacyDialog : BasePrivacyDialog<HeyuDialogPrivacyBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): HeyuDialogPrivacyBinding =
        HeyuDialogPrivacyBinding.inflate(inflater)

    override fun isFullScreen(): Boolean = false

    override fun initView(savedInstanceState: Bundle?) {
        // Dismisses first, then passes true to the callback if one is set, then tracks the click.
        binding.agreeButton.setOnClickListener {
            dismiss()
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        // Same order as agree, but passes false.
        binding.disagreeButton.setOnClickListener {
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        val appName = requireContext().getString(R.string.app_name)
        val spannableBuilder = SpannableStringBuilder()
        // The opening sentence puts the app name between two decoded fragments.
        spannableBuilder.append(StringDecoder.decode("") + appName + StringDecoder.decode(""))

        val userAgreementText = StringDecoder.decode("")
        spannableBuilder.append(userAgreementText)
        // The span runs from length minus the link text length to length, so it covers exactly the
        // text just appended; for example, length 30 after appending 6 characters gives 24 to 30.
        // This holds only because nothing else is appended before setSpan.
        spannableBuilder.setSpan(
            object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    launchAgreementPage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // super applies the default link style, then the colour is replaced by one
                    // parsed from decoded text.
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            spannableBuilder.length - userAgreementText.length,
            spannableBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannableBuilder.append(StringDecoder.decode(""))

        val policyText = StringDecoder.decode("")
        spannableBuilder.append(policyText)
        // Uses the same end-relative span range for the policy link text.
        spannableBuilder.setSpan(
            object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    launchPolicyPage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.decode(""))
                }
            },
            spannableBuilder.length - policyText.length,
            spannableBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // These closing fragments get no spans.
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))
        spannableBuilder.append(StringDecoder.decode(""))
        binding.contentText.text = spannableBuilder
        // LinkMovementMethod makes taps reach the ClickableSpans, and the transparent highlight
        // hides the tap highlight.
        binding.contentText.movementMethod = LinkMovementMethod.getInstance()
        binding.contentText.highlightColor = Color.TRANSPARENT
    }

    /**
     * Converts the base_dp_28 dimension to whole pixels.
     */
    override fun getDialogMargin(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    override fun initData() {
    }
}
