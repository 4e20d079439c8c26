/*
 * Home screen that shows stored download, upload and delay figures with a live WiFi label, and
 * opens the speed and safety test screens. initView sets the fonts and button targets, initData
 * starts a polling loop, and onResume rereads the figures from PrefsUtils each time the fragment
 * returns to the foreground.
 */
package com.dalvebex.trafficwuyoushangwang

import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.telravik.tool.base.fragment.AbstractFragment
import com.telravik.tool.utils.PrefsUtils
import com.dalvebex.trafficwuyoushangwang.databinding.WuyoushangwangFragmentHomeBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.NetworkStatus

@Route(path = "/wuyoushangwang/WuyoushangwangHomeFragment")
class WuyoushangwangHomeFragment : AbstractFragment<WuyoushangwangFragmentHomeBinding>() {
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): WuyoushangwangFragmentHomeBinding {
        return WuyoushangwangFragmentHomeBinding.inflate(inflater)
    }

    override fun initData() {
        // Poll the WiFi state every second while the fragment is resumed
        lifecycleScope.launch {
            // The first check waits one second, so until then the label keeps its layout text.
            delay(1000)
            // The loop ends only when lifecycleScope is cancelled on destroy; while paused it
            // still wakes each second but skips the refresh.
            while (true) {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    refreshWifiState()
                }
                delay(1000)
            }
        }
    }

    override fun initView() {
        // createFromAsset throws if the font file is missing from assets.
        val fontFace = Typeface.createFromAsset(requireContext().assets, "zihunbiantiaoti.ttf")
        binding.statsLayout.uploadValue.typeface = fontFace
        binding.statsLayout.downloadValue.typeface = fontFace
        binding.statsLayout.delayValue.typeface = fontFace
        binding.statsLayout.speedTestButton.setOnClickListener {
            startActivity(Intent(requireContext(), WuyouSpeedTestActivity::class.java))
        }

        binding.safeTestButton.setOnClickListener {
            startActivity(Intent(requireContext(), WuyouSafeTestActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // If a key is absent, as on first launch, this shows "0" with "mbps"; delay has no unit
        // key.
        val downloadStr = PrefsUtils.getString("key_common_download", "0")
        val downloadUnit = PrefsUtils.getString("key_common_download_unit", "mbps")
        val uploadStr = PrefsUtils.getString("key_common_upload", "0")
        val uploadUnit = PrefsUtils.getString("key_common_upload_unit", "mbps")
        val delayStr = PrefsUtils.getString("key_common_delay", "0")
        binding.statsLayout.downloadValue.text = downloadStr
        binding.statsLayout.downloadUnit.text = downloadUnit
        binding.statsLayout.uploadValue.text = uploadStr
        binding.statsLayout.uploadUnit.text = uploadUnit
        binding.statsLayout.delayValue.text = delayStr
    }

    private fun refreshWifiState() {
        // This runs only in the RESUMED state, so requireContext and binding are available here.
        val isConnected = NetworkStatus.isConnected(requireContext())
        binding.wifiStatusText.text = if (isConnected) "WiFi已连接" else "WiFi未连接"
    }
}
