/*
 * Shows a privacy consent dialog whose agree and disagree buttons dismiss it and report true or
 * false through the inherited nullable callback. In onViewCreated it sets the title and builds a
 * spanned body from StringDecoder lookups and the app name. Two stretches of that body are
 * clickable and open the policy and agreement pages through base-class launchers. The body
 * TextView gets LinkMovementMethod so those spans receive taps.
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
import com.calvevan.base.databinding.ZhenzhenDialogPrivacyBinding
import com.xm.ark.privacyAgreement.ResultCallback

class ZhenzhenPrivacyDialog : BasePrivacyDialog<ZhenzhenDialogPrivacyBinding>() {
    
    /**
     * Returns false so a touch outside the dialog does not cancel it.
     */
    override fun isCancelableOnTouchOutside(): Boolean = false
    
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ZhenzhenDialogPrivacyBinding {
        // The parent argument is ignored, because the single-argument inflate attaches the view to
        // no parent.
        return ZhenzhenDialogPrivacyBinding.inflate(inflater)
    }

    /**
     * Nothing needs loading, because all setup happens in onViewCreated.
     */
    override fun initData() { }

    override fun onViewCreated(savedInstanceState: Bundle?) {
        binding.run {
            // The dialog is dismissed before the callback runs, and a null callback simply skips
            // reporting.
            agreeButton.setOnClickListener {
                dismiss()
                callback?.onResult(true)
            }

            disagreeButton.setOnClickListener {
                dismiss()
                callback?.onResult(false)
            }

            val appName = requireContext().getString(R.string.app_name)
            val titleText = StringDecoder.lookup("")
            binding.titleText.text = titleText

            // Each span range is taken from the length right after its append: with 10 chars held
            // and a 4-char clause, the span covers 6 to 10.
            val contentSpan = SpannableStringBuilder().apply {
                val prefix = "${StringDecoder.lookup("")}$appName${StringDecoder.lookup("")}"
                append(prefix)
                append(StringDecoder.lookup(""))
                
                val clause1 = StringDecoder.lookup("")
                append(clause1)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        launchPolicyPage()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // Color.parseColor throws IllegalArgumentException if the looked-up string
                        // is not a recognised colour.
                        ds.color = Color.parseColor(StringDecoder.lookup(""))
                    }
                }, length - clause1.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                
                // Because spans are INCLUSIVE_EXCLUSIVE, text appended at a span's end stays
                // outside the link.
                append(StringDecoder.lookup(""))
                
                val clause2 = StringDecoder.lookup("")
                append(clause2)
                setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        launchAgreementPage()
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor(StringDecoder.lookup(""))
                    }
                }, length - clause2.length, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                
                append(StringDecoder.lookup(""))
                append(StringDecoder.lookup(""))
                append(StringDecoder.lookup(""))
            }

            contentText.apply {
                text = contentSpan
                movementMethod = LinkMovementMethod.getInstance()
                // A highlight colour of 0 is fully transparent, so tapping a link draws no
                // highlight.
                highlightColor = 0
            }
        }
    }

    override fun getDialogMarginTop(): Int =
        resources.getDimensionPixelOffset(R.dimen.base_dp_42)
}
