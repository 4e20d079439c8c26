/*
 * Hosts the speed test by setting a light status bar and adding WuyouSpeedTestFragment into
 * fl_container, leaving initData empty.
 */
package com.dalvebex.trafficwuyoushangwang

import android.view.LayoutInflater
import com.telravik.tool.base.activity.AbstractActivity
import com.telravik.tool.utils.AuditModeHandler
import com.dalvebex.trafficwuyoushangwang.databinding.WuyouActivitySpeedTestBinding

class WuyouSpeedTestActivity : AbstractActivity<WuyouActivitySpeedTestBinding>() {

    override fun initView() {
        AuditModeHandler.setStatusBarLight(this, true)
        // The fragment is added, not replaced, under the tag given, and commit schedules the
        // transaction rather than running it at once.
        supportFragmentManager.beginTransaction()
            .add(
                R.id.fl_container,
                WuyouSpeedTestFragment(),
                "FanxingNetSpeedFragment"
            )
            .commit()
    }

    override fun inflateBinding(inflater: LayoutInflater): WuyouActivitySpeedTestBinding {
        return WuyouActivitySpeedTestBinding.inflate(inflater)
    }

    override fun initData() {
    }
}
