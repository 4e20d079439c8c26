/*
 * Shows a privacy consent dialog whose buttons and inline links drive the base dialog's callback
 * and page launchers. initView wires the agree and refuse buttons to close the dialog and report
 * true or false. It then builds the body text in a SpannableStringBuilder with two clickable
 * segments that open the policy and agreement pages. Every click is also passed to
 * SensorsDataAutoTrackHelper, and touching outside the dialog does not close it.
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
import com.calvevan.base.databinding.HezexinDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HezexinPrivacyDialog : BasePrivacyDialog<HezexinDialogPrivacyBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, group: ViewGroup?): HezexinDialogPrivacyBinding {
        return HezexinDialogPrivacyBinding.inflate(inflater)
    }

    override fun initView(bundle: Bundle?) {
        // dismiss() runs before the result is reported; if callback is null, the safe call skips
        // reporting and the click is still tracked.
        binding.agreeButton.setOnClickListener { view ->
            dismiss()
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.refuseButton.setOnClickListener { view ->
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val app_name = requireContext().getString(R.string.app_name)
        val title: String = StringDecoder.decode("")
        binding.titleView.text = title

        val builder = SpannableStringBuilder()

        val string0: String = StringDecoder.decode("")
        builder.append("${string0}${app_name}${StringDecoder.decode("")}")
        val clickString1 = StringDecoder.decode("")
        builder.append(clickString1)
        val textColor1 = StringDecoder.decode("")

        // The range is taken right after appending clickString1, so it covers exactly that text: a
        // 30-char builder with a 6-char link gives 24 to 30. INCLUSIVE_EXCLUSIVE keeps text
        // appended later, such as string1, outside the link.
        builder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                launchPolicyPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Color.parseColor throws IllegalArgumentException if textColor1 is not a valid
                // color string.
                ds.color = Color.parseColor(textColor1)
            }
        }, builder.length - clickString1.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val string1: String = StringDecoder.decode("")
        builder.append(string1)

        val clickString2 = StringDecoder.decode("")
        builder.append(clickString2)
        val textColor2 = StringDecoder.decode("")
        // Same pattern as the first link: the span ends at the current length, so it covers only
        // clickString2.
        builder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {

                launchAgreementPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(textColor2)
            }
        }, builder.length - clickString2.length, builder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val string2: String = StringDecoder.decode("")
        builder.append(string2)
        val string3: String = StringDecoder.decode("")
        builder.append(string3)
        binding.contentView.text = builder
        // ClickableSpan.onClick is only delivered with LinkMovementMethod, and the transparent
        // highlight hides the tap background on links.
        binding.contentView.movementMethod = LinkMovementMethod.getInstance()
        binding.contentView.highlightColor = Color.TRANSPARENT
    }

    override fun initData() = Unit

    /**
     * Forces the user to choose a button, since an outside tap would close without a result.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

    override fun getCornerRadius(): Int {
        // getDimensionPixelOffset truncates the converted pixel value to an int.
        return resources.getDimensionPixelOffset(R.dimen.base_dp_42)
    }
}
