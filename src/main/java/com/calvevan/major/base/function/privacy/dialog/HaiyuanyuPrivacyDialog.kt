/*
 * Shows a privacy consent dialog anchored to the bottom of the screen, not full screen. initView
 * runs all the setup: two buttons report agreement or refusal, and a paragraph of looked-up text
 * gets two tappable links. Each button dismisses the dialog, then passes true or false to the
 * inherited callback. Each link opens the agreement page or the policy page through the base class
 * helpers.
 */
package com.calvevan.major.base.function.privacy.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.calvevan.app.StringDecoder
import com.calvevan.base.R
import com.calvevan.base.databinding.HaiyuanyuDialogPrivacyBinding
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class HaiyuanyuPrivacyDialog : BasePrivacyDialog<HaiyuanyuDialogPrivacyBinding>() {
    override fun getGravity(): Int = Gravity.BOTTOM

    override fun isFullScreen(): Boolean =  false

    override fun getStyleRes(): Int = 0

    /**
     * Inflating without the container means the root is not attached to a parent here.
     */
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): HaiyuanyuDialogPrivacyBinding = HaiyuanyuDialogPrivacyBinding.inflate(inflater)

    override fun initView(savedInstanceState: Bundle?) {
        binding.apply {
            // The dialog is dismissed before the callback runs, and the click is tracked last; the
            // disagree button follows the same order with false.
            agreeButton.setOnClickListener {
                dismiss()
                callback?.onResult(true)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }

            disagreeButton.setOnClickListener {
                dismiss()
                callback?.onResult(false)
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
            }
            //应用名称
            val currentAppName = requireContext().getString(R.string.app_name)
            titleText.text = StringDecoder.lookup("")


            val fullText = SpannableStringBuilder()

            // 添加第一段文本
            fullText.append(StringDecoder.lookup("") + currentAppName + StringDecoder.lookup(""))

            // 添加第一个可点击文本
            val clickableAgreement = StringDecoder.lookup("")
            fullText.append(clickableAgreement)
            // The span covers only the text just appended: its start is the current length minus
            // the link length. For example, a buffer that reaches 20 characters after a
            // 6-character link gets a span from 14 to 20. INCLUSIVE_EXCLUSIVE lets text inserted
            // at the start join the span, but not text added at the end.
            fullText.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    launchAgreementPage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // The parent's drawing state is kept, and only the link colour is replaced
                    // with a colour parsed from looked-up text on each draw.
                    ds.color = Color.parseColor(StringDecoder.lookup(""))
                }
            }, fullText.length -  clickableAgreement.length, fullText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            // This looked-up text separates the two links, so the second span starts after it.
            fullText.append(StringDecoder.lookup(""))
            val clickablePrivacy =StringDecoder.lookup("")
            fullText.append(clickablePrivacy)
            fullText.setSpan(object : ClickableSpan() {
                @SensorsDataInstrumented
                override fun onClick(widget: View) {
                    launchPolicyPage()
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor(StringDecoder.lookup(""))
                }
            }, fullText.length -  clickablePrivacy.length, fullText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

            // 添加剩余的普通文本
            fullText.append(StringDecoder.lookup(""))
            fullText.append(StringDecoder.lookup(""))
            fullText.append(StringDecoder.lookup(""))

            contentText.text = fullText
            // Without LinkMovementMethod, taps would not reach the ClickableSpans. The transparent
            // highlight hides the selection background shown while a link is pressed.
            contentText.movementMethod = LinkMovementMethod.getInstance()
            contentText.highlightColor = Color.TRANSPARENT
        }

    }

    /**
     * Nothing is loaded here; all setup happens in initView.
     */
    override fun initData() {

    }
}
