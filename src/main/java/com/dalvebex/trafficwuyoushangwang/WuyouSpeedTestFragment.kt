/*
 * Runs a speed-test screen on top of a base fragment that supplies the binding, the viewModel and
 * the onFinish callback. initData and the retry button both go through showLoading, which resets
 * the images and status text, starts the animations and calls viewModel.startTest. Observers copy
 * the delay and the latest result into fields. The delay is shown and saved at once, while the
 * speed values wait until onFinish, which writes them to PrefsUtils and to the views.
 */
package com.dalvebex.trafficwuyoushangwang

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup

import com.telravik.tool.utils.PrefsUtils
import com.calvevan.major.base.utils.ext.startRootAnimation
import com.calvevan.major.base.utils.ext.startRotateAnimation
import com.calvevan.major.base.utils.ext.stopRootAnimation
import com.calvevan.major.business.fake.BaseFakeSpeedTestFragment
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouFragmentSpeedTestBinding

class WuyouSpeedTestFragment : BaseFakeSpeedTestFragment<WuyouFragmentSpeedTestBinding>() {

    /**
     * These fields carry the latest result values from the result observer to onFinish; they stay
     * empty strings if onFinish runs before any result arrives.
     */
    private var download = ""
    private var downloadUnit = ""
    private var upload = ""
    private var uploadUnit = ""
    private var delay = ""

    override fun inflateBinding(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): WuyouFragmentSpeedTestBinding {
        return WuyouFragmentSpeedTestBinding.inflate(layoutInflater)
    }

    override fun initData() {
        showLoading()
        // Observers are bound to viewLifecycleOwner, so they stop receiving updates once the
        // fragment's view is destroyed.
        viewModel.delay.observe(viewLifecycleOwner) {
            delay = it
            binding.layoutInfo.tvDelay.text = it
            PrefsUtils.putString("key_common_delay", delay)
        }

        viewModel.result.observe(viewLifecycleOwner) {
            download = it.downloadSpeed
            downloadUnit = it.downloadUnit
            upload = it.uploadSpeed
            uploadUnit = it.uploadUnit
        }
    }

    override fun initView() {
        val mTypeface =
            Typeface.createFromAsset(requireContext().assets, "zihunbiantiaoti.ttf")//挂在字体
        binding.layoutInfo.tvUpload.typeface = mTypeface
        binding.layoutInfo.tvDownload.typeface = mTypeface
        binding.layoutInfo.tvDelay.typeface = mTypeface
        binding.layoutInfo.tvRetry.text = "重新测速"
        binding.layoutInfo.tvRetry.setOnClickListener {
            showLoading()
        }
        binding.btnClose.setOnClickListener {
            requireActivity().finish()
        }
    }

    override fun onFinish() {
        // Cancels the rotation that showLoading started with startRotateAnimation before the final
        // values are shown.
        binding.ivOutside.animation?.cancel()
        binding.ivOutside.setImageResource(R.drawable.wuyou_icon_loading)
        binding.ivBarChart.setImageResource(R.drawable.wuyou_icon_bar_chart)
        binding.tvStatus.text = "检测中..."
        binding.layoutInfo.root.stopRootAnimation()
        // These are saved under the same key_common_ prefix as the delay written in initData.
        PrefsUtils.putString("key_common_upload_unit", uploadUnit)
        PrefsUtils.putString("key_common_upload", upload)
        PrefsUtils.putString("key_common_download_unit", downloadUnit)
        PrefsUtils.putString("key_common_download", download)
        binding.layoutInfo.tvDownload.text = download
        binding.layoutInfo.tvDownloadUnit.text = downloadUnit
        binding.layoutInfo.tvUpload.text = upload
        binding.layoutInfo.tvUploadUnit.text = uploadUnit
    }

    private fun showLoading() {
        // Reset the UI to its loading state and start the speed test
        binding.ivOutside.setImageResource(R.drawable.wuyou_icon_loading)
        binding.ivBarChart.setImageResource(R.drawable.wuyou_icon_bar_chart)
        binding.tvStatus.text = "检测中..."
        binding.layoutInfo.root.startRootAnimation()
        binding.ivOutside.startRotateAnimation()
        viewModel.startTest()
    }

}
