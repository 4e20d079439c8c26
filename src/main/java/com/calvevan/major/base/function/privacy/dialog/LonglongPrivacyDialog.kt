/*
 * Shows a privacy consent dialog whose agree and disagree buttons dismiss it and report true or
 * false to the optional callback. Its body text carries two tappable links that open the agreement
 * and policy pages.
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
import com.calvevan.base.databinding.LonglongDialogPrivacyBinding

class LonglongPrivacyDialog : BasePrivacyDialog<LonglongDialogPrivacyBinding>() {

    override val dialogWidth: Int
        get() = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    /**
     * Touches outside the dialog do not cancel it.
     */
    override fun isCancelOnTouchOutside(): Boolean {
        return false
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LonglongDialogPrivacyBinding {
        return LonglongDialogPrivacyBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The dialog is dismissed before the callback runs; with no callback set, a tap only
        // dismisses.
        binding.tvAgree.setOnClickListener {
            dismiss()
            callback?.onResult(true)
        }
        binding.tvDisagree.setOnClickListener {
            dismiss()
            callback?.onResult(false)
        }

        val appName = requireContext().getString(R.string.app_name)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(StringDecoder.lookup("") + appName + StringDecoder.lookup(""))
        val firstLinkText = StringDecoder.lookup("")
        spannableStringBuilder.append(firstLinkText)
        // 内容字符串 + 点击内容字符串后需要实现的跳转功能
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                launchAgreementPage()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // parseColor throws IllegalArgumentException if the looked-up value is not a
                // colour it recognises.
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, spannableStringBuilder.length - firstLinkText.length, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(StringDecoder.lookup(""))
        val secondLinkText = StringDecoder.lookup("")
        spannableStringBuilder.append(secondLinkText)
        // Same pattern for the second link, measured from the length right after its append.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                launchPolicyPage()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, spannableStringBuilder.length - secondLinkText.length, spannableStringBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        spannableStringBuilder.append(StringDecoder.lookup(""))
        spannableStringBuilder.append(StringDecoder.lookup(""))
        spannableStringBuilder.append(StringDecoder.lookup(""))
        binding.tvContent.text = spannableStringBuilder
        // ClickableSpan only receives taps with LinkMovementMethod, and the transparent highlight
        // hides the tap background.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = Color.TRANSPARENT
    }

    /**
     * No data to load for this dialog.
     */
    override fun initData() {

    }
}
