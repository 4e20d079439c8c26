/*
 * Runs a timed safety check: initView wires the close button and spins the search icon, then
 * initData waits a random few seconds in lifecycleScope before calling showSafeResult.
 * showSafeResult saves the finish time, stops and hides the spinner, shows the finished icon and
 * sets a fixed result text with its digit enlarged. Because the wait lives in lifecycleScope,
 * destroying the activity first cancels it and no result is shown.
 */
package com.dalvebex.trafficwuyoushangwang

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.utils.AuditModeHandler
import com.telravik.tool.utils.PrefsUtils
import com.telravik.tool.utils.ThreadUtils2
import com.calvevan.major.base.utils.ext.hide
import com.calvevan.major.base.utils.ext.show
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouActivitySafeTestBinding
import java.util.Random
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class WuyouSafeTestActivity : AbstractActivity<WuyouActivitySafeTestBinding>() {

    override fun initView() {
        AuditModeHandler.setStatusBarLight(this, true)
        binding.btnClose.setOnClickListener {
            finish()
        }
        // The animation is attached as ivSearch's view animation so that showSafeResult can later
        // reach and cancel it through ivSearch.animation; the linear interpolator keeps the spin
        // at a steady speed.
        val rotateAnim = AnimationUtils.loadAnimation(this, R.anim.wuyou_flash_anim).apply {
            interpolator = LinearInterpolator()
        }
        binding.ivSearch.animation = rotateAnim
        rotateAnim.start()
    }

    override fun inflateBinding(inflater: LayoutInflater): WuyouActivitySafeTestBinding {
        return WuyouActivitySafeTestBinding.inflate(inflater)
    }

    override fun initData() {
        lifecycleScope.launch {
            // Simulated scan lasts 3 to 5 seconds
            val longTimeDelay = (Random().nextInt(3) + 3) * 1000L
            // nextInt(3) yields 0, 1 or 2, so a draw of 1 gives (1 + 3) * 1000 = 4000 ms.
            delay(longTimeDelay)
            postShowResult()
        }
    }

    private fun postShowResult() {
        ThreadUtils2.runOnMainThread {
            showSafeResult(this)
        }
    }

    private companion object {
        private fun showSafeResult(activity: WuyouSafeTestActivity) {
            // The stored value is the finish time in milliseconds since the epoch.
            PrefsUtils.putLong("key_common_last_safe_detect_timestamp", System.currentTimeMillis())
            activity.binding.ivResult.setImageResource(R.drawable.wuyou_icon_safe_test_finish)
            activity.binding.ivSearch.animation?.cancel()
            activity.binding.ivSearch.hide()
            activity.binding.ivFinish.show()

            activity.binding.tvResult.isVisible = true
            val text = "您的手机有0项异常"
            // Enlarge the count digit
            val spannableNumber = SpannableString(text).apply {
                // Index 5 is the digit 0 in the text, so the span from 5 to 6 covers only that
                // character; passing true makes 24 a dp size.
                setSpan(AbsoluteSizeSpan(24, true), 5, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            }
            activity.binding.tvResult.text = spannableNumber
        }
    }
}
