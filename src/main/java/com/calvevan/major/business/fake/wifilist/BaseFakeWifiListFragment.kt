/*
 * Base for fragments that show a Wi-Fi list from FakeWiFiListViewModel: refresh sets a loading
 * flag, shows loading and asks the view model to load, then the wifiList observer clears the flag,
 * hides loading and passes the list to the subclass. onResume refreshes only when Wi-Fi permission
 * is held.
 */
package com.calvevan.major.business.fake.wifilist

import android.view.View
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.telravik.tool.base.fragment.AbstractFragment
import com.xm.wifi.permission.PermissionHelper
import unnamed.WifiInfo2

abstract class BaseFakeWifiListFragment<VB : ViewBinding> : AbstractFragment<VB>() {

    protected val viewModel by viewModels<FakeWiFiListViewModel>()

    @Volatile
    private var loading = false

    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    override fun initData() {
        viewModel.wifiList.observe(this) { wifiList ->
            loading = false
            hideLoading()
            showWifiList(wifiList)
        }
    }

    override fun onResume() {
        super.onResume()
        checkWifiState()
        if (PermissionHelper.hasWifiPermission() && !loading){
            refresh()
        }
    }

    /**
     * isForce is passed straight to loadWifiList.
     */
    protected fun refresh(isForce: Boolean = false) {
        if (!loading) {
            loading = true
            showLoading()
            viewModel.loadWifiList(isForce)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed view hierarchy, so they are dropped here.
        clearViewCache()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    abstract fun checkWifiState()

    abstract fun showLoading()
    abstract fun hideLoading()

    abstract fun showWifiList(wifiList: List<WifiInfo2>)
}
