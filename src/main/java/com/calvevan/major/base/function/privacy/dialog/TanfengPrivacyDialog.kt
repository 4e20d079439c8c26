/*
 * Shows a privacy-consent dialog whose agree and reject buttons dismiss it and report true or
 * false through the inherited callback, logging each tap with the analytics helper. initView
 * builds the body text in one SpannableStringBuilder, appending plain segments and two link
 * segments whose ClickableSpans open the agreement and policy pages. The base class supplies
 * binding, callback and the launch methods, and this class fills its hooks.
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
import com.calvevan.base.databinding.TanfengDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class TanfengPrivacyDialog : BasePrivacyDialog<TanfengDialogPrivacyBinding>() {

    /**
     * Emptied by clearViews when the view is destroyed, so held views do not outlive their
     * hierarchy.
     */
    @JvmField
    val cachedViews = mutableMapOf<Int, View>()

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): TanfengDialogPrivacyBinding {
        return TanfengDialogPrivacyBinding.inflate(inflater)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Dismissal runs before the callback; if callback is null, only dismissal and tracking
        // happen.
        binding.btnAgree.setOnClickListener { view ->
            dismiss()
            callback?.onResult(true)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        binding.btnReject.setOnClickListener { view ->
            dismiss()
            callback?.onResult(false)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        val appName = requireContext().getString(R.string.app_name)
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(StringDecoder.lookup("") + appName + StringDecoder.lookup(""))
        val firstLinkText = StringDecoder.lookup("")
        spannableStringBuilder.append(firstLinkText)
        // The range is taken right after appending the link text: start is length minus link
        // length and end is length. For example, 40 characters with a 6-character link gives 34 to
        // 40. Computing it after a later append would shift the span.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                launchAgreementPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // super applies the default link style first, then the color overrides it.
                // parseColor throws IllegalArgumentException on an unparseable string.
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, spannableStringBuilder.length - firstLinkText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(StringDecoder.lookup(""))
        val secondLinkText = StringDecoder.lookup("")
        spannableStringBuilder.append(secondLinkText)
        // Same range rule as the first link, applied to the second link text.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            @SensorsDataInstrumented
            override fun onClick(widget: View) {
                launchPolicyPage()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor(StringDecoder.lookup(""))
            }
        }, spannableStringBuilder.length - secondLinkText.length, spannableStringBuilder.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.append(StringDecoder.lookup(""))
        spannableStringBuilder.append(StringDecoder.lookup(""))
        spannableStringBuilder.append(StringDecoder.lookup(""))
        binding.tvContent.text = spannableStringBuilder
        // Without LinkMovementMethod, taps on the ClickableSpans are not delivered. A highlight
        // color of 0 makes the pressed-link highlight fully transparent.
        binding.tvContent.movementMethod = LinkMovementMethod.getInstance()
        binding.tvContent.highlightColor = 0
    }

    /**
     * getDimensionPixelOffset truncates the scaled dimension to whole pixels.
     */
    override fun getCornerRadius(): Int = resources.getDimensionPixelOffset(R.dimen.base_dp_28)

    override fun initData() {
    }

    /**
     * Tells the base class that a back press should not dismiss the dialog.
     */
    override fun shouldDismissOnBack(): Boolean {
        return false
    }

    /**
     * The base teardown runs first, then the cached views are released.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    override fun clearViews() {
        cachedViews.clear()
    }
}
